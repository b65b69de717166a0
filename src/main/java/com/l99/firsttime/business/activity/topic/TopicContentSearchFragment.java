/*
 * Inflates the fragment_topic_content_search layout without attaching it to a parent, keeps the
 * view in a field and returns it as the fragment's whole content.
 */
package com.l99.firsttime.business.activity.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;

public class TopicContentSearchFragment extends BaseFragment {
	
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_topic_content_search, null, false);
		return rootView;
	}
	

}
