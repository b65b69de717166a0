/*
 * Declares one no-argument void callback, onReloadUser, that a caller triggers on the implementer.
 */
package com.l99.firsttime.business.interfaces;

public interface IUnnetListener {

	/**
	 * 加载用户信息回调
	 */
	public void onReloadUser();
}
