/*
 * Shows bottom-sheet style dialogs and coordinates the ones launched in the same activity.
 * launchDialog sets wantTask before the fragment is committed, because onCreate reads it together
 * with the config's inTask flag to decide whether to join the activity's stack. Binding helpers
 * move through their steps in a fixed order: onCreateBinding, then onPostCreateView, then
 * subscribeViewModel, then onDestroyView. The stack lives in a companion map shared by all
 * instances. joinTask hides or closes the dialog below, and leaveTask, run from onDialogDismiss,
 * shows the new top again. The finished flag is shared by dismiss, onDialogDismiss and isInvalid.
 */
package com.netease.cloudmusic.bottom

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.netease.cloudmusic.common.framework2.base.bindingHelper.AbsBindingHelper
import com.netease.cloudmusic.common.framework2.viewmodel.AbsViewModel
import com.netease.cloudmusic.commonui.databinding.LayoutCommonDialogFragmentBinding
import com.netease.cloudmusic.dialog.AppCompatDialogFragmentBase
import java.util.WeakHashMap

/**
 * A full-window dialog whose content (from onCreateViewInner) sits in a ClosableSlidingLayout
 * placed by the BottomDialogConfig: tapping outside or swiping it away closes it. Binding helpers
 * added in onCreate get their bindings and view models as in BaseFragment; loadData runs once the
 * activity is created. Dialogs launched "in task" stack up per activity: the one below steps aside
 * (getBehavior) while the new one shows, and comes back when it closes.
 */
abstract class CommonDialogFragment : AppCompatDialogFragmentBase(), BottomDialogCallback, IBottomDialog {

    /**
     * Keyed by helper.key, so a second helper with the same key replaces the first. Helpers must
     * be added by onCreate to get a binding in onCreateView.
     */
    protected var bindingHelperMap: MutableMap<String, AbsBindingHelper<*>> = HashMap()

    private var helper: BottomDialogHelper? = null
    private var dialogBinding: LayoutCommonDialogFragmentBinding? = null
    private var config: BottomDialogConfig? = null
    /**
     * Set by launchDialog before the transaction commits. It takes effect only when the config's
     * inTask is also true.
     */
    internal var wantTask = false
    private var inTask = false
    /**
     * Becomes true once closing has begun or the dialog has closed. It keeps
     * dismissAllowingStateLoss to a single call and makes isInvalid true, so stacks drop this
     * dialog.
     */
    private var finished = false

    open fun getDialogConfig(): BottomDialogConfig = BottomDialogConfig()

    abstract fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View

    open fun loadData(bundle: Bundle?) {}

