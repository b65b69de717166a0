/*
 * Turns a request error into a user-facing Chinese message: getMessage tests the error's type in a
 * fixed order, and for server errors hands off to handleServerError, which may read an error text
 * from the JSON response body.
 */
package com.l99.firsttime.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.l99gson.Gson;
import com.google.l99gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class VolleyErrorHelper {
	/**
	 * Timeout is tested first; an error matching none of the four checks falls through to its own
	 * message, and that final cast throws ClassCastException if the argument is not a VolleyError.
	 */
	public static String getMessage(Object error) {
		if (error instanceof TimeoutError) {
			return "网络超时";
		} else if (error instanceof AuthFailureError) {
			return "认证失败";
		} else if (isServerProblem(error)) {
			return handleServerError(error);
		} else if (isNetworkProblem(error)) {
			return "网络连接失败,请查看网络情况";	
		}
		return ((VolleyError)error).getMessage();
	}

	private static String handleServerError(Object err) {
		VolleyError error = (VolleyError)err;
		String rst = "服务器开小差了，稍等片刻";
		NetworkResponse response = error.networkResponse;
		if (response != null) {
			// Only 404, 422 and 401 parse the body; for example, a 422 whose body is a JSON object
			// with an "error" string returns that string, while a 500, or a body that throws while
			// parsing, keeps the default message.
			switch (response.statusCode) {
			case 404:
			case 422:
			case 401:
				try {
					String errorStr = new String(response.data);
					HashMap<String, String> result = new Gson().fromJson(errorStr, new TypeToken<Map<String, String>>(){}.getType());
					if (result != null && result.containsKey("error")) {
						rst = result.get("error");
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
		return rst;
	}
	
	
	/**
	 * Determines whether the error is related to network
	 * 
	 * @param error
	 * @return
	 */
	private static boolean isNetworkProblem(Object error) {
		return (error instanceof NetworkError) || (error instanceof NoConnectionError);
	}
	
	/**
	 * Determines whether the error is related to server
	 * 
	 * @param error
	 * @return
	 */
	private static boolean isServerProblem(Object error) {
		return (error instanceof ServerError);
	}
}
