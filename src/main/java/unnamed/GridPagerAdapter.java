/*
 * Gives each ViewPager page the GridView at the same index of the caller's list, so the same grid
 * object is reused each time its page is shown.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of ready-made grids, one grid per page.
 */
public class GridPagerAdapter extends PagerAdapter {

    private final List<GridView> grids;

    public GridPagerAdapter(Context context, List<GridView> grids) {
        this.grids = grids;
    }

    @Override
    public int getCount() {
        return grids.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = grids.get(position);
        container.addView(grid);
        // The grid itself is the page's key, and isViewFromObject matches it by identity.
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the grid lets the same GridView be added back later, since a view can have
        // only one parent.
        container.removeView((View) object);
    }
}