    protected fun addHelper(helper: AbsBindingHelper<*>) {
        bindingHelperMap[helper.key] = helper
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <VM : AbsViewModel> getViewModel(key: String): VM? = bindingHelperMap[key]?.getViewModel<AbsViewModel>() as VM?

    @Suppress("UNCHECKED_CAST")
    protected fun <B : ViewDataBinding> getBinding(key: String): B? = bindingHelperMap[key]?.getBinding<ViewDataBinding>() as B?

    private fun requireConfig(): BottomDialogConfig = config ?: getDialogConfig().also { config = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val c = requireConfig()
        setStyle(STYLE_NO_TITLE, c.theme)
        isCancelable = c.cancelable
        // Joining happens in onCreate, before any view exists, so the dialog below reacts as soon
        // as this one is created.
        if (wantTask && c.inTask) {
            activity?.let { joinTask(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = LayoutCommonDialogFragmentBinding.inflate(inflater, container, false)
        dialogBinding = binding
        // Every helper gets its binding before any onPostCreateView runs. A helper without a
        // binding is handed the dialog's root view instead.
        bindingHelperMap.values.forEach { it.onCreateBinding(inflater, binding.slideContainer, this) }
        bindingHelperMap.values.forEach { h ->
            val b = h.getBinding<ViewDataBinding>()
            h.onPostCreateView(b?.root ?: binding.root, b)
        }
        val content = onCreateViewInner(inflater, binding.slideContainer, savedInstanceState)
        // Built last, because it needs the inner content, the outer binding and the config.
        helper = BottomDialogHelper(this, content, binding, requireConfig())
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are subscribed before loadData starts, so they are in place for whatever it
        // loads.
        bindingHelperMap.values.forEach { it.subscribeViewModel() }
        loadData(arguments)
    }

    override fun onStart() {
        super.onStart()
        val c = requireConfig()
        // By onStart the dialog's window exists. A full-size window with a transparent background
        // leaves content placement to the layout.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dim flag is added or cleared explicitly, so the config decides either way
            // regardless of the theme.
            if (c.dimBehind) addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            else clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (c.windowAnim != 0) setWindowAnimations(c.windowAnim)
            if (c.transparentStatusBar) addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingHelperMap.values.forEach { it.onDestroyView() }
        // With these cleared, a later dismiss(false) closes at once, and SHOW and HIDE do nothing.
        dialogBinding = null
        helper = null
    }

    /**
     * fade: close at once (the window animation fades it); otherwise slide the content out first.
     */
    override fun dismiss(fade: Boolean) {
        val container = dialogBinding?.slideContainer
        val content = container?.getChildAt(0)
        // The slide path leaves finished false, so a later dismiss(true) can still close the
        // dialog immediately.
        if (!fade && helper != null && content != null && !finished) {
            container.dismiss(content, 0f)
            return
        }
        // State loss is allowed, so this also works after the activity has saved its state.
        if (!finished) {
            finished = true
            dismissAllowingStateLoss()
        }
    }

    override fun onDialogDismiss(dialog: Dialog) {
        super.onDialogDismiss(dialog)
        // Set here as well, so isInvalid is true even when dismiss(fade) was never called.
        finished = true
        if (inTask) {
            activity?.let { leaveTask(it, this) }
        }
    }

    override fun isInvalid(): Boolean = finished || !isAdded || isRemoving

    override fun performOperation(operation: IBottomDialog.OPERATION) {
        when (operation) {
            IBottomDialog.OPERATION.SHOW -> helper?.show()
            IBottomDialog.OPERATION.HIDE -> helper?.hide()
            IBottomDialog.OPERATION.FADE -> dismiss(true)
            IBottomDialog.OPERATION.SLIDE -> dismiss(false)
        }
    }

    /**
     * What this dialog does when target opens above it: it hides, and shows again once target closes.
     */
    override fun getBehavior(target: IBottomDialog): IBottomDialog.BEHAVIOR = IBottomDialog.BEHAVIOR.HIDE

    /**
     * Example: with stack [A, B] where B is invalid, B is dropped first. A is then asked
     * getBehavior(this), gets HIDE and hides, and the stack becomes [A, this].
     */
    private fun joinTask(activity: Activity) {
        inTask = true
        val stack = tasks.getOrPut(activity) { ArrayList() }
        stack.removeAll { it.isInvalid() }
        stack.lastOrNull()?.let { below ->
            when (below.getBehavior(this)) {
                IBottomDialog.BEHAVIOR.HIDE -> below.performOperation(IBottomDialog.OPERATION.HIDE)
                IBottomDialog.BEHAVIOR.FADE -> below.performOperation(IBottomDialog.OPERATION.FADE)
                IBottomDialog.BEHAVIOR.SLIDE -> below.performOperation(IBottomDialog.OPERATION.SLIDE)
                IBottomDialog.BEHAVIOR.STAY -> Unit
            }
        }
        stack.add(this)
    }

    companion object {
        /**
         * Keys are held weakly, so this map by itself does not keep a finished activity alive.
         */
        private val tasks = WeakHashMap<Activity, ArrayList<IBottomDialog>>()

        private fun leaveTask(activity: Activity, dialog: IBottomDialog) {
            val stack = tasks[activity] ?: return
            // Only the top dialog's leaving reveals another. For [A, B], B leaving sends SHOW to
            // A, while A leaving leaves B as it is.
            val wasTop = stack.lastOrNull() === dialog
            stack.remove(dialog)
            stack.removeAll { it.isInvalid() }
            if (wasTop) {
                stack.lastOrNull()?.performOperation(IBottomDialog.OPERATION.SHOW)
            }
        }
    }
}

/**
 * Creates clazz (no-arg constructor) with bundle as its arguments and shows it in activity; with
 * inTask it joins the activity's dialog stack. Returns null when the activity is gone.
 */
fun <T : CommonDialogFragment> launchDialog(
    activity: FragmentActivity?,
    clazz: Class<T>,
    bundle: Bundle? = null,
    inTask: Boolean = false
): T? {
    if (activity == null || activity.isFinishing || activity.supportFragmentManager.isDestroyed) {
        return null
    }
    // Needs an accessible no-arg constructor; otherwise this throws.
    val dialog = clazz.newInstance()
    dialog.arguments = bundle
    // Must be set before the commit, because onCreate reads it.
    dialog.wantTask = inTask
    // Tagged with the class name. The commit goes through even after state has been saved.
    activity.supportFragmentManager.beginTransaction().add(dialog, clazz.name).commitAllowingStateLoss()
    return dialog
}

/**
 * inTask keeps its default of false here, so these dialogs never join a stack.
 */
fun <T : CommonDialogFragment> FragmentActivity.launchDialog(clazz: Class<T>, bundle: Bundle? = null): T? =
    launchDialog(this, clazz, bundle)
