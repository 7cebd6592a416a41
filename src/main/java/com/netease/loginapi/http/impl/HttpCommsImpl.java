/*
 * Performs blocking HTTP requests and turns the responses into parsed objects. read turns the
 * query object into a name/value list or an entity and hands it to get or post, which build the
 * request and call execute. For hosts that HttpDnsCache marks, execute first tries a cached backup
 * IP, then an IP resolved through HTTP-DNS, and retries failures while HttpRetryHelper allows. Any
 * status outside 2xx counts as a failure. read then adds the in-body headers to the response,
 * parses it with the builder's reader, verifies the result and closes the response. The shared
 * commsBuilder supplies the outgoing headers, reader, compression and caller tag, and it also
 * collects headers from HeaderCarrier bodies.
 */
package com.netease.loginapi.http.impl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.module.DomainInfo;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.http.HeaderCarrier;
import com.netease.loginapi.http.HttpComms;
import com.netease.loginapi.http.HttpDnsCache;
import com.netease.loginapi.http.HttpRetryHelper;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.reader.DefaultResponseReader;
import com.netease.loginapi.http.tool.QueryUrlBuilder;
import com.netease.loginapi.library.URSBaseResponse;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.SdkLogger;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpExecutor;
import com.netease.urs.android.http.HttpGet;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpPost;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.JsonSerializable;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.entity.JsonEntity;
import com.netease.urs.android.http.entity.StringEntity;
import com.netease.urs.android.http.entity.UrlEncodedFormEntity;
import com.netease.urs.android.http.protocol.StatusLine;
import com.netease.urs.android.http.utils.parameter.ParameterConverter;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 同步HTTP请求实现类
 */
public class HttpCommsImpl implements HttpComms
{
	//执行器
	private HttpExecutor httpExecutor;
	/**
	 * May be null when built with the no-argument constructor; read, execute and post all
	 * dereference it, so they need a builder.
	 */
	private URSHttp.HttpCommsBuilder commsBuilder;
	/**
	 * Caps the iterations of execute's loop; the one-time backup-IP attempt uses up one of them.
	 */
	private static final int MAX_RETRY_COUNT = 10;

	private static final String RETRY_LOG_TAG = "HTTP_RETRY";

	public HttpCommsImpl()
	{
		this(null, null);
	}

	public HttpCommsImpl(URSHttp.HttpCommsBuilder commsBuilder)
	{
		this(null, commsBuilder);
	}

	public HttpCommsImpl(HttpConfig conf, URSHttp.HttpCommsBuilder builder)
	{
		//初始化执行器
		httpExecutor = new HttpExecutor(conf);
		commsBuilder = builder;
	}

	/**
	 * 解析服务器响应
	 */
	private ResponseReader resolveReader(HttpResponse resp, URSHttp.HttpCommsBuilder builder)
	{
		return (builder.getReader() == null) ? new DefaultResponseReader() : builder.getReader();
	}

	/**
	 * Returns the IP that was put into the URL, or "" when the host is not an HTTP-DNS host,
	 * nothing resolved or an error occurred. Protocol, port and path are kept, and a "host" header
	 * carries the original name. The Throwable branch also catches Errors, such as a class of the
	 * DNS library failing to load, and logs them instead of letting them propagate.
	 */
	private String applyHttpDns(HttpRequest req)
	{
		try
		{
			URL url = req.getURL();
			String originUrl = url.getHost();
			if (!HttpDnsCache.isHttpDnsHost(originUrl))
			{
				return "";
			}
			String ip = HttpCommsImpl.resolveBackupIp(req.getURL().getHost());
			if (!TextUtils.isEmpty(ip))
			{
				req.setURL(new URL(url.getProtocol(), ip, url.getPort(), url.getFile()));
				req.addHeader("host", url.getHost());
				HttpDnsCache.saveIp(originUrl, ip);
				return ip;
			}
			return "";
		}
		catch (Exception e)
		{

		} catch (Throwable e)
		{
			Trace.p(getClass(), "none 'com.netease.na.httpdns:httpdns:1.2.2'");
		}
		return "";
	}

	public static String resolveBackupIp(String host)
	{
		try
		{
			if (TextUtils.isEmpty(host))
			{
				return "";
			}
			// Resolves a fixed pair of domains synchronously and keeps the first IP of the entry
			// whose host matches, so any host outside that pair gets "".
			List<DomainInfo> result = HttpDnsService.getInstance().getMultIpsWithSync(Arrays.asList(new String[]{"sdk.api.example", "sdk2.api.example"}));
			for (DomainInfo ip : result)
			{
				if (ip.getHost().equals(host) && ip.getIps().size() > 0)
				{
					return ip.getIps().get(0);
				}
			}
			return "";
		}
		catch (Exception e)
		{

		}
		return "";
	}

