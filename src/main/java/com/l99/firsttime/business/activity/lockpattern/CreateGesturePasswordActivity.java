/*
 * Records a gesture password through a stage machine: the pattern listener reports each finished
 * drawing, and onPatternDetected picks the next Stage from the current stage and chosenPattern.
 * updateStage is the one place that sets the buttons, the grid's input, the header and the preview
 * for a stage, and onClick moves between stages or saves. A wrong drawing schedules
 * clearPatternTask on the view, and a new drawing or a reset cancels it. The stage and
 * chosenPattern fields are shared by the listener, the buttons and the preview.
 */
package com.l99.firsttime.business.activity.lockpattern;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.thirdparty.lockpatternview.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Records a new gesture password: the pattern is drawn, continued, drawn again to confirm, and the
 * confirmed pattern replaces the saved one and turns the gesture lock on. "Retry" starts over.
 */
public class CreateGesturePasswordActivity extends Activity implements View.OnClickListener {

    /** A pattern of fewer cells is refused. */
    private static final int MIN_PATTERN_SIZE = 4;

    /**
     * The grid takes input in every stage except FirstChoiceValid and ChoiceConfirmed, so
     * ChoiceTooShort and ConfirmWrong let the user simply draw again.
     */
    private enum Stage {
        Introduction, ChoiceTooShort, FirstChoiceValid, NeedToConfirm, ConfirmWrong, ChoiceConfirmed
    }

    /**
     * Nine cells, indexed row * 3 + column, so the preview assumes a 3×3 pattern grid.
     */
    private static final int[] PREVIEW_IDS = { R.id.gesturepwd_setting_preview_0,
            R.id.gesturepwd_setting_preview_1, R.id.gesturepwd_setting_preview_2,
            R.id.gesturepwd_setting_preview_3, R.id.gesturepwd_setting_preview_4,
            R.id.gesturepwd_setting_preview_5, R.id.gesturepwd_setting_preview_6,
            R.id.gesturepwd_setting_preview_7, R.id.gesturepwd_setting_preview_8 };

    private LockPatternView lockPatternView;
    private TextView headerText;
    private Button resetButton;
    private Button rightButton;
    private Animation shakeAnimation;

