/*
 * Lets the user find other users either by typing a search key or by scanning a QR code. Typed
 * text is filtered on every change, and the search button is shown only while the box is
 * non-empty. A tap sends a page-1 request through FriendRequests; a non-empty user list goes to
 * the hosting FriendsAddActivity, otherwise a toast is shown. A scan launches CaptureActivity with
 * request code 32, and onActivityResult routes the returned text by its prefix to the ScanActions
 * listener made in onActivityCreated. Views are nulled in onDestroyView, and late network
 * callbacks check for that before touching the button.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.activity.CaptureActivity;
import com.l99.firsttime.business.activity.FriendsAddActivity;
import com.l99.firsttime.business.activity.MainActivity;
import com.l99.firsttime.business.interfaces.OnScanListener;
import com.l99.firsttime.httpclient.data.FriendsSearchResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.InputUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Pattern;

public class FriendsAddFragment extends BaseFragment implements View.OnClickListener,OnScanListener {

    private TextView searchButton;
    private EditText searchInput;
    /**
     * Built in onActivityCreated with this fragment passed twice; onActivityResult relies on it
     * being set before a scan result arrives.
     */
    private ScanActions.ScanResultListener scanCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_friends_add, container, false);
        initView(rootView);
        return rootView;
    }

    public void initView(View mainView) {
        searchButton = (TextView) mainView.findViewById(R.id.search);
        searchInput = (EditText) mainView.findViewById(R.id.et_search);
        searchInput.requestFocus();
        // Focus is requested first so the soft keyboard opens onto the search box.
        InputUtils.opentSoftInput(getActivity(), searchInput);
        searchButton.setOnClickListener(this);
        mainView.findViewById(R.id.cancel_tv).setOnClickListener(this);
        mainView.findViewById(R.id.scan_qrcode).setOnClickListener(this);

        // Runs after every edit, including the edits that filterInvalidChars itself makes through
        // setText.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only visibility is toggled here; INVISIBLE keeps the button's layout space while the
            // box is empty.
            @Override
            public void afterTextChanged(Editable s) {
                //只允许用户输入汉字、字母、数字
                filterInvalidChars(s.toString());

                //搜索按钮的状态设置
                if (FriendsAddFragment.this.searchInput.getText().length()>0) {
                    FriendsAddFragment.this.searchButton.setVisibility(View.VISIBLE);
                }else{
                    FriendsAddFragment.this.searchButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * When the whole text fails the pattern (ASCII letters, digits and the CJK ideograph range),
     * only the last character is dropped. Because setText fires the watcher again, the check
     * repeats until the text matches or is empty: typing "ab!" leaves "ab", and pasting "a!b" goes
     * to "a!" and then to "a".
     */
    private void filterInvalidChars(String searchStr){
        if (!TextUtils.isEmpty(searchStr)){
            if (!Pattern.matches("^[\u4e00-\u9fa5a-zA-Z0-9]+$", searchStr)) {
                String newSearchStr = searchStr.substring(0, searchStr.length() - 1);
                searchInput.setText(newSearchStr);
                Editable editable = searchInput.getText();
                // setText puts the cursor at the start, so it is moved back to the end of the
                // text.
                Selection.setSelection(editable, editable.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                ((FriendsAddActivity)getActivity()).finishThis();
                break;
            case R.id.scan_qrcode:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Code 32 must match the case in onActivityResult, or the scan text is never read.
                startActivityForResult(intent, 32);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIEND_SEARCH_QRCODE);
                break;
            case R.id.search:
                searchFriends();
                MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_FRIEND_SEARCH);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scanCallback = new ScanActions.ScanResultListener(getActivity(), this, this);
    }


    @Override
    public void scanResultUser(String scanResult) {
        // Strips the user QR prefix, leaving the long_no that both the login check and the profile
        // request take.
        String long_no = scanResult.replaceAll("http://qr.example/user/", "");

        // A code that belongs to the logged-in user opens the main screen with tag "me" and
        // finishes this activity instead of loading a profile.
        if (ScanActions.isLoginUser(long_no)) {//本人
            Bundle bundle = new Bundle();
            bundle.putString("tag", "me");
            Start.start(getActivity(), MainActivity.class, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            getActivity().finish();
            return;
        }

        openUserProfile(long_no);//查看该用户
    }

    @Override
    public void scanResultWith(String result) {

    }

    @Override
    public void scanResultOthers(String scanResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled scans are ignored. On RESULT_OK the text is read from the "result" extra and
        // sent on by prefix: user codes go to the scan listener, with-join codes go to
        // scanResultWith here, and anything else goes to the listener's scanResultOthers.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 32:
                    String scanResult = data.getExtras().getString("result");

                    if (scanResult.startsWith("http://qr.example/user/")) {
                        scanCallback.scanResultUser(scanResult);
                    } else if (scanResult.startsWith("http://qr.example/with_join/")) { // with 二维码
                        scanResultWith(scanResult);
                    } else {
                        scanCallback.scanResultOthers(scanResult);
                    }
                    break;
            }

        }
    }

    void openUserProfile(String long_no) {
        UserRequests.getProfile(getActivity(), long_no, getClass().getSimpleName());
    }

    /**
     * 搜索好友
     */
    public void searchFriends() {
        // The key is trimmed, so a key of only spaces sends nothing.
        String key = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        InputUtils.hideSoftInput(getActivity(), searchInput);
        // Stays unclickable until the request's success or failure callback turns it back on, so
        // repeated taps cannot stack requests.
        searchButton.setClickable(false);
        searchFriend(key,2);
    }

    /**
     * 查询好友
     */
    public void searchFriend(final String searchKey,int searchType) {

        // Tagged "searchFriends", the same tag SearchResultFragment cancels in onDestroyView; the
        // trailing 1 asks for the first page.
        FriendRequests.searchFriendRequest(this.getActivity(), "searchFriends", searchKey,searchType,1, new VolleyRequestListener<FriendsSearchResponse>() {
            @Override
            public void onSuccess(FriendsSearchResponse response) {
                if (response.isSuccess()) {
                    List<User> users = response.data.users;

                    if (getActivity() != null){//Activity未销毁
                        if (users != null&&!users.isEmpty()) {
                            //用户返回
                            ((FriendsAddActivity) getActivity()).toSearchResultFragment(searchKey,users);
                        }else{
                            ToastMsg(getActivity(), getString(R.string.no_search_result));
                        }
                    }
                }else{
                    // A failed response shows the server's message; ToastMsg skips it when the
                    // activity is gone.
                    ToastMsg(getActivity(), response.msg);
                }

                // The view may have been destroyed before the reply arrived, which nulls the
                // button.
                if (searchButton != null){
                    searchButton.setClickable(true);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (getActivity() != null) {
                    ToastMsg(getActivity(), e.getMessage());
                }
                if (searchButton != null){
                    searchButton.setClickable(true);
                }
            }
        });
    }

    /**
     * A null context shows nothing, so callers can pass getActivity() after the fragment detaches.
     */
    public void ToastMsg(Context context, String msg) {
        if (context != null)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that callbacks of requests still in flight see null instead of detached
        // views.
        searchButton = null;
        searchInput = null;
        super.onDestroyView();
    }

}
