package com.l99.firsttime;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

/**
 * The host's part: Robolectric's own TabHost shadow keeps the tabs in a list and puts no tab
 * headers in the TabWidget, where MainActivity looks them up. These empty shadows, named in
 * robolectric.properties, let the real TabHost and TabSpec code run, as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
