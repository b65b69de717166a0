/*
 * A generic list adapter that keeps its items in mDataSet and leaves row views to subclasses
 * through getView. Every add and remove method edits the list in place and then calls
 * notifyDataSetChanged, so the bound list view redraws.
 */
package com.l99.firsttime.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的适配器
 * 
 */
public abstract class EasyBaseAdapter<T> extends BaseAdapter {

	protected final LayoutInflater mInflater;

	protected List<T> mDataSet;

	protected final Context mContext;

	public EasyBaseAdapter(Context context, List<T> dataset) {
		// A null list becomes an empty ArrayList, so getCount starts at zero.
		this.mDataSet = dataset == null ? new ArrayList<T>() : dataset;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void updata(List<T> list) {
		// Keeps the caller's list reference rather than copying it, so later edits by the caller
		// show in the adapter.
		this.mDataSet = list;
		this.notifyDataSetChanged();
	}

	public List<T> getList() {
		return this.mDataSet;
	}

	public void remove(int position) {
		// Out-of-range positions are ignored without error, and nothing is redrawn.
		if (position > this.getCount() - 1 || position < 0)
			return;
		this.mDataSet.remove(position);
		this.notifyDataSetChanged();
	}

	public void remove(T t) {
		this.mDataSet.remove(t);
		this.notifyDataSetChanged();
	}

	public void remove(List<T> list) {
		if (list != null) {
			this.mDataSet.removeAll(list);
		}
		this.notifyDataSetChanged();
	}

	public void addItem(T t) {
		this.mDataSet.add(t);
		this.notifyDataSetChanged();
	}

	public void addItem(List<T> list) {
		this.mDataSet.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addItem(T t, int position) {
		// Positions are clamped: with 3 items, position 5 appends at the end and -1 inserts at
		// index 0.
		if (position > this.getCount() - 1) {
			this.mDataSet.add(t);
		} else if (position < 0) {
			this.mDataSet.add(0, t);
		} else {
			this.mDataSet.add(position, t);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataSet.size();
	}

	@Override
	public T getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes when items shift.
		return position;
	}

	@Override
	abstract public View getView(int position, View convertView, ViewGroup parent);

}
