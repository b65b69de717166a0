/*
 * Handles a QR scan result through the OnScanListener callbacks: user and with codes are first
 * forwarded to an optional wrapped listener, and any other result is opened as a URI. For a with
 * code, the id is parsed and the with's info is fetched. If the user is not a member, they are
 * joined over XMPP; if they already are, the with's content list opens directly. Join replies
 * arrive off the main thread and are posted through a Handler bound to the activity's main looper.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.business.activity.WithContentListActivity;
import com.l99.firsttime.business.interfaces.OnScanListener;
import com.l99.firsttime.httpclient.data.WithInfoResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.support.Start;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ToastUtils;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class ScanActions {
	/** Whether a scanned user code is the logged-in user's own; a code that is not a number is not. */
	public static boolean isLoginUser(String long_no) {
		User loginUser = UserState.getInstance().getUser();
		try {
			return loginUser != null && loginUser.long_no == Long.parseLong(long_no);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Wraps another listener and adds default behaviour; tag is passed through to the with info
	 * request.
	 */
	public static class ScanResultListener implements OnScanListener {
		private Activity activity;
		private OnScanListener listener;
		private Object tag;
		public ScanResultListener(Activity activity, Object tag ,OnScanListener listener){
			this.activity = activity;
			this.tag = tag;
			this.listener = listener;
		}

		@Override
		public void scanResultUser(String scanResult) {
			if(listener != null)
				listener.scanResultUser(scanResult);
		}

		@Override
		public void scanResultWith(String scanResult) {
			if(listener != null)
				listener.scanResultWith(scanResult);
			// Strips the join URL prefix so only the id remains, e.g. a result ending in
			// "/with_join/42" gives 42. A non-numeric remainder is ignored here.
			String withIdStr = scanResult.replaceAll("http://qr.example/with_join/", "");
			final long withId;
			try {
				withId = Long.parseLong(withIdStr);
			} catch (NumberFormatException e) {
				return;
			}
			// Requires a logged-in user, since the user is read here without a null check.
			final long currentUserId = UserState.getInstance().getUser().account_id;
			// Built on the calling thread so the XMPP callback below can post UI work back onto
			// the main thread.
			final Handler handler = new Handler(activity.getMainLooper());
			WithChatService.withManager(activity, tag, withId, new VolleyRequestListener<WithInfoResponse>() {
				@Override
				public void onSuccess(WithInfoResponse response) {
					if(response.isSuccess()) {
						List<WithMember> members = response.data.userList;
						boolean contained = false;
						// Membership is decided by account id. For example, with members 5 and 9
						// and current user 9, contained becomes true and the content list opens
						// instead of a join.
						for(WithMember member : members) {
							if(member.accountId == currentUserId) {
								contained = true;
								break;
							}
						}
						if(!contained) {//加入 With
                            final String withTitle = response.data.title;
							List<User> users = new ArrayList<User>();
							users.add(UserState.getInstance().getUser());
							// Marks an invite_with operation in GroupStats, cleared again as soon
							// as the join reply packet arrives.
							GroupStats.add("invite_with");
							WithChatService.joinWith(currentUserId, withId, users, new XmppEventAdapter() {
								@Override
								public void onEvent(Packet packet) {
									GroupStats.delete("invite_with");
Log.e("blocker", "join with:"+packet.toXML());
									IQ iq = (IQ) packet;
									// A RESULT IQ means the join succeeded: the with list is
									// refreshed through a local broadcast and a toast shows the
									// title. Any other type shows the server's error message
									// instead.
									if(iq.getType() == IQ.Type.RESULT) {
										handler.post(new Runnable() {
											@Override
											public void run() {
												LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(ActionConstants.ACTION_REFRESH_WITH_LIST));//发送广播,刷新 with 列表
												ToastUtils.ToastMsg(activity, activity.getString(R.string.with_join_success, withTitle));
											}
										});
									} else {
										final String msg = iq.getError().getMessage();
										handler.post(new Runnable() {
											@Override
											public void run() {
												ToastUtils.ToastMsg(activity, msg);
											}
										});
									}
								}
							});
						} else {//进入 with
							Bundle withBundle = new Bundle();
							withBundle.putLong("withId", withId);
							withBundle.putString("withTitle", response.data.title);
							Start.start(activity, WithContentListActivity.class, withBundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
						}
					}
				}

				@Override
				public void onFail(Exception e) {
					ToastUtils.ToastMsg(activity, e.getMessage());
				}
			});
		}

		@Override
		public void scanResultOthers(String scanResult) {
			// If the text cannot be opened as a view intent, for example because no activity
			// handles it, the raw scan text is shown as a toast instead.
			try {
				Uri uri = Uri.parse(scanResult);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(), scanResult, Toast.LENGTH_SHORT).show();
			}
		}

	}
}
