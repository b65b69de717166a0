/*
 * Shows one page of the first-run guide, taking the image, title and caption from parallel
 * resource arrays by page index. The page data lives in a GuidePage that is saved to and restored
 * from the instance state, so it survives recreation. Only the last page shows a start button.
 * That button opens MainActivity, and when a user is logged in it first passes the user's account
 * id to XGUtils.registerXG. It then closes the hosting activity.
 */
package com.l99.firsttime.guide;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.xg.XGUtils;

import unnamed.FtLog;

public class GuideFragment extends Fragment{
	/**
	 * Holds the index passed to the most recent newInstance call and is shared by all instances,
	 * so it does not identify the page a given fragment shows.
	 */
	private static int currentLocation = 0;
	/**
	 * The three arrays run in parallel: index n gives the image, title and caption of guide page
	 * n. They must stay as long as the adapter's page count of four.
	 */
	private static int[] imageIds = new int[]{R.drawable.start1, R.drawable.start2, R.drawable.start3, R.drawable.start4};
	private static int[] titleIds = new int[]{R.string.start1_title, R.string.start2_title, R.string.start3_title, R.string.start4_title};
	private static int[] logIds  = new int[]{R.string.start1_log, R.string.start2_log, R.string.start3_log, R.string.start4_log};
	
	private GuidePage page;
	private View rootView;
	private ImageView imageView;
	private TextView titleView;
	private TextView logView;
	private Button startButton;
	private LinearLayout buttonLayout;
	
	/**
	 * Valid locations are 0 to 3; any other value throws ArrayIndexOutOfBoundsException from the
	 * array lookups. Location 3, the last page, is the only one that gets showBtn set.
	 */
	public static GuideFragment newInstance(int location){
		currentLocation = location;
		GuideFragment fragment = new GuideFragment();
		fragment.page = new GuidePage();
		fragment.page.imageId = imageIds[location];
		fragment.page.titleId = titleIds[location];
		fragment.page.logId = logIds[location];
		if(location == 3)
			fragment.page.showBtn = true;
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the page set by newInstance is gone, so it is read back from the key
		// written in onSaveInstanceState. Without this, onCreateView would dereference a null
		// page.
		if(savedInstanceState != null){
			page = (GuidePage) savedInstanceState.getSerializable("item");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the layout params of the guide layout's root element
		// are not applied.
		rootView = inflater.inflate(R.layout.guide, null);
		imageView = (ImageView) rootView.findViewById(R.id.img);
		titleView = (TextView) rootView.findViewById(R.id.text_title);
		logView = (TextView) rootView.findViewById(R.id.text_log);
		startButton = (Button) rootView.findViewById(R.id.btn_start);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.layout);
		
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), page.imageId));
		titleView.setText(getResources().getString(page.titleId));
		logView.setText(getResources().getString(page.logId));
		if(page.showBtn){
			buttonLayout.setVisibility(View.VISIBLE);
			startButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchMain(0);
					FtLog.e("What", "onclick");
				}
			});
		}
		return rootView;
	}
	
	
	/**
	 * Opens the main screen and closes the guide.
	 */
	private void launchMain(long id) {
		if (id != 0) {
			Bundle b = new Bundle();
			b.putLong("dashboard_id", id);
			b.putBoolean("baidu", true);
		}
		// Both branches start MainActivity. They differ only in that a logged-in user's account id
		// is first logged and registered. The guide activity is finished afterwards, so pressing
		// back does not return to it.
		if (UserState.getInstance().getUser() == null) {
			Start.start(GuideFragment.this.getActivity(), MainActivity.class);
		} else {
			FtLog.d("blocker", "user: " + UserState.getInstance().getUserAccountId());
			XGUtils.getInstances(getActivity()).registerXG("" + UserState.getInstance().getUser().account_id);
			Start.start(GuideFragment.this.getActivity(), MainActivity.class);
		}
		getActivity().finish();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the page under the same key that onCreate reads back.
		outState.putSerializable("item", page);
		super.onSaveInstanceState(outState);
	}
}
