/*
 * Runs one HTTP request of a synchronous HttpComms on a background task and reports the outcome
 * through the builder's progress and callback hooks. get and post build the final URL, then
 * request stores the method and starts the task either on the shared thread pool or with a plain
 * execute. doInBackground runs the builder's pre-tasks, passes their results into the body when it
 * accepts them, performs the blocking read and pads the run to the minimum interval. onPostExecute
 * then tells success from failure by the result's type. request must run first, because
 * doInBackground reads the stored httpMethod.
 */
package com.netease.loginapi.http.impl;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.PreTask;
import com.netease.loginapi.http.TaskResultListener;
import com.netease.loginapi.http.URLBuilder;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.AbstractAsyncTask;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.util.List;

/**
 * 异步HTTP请求实现类
 */
public class AsyncHttpCommsTask extends AbstractAsyncTask<Object, Integer, Object> implements AsyncHttpComms
{
	private HttpComms httpComms;
	private URSHttp.AsyncCommsBuilder commsBuilder;
	/**
	 * Set by request before the task starts and read later on the background thread; it stays null
	 * until request has run.
	 */
	private HttpMethod httpMethod;
	//默认使用的URL Builder
	private static URLBuilder defaultUrlBuilder = new DefaultUrlBuilder();
	
	public AsyncHttpCommsTask(HttpComms httpComms, URSHttp.AsyncCommsBuilder builder)
	{
		this.httpComms = httpComms;
		this.commsBuilder = builder;
	}

	/**
	 * 构建最终URL
	 */
	private String buildUrl(String url)
	{
		URLBuilder builder;
		if (commsBuilder.getURLBuilder() == null)
		{
			builder = defaultUrlBuilder;
		}
		else
		{
			builder = commsBuilder.getURLBuilder();
		}
		// Only the exact string "http" selects the plain URL; any other value, null included, goes
		// through the HTTPS variant.
		return "http".equals(commsBuilder.getHttpProtocal()) ? builder.getURL(url) : builder.getHttpsURL(url);
	}
	
	/**
	 * 后台线程做的事
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		// Taken before the pre-tasks run, so the minimum interval covers them as well as the
		// request itself.
		long ts = System.currentTimeMillis();
		Object result;
		try
		{
			TaskResultListener trl = null;
			Object body = null;
			//构造参数
			if (params.length > 1)
			{
				// request passes (url, params), so params[0] is the URL and params[1] is the body;
				// with only a URL the body stays null.
				body = params[1];
			}
			//执行预执行任务
			for (PreTask pt : commsBuilder.getPretasks())
			{
				// Every pre-task runs even when the body is not a TaskResultListener; its result
				// is then dropped.
				Object ret = pt.execute();
				//如果发现HTTP实现中的参数实现了TaskResultListener，则认为此处结果需要自动注入参数
				if (body instanceof TaskResultListener)
				{
					trl = (TaskResultListener) body;
					//预执行结果就是将预执行的结果自动回灌到HTTP参数中
					trl.applyTaskResult(pt.getAPI(), ret);
				}
			}
			String url = (String) params[0];
			result = httpComms.read(httpMethod, url, body);
		}
		catch (URSException e)
		{
			// Failures are returned rather than thrown, so onPostExecute can route them by type on
			// the calling side.
			result = e;
		}
		catch (Exception e)
		{
			result = URSException.from(e);
		}
		finally
		{
			// Runs on both success and failure. For example, with a minimum interval of 500 ms and
			// a cost of 120 ms, the thread sleeps 380 ms; an interrupt just ends the wait early.
			long cost = System.currentTimeMillis() - ts;
			//当前请求比设定的最小请求时间要短
			if (cost < commsBuilder.getMinInterval())
			{
				try
				{
					Thread.sleep(commsBuilder.getMinInterval() - cost);
				}
				catch (InterruptedException e)
				{
					//ignore
				}
			}
		}
		//返回给后台线程处理后的结果（如果有异常，就是一个异常，否则将是服务器的响应
		return result;
	}
	
	/**
	 * 发起一个GET请求
	 */
	@Override
	public void get(String url, Parameterizable p)
	{
		request(HttpMethod.GET, buildUrl(url), p);
	}
	
	@Override
	public void get(String url, List<NameValuePair> params)
	{
		request(HttpMethod.GET, buildUrl(url), params);
	}
	
	/**
	 * 任务取消时整个请求应调用onError回调
	 */
	@Override
	protected void onCancelled()
	{
		// Going through onPostExecute means the progress hook gets onDone(false) and the callback
		// gets onError, just as for a failed request.
		onPostExecute(new URSException(1 << 29, 2015, "The request task is cancelled"));
	}
	
	/**
	 * 抽象方法完成<br/>
	 * 根据<code>result</code>的类型判断结果
	 */
	@Override
	protected void onPostExecute(Object result)
	{
		// Any other result, null included, counts as success.
		if (result instanceof URSException)
		{
			//返回异常时，调用异常回调
			if (this.commsBuilder != null)
			{
				if (this.commsBuilder.getProgress() != null)
				{
					this.commsBuilder.getProgress().onDone(false);
				}
				if (this.commsBuilder.getCallback() != null)
				{
					this.commsBuilder.getCallback().onError((URSException) result, commsBuilder, commsBuilder.getFrom(), commsBuilder.getTag());
				}
			}
		}
		else
		{
			//正常结束，调用成功回调
			if (this.commsBuilder != null)
			{
				if (commsBuilder.getProgress() != null)
				{
					commsBuilder.getProgress().onDone(true);
				}
				if (commsBuilder.getCallback() != null)
				{
					commsBuilder.getCallback().onSuccess(result, commsBuilder, commsBuilder.getFrom(), commsBuilder.getTag());
				}
			}
		}
	}
	
	/**
	 * 任务开始前调起
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (commsBuilder != null && commsBuilder.getProgress() != null)
		{
			commsBuilder.getProgress().onProgress();
		}
	}
	
	/**
	 * 发起一次POST请求
	 */
	@Override
	public void post(String url, Object params)
	{
		request(HttpMethod.POST, buildUrl(url), params);
	}
	
	/**
	 * 实际上是调用了doInBackground方法起一个后台线程处理
	 */
	@Override
	public void request(HttpMethod method, String url, Object params)
	{
		if (method == null)
		{
			throw new UnsupportedOperationException("HttpMethod not declared");
		}
		//GET还是POST
		this.httpMethod = method;
		// The parallel flag chooses between the concurrent pool and plain execute.
		if (commsBuilder.isParallel())
		{
			//在THREAD_POOL_EXECUTOR线程池中起一个线程（并发池）
			executeOnExecutor(THREAD_POOL_EXECUTOR, url, params);
		}
		else
		{
			//单线程
			execute(url, params);
		}
	}
	
}