    /**
     * Read by onClick and onPatternDetected to decide what a tap or a drawing means.
     */
    private Stage stage;
    /** The first valid drawing, which the confirmation must repeat; null until there is one. */
    private List<LockPatternView.Cell> chosenPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);

        lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        lockPatternView.setOnPatternListener(patternListener);
        lockPatternView.setTactileFeedbackEnabled(true);
        headerText = (TextView) findViewById(R.id.gesturepwd_create_text);
        resetButton = (Button) findViewById(R.id.reset_btn);
        resetButton.setOnClickListener(this);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.gesture_shake_x);

        updateStage(Stage.Introduction);
    }

    /**
     * Example: FirstChoiceValid gives an enabled Retry, an enabled "continue" button and a locked
     * grid. NeedToConfirm shows "confirm" but keeps it disabled until ChoiceConfirmed.
     */
    private void updateStage(Stage stage) {
        this.stage = stage;
        boolean confirming = stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong
                || stage == Stage.ChoiceConfirmed;
        resetButton.setText(R.string.lockpattern_retry_button_text);
        // Retry is disabled only on the introduction, where there is nothing to start over.
        resetButton.setEnabled(stage != Stage.Introduction);
        rightButton.setText(confirming ? R.string.lockpattern_confirm_button_text
                : R.string.lockpattern_continue_button_text);
        rightButton.setEnabled(stage == Stage.FirstChoiceValid || stage == Stage.ChoiceConfirmed);
        // Between the two drawings, and once confirmed, the grid takes no input.
        lockPatternView.setEnabled(stage != Stage.FirstChoiceValid && stage != Stage.ChoiceConfirmed);
        headerText.setTextColor(Color.WHITE);

        switch (stage) {
            case Introduction:
                headerText.setText(R.string.lockpattern_recording_intro_header);
                lockPatternView.clearPattern();
                break;
            case ChoiceTooShort:
                showWrong(R.string.lockpattern_recording_incorrect_too_short);
                break;
            case FirstChoiceValid:
                headerText.setText(R.string.lockpattern_pattern_entered_header);
                break;
            case NeedToConfirm:
                headerText.setText(R.string.lockpattern_need_to_confirm);
                lockPatternView.clearPattern();
                break;
            case ConfirmWrong:
                showWrong(R.string.lockpattern_need_to_confirm);
                break;
            case ChoiceConfirmed:
                headerText.setText(R.string.lockpattern_pattern_confirmed_header);
                break;
        }
        // The preview is redrawn on every stage change, so a reset, which nulls chosenPattern
        // first, also empties it.
        updatePreview();
    }

    /**
     * The wrong pattern stays visible for 2 seconds, then is cleared; a new drawing cancels that.
     */
    private void showWrong(int messageId) {
        headerText.setText(messageId);
        headerText.setTextColor(Color.RED);
        headerText.startAnimation(shakeAnimation);
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // The same Runnable instance is posted each time, so removeCallbacks in the listener and
        // in onClick can cancel it.
        lockPatternView.postDelayed(clearPatternTask, 2000);
    }

    /** The small grid above the pattern shows the cells of the first drawing. */
    private void updatePreview() {
        // All nine cells are first reset to unselected, so cells from an earlier drawing do not
        // stay lit.
        for (int i = 0; i < PREVIEW_IDS.length; i++) {
            findViewById(PREVIEW_IDS[i]).setBackgroundResource(R.drawable.gesture_create_grid_bg);
        }
        if (chosenPattern != null) {
            for (LockPatternView.Cell cell : chosenPattern) {
                // Example: the cell in row 1, column 2 lights preview 1 * 3 + 2 = 5.
                findViewById(PREVIEW_IDS[cell.getRow() * 3 + cell.getColumn()])
                        .setBackgroundResource(R.drawable.gesture_create_grid_selected);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                // Cancels a pending clear of a wrong drawing before starting over.
                lockPatternView.removeCallbacks(clearPatternTask);
                // Nulled before updateStage so the preview it redraws is empty.
                chosenPattern = null;
                updateStage(Stage.Introduction);
                break;
            case R.id.right_btn:
                // The button acts only in the two stages where updateStage enables it.
                if (stage == Stage.FirstChoiceValid) {
                    updateStage(Stage.NeedToConfirm);
                } else if (stage == Stage.ChoiceConfirmed) {
                    saveChosenPattern();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The new pattern was just drawn twice, so the lock is not put over the screens until it is next
     * armed.
     */
    private void saveChosenPattern() {
        // If the save fails, the stage stays ChoiceConfirmed, so confirm can be tapped again.
        if (!DoveboxApp.getInstance().getLockPatternUtils().saveLockPattern(chosenPattern)) {
            Toast.makeText(this, R.string.can_not_save_file, Toast.LENGTH_SHORT).show();
            return;
        }
        GestureLockSettings.saveGestureProperty(true);
        GestureLockSettings.setGestureNeedShowOff();
        finish();
        // Called after finish to give the closing screen its slide animation.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    protected LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new drawing stops the delayed clear, so the old wrong pattern cannot erase this
            // one mid-stroke.
            lockPatternView.removeCallbacks(clearPatternTask);
            headerText.setTextColor(Color.WHITE);
            headerText.setText(R.string.lockpattern_recording_inprogress);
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
            // While confirming, any drawing is compared with the first one, whatever its length.
            // List.equals compares element by element in order, so a short or different drawing
            // gives ConfirmWrong.
            if (stage == Stage.NeedToConfirm || stage == Stage.ConfirmWrong) {
                updateStage(pattern.equals(chosenPattern) ? Stage.ChoiceConfirmed : Stage.ConfirmWrong);
            } else if (pattern.size() < MIN_PATTERN_SIZE) {
                updateStage(Stage.ChoiceTooShort);
            } else {
                // The view keeps reusing its list, so the drawing is copied.
                chosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStage(Stage.FirstChoiceValid);
            }
        }
    };

    /**
     * Held in a field so the same instance can be both posted and removed.
     */
    private Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };
}
