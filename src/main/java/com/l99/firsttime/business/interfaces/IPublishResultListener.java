/*
 * Callback pair for an upload outcome: success carries a command and a vid, and failure carries
 * only the command.
 */
package com.l99.firsttime.business.interfaces;

/**
 * 上传结果
 *
 */
public interface IPublishResultListener {

	public void onPublishResultSuccess(long cmd, long vid);
	public void onPublishResultFailed(long cmd);

}
