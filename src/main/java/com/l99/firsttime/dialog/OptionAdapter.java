/*
 * Adapts a list of share entries for an adapter view, showing each entry as a text label with its
 * icon drawn above it. Item ids come from each entry's own id field rather than from its position.
 */
package com.l99.firsttime.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.l99.firsttime.widget.ShareDialog;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

	private Activity activity;

	List<ShareDialog.ShareEntity> shareEntities;

	public OptionAdapter(Activity activity, List<ShareDialog.ShareEntity> shareEntities) {
		this.activity = activity;
		this.shareEntities = shareEntities;
	}

	@Override
	public int getCount() {
		return shareEntities.size();
	}

	@Override
	public ShareDialog.ShareEntity getItem(int position) {
		return shareEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return shareEntities.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is not reused. The padding values
		// are raw pixels, while the text size of 14 is in scaled pixels.
		TextView textView = new TextView(activity);
		textView.setPadding(24, 24, 20, 24);
		textView.setTextSize(14);
		textView.setText(getItem(position).name);
		textView.setTextColor(activity.getResources().getColor(android.R.color.black));
		textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The icon resource goes in the top slot of the compound drawables, so it sits directly
		// above the label with no padding between them.
		textView.setCompoundDrawablesWithIntrinsicBounds(
				null,activity.getResources().getDrawable(getItem(position).icon)
				, null, null);
		textView.setCompoundDrawablePadding(0);
		return textView;
	}
}