	/**
	 * 从HeaderCarrier中获取#*URS_LHNP*#开头的Header<br/>
	 * 其余Header加入请求头
	 */
	private List<Header> extractLhnpHeaders(Object body)
	{
		// Only headers with the prefix are returned. The others are added to commsBuilder as a
		// side effect, so they go out through getHeaders on every later request made with that
		// builder.
		List<Header> lhnp = new ArrayList<Header>(8);
		if (commsBuilder == null)
		{
			return lhnp;
		}
		List<Header> headers;
		if (body instanceof HeaderCarrier)
		{
			headers = ((HeaderCarrier) body).getHeaders();
		}
		else
		{
			return lhnp;
		}
		// Headers with a null name are skipped entirely.
		for (Header nvp : headers)
		{
			String name = nvp.getName();
			if (name != null)
			{
				if (name.startsWith("#*URS_LHNP*#"))
				{
					// 收集内带的自定义HTTP HEADER
					lhnp.add(nvp);
				}
				else
				{
					//外放的HTTP HEADER
					commsBuilder.addHeader(nvp.getName(), nvp.getValue());
				}
			}
		}
		return lhnp;
	}

	/**
	 * 允许外部注入预定义Header
	 */
	private void applyHeaders(List<Header> headers, HttpResponse resp)
	{
		for (Header nvp : headers)
		{
			// Added to the response, not the request, so the reader sees them as if the server had
			// sent them.
			resp.addHeader(nvp.getName(), nvp.getValue());
		}
	}

	/**
	 * Swaps only the host part of the URL; protocol, port, path and query stay. Returns false for
	 * an empty IP so callers can skip the attempt.
	 */
	private boolean replaceHost(HttpRequest req, String ip)
	{
		if (TextUtils.isEmpty(ip))
		{
			return false;
		}
		URL url = req.getURL();
		try
		{
			//重新设置URL
			req.setURL(new URL(url.getProtocol(), ip, url.getPort(), url.getFile()));
		}
		catch (MalformedURLException e)
		{
			// 此处注入IP地址，不可能会有MalformedURL异常
			return false;
		}
		return true;
	}

	private HttpResponse executeWithBackupIp(HttpRequest req) throws Exception
	{
		// A null return means no usable backup, and execute then marks the backup as tried. A
		// thrown exception, non-2xx status included, makes execute put the original host back.
		HttpDnsCache.Backup backup = HttpDnsCache.getBackup();
		if (backup == null || TextUtils.isEmpty(backup.host) || TextUtils.isEmpty(backup.ip))
		{
			return null;
		}
		if (!replaceHost(req, backup.ip))
		{
			return null;
		}
		req.addHeader("host", backup.host);
		final HttpResponse resp = getHttpExecutor().addExtraHeaders(commsBuilder.getHeaders()).execute(
				req.enableHeaderPrint());
		StatusLine status = resp.getStatusLine();
		//返回HTTP状态不是200，就抛一个错误进入重试机制
		if (status.getStatusCode() < 200 || status.getStatusCode() >= 300)
		{
			resp.close();
			throw URSException.ofIO(2016,
					"[" + status.getStatusCode() + "]" + status.getReasonPhrase()).setTag(status.getStatusCode());
		}
		return resp;
	}

