/*
 * Fragment that plays a wave animation and later shows a joined user. initView hides the result
 * widgets, and the first onResume for a view creates a main-thread Handler that draws random wave
 * data once and later calls showScanResult with a locally built user. Cancel closes the hosting
 * activity, and the enter button first opens MainActivity. onDestroyView cancels the pending
 * result and drops the handler, so a recreated view schedules again.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.activity.WithVoiceActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.widget.RoundImageView;
import com.l99.firsttime.widget.SonicWaveView;

import java.util.Random;

import net.tsz.afinal.FinalBitmap;

/**
 * Joins by voice and shows the scanned user.
 */
public class VoiceJoinFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until the first onResume of each view; onResume treats null as the signal to schedule
     * work, and onDestroyView resets it.
     */
    private Handler handler;

    private TextView searchText;
    private TextView resultText;
    private LinearLayout userLayout;
    private Button enterButton;
    private RoundImageView avatarView;
    private SonicWaveView waveView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_with_voice_join, container, false);
        initView(v);
        return v;
    }

    /**
     * Fills 40 bytes with random values and passes them to the wave view; it does not post itself
     * again, so the view gets one update per schedule.
     */
    Runnable visualizerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("jdoe", "onResume#run");
            final byte[] bytes = new byte[40];
            Random random = new Random();
            for (int i = 0; i < bytes.length; i++) {
                random.nextBytes(bytes);
            }
            waveView.updateVisualizer(bytes);
        }
    };

    /**
     * Builds a User with only its name set and passes it to showScanResult.
     */
    Runnable mockResultRunnable = new Runnable() {

        @Override
        public void run() {
            // 模拟结果
            User user = new User();
            user.name = "jdoe";
            showScanResult(user);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after the view is created creates the handler and posts. Later
        // resumes of the same view reuse it and post nothing, so the result is not rescheduled.
        // The delay is 10 * 1000 ms, which is 10 s.
        if (handler == null) {
            handler = new Handler();
            // 模拟声波
            handler.post(visualizerRunnable);

            // 显示结果
            handler.postDelayed(mockResultRunnable, 10 * 1000);
        }
    }


    /**
     * Must run before onResume posts anything, since the runnables use the fields it fills; it
     * leaves only the searching text visible.
     */
    public void initView(View v) {
        searchText = (TextView) v.findViewById(R.id.tv_search);
        resultText = (TextView) v.findViewById(R.id.tv_result);
        userLayout = (LinearLayout) v.findViewById(R.id.user_layout);
        enterButton = (Button) v.findViewById(R.id.button);
        avatarView = (RoundImageView) v.findViewById(R.id.avater);
        waveView = (SonicWaveView) v.findViewById(R.id.sonic_waveview);
        v.findViewById(R.id.cancel_tv).setOnClickListener(this);

        searchText.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.INVISIBLE);
        userLayout.setVisibility(View.INVISIBLE);
        enterButton.setVisibility(View.INVISIBLE);
        enterButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases cast the host to WithVoiceActivity, so the fragment works only inside
            // that activity; elsewhere the cast throws ClassCastException.
            case R.id.cancel_tv:
                ((WithVoiceActivity) getActivity()).finishThis();
                break;
            case R.id.button:
                // 进入主页
                Bundle bundle = new Bundle();
                // MainActivity receives selection=with in its extras and opens with slide
                // animations; then the voice screen closes.
                bundle.putString("selection", "with");
                Start.start(getActivity(), MainActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                ((WithVoiceActivity) getActivity()).finishThis();
                break;
        }
    }

    public void showScanResult(User user) {
        // A null user keeps the searching text visible and only changes it to the failure message.
        if (user == null) {
            searchText.setText(R.string.voice_join_failed);
        } else {
            searchText.setVisibility(View.INVISIBLE);
            resultText.setText(getString(R.string.voice_joined_success, user.name));

            userLayout.setVisibility(View.VISIBLE);
            resultText.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.VISIBLE);
            // The avatar URL comes from DoveboxAvatar.avatar90 applied to the user's photo path,
            // with the same default round avatar passed for both fallback images.
            FinalBitmap.create(getActivity()).
                 displayWithRes(avatarView, DoveboxAvatar.avatar90(user.photo_path),
R.drawable.default_round_avatar5050,  R.drawable.default_round_avatar5050);
        }
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Removing the pending result before the view fields are cleared keeps showScanResult
            // from running on nulled views; only mockResultRunnable is removed.
            handler.removeCallbacks(mockResultRunnable);
            handler = null;
        }
        searchText = null;
        resultText = null;
        userLayout = null;
        enterButton = null;
        super.onDestroyView();
    }
}
