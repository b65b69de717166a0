/*
 * Drives a three-step sign-up flow in one container: step 0 shows RegisterFragment, step 1
 * VerificationFragment, and step 2 AvatarUpdateFragment, which also starts the logged-in services.
 * The current step and a saved key survive recreation through the instance state, and each step
 * change replaces the container's fragment under a tag. Activity results are routed to the
 * fragment with that tag. Back leaves the flow only during steps 0 and 1, clearing the user and
 * returning RESULT_CANCELED.
 */
package com.l99.firsttime.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.l99.firsttime.R;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.activity.BaseFragmentActivity;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.nyx.NYXUser;
import com.l99.firsttime.thirdparty.xg.XGUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AvatarUpdateFragment;
import unnamed.RegisterFragment;
import unnamed.VerificationFragment;

public class RegisterFatherActivity extends BaseFragmentActivity {
    protected ArrayList<User> registeredUsers;
    /**
     * Comes from the "key_registerfather" extra (default 0) or from saved state, and is updated by
     * onChangedFragment.
     */
    private int currentStep;
    public String savedKey;
    private String currentFragmentTag;
    private AvatarUpdateFragment avatarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerfather);
        currentStep = getIntent().getIntExtra("key_registerfather", 0);
        // On a fresh start a RegisterFragment is added, and onChangedFragment below immediately
        // replaces it with a new fragment for currentStep.
        if (savedInstanceState == null) {
            Fragment newFragment = new RegisterFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.registerfather_fragment, newFragment).commit();

        } else {
            currentStep = savedInstanceState.getInt("mInt");
            savedKey = savedInstanceState.getString("key");

        }
        // Set for the whole flow; onBackPressed clears it when the user leaves from step 0 or 1.
        DoveboxApp.getInstance().isRegister = true;
        onChangedFragment(currentStep);

    }

    @Override
    protected void onSaveInstanceState(Bundle savedInsanceState) {
        super.onSaveInstanceState(savedInsanceState);
        savedInsanceState.putInt("mInt", currentStep);
        savedInsanceState.putString("key", savedKey);
    }

    /**
     * The list is created on first use; each call appends all given users in order.
     */
    protected void addUsers(List<NYXUser> users) {
        if (registeredUsers == null) {
            registeredUsers = new ArrayList<User>();
        }
        registeredUsers.addAll(users);
    }

    public void onChangedFragment(int num) {
        // Numbers other than 0, 1 and 2 change nothing, including currentStep.
        switch (num) {
            case 0:
                currentStep = 0;
                currentFragmentTag = "registerFragment";
                addFragmentToStack(new RegisterFragment(), currentFragmentTag);
                break;
            case 1:
                currentStep = 1;
                currentFragmentTag = "registerVertificationFragment";
                addFragmentToStack(new VerificationFragment(), currentFragmentTag);
                break;
            case 2:
                currentStep = 2;
                currentFragmentTag = "avatarUpdateFragment";
                avatarFragment = new AvatarUpdateFragment();
                addFragmentToStack(avatarFragment, currentFragmentTag);
                // Re-login, XG push registration with the account id and the IM connection run
                // each time step 2 is shown.
                UserFull.onReLogin();
                XGUtils.getInstances(this).registerXG(UserState.getInstance().getUserAccountId());
                UserState.getInstance().startIM(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // At step 2 back is consumed and nothing happens, because super is not called.
        if (currentStep == 0 || currentStep == 1) {
            Intent intent = new Intent();
            intent.putExtra("returnLogin", true);
            setResult(RESULT_CANCELED, intent);
            DoveboxApp.getInstance().isRegister = false;
            UserState.getInstance().clearUser();
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }

    public void addFragmentToStack(Fragment frag, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.registerfather_fragment, frag, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        // State loss is allowed so the transaction does not throw when the activity's state has
        // already been saved; the pending transaction is then run at once, so findFragmentByTag
        // can find the new fragment immediately.
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment of the current step, found by its tag; super is not
        // called.
        getSupportFragmentManager().findFragmentByTag(currentFragmentTag).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
