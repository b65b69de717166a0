/*
 * Declares a single callback that an implementer runs when a progress element is clicked.
 */
package com.l99.firsttime.business.interfaces;

public interface IProgressListener {

	public void onProgressClicked();
}