	@Override
	public HttpResponse execute(HttpRequest req) throws URSException
	{
		// The counter is incremented in the loop condition, so it is 1 during the first attempt,
		// and counter > 1 means the current attempt is a retry.
		int counter = 0;
		URSException lastError = null;
		boolean hasTryBackup = false;
		HttpRetryHelper helper = new HttpRetryHelper("sdk2.api.example", new String[]{"sdk.api.example", "10.165.124.34"});
		try
		{
			// Decided once from the original host, before any rewrite to an IP, so later
			// substitutions don't change whether retries are allowed.
			boolean httpDnsHost = HttpDnsCache.isHttpDnsHost(req.getURL().getHost());
			while (counter++ < MAX_RETRY_COUNT)
			{
				URL origin = null;
				String ip = "";
				try
				{
					// The network check throws inside the attempt, so the catch below still
					// decides whether to retry.
					final Context ctx = URSdk.getContext();
					//在有Context的情况下，可以提前检查网络断开的情况
					if (ctx != null && !DeviceUtil.isNetworkAvailable(ctx))
						throw URSException.ofRuntime(2002, "网络不可用");
					origin = req.getURL();
					ip = "";
					// The backup attempt happens at most once per call: hasTryBackup is set when
					// no backup exists and when it fails.
					if (httpDnsHost && !hasTryBackup)
					{
						try
						{
							HttpResponse resp = executeWithBackupIp(req);
							if (resp == null)
							{
								hasTryBackup = true;
							}
							else
							{
								// 重试后成功时记录日志
								if (counter > 1 && helper.getRetryResult())
								{
									SdkLogger.e(HttpCommsImpl.class, -22, "RetrySuccess");
								}
								try
								{
									String log = helper.toString();
									if (!TextUtils.isEmpty(log))
									{
										Trace.p(getClass(), "重试日志：%s", log);
										SdkLogger.e(RETRY_LOG_TAG, -20, log);
									}
								}
								catch (Throwable t)
								{

								}
								return resp;
							}
						}
						catch (Exception e)
						{
							// Restores the domain name, drops the added "host" header and removes
							// the cached IP for that host. continue then uses up an attempt
							// without setting lastError.
							hasTryBackup = true;
							// 还原原始域名并移除备用IP
							replaceHost(req, origin.getHost());
							Header hostHeader = req.getLastHeader("host");
							req.removeHeader(hostHeader);
							if (hostHeader != null)
							{
								HttpDnsCache.removeIp(hostHeader.getValue());
							}
							continue;
						}
					}
					if (httpDnsHost)
					{
						// For other hosts ip stays "", and that empty value is what recordIp
						// receives on success.
						ip = applyHttpDns(req);
					}
					boolean debug = Trace.isLogoutEnabled(5, null);
					if (debug)
					{
						Trace.p(getClass(), "请求[%s(%s)]", req.getURL(), Commons.getHostIP(req.getURL().getHost()));
					}
					final HttpResponse resp = getHttpExecutor().addExtraHeaders(commsBuilder.getHeaders()).execute(
							req.enableHeaderPrint());

					StatusLine status = resp.getStatusLine();
					//返回HTTP状态不是200，就抛一个错误进入重试机制
					if (status.getStatusCode() < 200 || status.getStatusCode() >= 300)
					{
						resp.close();
						throw URSException.ofIO(2016,
								"[" + status.getStatusCode() + "]" + status.getReasonPhrase()).setTag(status.getStatusCode());
					}
					// 如果请求成功, 则将当前使用的 ip 添加到缓存中
					HttpDnsCache.recordIp(origin.getHost(), ip);

					// 重试后成功时记录日志
					if (counter > 1 && helper.getRetryResult())
					{
						SdkLogger.e(HttpCommsImpl.class, -22, "RetrySuccess");
					}
					try
					{
						String log = helper.toString();
						if (!TextUtils.isEmpty(log))
						{
							Trace.p(getClass(), "重试日志：%s", log);
							SdkLogger.e(RETRY_LOG_TAG, -20, log);
						}
					}
					catch (Throwable t)
					{

					}
					return resp;
				}
				catch (Exception e)
				{
					// Any exception is wrapped. Only HTTP-DNS hosts that the helper approves are
					// retried, and the first failure is logged separately under -21. Every other
					// failure ends the request at once.
					URSException ex = URSException.from(e);
					// 如果支持httpdns并且满足重试条件, 则重试
					if (httpDnsHost && helper.canRetry(req, e))
					{
						if (counter == 1)
						{
							SdkLogger.e(HttpCommsImpl.class, -21, e);
						}
						SdkLogger.e("API FAIL", ex);
						lastError = ex;
						continue;
					}
					//将异常抛出，本次HTTP请求失败
					throw ex;
				}
			}
			// When the attempts run out, the last retryable error is rethrown.
			if (lastError != null)
			{
				throw lastError;
			}
			// 重试后成功时记录日志
			if (counter > 1 && helper.getRetryResult())
			{
				SdkLogger.e(HttpCommsImpl.class, -22, "RetrySuccess");
			}
			try
			{
				String log = helper.toString();
				if (!TextUtils.isEmpty(log))
				{
					Trace.p(getClass(), "重试日志：%s", log);
					SdkLogger.e(RETRY_LOG_TAG, -20, log);
				}
			}
			catch (Throwable t)
			{

			}
			// This is reached only when all attempts ended in a retry with no recorded error; read then returns null.
			return null;
		}
		catch (Throwable thrown)
		{
			// 请求失败时同样记录重试日志
			if (counter > 1 && helper.getRetryResult())
			{
				SdkLogger.e(HttpCommsImpl.class, -22, "RetrySuccess");
			}
			try
			{
				String log = helper.toString();
				if (!TextUtils.isEmpty(log))
				{
					Trace.p(getClass(), "重试日志：%s", log);
					SdkLogger.e(RETRY_LOG_TAG, -20, log);
				}
			}
			catch (Throwable t)
			{

			}
			throw thrown;
		}
	}

