/*
 * Shows a two-row diagnostic list of the IM server address and the XMPP connection state,
 * refreshed every second while the activity is in front. collectionInfo rebuilds the parallel
 * lists stateItems and stateKeys, which the inner adapter reads by position. refreshTask calls
 * collectionInfo, notifies the adapter, then reposts itself. onCreate must run initData before
 * onResume starts polling, because the task uses the adapter, and onPause removes the pending task
 * so polling stops off screen.
 */
package com.l99.firsttime.test.state;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.business.activity.MainActivity;
import com.calmeto.im.core.CoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FtLog;

public class ServiceStateActivity extends FragmentActivity implements View.OnClickListener {
    private ListView listView;
    private ServiceStateAdapter adapter;
    /**
     * Each map holds one entry whose key is the string at the same index of stateKeys; the two
     * lists must keep the same length and order.
     */
    private ArrayList<HashMap<String, String>> stateItems = new ArrayList<HashMap<String, String>>();
    List<String> stateKeys = new ArrayList<String>();
    private Handler handler = new Handler();
    /**
     * Set to refreshTask in onResume; the task removes and reposts whatever this field holds.
     */
    Runnable currentTask = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_state);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting rather than calling run directly queues the first refresh on the handler's
        // looper at once; later refreshes follow every second.
        currentTask = refreshTask ;
        handler.post(currentTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(currentTask);
        // Both removals are needed because a delayed repost may still be queued when the screen
        // leaves the foreground.
        handler.removeCallbacks(refreshTask);
    }

    public void initData() {
        collectionInfo();
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        adapter = new ServiceStateAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
    }

    public void collectionInfo() {
        FtLog.e("blocker","collectionInfo....");
        // Clearing both lists before rebuilding keeps the list at two rows; without it each tick
        // would append two more, giving six rows after three ticks.
        if(!stateItems.isEmpty()){
            stateItems.clear();
            stateKeys.clear();
        }

        new HashMap<String, String>(1);
        HashMap<String, String> imServerHashMap = new HashMap<String, String>(1);
        imServerHashMap.put("IM_SERVER", CoreManager.getInstance().getIMServer());
        stateItems.add(imServerHashMap);
        stateKeys.add("IM_SERVER");
        HashMap<String, String> imStateHashMap = new HashMap<String, String>(1);

        // SUCCESS, CLOSED and FAILED get fixed labels, and any other state falls through to
        // "unknown state".
        if (MainActivity.getXmppConnectionState() == MainActivity.ConnectionState.SUCCESS) {
            imStateHashMap.put("IM_STATE", "isConnected");
        } else if (MainActivity.getXmppConnectionState() == MainActivity.ConnectionState.CLOSED) {
            imStateHashMap.put("IM_STATE", "isSocketClosed");
        } else if (MainActivity.getXmppConnectionState() == MainActivity.ConnectionState.FAILED) {
            imStateHashMap.put("IM_STATE", "Connect failed");
        } else {
            imStateHashMap.put("IM_STATE", "unknown state");
        }
        stateItems.add(imStateHashMap);
        stateKeys.add("IM_STATE");
    }

    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 先移除已排队的当前任务，防止重复执行。
            handler.removeCallbacks(currentTask);
            // Rebuilds the data before notifying, so the adapter redraws from the fresh lists.
            collectionInfo();
            adapter.notifyDataSetChanged();

            // 轮询间隔，1s。
            handler.postDelayed(currentTask, 1000);
        }
    };


    class ItemHolder {
        TextView titleView;
        TextView contentView;
    }

    /**
     * Reads the enclosing activity's stateItems and stateKeys directly, so it always shows what
     * the last collectionInfo call left there.
     */
    class ServiceStateAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ServiceStateAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return stateItems.size();
        }

        @Override
        public Object getItem(int position) {
            return stateItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            // A row is inflated only when no recycled view is offered, and its two text views are
            // cached in the tag so reuse skips the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_service_state, parent, false);
                holder = new ItemHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            HashMap<String, String> stateHashMap = stateItems.get(position);
            holder.titleView.setText(stateKeys.get(position));
            // The title is the key and the content is that key's value in the row's map, for
            // example IM_STATE and isConnected.
            holder.contentView.setText(stateHashMap.get(stateKeys.get(position)));
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_tv) {
            // Calling overridePendingTransition right after finish sets the animation used for
            // this closing transition.
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }
}
