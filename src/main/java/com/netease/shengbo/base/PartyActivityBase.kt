/*
 * Base activity that hands its content view to an ImmersiveActivityHelper and sends both system
 * back and the toolbar home icon through one overridable back(fromIcon) method. When an activity
 * is started while the room float window is on screen, it adds a shared-element transition on that
 * view. It also passes every activity result on to each attached fragment.
 */
package com.netease.shengbo.base

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.cloudmusic.immersive.ImmersiveCallBack
import com.netease.shengbo.R
import com.netease.shengbo.immersive.PartyImmersiveConfig

abstract class PartyActivityBase : CommonActivity(), ImmersiveCallBack {
    /**
     * Set only inside setContentView(View?), so reading it before content is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var immersiveHelper: ImmersiveActivityHelper<PartyActivityBase, PartyImmersiveConfig>

    protected open fun createImmersiveConfig(): PartyImmersiveConfig =
        PartyImmersiveConfig(this)

    /**
     * The layout is inflated with a null parent, so the XML root's layout params are dropped. The
     * resulting view then goes through the View overload, so resource layouts also reach the
     * immersive helper.
     */
    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    override fun setContentView(view: View?) {
        // A fresh config is built on every call. This overload does not call super.
        immersiveHelper = ImmersiveActivityHelper(createImmersiveConfig(), view)
    }

    override fun onToolbarClick(view: View) {
    }

    override fun onIconLongClick(view: View) {
    }

    override fun onBackPressed() {
        back(false)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        val target = findViewById<View>(R.id.room_float_window)
        // The transition is added only when the current layout contains room_float_window and the
        // caller passed no options of its own. Caller options always win.
        if (target != null && options == null) {
            super.startActivityForResult(
                intent,
                requestCode,
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    target,
                    getString(R.string.float_window_transition)
                ).toBundle()
            )
        } else {
            super.startActivityForResult(intent, requestCode, options)
        }

    }


    /**
     * The toolbar home item is consumed here (returns true) and turned into onIconClick(). Every
     * other item falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onIconClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun onIconClick() {
        back(true)
    }

    /**
     * When fromIcon is true, the activity finishes and plays any reverse shared-element
     * transition. Otherwise the default back handling runs. The IllegalStateException that the
     * fragment manager can throw after state has been saved is caught and logged instead of
     * crashing.
     */
    protected open fun back(fromIcon: Boolean) {
        if (fromIcon) {
            supportFinishAfterTransition()
        } else {
            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        // Every attached fragment receives every result, whatever the requestCode. Each fragment
        // must filter by requestCode itself.
        if (supportFragmentManager.fragments != null) {
            if (supportFragmentManager.fragments.size > 0) {
                supportFragmentManager.fragments.forEach { mFragment: Fragment ->
                    mFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }
}
