/*
 * Volley request that sends an API call described by an IApi and an api code, then parses the JSON
 * reply with Gson into a Response subtype. The constructor resolves the URL and appends the shared
 * parameters. Volley then calls getMethod, getUrl, getHeaders and getParams: type 1 sends the
 * parameters as a GET query string, and any other type posts them as a form. parseNetworkResponse
 * turns a reply whose isSuccess is false, or one that cannot be decoded, into an error and records
 * it through CollectMsgUtils. The listener receives either the parsed object or a message-only
 * error.
 */
package com.l99.firsttime.thirdparty.volley;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.l99gson.Gson;
import com.google.l99gson.JsonSyntaxException;
import com.l99.firsttime.app.BaseApplication;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.app.collect.CollectMsgInfo;
import com.l99.firsttime.app.collect.CollectMsgUtils;
import com.l99.firsttime.app.log.LogUtil;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.utils.Cipher;
import com.l99.firsttime.utils.VolleyErrorHelper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;

import unnamed.FtLog;

/**
 * 泛型请求封装类GsonRequest(Volley+Gson)
 */
public class GsonRequest<T extends Response> extends Request<T> {

	/**
	 * One Gson per request; clazz is the concrete Response type that each reply body is mapped to.
	 */
	private final Gson gson = new Gson();
	private final Class<T> clazz;

	private VolleyRequestListener<T> volleyRequestListener;
	private Map<String, String> headers;
	private List<ApiParam<?>> params;
	private final int apiCode;
	private IApi api;
	
