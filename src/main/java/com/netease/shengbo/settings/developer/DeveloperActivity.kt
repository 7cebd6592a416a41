/*
 * Provides a developer screen whose list rows switch the server domain, enter a live room by
 * number, or open the scanner route. onCreate fills a SettingsAdapter from generateDeveloperList,
 * and one shared listener branches on each tapped item's SettingsType. Domain switching sits in
 * the companion so it can run with only a Context. It shows a choice of preset domains plus a
 * custom entry, and any new choice goes through clear. clear hands the domain to NetworkFacade and
 * then kills the app's processes, the calling one last.
 */
package com.netease.shengbo.settings.developer

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.network.NetworkFacade
import com.netease.cloudmusic.utils.PreferenceUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.cloudmusic.utils.UIUtil
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.bottom.LookSimpleListAdapter
import com.netease.shengbo.databinding.ActivityDeveloperBinding
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.settings.SettingsAdapter
import com.netease.shengbo.settings.SettingsInfo
import com.netease.shengbo.settings.SettingsType
import com.netease.shengbo.settings.generateDeveloperList
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

/**
 * Registers the activity with the router for the local/dev path, so it is opened by route rather
 * than by an explicit intent.
 */
@RouterUri(
        scheme = "shengbo",
        host = "ns",
        path = ["local/dev"],
        priority = 1
)
class DeveloperActivity : PartyActivityBase() {

    /**
     * Assigned in onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var binding: ActivityDeveloperBinding

    /**
     * Assigned in onCreate with the shared item listener; same lateinit rule as the binding.
     */
    lateinit var adapter: SettingsAdapter


