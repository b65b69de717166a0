/*
 * Shows the fixed set of photo filters as a grid of icon-and-name cells and marks one cell as
 * selected. The icon, the name and the filter type for a cell all come from the same index. The
 * selection is a plain int that the caller sets before the list redraws.
 */
package com.l99.firsttime.thirdparty.imageeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;

public class FilterSelectorAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public FilterSelectorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Kept in step with filterNames: index i here and there describe the same filter, so both
     * arrays must keep the same length and order.
     */
    private Integer[] filterIcons = new Integer[]{
            R.drawable.nofilter, R.drawable.filter1, R.drawable.filter2, R.drawable.filter3,
            R.drawable.filter4, R.drawable.filter5, R.drawable.filter6};

    private Integer[] filterNames = new Integer[]{
            R.string.lj_none, R.string.lj_valencia, R.string.lj_liu_nian, R.string.lj_memory,
            R.string.lj_japen, R.string.lj_oldpicture, R.string.lj_inkwell};

    /**
     * Starts at 0 as an int field, so the first entry ("none") shows as selected until the caller
     * sets another position.
     */
    public int selectedPosition;

    /**
     * Only stores the index; the marks change on the next redraw, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The GPUImageFilterTools type of the entry at position: the entries follow its type order.
     */
    public static int getFilterType(int position) {
        // Identity mapping: cell 3 gives filter type 3, so adding or reordering entries in the
        // arrays also changes which filter a cell applies.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FilterViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_editimage_gv, null);

            holder = new FilterViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.angel);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.name = (TextView) convertView.findViewById(R.id.angel_name);

            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }

        holder.name.setText(filterNames[position]);
        holder.icon.setImageResource(filterIcons[position]);
        // Every bound cell gets one of the two mark images explicitly, so a recycled cell never
        // keeps an old mark.
        if (selectedPosition == position)
            holder.selectedMark.setImageResource(R.drawable.lj_selected);
        else
            holder.selectedMark.setImageResource(R.drawable.lj_unselect);

        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from the name array; filterIcons must have at least as many entries.
        return filterNames.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the string resource id of the name, not the text itself.
        return filterNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class FilterViewHolder {
        ImageView icon;
        ImageView selectedMark;
        TextView name;
    }

}
