/*
 * Supplies square image cells for a six-column grid, one per IllustrationInfo, each one sixth of
 * the screen width wide. One constructor takes a ready list, which IllustrationPageAdapter uses
 * with one page slice; the other builds 14 entries from its own illustrationIDs table. getViewWith
 * and getItemSize expose the sizes derived from that width so callers can lay out a row.
 */
package com.l99.firsttime.thirdparty.imageeditor.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.l99.firsttime.R;
import com.l99.firsttime.thirdparty.imageeditor.bean.IllustrationInfo;

import java.util.ArrayList;
import java.util.List;

public class IllustrationSelectorAdapter extends BaseAdapter
{
    private Context context;
    private List<IllustrationInfo> illustrationInfos;
    private LayoutInflater layoutInflater;
    private int itemSize = 0;
    private DisplayMetrics displayMetrics ;

    int[] illustrationIDs = { R.drawable.tie_01, R.drawable.tie_02, R.drawable.tie_03, R.drawable.tie_04, R.drawable.tie_05, R.drawable.tie_06, R.drawable.tie_07, R.drawable.tie_08, R.drawable.tie_09, R.drawable.tie_10, R.drawable.tie_11, R.drawable.tie_12, R.drawable.tie_13,R.drawable.tie_14 };


    public IllustrationSelectorAdapter(Context context, boolean isFrameAdapter) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        // Integer division rounds down: a 1080-pixel-wide screen gives 180, a 1079-pixel one gives
        // 179.
        itemSize = displayMetrics.widthPixels/6;
        initIllustrations();
    }

    public IllustrationSelectorAdapter(Context context, List<IllustrationInfo> illustrationInfos) {
        this.context = context;
        this.illustrationInfos = illustrationInfos;
        layoutInflater = LayoutInflater.from(context);
        displayMetrics = context.getResources().getDisplayMetrics();
        itemSize = displayMetrics.widthPixels/6;
    }

    /**
     * Builds 14 entries from illustrationIDs and assigns them to illustrationInfos, for the
     * constructor that is given no list.
     */
    private void initIllustrations() {
        List<IllustrationInfo> illustrationInfos = new ArrayList<>();
        for ( int i=0; i<illustrationIDs.length; i++ ) {
            IllustrationInfo illustrationInfo = new IllustrationInfo();
            illustrationInfo.setName( "贴图" + i );
            illustrationInfo.setResId(illustrationIDs[i]);
            illustrationInfos.add( illustrationInfo );
        }
        this.illustrationInfos = illustrationInfos;
    }

    public int getViewWith(boolean isFrameAdapter){
        // Width of one row holding all 14 items with 5-pixel gaps; at itemSize 180 this is 14*180
        // + 13*5 = 2585.
        return illustrationIDs.length*itemSize+(illustrationIDs.length-1)*5;
    }

    public int getItemSize(){
        return itemSize;
    }

    @Override
    public int getCount() {
        return illustrationInfos.size();
    }

    @Override
    public IllustrationInfo getItem(int position) {
        return illustrationInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if( convertView==null ) {
            // Size is set only when a cell is first inflated; recycled cells already carry the
            // square size.
            convertView = layoutInflater.inflate( R.layout.item_illustration, null );
            viewHolder = new ViewHolder();
            viewHolder.illustrationIcon = (ImageView) convertView.findViewById( R.id.img_illustration );
            ViewGroup.LayoutParams layoutParams = viewHolder.illustrationIcon.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            convertView.setTag( viewHolder );
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The image is set on every bind, because a recycled cell may still show another item's
        // drawable.
        viewHolder.illustrationIcon.setImageResource( getItem(position).getResId() );
        return convertView;
    }

    private class ViewHolder {
        ImageView illustrationIcon;
    }
}