	/**
	 * 执行GET请求
	 */
	@Override
	public HttpResponse get(String url, List<NameValuePair> qs) throws URSException
	{
		try
		{
			//组织结构体
			HttpGet req = new HttpGet(QueryUrlBuilder.build(url, qs));
			//执行HTTP请求
			return execute(req);
		}
		catch (Exception e)
		{
			URSException.throwError(e);
			return null;
		}
	}
	
	@Override
	public HttpExecutor getHttpExecutor()
	{
		return httpExecutor;
	}
	
	@Override
	public HttpResponse post(String url, HttpEntity entity) throws URSException
	{
		try
		{
			// Compression applies only to StringEntity bodies and only when the builder has a
			// setting for it.
			HttpPost req = new HttpPost(url);
			//用户设置了需要针对STRING类型执行压缩
			if (entity instanceof StringEntity && commsBuilder.getCompress() != null)
			{
				((StringEntity) entity).enableCompress(commsBuilder.getCompress());
			}
			req.setHttpEntity(entity);
			//执行POST
			return execute(req);
		}
		catch (Exception e)
		{
			URSException.throwError(e);
			return null;
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public <T> T read(HttpMethod httpMethod, String url, Object query) throws URSException
	{
		// Used only to label the trace and the failure log.
		URSAPI from = URSAPI.from(commsBuilder.getFrom());
		Trace.p(getClass(), "Requesting[%s]", from);
		//从HeaderCarrier中获取#*URS_LHNP*#开头的Header
		List<Header> lhnp = extractLhnpHeaders(query);
		HttpResponse resp = null;
		try
		{
			// A null query becomes an empty list, so GET works without parameters. Query types not
			// handled below pass through unchanged and are rejected in the switch unless a POST
			// gets an HttpEntity.
			if (query != null)
			{
				if (query instanceof Parameterizable)
				{
					//将对象拆分成List<NameValuePair>
					query = ParameterConverter.toNameValuePairs((Parameterizable) query);
				}
				else if (query instanceof List)
				{
					//如果列表有元素且第一项不是NameValuePair时，抛错
					List<?> desc = (List<?>) query;
					if (desc.size() == 0)
					{
						query = new ArrayList<NameValuePair>(0);
					}
					else
					{
						// Only the first element is type-checked; the rest are cast unchecked
						// later.
						if (!(desc.get(0) instanceof NameValuePair))
						{
							throw URSException.ofIO(1003,
									"http query parameter must be instanceof List<NameValuePair>");
						}
					}
				}
				else if (query instanceof JsonSerializable)
				{
					query = new JsonEntity((JsonSerializable) query);
				}
			}
			else
			{
				query = new ArrayList<NameValuePair>(0);
			}
			switch (httpMethod)
			{
				case POST:	//构建RequestEntity，执行POST请求
					HttpEntity body;
					if (query instanceof List)
					{
						// Form bodies are encoded with the executor's configured content charset.
						body = new UrlEncodedFormEntity((List<NameValuePair>)query, httpExecutor.getConfig().getContentCharset());
					}
					else if (query instanceof HttpEntity)
					{
						body = (HttpEntity) query;
					}
					else
					{
						throw URSException.ofIO(1003, "Invalid parameter for POST");
					}
					resp = post(url, body);
					break;
				case GET:	//构建List<NameValuePair>，执行GET请求
					if (query instanceof List)
					{
						resp = get(url, (List<NameValuePair>) query);
					}
					else
					{
						throw URSException.ofIO(1003, "Invalid parameter for GET");
					}
					break;
			}
			// resp is null only when execute returned null, and read then falls through to return
			// null.
			if (resp != null)
			{
				applyHeaders(lhnp, resp);
				Object ret = resolveReader(resp, commsBuilder).read(commsBuilder, resp);
				//校验返回数据
				if (ret instanceof Verifiable)
				{
					if (!((Verifiable) ret).vertify())
					{
						throw URSException.ofIO(1023, "解析返回数据失败");
					}
				}
				//返回数据做预处理
				if (ret instanceof URSBaseResponse)
				{
					((URSBaseResponse) ret).setResponseHeaders(resp.getAllHeaders());
				}
				return (T) ret;
			}
		}
		catch (Exception e)
		{
			URSException ex = URSException.from(e);
			//此类型的异常不打印日志
			if (ex.getType() != 1610612736)
			{
				SdkLogger.e("API FAIL", ex.getCode(), from.toString() + ":" + e.getMessage());
			}
			throw ex;
		}
		finally
		{
			// The response is closed after the reader returns, so the returned object cannot rely
			// on the response stream afterwards.
			if (resp != null)
			{
				resp.close();
			}
		}
		return null;
	}
	
	@Override
	public void setHttpConfig(HttpConfig config)
	{
		// Replaces the configuration of the one executor that every request made through this
		// instance uses.
		httpExecutor.setConfig(config);
	}
	
}
