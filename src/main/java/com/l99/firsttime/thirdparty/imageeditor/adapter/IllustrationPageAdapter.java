/*
 * Splits a fixed set of drawable IDs into pages of 16 and shows each page as a six-column grid
 * inside a ViewPager; tapping a cell passes its IllustrationInfo to the listener. The constructor
 * must call initIllustration before inflateView, because that call sets dataSize and pageCount and
 * builds the list the pages slice. Every page view is built up front and kept in views, so
 * instantiateItem and destroyItem only add or remove the stored view at that index.
 */
package com.l99.firsttime.thirdparty.imageeditor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.l99.firsttime.R;
import com.l99.firsttime.thirdparty.imageeditor.bean.IllustrationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IllustrationPageAdapter extends PagerAdapter
{
	private Context context;

	int dataSize;

	int pageCount;

	/**
	 * Items per page, static and shared by every instance.
	 */
	private static int pageSize = 16;

	List<View> views = new ArrayList<>();

	List<IllustrationInfo> illustrationInfos = new ArrayList<IllustrationInfo>();

	// 可供选择的“背景”效果的 IDs
	int[] illustrationIDs = { R.drawable.tie_01, R.drawable.tie_02, R.drawable.tie_03, R.drawable.tie_04, R.drawable.tie_05, R.drawable.tie_06, R.drawable.tie_07, R.drawable.tie_08, R.drawable.tie_09, R.drawable.tie_10, R.drawable.tie_11, R.drawable.tie_12, R.drawable.tie_13 };

	// 可供选择的“边框”效果的 IDs
	int[] illustrationFrameIDs = { };

	private OnItemSelectedListener itemSelectedListener;

	// グリッドビューの各アイテムのクリックリスナー
	public interface OnItemSelectedListener
	{
		public void onItemSelected(IllustrationInfo info);
	}

	/**
	 * With a dataType other than 0 the frame array is used, which is empty, so dataSize and
	 * pageCount are 0 and no pages are built.
	 */
	public IllustrationPageAdapter( Context context, List<IllustrationInfo> illustrationInfos, OnItemSelectedListener itemSelectedListener, int dataType ) {
		this.context = context;
		this.illustrationInfos = initIllustration( dataType );
		this.itemSelectedListener = itemSelectedListener;
		inflateView();
	}

	private List<IllustrationInfo> initIllustration( int dataType ) {
		final int[] temp;
		if( dataType == 0 ) {  // 背景资源加载
			temp = illustrationIDs;
		} else {  // 相框资源加载
			temp = illustrationFrameIDs;
		}

		dataSize = temp.length;
		// With the 13 background IDs: 13 / 16 = 0 and 13 % 16 = 13, so one page.
		pageCount =  (dataSize / pageSize) + ( (dataSize%pageSize) ==0 ? 0 : 1 );

		List<IllustrationInfo> illustrationInfos = new ArrayList<>();

		for ( int i=0; i<temp.length; i++ ) {
			IllustrationInfo illustrationInfo = new IllustrationInfo();
			// A random UUID gives each entry a key that differs every time an adapter is built.
			illustrationInfo.setKey( UUID.randomUUID().toString() );
			illustrationInfo.setName( "贴图—" + i );
			illustrationInfo.setResId( temp[i] );
			illustrationInfos.add( illustrationInfo );
		}

		return illustrationInfos;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public boolean isViewFromObject( View view, Object object ) {
		// Identity works because instantiateItem returns the page view itself as its key object.
		return view==object;
	}

	@Override
	public void destroyItem( View container, int position, Object object ) {
		((ViewPager)container).removeView( views.get(position) );
	}

	@Override
	public Object instantiateItem( View view, int index ) {
		((ViewPager)view).addView( views.get(index), 0 );
		return views.get( index );
	}

	private void inflateView() {

		for( int i=0; i<pageCount; i++ ) {

			// Page i covers [i*16, min((i+1)*16, dataSize)); with 20 items page 1 would be 16 to
			// 20, and with 13 page 0 is 0 to 13.
			int pageOffsetStart = i*pageSize;
			int pageOffsetEnd = (i+1)*pageSize;
			pageOffsetEnd = pageOffsetEnd < dataSize ? pageOffsetEnd : dataSize;

			// subList is a view backed by illustrationInfos, so each page's adapter reads from the
			// shared list.
			final List<IllustrationInfo> subIllustrationInfos = illustrationInfos.subList( pageOffsetStart, pageOffsetEnd );

			GridView gridView = new GridView( context );
			ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
			// A GridView that has not been added to a parent may have no layout params yet, so new
			// ones are created in that case.
			if(layoutParams == null){
				layoutParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
			}else{
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			gridView.setGravity( Gravity.CENTER );
			gridView.setLayoutParams( layoutParams );
			gridView.setBackgroundResource( R.drawable.filter_background );
			gridView.setNumColumns( 6 );
			gridView.setVerticalSpacing( 10 );
			gridView.setAdapter( new IllustrationSelectorAdapter( context, subIllustrationInfos ) );
			gridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
					// getItemAtPosition goes through IllustrationSelectorAdapter.getItem, which
					// returns an IllustrationInfo, so the cast holds.
					IllustrationInfo illustrationInfo = (IllustrationInfo) parent.getItemAtPosition( position );
					itemSelectedListener.onItemSelected( illustrationInfo );
				}
			} );

			views.add( gridView );
		}
	}
}
