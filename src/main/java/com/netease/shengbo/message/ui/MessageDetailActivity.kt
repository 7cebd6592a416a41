package com.netease.shengbo.message.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig
import com.sankuai.waimai.router.annotation.Autowired
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest
import kotlin.jvm.JvmField

@RouterUri(scheme = "shengbo", host = "ns", path = ["main/msg/detail"], priority = 1)
class MessageDetailActivity : PartyActivityBase() {

    @Autowired(name = "EXTRA_STRING_MSG_ACC_ID")
    @JvmField
    var accId = ""

    @Autowired(name = "EXTRA_STRING_MSG_CONTACT_USERID")
    @JvmField
    var userid = ""

    @Autowired(name = "EXTRA_STRING_MSG_CONTACT_NICKNAME")
    @JvmField
    var nickname = ""

    @Autowired(name = "EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS")
    @JvmField
    var follow = false

    /**
     * The status bar and toolbar get the same solid colour, with a white title and white icons;
     * isLightStatusBar false asks for light status bar icons.
     */
    override fun createImmersiveConfig(): PartyImmersiveConfig {
        return super.createImmersiveConfig().apply {
            titleTextColor = Color.WHITE
            toolbarIconColor = Color.WHITE
            statusBarBackgroundDrawable = ColorDrawable(Color.parseColor("#3C0045"))
            toolbarBackgroundDrawable = ColorDrawable(Color.parseColor("#3C0045"))
            isLightStatusBar = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_message_detail_activity)

        // Injection must come before the title assignment and the accId check, since both read
        // injected fields; until then the fields hold their defaults, "" and false.
        KRouter.inject(this)

        title = nickname

        // finish() does not end onCreate, so it returns here before the fragment is built.
        if (TextUtils.isEmpty(accId)) {
            ToastHelper.showToast("accid 不能为空")
            finish()
            return
        }

        val fragment = MessageDetailFragment()
        // userid is parsed to a Long here, and the fragment is tagged with its class name in the
        // fragment manager.
        fragment.arguments = MessageDetailFragment.newBundle(accId, userid.toLong(), follow)
        supportFragmentManager.beginTransaction().replace(
            R.id.container, fragment,
            fragment.javaClass.canonicalName
        ).commit()
    }

    /**
     * Only ACTION_DOWN triggers the keyboard check, and every event is still passed to super so
     * the touch reaches its view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 点击edittext之外的地方 隐藏软键盘
     */
    fun hideKeyboard(event: MotionEvent) {
        currentFocus?.also { view ->
            try { //判断是否点击的是EditText
                if (view is EditText) {
                    val location = IntArray(2)
                    // The EditText's top-left from getLocationInWindow plus its width and height
                    // form the box compared with rawX and rawY. For example, a 300x100 field at
                    // (20, 1500) hides the keyboard for a tap at y=1400 but not for a tap at (150,
                    // 1550).
                    view.getLocationInWindow(location)

                    val left = location[0]
                    val top = location[1]
                    val right = left + view.width
                    val bottom = top + view.height
                    //判断点击的点是否在EditText之外
                    if (event.rawX < left || event.rawX > right || event.rawY < top || event.rawY > bottom) {
                        //隐藏软键盘
                        val token = view.windowToken
                        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            token,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Adds a single item with id 0, shown as an icon that is always visible.
        menu?.add(Menu.NONE, 0, 0, R.string.app_name)?.setIcon(R.drawable.msg_home)?.setShowAsAction(
            MenuItem.SHOW_AS_ACTION_ALWAYS
        )

        return super.onCreateOptionsMenu(menu)
    }


    /**
     * Any selected item, whatever its id, routes to the profile page with userid passed as a Long
     * extra named "userId".
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val request = UriRequest(this, RouterConst.getUri(listOf("profile")))
        request.putExtra("userId", userid.toLong())
        KRouter.route(request)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Because finish is overridden, every close path, including the early exit on an empty accId,
     * sets RESULT_OK.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }
}
