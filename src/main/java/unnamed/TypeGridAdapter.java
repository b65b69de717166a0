/*
 * Turns one page-sized slice of a shared category list into grid cells, each a vertical
 * LinearLayout built in code with a logo ImageView above a name TextView. The constructor fixes
 * the slice and the row height once. getView only refills a cell, and it reuses a recycled cell by
 * child index, so the build order and the refill must agree.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.httpclient.contant.PicUrls;
import com.l99.firsttime.httpclient.dto.dovbox.Type;

import net.tsz.afinal.FinalBitmap;

import java.util.List;

/**
 * One page of the category grid: types page * 12 up to page * 12 + 11, each a logo over its name,
 * in rows a quarter of the given height (3 columns, 4 rows).
 */
public class TypeGridAdapter extends BaseAdapter {

    public static final int PAGE_SIZE = 12;

    private final Context context;
    private final List<Type> pageTypes;
    private final int itemHeight;

    public TypeGridAdapter(Context context, List<Type> types, int page, int height) {
        this.context = context;
        int start = page * PAGE_SIZE;
        // subList is a view over types, not a copy, so the caller's list must not change size
        // while this adapter is in use, and a start past the list's end throws. Example: with 30
        // types, page 2 gives start 24 and end min(36, 30) = 30, so 6 cells.
        this.pageTypes = types.subList(start, Math.min(start + PAGE_SIZE, types.size()));
        // PAGE_SIZE / 3 is 4 rows. Integer division truncates, so a height of 802 gives rows of
        // 200 and logos of 100 by 100.
        this.itemHeight = height / (PAGE_SIZE / 3);
    }

    @Override
    public int getCount() {
        return pageTypes.size();
    }

    @Override
    public Type getItem(int position) {
        return pageTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a cell built below, with the logo at child 0 and the name
        // at child 1.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(itemHeight / 2, itemHeight / 2));
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            item.addView(name);
        }
        Type type = getItem(position);
        ImageView logo = (ImageView) item.getChildAt(0);
        // The custom type shows a bundled icon. Every other type loads its logo from the server
        // and shows a placeholder until the logo arrives.
        if (type.type_id == Type.CUSTOMTYPE) {
            logo.setImageResource(R.drawable.icon_classification_custom);
        } else {
            FinalBitmap.create(context).displayWithRes(logo, PicUrls.getTypeUrl(2, type.type_logo),
                    R.drawable.img_zhanweitu);
        }
        ((TextView) item.getChildAt(1)).setText(type.type_name);
        return item;
    }
}
