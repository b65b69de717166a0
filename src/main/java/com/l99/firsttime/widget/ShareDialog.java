/*
 * Shows a share dialog docked at the bottom of the screen. doShow fills a grid from a static list
 * of share targets, passes the tapped target and the dashboard to ShareUtil, and dismisses. The
 * window spans the full width, and its height is a fixed 100 dp plus a grid height computed from
 * the row count and the first item's measured height.
 */
package com.l99.firsttime.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.l99.firsttime.R;
import com.l99.firsttime.dialog.OptionAdapter;
import com.l99.firsttime.httpclient.dto.dovbox.Dashboard;
import com.l99.firsttime.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
	private Activity activity;
	/**
	 * Shared by every dialog and filled once by the static block; its order is the grid order.
	 */
	private static List<ShareEntity> shareEntities = new ArrayList<ShareEntity>();

	/**
	 * One share target: id holds one of the SHARE_* codes, icon a drawable resource and name the
	 * label.
	 */
	public static class ShareEntity {
		public static int SHARE_WEIXIN = 0;
		public static int SHARE_WEIXIN_PENGYOUQUAN = 1;
		public static int SHARE_QQ_QZONE = 2;
		public static int SHARE_QQ = 3;
		public static int SHARE_SINA = 4;
		public static int SHARE_MSM = 5;
		public static int SHARE_MAIL = 6;
		public int id;
		public int icon;
		public String name;

		public ShareEntity(int id, int icon) {
			this.id = id;
			this.icon = icon;
		}

		public ShareEntity(int id, int icon, String name) {
			this.id = id;
			this.icon = icon;
			this.name = name;
		}
	}

	static {
		// Four targets are added, with the WEIXIN, WEIXIN_PENGYOUQUAN, QQ_QZONE and SINA codes, in
		// that order.
		shareEntities.add(new ShareEntity(ShareEntity.SHARE_WEIXIN,
				R.drawable.share_weixin, "微信好友"));
		shareEntities.add(new ShareEntity(ShareEntity.SHARE_WEIXIN_PENGYOUQUAN,
				R.drawable.share_pengyouquan, "朋友圈"));
		shareEntities.add(new ShareEntity(ShareEntity.SHARE_QQ_QZONE,
				R.drawable.share_kongjian, "QQ空间"));
		shareEntities.add(new ShareEntity(ShareEntity.SHARE_SINA,
				R.drawable.share_weibo, "新浪微博"));
	}

	public ShareDialog(Context context) {
		super(context);
		// The cast fails with ClassCastException for any context that is not an Activity.
		activity = (Activity) context;
	}

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		activity = (Activity) context;
	}

	@Override
	public void show() {
		super.show();
	}

	public void doShow(final Dashboard dashboard) {
		final OptionAdapter mAdapter = new OptionAdapter(activity,
				shareEntities);
		View v = LayoutInflater.from(activity).inflate(R.layout.share_pane,
				null);
		View txt_cancle = v.findViewById(R.id.txt_cancle);
		txt_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShareDialog.this.dismiss();
			}
		});
		GridView grdView = (GridView) v.findViewById(R.id.grd_share);
		grdView.setAdapter(mAdapter);
		grdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid's item id at the tapped position is used as the share type, and the
				// dashboard's source_url is passed as the link.
				ShareUtil.onShareHandler(activity,
						(int) parent.getItemIdAtPosition(position),
						dashboard.source_url, dashboard);
				ShareDialog.this.dismiss();
			}
		});
		ShareDialog.this.show();
		ShareDialog.this.setCanceledOnTouchOutside(true);
		ShareDialog.this.setContentView(v);
		// Example: at density 2 with four targets and 80 px items this is 200 + 80 = 280 px.
		int dialogHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100, activity.getResources()
						.getDisplayMetrics())
				+ getGridViewHeight(activity, grdView, mAdapter);

		Window dialogWindow = ShareDialog.this.getWindow();
		// Full width, at the computed height, docked to the bottom edge.
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
		dialogWindow.setGravity(Gravity.BOTTOM);
	}

	private int getGridViewHeight(Context ctx, GridView gridView,
			OptionAdapter mAdapter) {
		int dialogHeight = 0;
		int gridview_item_divider_height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, ctx.getResources()
						.getDisplayMetrics());
		if (mAdapter != null && mAdapter.getCount() != 0) {
			int totalHeight = 0;
			// Four items per row is assumed here, regardless of the grid's own column setting.
			int countperline = 4;
			// Rows are rounded up: 4 items give 1 row, and 5 items give 2 rows.
			int totalLine = (int) Math.ceil((float) mAdapter.getCount()
					/ (float) countperline);
			// Only the first item is measured, and every row is assumed to be that tall.
			View item0 = mAdapter.getView(0, null, gridView);
			// A spec of 0 means UNSPECIFIED with size 0, so the item reports its natural height.
			item0.measure(0, 0);
			totalHeight += totalLine * item0.getMeasuredHeight();
			// gridView的布局参数改变为自己的totalHeight
			dialogHeight = totalHeight;
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// Adds a 1 dp divider between each pair of rows: 2 rows add 1 dp, and 1 row adds none.
			dialogHeight += gridview_item_divider_height * (totalLine - 1);
			// Fixing the grid to this height lets it show every row without scrolling.
			params.height = dialogHeight;
			gridView.setLayoutParams(params);
		}
		// A null or empty adapter returns 0 and leaves the grid's height untouched.
		return dialogHeight;
	}
}