	/**
	 * Static, so it is shared by every instance; the cipher encrypts the user's password for the
	 * authorization header.
	 */
	private static String AUTH_ENCRYPT_KEY = Constants.AUTH_ENCRYPT_KEY;
	private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);

	/**
	 * 构造方法
	 * 
	 * @param clazz
	 * @param headers
	 * @param params
	 * @param apiCode
	 * @param api
	 * @param volleyRequestListener
	 */
	public GsonRequest(Class<T> clazz, Map<String, String> headers,
			List<ApiParam<?>> params, int apiCode, IApi api,
			VolleyRequestListener<T> volleyRequestListener) {
		// The POST passed here is overridden by getMethod, and the URL comes from the api code. A
		// null error listener is given because errors reach volleyRequestListener through
		// deliverError.
		super(Request.Method.POST, api.url(apiCode), null);// 默认将url作为唯一标识
		this.clazz = clazz;
		this.headers = headers;
		this.params = params;
		this.volleyRequestListener = volleyRequestListener;
		this.apiCode = apiCode;
		this.api = api;
		// Runs once per request object, so the shared parameters are appended only one time even
		// if Volley retries the request.
		addCommonParams();
		
		// 调试
		if (params != null) {
			FtLog.e("blocker", params.toString());
		}
		
	}

	/**
	 * 添加通用的请求参数
	 */
	private void addCommonParams() {
		// A caller's list is extended in place, so a list reused for a second request gains a
		// second set of shared parameters.
		if (null == params) params = new ArrayList<ApiParam<?>>();// 先初始化，避免外部传参数进来为空！
		// 插入统一参数
		if (BaseApplication.getDeviceId_2() != null) {// 添加机器标识信息
			params.add(new ApiParam<String>("machine_code", BaseApplication.getDeviceId_2()));
		}
		
		// 添加client、version、format参数
		params.add(new ApiParam<String>("client", Constants.CLIENT));
		params.add(new ApiParam<String>("version", Constants.VERSION));
		params.add(new ApiParam<String>("format", Constants.FORMAT));

		params.add(new ApiParam<String>("app_id", Constants.APP_ID));
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		if ( null == headers )
			headers = new HashMap<String, String>();
		
		// put replaces any header of the same name that the caller supplied. When the caller
		// passed a map, these entries are written into that same map.
		headers.put(Constants.X_FIRSTTIME_API_VERSION, String.valueOf(Constants.X_FIRSTTIME_API_VERSION_VALUE));
		headers.put(Constants.DEVICE_ID, DoveboxApp.getDeviceId_2());
		
		if ( !TextUtils.isEmpty(DoveboxApp.getAppChannelInfo()) )
            headers.put(Constants.APP_CHANNEL, DoveboxApp.getAppChannelInfo());
		// 添加header user-agent 以及auth
		//第一次请求时UserState.getInstance().getUser()会为null
		UserFull userFull = UserState.getInstance().getUser();
		// Until a user is logged in, no User-Agent or authorization header is sent.
		if(userFull == null){	
			return headers;
		}else{
			
			final String username = String.valueOf(userFull.long_no);
			// Date.getDate returns the day of the month (1 to 31), so the encrypted text changes
			// daily: for a password pw on the 7th, it encrypts "pw:7".
			final String password = mCipher.encryptToBase64(String.format("%s:%s", userFull.password, new Date().getDate() ));
			final String usernamePassword = String.format("%s:%s", username, password);
			
			// The header value is Base64 of "long_no:encryptedPassword"; NO_WRAP keeps it on one
			// line, because a line break would split the header.
			final String auth = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP);
			
			headers.put("User-Agent", DoveboxApp.getInstance().getUserAgent());
			headers.put("authorization", "Basic " + auth);
			
			// 调试，只输出header名称，不输出认证信息
			if (headers != null) {
				FtLog.e("blocker", headers.keySet().toString());
			} else {
				FtLog.e("blocker", super.getHeaders().keySet().toString());
			}
			return headers != null ? headers : super.getHeaders();
		}
		
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public String getUrl() {
		
		// Type 1 is the same test getMethod uses for GET, so only GET requests carry parameters in
		// the URL; POST sends them through getParams.
		if ( null != params && !params.isEmpty() && api.type(apiCode) == 1 ) {//如果params有值，并且请求是Get请求
			// URLEncodedUtils escapes names and values and joins the pairs with &, e.g.
			// client=key%3AFirstTimeForAndroid.
			String url = new StringBuilder(super.getUrl()).append("?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
			FtLog.d("l99", "get  " + url);
			LogUtil.logSyn(LogUtil.EventType.USER, "network", url);
			return url;
		}
		
		String url = super.getUrl();
		FtLog.d("l99", "post  " + url);
		LogUtil.logSyn(LogUtil.EventType.USER, "network", url);
		return url;
	}

	/**
	 * 重写父类方法
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley calls this to build the POST form body; a later parameter with the same name
		// replaces an earlier one in the map.
		Map<String, String> m = null;
			m = new HashMap<String, String>();
			for (ApiParam<?> p : params) {
				m.put(p.getName(), p.getValue());// 遍历添加
			}
			
		return m == null ? super.getParams() : m;
	}
	/**
	 * 重写父类方法
	 */
	@Override
	protected String getParamsEncoding() {
		return super.getParamsEncoding();//默认是utf-8
	}
	/**
	 * 重写父类方法
	 */
	@Override
	public int getMethod() {
		//先得到Request请求的Method类型,然后转换表现形式
		int apiType = Integer.valueOf(api.type(apiCode));
		// api.type returns 1 for GET; every other value becomes POST.
		return (apiType == 1 ? Request.Method.GET : Request.Method.POST);
	}
	/**
	 * 重写父类方法
	 */
	@Override
	public com.android.volley.Cache.Entry getCacheEntry() {
		return super.getCacheEntry();
	}
	/**
	 * 重写父类方法
	 */
	@Override
	protected void deliverResponse(T response) {
		// Called by Volley after parseNetworkResponse returned success.
		volleyRequestListener.onSuccess(response);
	}
	/**
	 * 重写父类方法
	 */
	@Override
	public void deliverError(VolleyError error) {
		// The listener gets a new VolleyError that holds only the text from VolleyErrorHelper, so
		// the original error subclass and its network response are not passed on.
		volleyRequestListener.onFail(new VolleyError(VolleyErrorHelper.getMessage(error)));
	}

	/**
	 * 重写父类方法
	 */
	@Override
	protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
		com.android.volley.Response<T> r = null;
		T object = null;
		
		try {
			// The charset comes from the Content-Type header, with Volley's default used when the
			// header names none.
			String json = new String(response.data,	HttpHeaderParser.parseCharset(response.headers));
			
			// 调试请求的参数信息
			FtLog.e("jason", api.url(apiCode));
			FtLog.e("jason", json);
			LogUtil.logSyn(LogUtil.EventType.USER, json);
			object = gson.fromJson(json,	clazz);
			
			if(object.isSuccess()){
				// A null cache entry means Volley stores nothing for this reply.
				r = com.android.volley.Response.success(object,	null);
			}else{
				// 统计业务错误信息！
				CollectMsgInfo serverLog = new CollectMsgInfo(object.code, response.statusCode, api.url(apiCode), object.msg);
				CollectMsgUtils.getInstances().WriteCollectMsgItem(serverLog);
				r =  com.android.volley.Response.error(new VolleyError(object.msg));//如果没有成功，就返回错误
			}
		} catch (UnsupportedEncodingException e){
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			CollectMsgInfo serverLog = new CollectMsgInfo(0, response.statusCode, api.url(apiCode), errors.getBuffer().toString());
			CollectMsgUtils.getInstances().WriteCollectMsgItem(serverLog);
			r = com.android.volley.Response.error(new ParseError(e));//如果有错误，就返回错误，一目了然，否则通过回调的方法进行监听
		} catch (JsonSyntaxException e) {
			// object is assigned only after fromJson returns, so a syntax error thrown inside
			// fromJson leaves the code at 0.
			int returnCode = 0;
			if (object != null) {
				returnCode = object.code;
			}
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            CollectMsgInfo serverLog = new CollectMsgInfo(returnCode, response.statusCode, api.url(apiCode), errors.getBuffer().toString());
            CollectMsgUtils.getInstances().WriteCollectMsgItem(serverLog);
            r = com.android.volley.Response.error(new ParseError(e));//如果有错误，就返回错误 || 父bean类无法匹配！
		} 
		
		return r;
	}
	
	/**
	 * 设置缓存自定义
	 * @param response
	 * @return
	 */
	public static com.android.volley.Cache.Entry parseIgnoreCacheHeaders(NetworkResponse response) {
		// Builds a cache entry that ignores the server's cache headers and instead uses fixed
		// lifetimes counted from the time of the call.
		long now = System.currentTimeMillis();//当前系统的时间戳
		
		Map<String, String> headers = response.headers;
		long serverDate = 0;
		String serverEtag = null;
		String headerValue;
		
		headerValue = headers.get("Date");
		if (headerValue != null) {
			serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
		}
		
		serverEtag = headers.get("ETag");//获取Etag信息
		
		// 3 * 60 * 1000 = 180000 ms and 24 * 60 * 60 * 1000 = 86400000 ms.
		final long cacheHitButRefreshed = 3 * 60 * 1000;//底层数据设置3min
		final long cacheExpired = 24 * 60 * 60 * 1000;//底层数据设置1day(24h)
		
		// Volley serves an entry as is before softTtl, serves it while refreshing it between
		// softTtl and ttl, and treats it as expired after ttl.
		final long softExpire = now + cacheHitButRefreshed;//失效时间 = now + 3min >= now
		final long ttl = now + cacheExpired;//Time to live = now + 1day(24h) >= now + 3min = softExpire
		
		com.android.volley.Cache.Entry entry = new com.android.volley.Cache.Entry();
		entry.data = response.data;
		entry.etag = serverEtag;
		entry.softTtl = softExpire;
		entry.ttl = ttl;
		// serverDate stays 0 when the reply has no Date header.
		entry.serverDate = serverDate;
		entry.responseHeaders = headers;

		return entry;
	}
}
