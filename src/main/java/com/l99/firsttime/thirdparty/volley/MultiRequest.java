/*
 * Volley request that posts a multipart form with up to two files plus string parameters, then
 * parses the JSON reply with Gson into a Response subtype. getBody builds the body once: it
 * appends the shared parameters, adds each named file part and each non-empty parameter to the
 * MultipartEntity, and caches the resulting bytes. getBodyContentType reads the boundary from that
 * same entity. getHeaders sends a Basic authorization header built from the logged-in user. The
 * parsed object goes to onSuccess, and a failed or undecodable reply goes to onFail as a
 * message-only error.
 */
package com.l99.firsttime.thirdparty.volley;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.l99gson.Gson;
import com.google.l99gson.JsonSyntaxException;
import com.l99.firsttime.app.BaseApplication;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.base.httpclient.IApi;
import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.utils.Cipher;
import com.l99.firsttime.utils.VolleyErrorHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;

public class MultiRequest<T extends Response> extends Request<T> {

	private final Gson gson = new Gson();
	private final Class<T> clazz;

	private VolleyRequestListener<T> volleyRequestListener;
	private Map<String, String> headers;
	private List<ApiParam<?>> params;
	private final int apiCode;
	private IApi api;
	/**
	 * Parts are added in the first getBody() call, and getBodyContentType() reads the boundary
	 * from this same entity, so header and body match. Later calls return the same bytes.
	 */
	MultipartEntity entity = new MultipartEntity();
	/**
	 * Cached body: once it is set, getBody returns it, so retries send identical bytes and params
	 * is not extended again.
	 */
	private byte[] body;
	/**
	 * Paired with the password instead of a day value, so this request's encrypted password stays
	 * the same over time.
	 */
	private String VERSION = "1.0";
	private static String AUTH_ENCRYPT_KEY = Constants.AUTH_ENCRYPT_KEY;
	private static Cipher mCipher = new Cipher(AUTH_ENCRYPT_KEY);
	public MultiRequest(Class<T> clazz, List<ApiParam<?>> params, int apiCode,
			IApi api, final String key, final String file,
			VolleyRequestListener<T> volleyRequestListener) {

		// 1 is Volley's Method.POST, and getMethod also always returns POST.
		super(1, api.url(apiCode), null);// 默认将url作为唯一标识
		this.clazz = clazz;
		this.params = params;
		this.volleyRequestListener = volleyRequestListener;
		this.apiCode = apiCode;
		this.api = api;
		this.key = key;
		this.file = file;

	}

	/**
	 * key and file name the first form field and its file path, and key1 and file1 the second. A
	 * pair with either part empty is skipped; the first constructor leaves key1 and file1 null.
	 */
	private String key, file, key1, file1;

	public MultiRequest(Class<T> clazz, List<ApiParam<?>> params, int apiCode,
			IApi api, final String key, final String file, final String key1,
			final String file1, VolleyRequestListener<T> volleyRequestListener) {

		super(1, api.url(apiCode), null);// 默认将url作为唯一标识
		this.clazz = clazz;
		this.params = params;
		this.volleyRequestListener = volleyRequestListener;
		this.apiCode = apiCode;
		this.api = api;
		this.key = key;
		this.key1 = key1;
		this.file = file;
		this.file1 = file1;

	}

