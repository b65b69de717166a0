/*
 * Declares one no-argument callback, onMyChangeListener, that a caller fires on the implementer.
 */
package com.l99.firsttime.business.interfaces;

public interface IMyChanged {
	
	public void onMyChangeListener();
}
