package com.l99.firsttime.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter over a list that splits row making from row filling: newView builds a row once, bindView
 * fills it (again on reuse) for the item at a position.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

	protected final Context mContext;

	private ArrayList<T> mData = new ArrayList<T>();

	public ArrayAdapter(Context context) {
		this.mContext = context;
	}

	public abstract View newView(Context context, T data, ViewGroup parent, int type);

	public abstract void bindView(View view, int position, T data);

	/**
	 * Shows the given list itself, so later changes to it appear after notifyDataSetChanged. A
	 * null list empties the adapter.
	 */
	public void updateData(ArrayList<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		View view = convertView;
		if (view == null) {
			view = newView(mContext, data, parent, getItemViewType(position));
		}
		bindView(view, position, data);
		return view;
	}
}
