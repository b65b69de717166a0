/*
 * Lists saved drafts, one row per draft, built from the key/value parameters and file paths stored
 * in each draft. For each row, getView reads the location, the text and the first image file that
 * still exists on disk. It then decides whether the image is shown and whether the text sits below
 * the image or below the location. getPhotoFileWH reads only the image bounds, which are turned
 * into a display size before the image loader draws the picture.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.httpclient.contant.ContentFormatter;
import com.l99.firsttime.httpclient.contant.PublishDump;
import com.l99.firsttime.utils.MetricUtil;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class DraftListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PublishDump> drafts;
    private LayoutInflater inflater;
    /**
     * One loader per adapter, used to decode and show the draft image at a computed size.
     */
    private FinalBitmap imageLoader;

    public DraftListAdapter(Context context, ArrayList<PublishDump> mDraftList) {
        super();
        this.context = context;
        drafts = mDraftList;
        this.inflater = LayoutInflater.from(this.context);
        imageLoader = FinalBitmap.create(context);
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference, not its contents, and redraws.
     */
    public void updata(ArrayList<PublishDump> mDumps) {
        drafts = mDumps;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DraftViewHolder viewHolder;
        final PublishDump infoDump = drafts.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_draft, parent, false);
            viewHolder = new DraftViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.type);
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.background = (ImageView) convertView.findViewById(R.id.bg);
            viewHolder.layout = convertView.findViewById(R.id.layout);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (DraftViewHolder) convertView.getTag();

        // The draft's fields are stored as named parameters; they are scanned in order and a later
        // parameter with the same name overwrites an earlier one.
        ArrayList<ApiParam<?>> otherData = infoDump.mOData;
        ArrayList<String> fileList = infoDump.mFiles;
        int type;
        String content = "";
        String localName = "";
        String permission_type;
        for (ApiParam<?> param : otherData) {
            // Null entries in the parameter list are skipped rather than failing the row.
            if (param == null) {
                continue;
            }
            if (param.getName().equals("type_id")) {
                type = Integer.valueOf(param.getValue().toString());
            } else if (param.getName().equals("content")) {
                content = param.getValue();
            } else if (param.getName().equals("local_name")) {
                localName = param.getValue();
            } else if (param.getName().equals("permission_type")) {
                permission_type = param.getValue();
            }
        }

        // The location line only takes space when local_name is present and non-empty.
        if (!TextUtils.isEmpty(localName)) {
            viewHolder.location.setText(localName);
            viewHolder.location.setVisibility(View.VISIBLE);
        } else
            viewHolder.location.setVisibility(View.GONE);

        // The raw content goes through ContentFormatter.clear before display.
        viewHolder.content.setText(ContentFormatter.clear(content));

        // With no file paths the image is hidden and the text is anchored under the location
        // instead.
        if (fileList == null || fileList.isEmpty()) {
            RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) viewHolder.content
                    .getLayoutParams();
            // Rules are added to the content view's existing params on every bind, because a
            // recycled row may still carry the anchor set for a different draft.
            relLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.location.getId());
            viewHolder.image.setVisibility(View.GONE);
        } else {
            viewHolder.image.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) viewHolder.content
                    .getLayoutParams();
            relLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.image.getId());

            // Uses the first path whose file still exists: for ["a.jpg" (deleted), "b.jpg",
            // "c.jpg"] the row shows b.jpg; if none exist, the row falls back to the no-image
            // layout below.
            String filePath = "";
            for (String path : fileList) {
                if (new File(path).exists()) {
                    filePath = path;
                    break;
                }
            }
            if(!TextUtils.isEmpty(filePath)) {
                // The bounds of the chosen file decide the target size: the width is picked from
                // the original width, and the height from that width and the original height.
                int WH[] = getPhotoFileWH(filePath);
                int item_width = MetricUtil.findBestImageWidth(WH[0]);
                int item_height = MetricUtil.findBestImageHeight(item_width,WH[1]);
                imageLoader.display(viewHolder.image, filePath, item_width, item_height);
            }else{
                // none of the files exists: no image is shown
                RelativeLayout.LayoutParams rLayoutParams =
                        (RelativeLayout.LayoutParams) viewHolder.content.getLayoutParams();
                rLayoutParams.addRule(RelativeLayout.BELOW, viewHolder.location.getId());
                viewHolder.image.setVisibility(View.GONE);
            }
        }

        // An empty or missing content parameter hides the text view completely.
        if(TextUtils.isEmpty(content))
            viewHolder.content.setVisibility(View.GONE);
        else
            viewHolder.content.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * inJustDecodeBounds makes decodeFile fill in only outWidth and outHeight, without allocating
     * pixels, so this is cheap enough to call on each bind.
     */
    public int[] getPhotoFileWH(String orgImagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(orgImagePath, opts);

        int orgImgWidth = opts.outWidth;
        int orgImgHeight = opts.outHeight;
        return new int[]{orgImgWidth, orgImgHeight};
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    private class DraftViewHolder {
        ImageView image;
        TextView content;
        TextView subtitle;
        ImageView typeIcon;
        TextView location;
        ImageView background;
        View layout;
    }
}
