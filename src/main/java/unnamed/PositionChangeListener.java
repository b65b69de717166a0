/*
 * Keeps a timeline's scroll-bar panel in step with scrolling: each position change is mapped from
 * a list position to an adapter index, and that item's content_time is shown as text and on the
 * analog clock. Positions outside the adapter's items leave the panel as it was.
 */
package unnamed;

import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.utils.DateUtils;
import com.l99.firsttime.utils.ListViewHandler;
import com.learnNcode.android.Clock;
import com.learnNcode.android.ExtendedListView;

import java.util.Date;

/**
 * Fills a timeline list's scroll-bar panel (date, hour and clock) with the time of the first
 * visible item. Used by the timeline lists of TimeShaftFragment, MeFragment and
 * FriendsGroupFragment.
 */
public final class PositionChangeListener implements ExtendedListView.OnPositionChangedListener {

	private ExtendedListView listView;
	private ListViewHandler<FirstTimeContentAdapter, ScanContent> listHandler;

	public PositionChangeListener(ExtendedListView extendedListView,
			ListViewHandler<FirstTimeContentAdapter, ScanContent> listViewHandler) {
		this.listView = extendedListView;
		this.listHandler = listViewHandler;
	}

	@Override
	public void onPositionChanged(ExtendedListView listView, int firstVisiblePosition, View scrollBarPanel) {
		// Positions count headers first, so with 2 headers a first visible position of 1 gives -1,
		// clamped to 0: the first item's time shows while headers are on screen.
		int index = firstVisiblePosition - this.listView.getHeaderViewsCount();
		if (index < 0)
			index = 0;
		// Footer positions give an index past the items and are skipped.
		if (index < listHandler.getAdapterCount()) {
			Log.e("timeline", "T" + index);
			TextView date = (TextView) scrollBarPanel.findViewById(R.id.date);
			TextView hour = (TextView) scrollBarPanel.findViewById(R.id.hour);
			Clock analogClockObj = (Clock) scrollBarPanel.findViewById(R.id.analogClockScroller);
			ScanContent data = listHandler.getAdapterItem(index);
			date.setText(DateUtils.getDateStringByUTCWithDate(data.content_time));
			hour.setText(DateUtils.getHourTimeStringByUTC(data.content_time));
			// 时间轴的时钟
			Date h = new Date(data.content_time);
			Time timeObj = new Time();
			analogClockObj.setSecondHandVisibility(false);
			analogClockObj.setVisibility(View.VISIBLE);
			// Only the hour and minute reach the clock, read in the default time zone; the second
			// is 0 because the second hand is hidden.
			timeObj.set(0, h.getMinutes(), h.getHours(), 0, 0, 0);
			analogClockObj.onTimeChanged(timeObj);
		}
	}
}
