/*
 * Callback contract with one method asking an implementer to load its list data.
 */
package com.l99.firsttime.business.interfaces;

public interface ILoadListData {
	public void loadListData();
}
