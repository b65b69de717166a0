package com.l99.firsttime;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/**
 * Lets Android's own TabHost and TabSpec run (Robolectric's default shadows add no tab headers,
 * which MainActivity looks up): shadows that replace none of their methods.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