	@Override
	public byte[] getBody() throws AuthFailureError {

		// Common parameters are appended on the first getBody() call; later calls reuse the body.
		if (body != null) {
			return body;
		}
		// The shared parameters are added to the caller's list, which is extended in place.
		if (this.params == null ) {
			this.params = new ArrayList<ApiParam<?>>();
		}
		// 插入统一参数
		if (BaseApplication.getDeviceId_2() != null) {
			this.params.add(new ApiParam<String>("machine_code", BaseApplication.getDeviceId_2()));
		}
		this.params.add(new ApiParam<String>("client", Constants.CLIENT));
		this.params.add(new ApiParam<String>("version", Constants.VERSION));
		this.params.add(new ApiParam<String>("format", Constants.FORMAT));
		this.params.add(new ApiParam<String>("app_id", Constants.APP_ID));//设置appid保持通用
		// File parts are written before the string fields in the body.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(file)) {
			FileBody bin = new FileBody(new File(file));
			entity.addPart(key, bin);
		}
		if (!TextUtils.isEmpty(key1) && !TextUtils.isEmpty(file1)) {
			FileBody bin = new FileBody(new File(file1));
			entity.addPart(key1, bin);
		}
		if (this.params != null && !this.params.isEmpty()) {
			for (ApiParam<?> p : this.params) {
				try {
					// A parameter whose value is null or an empty string is left out, e.g. a value
					// of "" sends no field at all.
					if (p.value != null&&!TextUtils.isEmpty(p.value.toString()))
						entity.addPart(
								p.name,
								new StringBody(p.value.toString(), Charset
										.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try {
			// Any exception while writing is printed and reported to the caller as a failure.
			entity.writeTo(bo);
		} catch (Exception e) {
			e.printStackTrace();
			// A write failure surfaces as AuthFailureError, which Volley reports through
			// deliverError.
			throw new AuthFailureError("Could not write multipart body", e);
		}
		body = bo.toByteArray();
		return body;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map is built on each call, so only the client and authorization headers are sent.
		headers = new HashMap<String, String>();

		headers.put("client", Constants.CLIENT);

		UserFull userFull = UserState.getInstance().getUser();
		final String username = String.valueOf(userFull.long_no);
		final String password = mCipher.encryptToBase64(String.format(
				"%s:%s", userFull.password, VERSION));
		final String usernamePassword = String.format("%s:%s", username,
				password);
		final UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
				usernamePassword);
		// BasicScheme builds an Authorization header of the form Basic
		// base64(long_no:encryptedPassword) using UTF-8 bytes; false selects the server header
		// rather than the proxy one.
		Header authorization = BasicScheme.authenticate(
				credentials, "UTF-8", false);
		headers.put(authorization.getName(), authorization.getValue());

		return headers != null ? headers : super.getHeaders();
	}

	@Override
	public String getUrl() {
		// The query string holds whatever params contains at that moment, which includes the
		// shared parameters only after the first getBody call.
		if (params != null && !params.isEmpty()
				&& api.type(apiCode) == 1) {// 如果params有值，并且请求是Get请求
			String url = new StringBuilder(super.getUrl()).append("?")
					.append(URLEncodedUtils.format(params, "UTF-8"))
					.toString();
			 Log.d("l99",url);
			return url;
		}

		String url = super.getUrl();
		 Log.d("l99",url);
		return url;
	}

	@Override
	public int getMethod() {

		// Always POST, whatever api.type returns.
		return Method.POST;

	}

	@Override
	protected void deliverResponse(T response) {
		volleyRequestListener.onSuccess(response);
	}

	@Override
	public void deliverError(VolleyError error) {
		volleyRequestListener.onFail(new VolleyError(VolleyErrorHelper
				.getMessage(error)));
	}

	@Override
	protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
		com.android.volley.Response<T> r = null;
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			Log.e("jason", api.url(apiCode));
			Log.e("jason", json);
			// A reply whose isSuccess is false becomes a VolleyError that carries the server's
			// msg.
			T object = gson.fromJson(json, clazz);
			if (object.isSuccess()) {
				r = com.android.volley.Response.success(object, null);
			} else {
				r = com.android.volley.Response.error(new VolleyError(object.msg));
			}
		} catch (UnsupportedEncodingException e) {
			r = com.android.volley.Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			r = com.android.volley.Response.error(new ParseError(e));
		}
		return r;

	}

	@Override
	public String getBodyContentType() {
		// The Content-Type includes the entity's boundary, which must match the boundary getBody
		// wrote into the body.
		return entity.getContentType().getValue();

	}
}
