/*
 * Three screen setup steps, meant in order: locate views, configure them, then attach listeners.
 */
package com.l99.firsttime.business.interfaces;

/**
 * @Description: 界面完成时，一般包括findView,initView,initListener
 * 
 */
public interface IUIInit {

	public void findView();

	public void initView();
	
	public void initListener();
}
