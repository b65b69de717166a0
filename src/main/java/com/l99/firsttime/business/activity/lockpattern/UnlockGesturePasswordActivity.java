/*
 * Lock screen that asks for the saved gesture pattern before the user may continue. Drawn patterns
 * arrive through patternListener. A match finishes the activity, while a miss counts toward a
 * limit of three. A wrong pattern is cleared by a delayed task, which is cancelled whenever a new
 * drawing starts or the view clears. The third counted miss, or the forget link, opens the login
 * screen and stores a "lock_clear" flag. If no pattern is saved, onResume sends the user to the
 * setup guide instead.
 */
package com.l99.firsttime.business.activity.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.LoginActivity;
import com.l99.firsttime.httpclient.urlwidget.DoveboxAvatar;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.lockpatternview.LockPatternView;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.listener.AfinalListener;

public class UnlockGesturePasswordActivity extends Activity implements View.OnClickListener {

    private TextView messageText;

    private LockPatternView lockPatternView;

    private Animation shakeAnimation;

    /**
     * Counts wrong patterns of at least four cells only; reset to zero only by the countdown's
     * onFinish.
     */
    private int retryCount = 0;
    private CountDownTimer countDownTimer = null;
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);

        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);

        messageText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.gesture_shake_x);

        // 忘记手势密码
        findViewById(R.id.gesturepwd_unlock_forget).setOnClickListener(this);

        // 头像
        final ImageView avatar = (ImageView) findViewById(R.id.gesturepwd_unlock_face);
        FinalBitmap finalBitmap = FinalBitmap.create(this);
        // The avatar loads only when a user is present; a failed load falls back to the default
        // avatar image.
        if (UserState.getInstance().getUser() != null) {
            String avatarUrl = DoveboxAvatar.avatar90(UserState.getInstance().getUser().photo_path);
            finalBitmap.display(avatar, avatarUrl, new AfinalListener() {
                @Override
                public void onCompleted(String path, View imageView, Bitmap bitmap, boolean isResumeFromCache) {
                    // do nothing;
                }

                @Override
                public void onFailed(String path, View imageView) {
                    avatar.setImageResource(R.drawable.login_default_avatar);
                }
            });
        }
    }

    private Toast toast;

    /**
     * Reuses a single Toast, so a new message replaces the text of one already showing rather than
     * queueing another.
     */
    private void showToast(CharSequence message) {
        if (null == toast) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a pattern removed while this screen was in the background also
        // leads to the guide.
        if (!DoveboxApp.getInstance().getLockPatternUtils().savedPatternExists()) {
            startActivity(new Intent(this, GuideGesturePasswordActivity.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created only by lockoutTask, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Drops a pending clear from the previous miss so it cannot wipe the pattern being
            // drawn now.
            lockPatternView.removeCallbacks(clearPatternTask);
            clearState();
        }

        @Override
        public void onPatternCleared() {
            lockPatternView.removeCallbacks(clearPatternTask);
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {

            if (pattern != null) {
                // On a match, the lock is marked as passed through GestureLockSettings and the
                // screen closes.
                if (DoveboxApp.getInstance().getLockPatternUtils().checkPattern(pattern)) {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

                    GestureLockSettings.setGestureNeedShowOff();

                    UnlockGesturePasswordActivity.this.finish();

                } else {
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    // Patterns under four cells only show a toast and don't use up an attempt.
                    if (pattern.size() >= 4) {
                        retryCount++;

                        // Example: the first counted miss leaves 2, the second leaves 1, and the
                        // third leaves 0, so no message appears and the login branch below runs.
                        int remainTimes = 3 - retryCount; // 剩余次数
                        if (remainTimes > 0) {
                            messageText.setText("密码错误，还可以再输入" + remainTimes + "次");
                            messageText.setTextColor(Color.RED);
                            messageText.startAnimation(shakeAnimation);
                        }
                    } else {
                        showToast("输入长度不够，请重试");
                    }

                    // Three counted misses end the unlock attempt: the login screen opens with
                    // isComeFromGesture set, and the "lock_clear" flag is committed before
                    // finishing.
                    if (retryCount >= 3) {

                        Bundle bd = new Bundle(1);
                        bd.putBoolean("isComeFromGesture", true);
                        Start.start(UnlockGesturePasswordActivity.this, LoginActivity.class, bd, 1,
                                R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        ConfigWrapper.put("lock_clear", true);
                        ConfigWrapper.commit();
                        UnlockGesturePasswordActivity.this.finish();
                    } else {

                        // Below the limit, the wrong pattern stays visible for two seconds before
                        // being cleared.
                        lockPatternView.postDelayed(clearPatternTask, 2000);
                    }
                }
            }

        }

        private void clearState() {
        }

    };

    private Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    /**
     * Clears and disables the pattern view, then counts down about 30 seconds, after which drawing
     * is re-enabled and the miss count starts again.
     */
    Runnable lockoutTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
            lockPatternView.setEnabled(false);

            countDownTimer = new CountDownTimer(30001L, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // The extra millisecond plus the minus one shifts the label. For example,
                    // 30001 ms left gives 30 − 1 = 29. Once fewer than 2000 ms remain, the value
                    // drops to 0 and the drawing prompt comes back.
                    int secondsRemaining = (int) (millisUntilFinished / 1000) - 1;
                    if (secondsRemaining > 0) {
                        messageText.setText(secondsRemaining + " 秒后重试");
                    } else {
                        messageText.setText("请绘制手势密码");
                        messageText.setTextColor(Color.WHITE);
                    }
                }

                @Override
                public void onFinish() {
                    lockPatternView.setEnabled(true);
                    retryCount = 0; // to 0
                }
            }.start();

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gesturepwd_unlock_forget:
                // Same path as reaching the miss limit: open login with isComeFromGesture and
                // commit the "lock_clear" flag.
                Bundle bd = new Bundle(1);
                bd.putBoolean("isComeFromGesture", true);
                Start.start(this, LoginActivity.class, bd, 1, R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
                finish();
                MobclickAgent.onEvent(this, UmengEventKeys.KEY_LOCK_FORGET_PASSWORD);
                ConfigWrapper.put("lock_clear", true);
                ConfigWrapper.commit();
                break;
            default:
                break;
        }

    }

    /**
     * The back key is ignored, so this screen closes only on a correct pattern, a hand-off to
     * login, or the redirect to the guide.
     */
    @Override
    public void onBackPressed() {}

}