    /**
     * Every row uses this listener and only its item's type matters, so position is ignored; types
     * not listed in the when do nothing.
     */
    private val itemClickListener = object : OnItemClickListener<SettingsInfo> {
        override fun onClick(view: View, position: Int, any: SettingsInfo) {
            when (any.type) {
                // switch server domain
                SettingsType.About -> {
                    switchDomain(this@DeveloperActivity)
                }
                // enter a room by number
                SettingsType.Help -> {
                    // A new field is made per tap and captured by both the button callback and the
                    // show listener, so both act on the same instance.
                    val editText = AppCompatEditText(this@DeveloperActivity)
                    editText.setTextColor(Color.BLACK)
                    // Prefills with the last number saved after a successful parse, or empty the
                    // first time.
                    editText.setText(PreferenceUtils.getMainPreference().getString("lastRoomNo", ""))
                    DialogHelper.getBasicBuilder(this@DeveloperActivity)
                            .title("输入房间号")
                            .positiveText("确定")
                            .negativeText("取消")
                            .callback(object : MaterialDialog.ButtonCallback() {
                                override fun onPositive(dialog: MaterialDialog) {
                                    super.onPositive(dialog)
                                    try {
                                        // Trim then toLong means input " 123 " becomes 123, while
                                        // "12a" or an empty field throws NumberFormatException and
                                        // reaches the catch below.
                                        val roomNo: Long = editText.text.toString().trim().toLong()
                                        PartyLiveActivity.launch(this@DeveloperActivity, EnterLive.to(roomNo))
                                        // Saving happens only after parsing and launch, so invalid
                                        // input never replaces the stored room number.
                                        PreferenceUtils.getMainPreference()
                                                .edit()
                                                .putString("lastRoomNo", roomNo.toString())
                                                .apply()
                                    } catch (e: NumberFormatException) {
                                        ToastHelper.showToast("请输入纯数字")
                                        // The bad text is cleared so a new number can be typed.
                                        editText.setText("")
                                    }
                                }

                                override fun onNegative(dialog: MaterialDialog) {
                                    super.onNegative(dialog)
                                    dialog.dismiss()
                                }
                            })
                            .customView(editText, true)
                            .showListener(object : DialogInterface.OnShowListener {
                                override fun onShow(it: DialogInterface?) {
                                    // Waits for the first pre-draw after the dialog shows, when
                                    // the field is in a drawn window, before asking for the
                                    // keyboard.
                                    editText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                        override fun onPreDraw(): Boolean {
                                            val ob = editText.viewTreeObserver
                                            // The listener removes itself on that first pass so
                                            // keyboard and selection run once; returning true lets
                                            // the frame draw either way.
                                            if (ob.isAlive) {
                                                ob.removeOnPreDrawListener(this)
                                                UIUtil.showKeyboard(this@DeveloperActivity, editText)
                                                // Selecting all lets typing replace the prefilled
                                                // number at once.
                                                editText.selectAll()
                                            }
                                            return true
                                        }
                                    })
                                }
                            })
                            .show()
                }
                // open the scanner
                SettingsType.Account -> {
                    // Builds the route from a single path via RouterConst and hands it to KRouter
                    // with this activity as context.
                    KRouter.route(UriRequest(this@DeveloperActivity, RouterConst.getUri(listOf("local/scan"))))
                }
            }
        }
    }

    companion object {
        /**
         * The given context supplies resources, hosts the dialogs and later provides the
         * ActivityManager used by clear.
         */
        fun switchDomain(context: Context) {
            val resources = context.resources
            val builder = PartyDomainConfig.getInstance()
            val appDomain = builder.appDomain
            // The last entry is reserved for the custom domain and is overwritten below.
            val domains: Array<String> = resources.getStringArray(R.array.autoDomainChangeText)
            // Defaults to the custom slot when the current domain matches no preset. Example: an
            // array of size 4 with a domain equal to the second entry gives 1; an unmatched domain
            // gives 3.
            var chooseDomainWhich = domains.size - 1
            for (i in domains.indices) {
                if (appDomain == domains[i]) {
                    chooseDomainWhich = i
                    break
                }
            }
            // Labels the custom entry by formatting the current domain into the resource string.
            domains[domains.size - 1] = resources.getString(R.string.developer_customDomainText, appDomain)
            // Keeps the starting index so the callback can tell whether a different preset was
            // picked.
            val domainWhich = chooseDomainWhich
            DialogHelper.materialArrayDialog(context, resources.getString(R.string.developer_entranceTitle),
                    domains, null, chooseDomainWhich, object : LookSimpleListAdapter.MaterialSimpleListCallback() {
                override fun onSelection(dialog: MaterialDialog, itemView: View, which: Int, text: CharSequence?) {
                    super.onSelection(dialog, itemView, which, text)
                    // Picking the custom entry always opens the input dialog, even if it was
                    // already selected.
                    if (which == domains.size - 1) {
                        val suffix = ".test-domain.example"
                        val view = LayoutInflater.from(context).inflate(R.layout.domain_input_dialog, null)
                        val domainInput = view.findViewById<EditText>(R.id.domainEdit)
                        val customDialog = DialogHelper.getBasicBuilder(context).title(R.string.developer_customDomain)
                                .positiveText(R.string.confirm).negativeText(R.string.cancel)
                                .callback(object : MaterialDialog.ButtonCallback() {
                                    override fun onPositive(dialog: MaterialDialog) {
                                        // The typed text is trimmed and the fixed suffix appended;
                                        // with the seeded text, input "qa-foo" becomes "qa-foo"
                                        // plus the suffix.
                                        clear(context, domainInput.text.toString().trim() + suffix)
                                    }
                                })
                                .showListener { it: DialogInterface? ->
                                    domainInput.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                        override fun onPreDraw(): Boolean {
                                            val ob = domainInput.viewTreeObserver
                                            if (ob.isAlive) {
                                                ob.removeOnPreDrawListener(this)
                                                UIUtil.showKeyboard(context, domainInput)
                                                // The field is seeded on each show and the cursor
                                                // moved to its end so typing continues after the
                                                // prefix.
                                                domainInput.setText("qa-")
                                                domainInput.setSelection(domainInput.text.length)
                                            }
                                            return true
                                        }
                                    })
                                }.customView(view, false).build()
                        customDialog.show()
                    } else if (domainWhich != which) {
                        clear(context, domains[which])
                    }
                }
            })
        }

        /**
         * Applies the domain and then ends the app. It kills each running process whose name
         * starts with the package name and a colon, then the calling process, so nothing after a
         * call to clear runs.
         */
        internal fun clear(context: Context, domain: String) {
            val networkFacade = NetworkFacade.getInstance()
            // Done before any kill, since the calling process ends at the last line.
            networkFacade.domainConfig.changeDomain(domain)
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can be null, hence the check before looping.
            val infos = am.runningAppProcesses
            if (infos != null) {
                for (info in infos) {
                    val name = info.processName
                    // A process named exactly after the package has no colon and is not matched;
                    // if clear runs there, the final kill ends it.
                    if (name.startsWith("com.netease.shengbo:")) {
                        Process.killProcess(info.pid)
                    }
                }
            }
            // Killing the current process last lets the loop reach the others first.
            Process.killProcess(Process.myPid())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeveloperBinding.inflate(layoutInflater)
        // Disables the overscroll effect at the list edges.
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter = SettingsAdapter(itemClickListener)
        binding.recyclerView.adapter = adapter
        // Items are set before setContentView; the list gets its data from generateDeveloperList
        // for this context.
        adapter.setItems(generateDeveloperList(this))
        setContentView(binding.root)
        setTitle(R.string.developer_name)

    }

}
