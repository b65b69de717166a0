/*
 * Supplies the text label for the page at a given position.
 */
package com.l99.firsttime.widget.viewpagerindicator;

public interface TitleProvider {
	
	public String getTitle(int position);
	
}
