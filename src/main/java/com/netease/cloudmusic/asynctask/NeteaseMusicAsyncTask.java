/*
 * Wraps AsyncTask so background work runs on the shared pool executor, failures are captured
 * instead of thrown, and UI callbacks are skipped once the host Activity or Fragment is gone.
 * doExecute starts the task, and onPreExecute shows the optional loading dialog. doInBackground
 * stores any Throwable from realDoInBackground in error. onPostExecute then dismisses the dialog
 * and sends control either to the common error service plus onError, or to realOnPostExecute.
 * Progress and cancellation pass the same activityIsFinishing gate before reaching
 * realOnProgressUpdate and realOnCancelled.
 */
package com.netease.cloudmusic.asynctask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONException;

public abstract class NeteaseMusicAsyncTask<Params, Progress, Result>
	extends AsyncTask<Params, Progress, Result> {
	protected Fragment fragment;
	protected Throwable error = null;
	protected Context context;
	private Dialog pd;
	private String loadingTitle = null;
	private DialogInterface.OnCancelListener mOnCancelListener;

	/**
	 * pd is created only here, and only when noPd is false and loadingDesc is non-null. Background
	 * dimming is cleared, and touches outside the dialog do not cancel it.
	 */
	public NeteaseMusicAsyncTask(final Context ctx, String loadingDesc, boolean noPd) {
		this.context = ctx;
		if (!noPd && loadingDesc != null) {
			this.loadingTitle = loadingDesc;
			pd = new Dialog(ctx);
			if (pd.getWindow() != null)
				pd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			pd.setCanceledOnTouchOutside(false);
		}
	}

	public final AsyncTask<Params,Progress,Result> doExecute(Params ... params){
		// In debug builds the status check is skipped, so a running task still reaches
		// executeOnExecutor and AsyncTask's own state check. Otherwise a running task is not
		// re-executed. Returns null when the task is skipped or the pool executor is shut down.
		if (BuildConfig.DEBUG || getStatus() != Status.RUNNING){
			if (!NeteaseMusicThreadPool.FULL_TASK_EXECUTOR.isShutdown()) {
				return executeOnExecutor(NeteaseMusicThreadPool.FULL_TASK_EXECUTOR,params);
			}
		}
		return null;
	}

	/**
	 * Dialog主动取消触发
	 */
	public void setOnPdCancelListener(DialogInterface.OnCancelListener mOnCancelListener) {
		this.mOnCancelListener = mOnCancelListener;
	}

	/**
	 * check asynctask implements this interface's context by ignored cancel or not
	 */
	public interface ContextCancelChecker {
		boolean isIgnored();
	}

	public static void submitTask(Runnable runnable) {
		NeteaseMusicThreadPool.submitTask(runnable);
	}

	public static <T> Future<T> submitTask(Callable<T> callable) {
		return NeteaseMusicThreadPool.submitTask(callable);
	}

	public static List<Future<Object>> submitTasks(List<Callable<Object>> tasks, long timeout) throws InterruptedException {
		return NeteaseMusicThreadPool.submitTasks(tasks, timeout);
	}

	public static List<Future<Object>> submitTasks(List<Callable<Object>> tasks) throws InterruptedException {
		return NeteaseMusicThreadPool.submitTasks(tasks);
	}

	public NeteaseMusicAsyncTask(final Context ctx) {
		this(ctx, (String) null);
	}

	public NeteaseMusicAsyncTask(final Context ctx, final Fragment fragment) {
		this(ctx);
		this.fragment = fragment;
	}

	public NeteaseMusicAsyncTask(final Context ctx, String loadingDesc) {
		this(ctx, loadingDesc, false);
	}

	public NeteaseMusicAsyncTask(final Context ctx, final Fragment fragment, String loadingDesc) {
		this(ctx, loadingDesc, false);
		this.fragment = fragment;
	}

	/**
	 * Resolves the string resource through ctx, so ctx must be non-null here.
	 */
	public NeteaseMusicAsyncTask(final Context ctx, int loadingDesc) {
		this(ctx, ctx.getString(loadingDesc));
	}

	public Dialog getPd() {
		return pd;
	}

	public void setLoadingTitle(String loadingTitle) {
		this.loadingTitle = loadingTitle;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	protected void realOnCancelled() {
		//to extends
	}

	protected void realOnProgressUpdate(Progress ... values) {
		//to implements
	}

	protected void onError(Throwable error) {
		// to implements

	}

	/**
	 * Returns true when context is null, or when a fragment is set but not added. With no fragment
	 * or an added one, it returns true only for a finishing Activity, unless that Activity is a
	 * ContextCancelChecker whose isIgnored() is true. Example: a finishing Activity with no
	 * fragment that implements ContextCancelChecker and ignores cancel gives false, so callbacks
	 * still run.
	 */
	protected boolean activityIsFinishing() {
		if (context != null) {
			if (fragment == null || fragment.isAdded()) {	//如果fragment存在，查看fragment是否被添加
				if ((context instanceof Activity)
						&& ((Activity) context).isFinishing()) {	//查看context是不是finishing

					if (!(context instanceof ContextCancelChecker)) {
						return true;
					} else {
						return !((ContextCancelChecker) context).isIgnored();
					}
				}
				return false;
			}
		}
		return true;
	}

	@Override
	protected Result doInBackground(Params... params) {
		if (context != null) {
			// Renames the pool thread to TaskClass#ContextClass; the name is not restored after
			// the task ends.
			Thread.currentThread().setName(getClass().getName() + '#' + context.getClass().getName());
		}
		Result result = null;
		// Every Throwable, Errors included, is caught and kept in error while result stays null;
		// onPostExecute then picks onError over realOnPostExecute.
		try {
			result = realDoInBackground(params);
		} catch (Throwable e) {
			e.printStackTrace();
			this.error = e;
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (loadingTitle != null) {
			// Cancels with interruption only if the task has not finished, then forwards the same
			// dialog to the caller's listener.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (getStatus() != Status.FINISHED) {
						cancel(true);
						if (mOnCancelListener != null)
							mOnCancelListener.onCancel(pd);
					}
				}
			});
			// If the host is already gone, the task is cancelled before the dialog is shown.
			if (activityIsFinishing()) {
				cancel(true);
			} else {
				pd.show();
			}
		}
	}

	protected abstract Result realDoInBackground(Params... args) throws IOException, JSONException;

	protected abstract void realOnPostExecute(Result result);

	@Deprecated
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// When the host is finishing, nothing below runs: the dialog is not dismissed and neither
		// callback fires.
		if (activityIsFinishing()) {
			return;
		}
		if (loadingTitle != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
		if (error != null) {
			// The error goes first to the service registered as "compatInvoke", if any, and then
			// to onError.
			ICompatReverseInvokeService service = ServiceFacade.get("compatInvoke",ICompatReverseInvokeService.class);
			if (service != null) {
				service.disposeCommonError(error, context);
			}
			onError(error);
		} else {
			realOnPostExecute(result);
		}
	}

	@Deprecated
	@Override
	protected void onProgressUpdate(Progress... values) {
		super.onProgressUpdate(values);
		if (activityIsFinishing()) {
			return;
		}
		realOnProgressUpdate(values);
	}

	@Deprecated
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (activityIsFinishing()) {
			return;
		}
		if (loadingTitle != null) {
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
		realOnCancelled();
	}
}
