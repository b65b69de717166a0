package com.l99.firsttime.thirdparty.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.DoveboxApp;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.httpclient.ApiParam;
import com.l99.firsttime.base.httpclient.Response;
import com.l99.firsttime.httpclient.data.*;
import com.l99.firsttime.httpclient.dto.dovbox.FriendsResponse;
import com.l99.firsttime.httpclient.dto.dovbox.MessagesResponse;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.utils.Cipher;

import unnamed.FirstTimeApi;
import unnamed.FriendRequests;

/**
 * What every server job rests on: which answers count as success, and the parameters and
 * authorization that a request carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class GsonRequestTest {

	/**
	 * Response types the test expects to succeed on code 200 whatever the status, and to fail with
	 * the msg text otherwise.
	 */
	private static final List<Class<? extends Response>> BY_CODE = Arrays.asList(FirstTimeResponse.class,
			ActivityInfoResponse.class, AddFriendResponse.class, AdsResponse.class, CommentLikeResponse.class,
			FriendsSearchResponse.class, IPConfigResponse.class, RgResponse.class, StickersResponse.class,
			ThirdPartLoginResponse.class, TopicResponse.class, WithInfoResponse.class, WithResponse.class,
			FriendsResponse.class, MessagesResponse.class);

	/**
	 * Builds a request with no listeners or params only to reach parseNetworkResponse; the body is
	 * encoded as UTF-8 bytes, like a network payload.
	 */
	private static <T extends Response> com.android.volley.Response<T> parse(Class<T> type, String json) {
		GsonRequest<T> request = new GsonRequest<T>(type, null, null, FirstTimeApi.FRIEND_MY,
				FirstTimeApi.getInstance(), null);
		return request.parseNetworkResponse(new NetworkResponse(json.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void answersSucceedByStatusForDoveboxAndByCodeForTheOthers() {
		// okCode has code 200 but status 0; okStatus has status 1 but another code, so each type
		// in BY_CODE passes exactly one of them.
		String okCode = "{\"code\":200,\"status\":0,\"msg\":\"refused\"}";
		String okStatus = "{\"code\":10001,\"status\":1,\"msg\":\"refused\"}";
		for (Class<? extends Response> type : BY_CODE) {
			assertTrue(type.getSimpleName(), parse(type, okCode).isSuccess());
			com.android.volley.Response<?> refused = parse(type, okStatus);
			assertFalse(type.getSimpleName(), refused.isSuccess());
			assertEquals("refused", refused.error.getMessage());
		}
		// DoveboxResponse follows the opposite rule: status 1 passes and code 200 alone fails.
		assertTrue(parse(DoveboxResponse.class, okStatus).isSuccess());
		assertFalse(parse(DoveboxResponse.class, okCode).isSuccess());
		// The base Response type is expected to fail even on code 200, and a body that is not JSON
		// surfaces as a Volley ParseError.
		assertFalse(parse(Response.class, okCode).isSuccess());
		assertTrue(parse(FirstTimeResponse.class, "<html>").error instanceof ParseError);
	}

	@Test
	public void requestCarriesCommonParamsAndTheLoggedInUsersAuthorization() throws Exception {
		// Starting with no user means the first header check sees no authorization at all.
		UserState.getInstance().clearUser();
		List<ApiParam<?>> params = new ArrayList<ApiParam<?>>();
		params.add(new ApiParam<Long>("targetId", 7L));
		GsonRequest<AddFriendResponse> post = new GsonRequest<AddFriendResponse>(AddFriendResponse.class, null,
				params, FirstTimeApi.FRIEND_DEL, FirstTimeApi.getInstance(), null);
		Map<String, String> headers = post.getHeaders();
		// The headers carry the API version and the device id even when no user is logged in.
		assertEquals("5", headers.get("X-FirstTime-API-Version"));
		assertEquals(DoveboxApp.getDeviceId_2(), headers.get("deviceId"));
		assertNull(headers.get("authorization"));

		// getParams merges the caller's targetId, stringified to 7, with the common parameters
		// checked below.
		Map<String, String> sent = post.getParams();
		assertEquals("7", sent.get("targetId"));
		assertEquals(DoveboxApp.getDeviceId_2(), sent.get("machine_code"));
		assertEquals(Constants.CLIENT, sent.get("client"));
		assertEquals("2.2", sent.get("version"));
		assertEquals("json", sent.get("format"));
		assertEquals("4", sent.get("app_id"));
		// POST sends them as the body, GET in the query string.
		assertEquals(1, post.getMethod());
		assertFalse(post.getUrl().contains("?"));
		GsonRequest<FriendsResponse> get = new GsonRequest<FriendsResponse>(FriendsResponse.class, null, null,
				FirstTimeApi.FRIEND_MY, FirstTimeApi.getInstance(), null);
		assertEquals(0, get.getMethod());
		// For a GET the parameters go into the URL after friend/my?, so app_id=4 appears there.
		assertTrue(get.getUrl(), get.getUrl().contains("friend/my?") && get.getUrl().contains("app_id=4"));

		UserFull user = new UserFull();
		user.long_no = 5012345;
		user.password = "kept-secret";
		UserState.getInstance().setUser(user);
		// The same request object now yields an authorization value, so the header is computed at
		// call time from the current user.
		String auth = post.getHeaders().get("authorization");
		// Strips the Basic prefix and base64-decodes the rest to get long_no, a colon, and the
		// encrypted token.
		String pair = new String(Base64.decode(auth.substring("Basic ".length()), Base64.DEFAULT), "UTF-8");
		// The token encrypts the password plus the current day of the month, for example
		// kept-secret:14 on the 14th.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals("5012345:" + new Cipher(Constants.AUTH_ENCRYPT_KEY).encryptToBase64("kept-secret:" + day), pair);
		UserState.getInstance().clearUser();
	}

	@Test
	public void uploadAuthorizationUsesTheFixedSuffix() throws Exception {
		UserFull user = new UserFull();
		user.long_no = 5012346;
		user.password = "kept-secret";
		UserState.getInstance().setUser(user);
		MultiRequest<FirstTimeResponse> upload = new MultiRequest<FirstTimeResponse>(FirstTimeResponse.class, null,
				FirstTimeApi.PHOTO_UPLOAD, FirstTimeApi.getInstance(), null, null, null);
		String auth = upload.getHeaders().get("Authorization");
		String pair = new String(Base64.decode(auth.substring("Basic ".length()), Base64.DEFAULT), "UTF-8");
		// Uploads use the fixed suffix 1.0 instead of the day, and read the header under the name
		// Authorization with a capital A.
		assertEquals("5012346:" + new Cipher(Constants.AUTH_ENCRYPT_KEY).encryptToBase64("kept-secret:1.0"), pair);
		UserState.getInstance().clearUser();
	}

	/** friend/my needs the caller: it answers a logged-in user, and refuses a stale password. */
	@Test
	public void standInAcceptsTheAuthorizationOfALoggedInUser() {
		// Seeds an account with the phone number and password that logIn uses, setting status 4 on
		// the returned record.
		StandIns.server().seedUser("Auth Check", "13900004501", null, "pass4501").status = 4;
		StandIns.logIn("13900004501", "pass4501");
		assertTrue(friendsAnswer() instanceof FriendsResponse);

		// Changing the stored password makes the next header carry a token the server refuses, so
		// the answer is the failure rather than a FriendsResponse.
		UserState.getInstance().getUser().password = "stale";
		assertFalse(friendsAnswer() instanceof FriendsResponse);
		UserState.getInstance().clearUser();
	}

	/**
	 * Issues netFriend and idles until either callback stores a value, then returns the response
	 * or the exception; the AtomicReference lets the anonymous listener hand that value out.
	 */
	private static Object friendsAnswer() {
		final AtomicReference<Object> answer = new AtomicReference<Object>();
		FriendRequests.netFriend(DoveboxApp.getInstance(), new VolleyRequestListener<FriendsResponse>() {
			@Override
			public void onSuccess(FriendsResponse response) {
				answer.set(response);
			}

			@Override
			public void onFail(Exception e) {
				answer.set(e);
			}
		});
		StandIns.idleUntil(() -> answer.get() != null, 10);
		return answer.get();
	}
}
