/*
 * Callback that receives a request's parsed result or, on failure, a message-only error.
 */
package com.l99.firsttime.thirdparty.volley;

public interface VolleyRequestListener<T> {

	public void onSuccess(T resp);

	public void onFail(Exception e);
}
