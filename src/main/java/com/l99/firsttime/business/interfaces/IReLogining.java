/*
 * One no-argument callback that is invoked on the implementer after a re-login completes.
 */
package com.l99.firsttime.business.interfaces;

public interface IReLogining {
	/**
	 * 登录回调
	 */
	public void onReLogined();
}
