/*
 * Shows a web page in a dialog window whose placement, dim, outside-touch closing, keyboard
 * handling and height come from the WebViewStyle carried in the fragment arguments; launch puts
 * that meta there before show. The dialog's view is a bare FrameLayout. A WebViewFragment child is
 * added to it once, and after recreation it is found again by tag instead. Activity results,
 * in-page navigation and closing are all forwarded to that child. When no meta is present, default
 * style values apply throughout.
 */
package com.netease.shengbo.webview.half

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.netease.shengbo.R
import com.netease.shengbo.webview.WebViewFragment
import com.netease.shengbo.webview.half.meta.WebViewMeta
import com.netease.shengbo.webview.half.meta.WebViewStyle

/**
 * A half-screen H5 page: a dialog hosting [WebViewFragment], laid out by the page's
 * [WebViewStyle].
 */
class HalfWebViewDialog : DialogFragment() {

    /**
     * Set in onViewCreated; until then it is null, so innerOpen does nothing and innerBack closes
     * the dialog.
     */
    private var webViewFragment: WebViewFragment? = null

    /**
     * Read from the arguments again on each access; null when the argument is missing or is not a
     * WebViewMeta.
     */
    private val meta: WebViewMeta?
        get() = arguments?.getSerializable(WebViewFragment.BUNDLE_WEBVIEW_META) as? WebViewMeta

    /**
     * Without a meta this is a fresh default style: bottom-docked, ratio 1, no dim, closable, no
     * editor, transparent.
     */
    private val style: WebViewStyle
        get() = meta?.webViewStyle ?: WebViewStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar, so the window's whole area belongs to the page; theme 0 leaves the theme
        // to the chosen style.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only outside touches are governed here; a style with canClose false keeps the dialog
        // open when the user taps beside it.
        dialog.setCanceledOnTouchOutside(style.canClose)
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(style.color))
            // Only positionType 1 docks at the bottom; any other value, including unknown ones,
            // centres the window.
            it.setGravity(if (style.positionType == WebViewStyle.POSITION_BOTTOM) Gravity.BOTTOM else Gravity.CENTER)
            it.setDimAmount(style.alpha)
            if (style.hasEditor) {
                // Resizing the window when the keyboard opens keeps an input field in view;
                // without hasEditor the default soft-input mode stays.
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container needs a fixed id because the child is added by view.id, and a restored
        // child is re-attached to the same id.
        return FrameLayout(inflater.context).apply { id = R.id.half_webview_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager already holds the restored WebViewFragment under
        // TAG_WEB; only when none is found is a new one built and added, so two pages never stack.
        val fragment = (childFragmentManager.findFragmentByTag(TAG_WEB) as? WebViewFragment)
            ?: WebViewFragment().also {
                it.arguments = Bundle().apply {
                    // The url is null when there is no meta; the meta itself is passed too, so the
                    // child sees the same style.
                    putString(WebViewFragment.BUNDLE_INITIAL_URL, meta?.url)
                    putSerializable(WebViewFragment.BUNDLE_WEBVIEW_META, meta)
                    putBoolean(WebViewFragment.BUNDLE_SHOW_PROGRESS_BAR, true)
                }
                // The commit runs asynchronously, but the reference is kept at once so later calls
                // reach the fragment.
                childFragmentManager.beginTransaction().add(view.id, it, TAG_WEB).commit()
            }
        // Runs on both paths, so a restored child is also linked to this new dialog instance.
        fragment.setContainerFragment(this)
        webViewFragment = fragment
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            val width = resources.displayMetrics.widthPixels
            // Width fills the screen and height is width × aspectRatio; for example, 1080 px wide
            // with ratio 0.75 gives 810 px tall.
            it.setLayout(width, (width * style.aspectRatio).toInt())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result is handed to the page unchanged, for example the one a file chooser returns.
        webViewFragment?.processOnActivityResult(requestCode, resultCode, data)
    }

    /**
     * Closes the page; without [animate] the window leaves at once.
     */
    fun dismiss(animate: Boolean) {
        if (!animate) {
            // Clearing the window animations before dismissing makes the window vanish without its
            // exit animation.
            dialog?.window?.setWindowAnimations(0)
        }
        // Allowing state loss lets the call succeed even after the activity has saved its state.
        dismissAllowingStateLoss()
    }

    /**
     * Opens [url] inside this page.
     */
    fun innerOpen(url: String) {
        // Does nothing before onViewCreated has set the fragment.
        webViewFragment?.loadUrl(url)
    }

    /**
     * Goes back one page inside this dialog, or closes it at the first page.
     */
    fun innerBack() {
        val fragment = webViewFragment
        // With no fragment yet, or at the first page of its history, the dialog closes with
        // animation instead.
        if (fragment != null && fragment.canGoBack()) {
            fragment.processWebViewGoBack()
        } else {
            dismiss(true)
        }
    }

    companion object {
        /**
         * TAG names this dialog in the activity's fragment manager; TAG_WEB names its web child.
         */
        private const val TAG = "HalfWebViewDialog"
        private const val TAG_WEB = "HalfWebViewDialog.web"

        @JvmStatic
        fun launch(fragmentActivity: FragmentActivity, webViewMeta: WebViewMeta) {
            HalfWebViewDialog().apply {
                // Only the meta goes into the arguments; the url and the child's arguments are
                // derived from it in onViewCreated.
                arguments = Bundle().apply { putSerializable(WebViewFragment.BUNDLE_WEBVIEW_META, webViewMeta) }
            }.show(fragmentActivity.supportFragmentManager, TAG)
        }
    }
}
