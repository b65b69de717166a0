/*
 * Screen that fills a grid of users and a count when its button is pressed, with a cancel link
 * that closes the host activity. A press runs beginSonicPlay only while the playing flag is still
 * false, and each run rebuilds the shared user list that the grid's adapter draws from.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.adapter.EasyBaseAdapter;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.WithVoiceActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WithVoiceCreateFragment extends BaseFragment implements View.OnClickListener {

    private ImageButton sonicButton;
    private TextView createCountText;
    private SonicUserAdapter adapter;
    private GridView gridView;

    /**
     * Guards sonicPlay so that after the first press later presses do nothing.
     */
    private boolean playing = false;
    /**
     * Shared with the adapter by reference, so clearing and refilling it here changes what the
     * grid draws after notifyDataSetChanged.
     */
    private List<User> users = new ArrayList<User>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_with_voice_create, container, false);

        initView(rootView);

        return rootView;
    }

    public void initView(View rootView) {
        sonicButton = (ImageButton) rootView.findViewById(R.id.button);
        createCountText = (TextView) rootView.findViewById(R.id.create_tv);
        // The count starts at 0 until a press fills the list.
        createCountText.setText(getString(R.string.create_count_txt, 0));

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // Column width is given in pixels.
        gridView.setColumnWidth(5);

        rootView.findViewById(R.id.cancel_tv).setOnClickListener(this);

        sonicButton.setOnClickListener(this);
        createCountText.setOnClickListener(this);

        adapter = new SonicUserAdapter(getActivity(), users);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                ((WithVoiceActivity) getActivity()).finishThis();
                break;
            case R.id.button:
                sonicPlay();
                break;
            default:
                break;
        }
    }

    public void sonicPlay() {
        if (!playing) {
            playing = true;

            beginSonicPlay();
        }
    }

    public void beginSonicPlay() {
        // The list is cleared first so a repeat run does not add duplicates.
        users.clear();
        for (int i = 0; i < 2; i++) {
            User user = new User();
            user.name = "Blocker" + i;
            user.photo_path = "http://e.hiphotos.baidu.com/image/w%3D310/sign=d8f290e059b5c9ea62f305e2e538b622/b90e7bec54e736d1c3472ae399504fc2d4626981.jpg";
            users.add(user);
        }

        // Caps the grid at five columns; smaller lists get one column per user, e.g. 2 users give
        // 2 columns, and an empty list keeps the old count.
        if (users.size() > 4) {
            gridView.setNumColumns(5);
        } else if (users.size() > 0) {
            gridView.setNumColumns(users.size());
        }

        createCountText.setText(getString(R.string.create_count_txt, users.size()));
        adapter.notifyDataSetChanged();
    }

    public void stopSonicPlay() {

    }

    @Override
    public void onDestroyView() {
        this.sonicButton = null;

        super.onDestroyView();
    }

    class SonicUserAdapter extends EasyBaseAdapter<User> {
        public SonicUserAdapter(Context context, List<User> dataset) {
            super(context, dataset);
        }

        /**
         * Reuses recycled cells through a view holder so each row is inflated and looked up only
         * once.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.item_sonic_user_grid, parent, false);
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.image);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            User user = this.getItem(position);
            if (user != null) {
                holder.nameText.setText(user.name);
                // Loads the avatar at its 90 size, showing the default round avatar while loading
                // and if loading fails.
                FinalBitmap.create(mContext).displayWithRes(
                        holder.avatar,
                        DoveboxAvatar.avatar90(user.photo_path),
                        R.drawable.default_round_avatar5050,
                        R.drawable.default_round_avatar5050);
            }

            return convertView;
        }

        class ViewHolder {
            RoundImageView avatar;
            TextView nameText;
        }
    }

}
