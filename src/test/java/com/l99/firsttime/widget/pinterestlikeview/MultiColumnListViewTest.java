/*
 * Builds a MultiColumnListView with one header and a three-item ArrayAdapter whose views are
 * recorded as they are created. It then clicks the view made for the second item and checks the
 * position and id handed to the listener.
 */
package com.l99.firsttime.widget.pinterestlikeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.l99.firsttime.widget.pinterestlikeview.internal.PLA_AdapterView;

/** Item clicks in the two-column list report list positions, headers counted first. */
@RunWith(RobolectricTestRunner.class)
public class MultiColumnListViewTest {

	@Test
	public void clickPositionsCountTheHeaderAndMapBackToItems() {
		Context context = RuntimeEnvironment.getApplication();
		MultiColumnListView list = new MultiColumnListView(context);
		list.addHeaderView(new TextView(context));
		final List<View> itemViews = new ArrayList<View>();
		// Overriding getView avoids inflating resource 0 and keeps each created view so the test
		// can click it.
		list.setAdapter(new ArrayAdapter<String>(context, 0, new String[] { "a", "b", "c" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = new TextView(getContext());
				itemViews.add(view);
				return view;
			}
		});
		final List<Integer> clicked = new ArrayList<Integer>();
		list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				clicked.add(position);
				// Stores the position and then the id, so clicked holds the position followed by
				// the id.
				clicked.add((int) id);
			}
		});

		// The second view created is expected to be item b; with one header in front, its position
		// is 2 while its id stays 1.
		itemViews.get(1).performClick();
		assertEquals(2, (int) clicked.get(0));
		assertEquals(1, (int) clicked.get(1));
		assertEquals("b", list.getItemAtPosition(clicked.get(0)));
		// Position 0 is the header, which maps to no adapter item, so the count is 3 items plus 1
		// header.
		assertNull(list.getItemAtPosition(0));
		assertEquals(4, list.getCount());
	}
}
