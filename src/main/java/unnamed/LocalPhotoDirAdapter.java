/*
 * Lists local photo directories. Each row shows the first image of the directory, the directory's
 * name and its image count in parentheses. The ArrayAdapter base inflates rows in newView and
 * fills them in bindView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.ArrayAdapter;
import com.l99.firsttime.httpclient.dto.dovbox.LocalPhoto;
import com.l99.firsttime.utils.Utils;

import net.tsz.afinal.FinalBitmap;

public class LocalPhotoDirAdapter extends ArrayAdapter<LocalPhoto> {

    private int thumbSize;

    public LocalPhotoDirAdapter(Context context) {
        super(context);
        // Converts 60 dp to pixels once; at density 2.0 this is 120 px.
        thumbSize = Utils.dip2px(context, 60.0F);
    }


    @Override
    public View newView(Context context, LocalPhoto data, ViewGroup parent,
            int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_local_photo, null);
    }

    @Override
    public void bindView(View view, int position, LocalPhoto data) {
        ImageView imgView = (ImageView)view.findViewById(R.id.local_photo_first_img);
        // Tags the image view with the path it is about to show.
        imgView.setTag(data.path);

        TextView photoDirNameTv = (TextView)view.findViewById(R.id.local_photo_dir_name);
        photoDirNameTv.setText(data.dir);

        TextView photoDirNumTv = (TextView)view.findViewById(R.id.local_photo_dir_num);
        StringBuffer sb = new StringBuffer();
        // A count of 12 is shown as "(12)".
        sb.append("(").append(data.dirImageNum).append(")");
        photoDirNumTv.setText(sb.toString());

        // A FinalBitmap is created on each bind. The call passes the path, the position and the
        // thumbnail size, with the launcher icon as both resource arguments.
        FinalBitmap.create(mContext).displayWithRes(
                imgView,
                data.path, position, thumbSize, R.drawable.ic_launcher,
                R.drawable.ic_launcher);
    }

}
