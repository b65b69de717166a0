/*
 * Exercises the app's group screens end to end against the HTTP and XMPP servers from StandIns.
 * The app's user acts through real activities, and other users act through Phone objects, which
 * are plain XMPP connections that record every stanza they receive. Each test seeds fresh users
 * with user(), connects the app with appUser(), opens screens through open() and waits with
 * idleUntil(), which also runs the IM service. Checks go three ways: what the screens show, what
 * the server's Store holds, and what the other phones hear. appOff() destroys the screens,
 * disconnects the phones and closes the app's connection, so the next test logs in afresh.
 */
package com.l99.firsttime.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.im.core.CoreManager;
import com.l99.firsttime.R;
import com.l99.firsttime.StandIns;
import com.l99.firsttime.app.TestDoveboxApp;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.dovbox.UserFull;
import com.l99.firsttime.httpclient.dto.firsttime.WithContent;
import com.l99.firsttime.httpclient.dto.firsttime.WithMember;
import com.l99.firsttime.test.state.ServiceStateActivity;

import stubserver.Store;
import stubserver.xmpp.XmppStubServer;
import unnamed.CustomElement;
import unnamed.ItemElement;
import unnamed.OwnerFormIQ;
import unnamed.RoomAffiliationIQ;
import unnamed.RoomDestroyIQ;
import unnamed.RoomKickIQ;
import unnamed.RoomSubjectMessage;
import unnamed.WithChatService;
import unnamed.WithMemberAdapter;
import unnamed.XmppEventAdapter;

/**
 * The "With" groups against both stand-ins: the app's user on the app's screens, the other
 * member on a phone of its own (a plain connection sending the library's group packets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestDoveboxApp.class)
public class WithGroupsTest {

	/**
	 * Counter appended to every seeded user's name and email, so users seeded within one run of
	 * this class get distinct names. It is static and only grows.
	 */
	private static int seeded;
	/**
	 * Every Phone made by phone(); appOff disconnects each one.
	 */
	private final List<Phone> phones = new ArrayList<Phone>();
	/**
	 * Every controller that open() created. Screens built directly with Robolectric.buildActivity
	 * are not in this list, so the test that builds them must tear them down itself.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@After
	public void appOff() throws Exception {
		// As Android ends the screens, which then stop listening to the broadcasts.
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		for (Phone phone : phones) {
			phone.conn.disconnect();
		}
		// As a log-out does: the library lets the connection go, so the next test logs in afresh.
		if (CoreManager.getInstance().isConnected()) {
			// setAppOn(false) is the trigger; idleUntil keeps running the IM service until the
			// library reports the connection gone.
			CoreManager.getInstance().setAppOn(false);
			idleUntil(() -> !CoreManager.getInstance().isConnected());
		}
	}

	@Test
	public void aLoggedInStartConnectsAsTheUserAndALogOutLetsGo() {
		// Logging in alone does not connect. The splash does that once the IP configuration is
		// read and 100 ms of looper time let it go on.
		StandIns.logIn(user("start").email, "secret");
		WelcomeActivity splash = open(WelcomeActivity.class, new Intent());
		StandIns.awaitIpConfig();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		idleUntil(() -> CoreManager.getInstance().isConnected());
		assertEquals(MainActivity.ConnectionState.SUCCESS, MainActivity.getXmppConnectionState());
		// The service-state screen shows the XMPP endpoint in row 0 and the connection status in
		// row 1.
		ServiceStateActivity state = open(ServiceStateActivity.class, new Intent());
		ListView rows = (ListView) state.findViewById(R.id.list);
		assertEquals("127.0.0.1:" + StandIns.xmpp().getPort(), cell(rows, 0));
		assertEquals("isConnected", cell(rows, 1));

		// The log-out must end with the connection closed, not merely disconnected.
		UserState.getInstance().logout(splash);
		idleUntil(() -> CoreManager.getInstance().isConnectionClosed());
	}

	@Test
	public void aLogInAfterANewPasswordConnectsWithIt() {
		Store.User u = user("newpw");
		appUser(u);
		// The app goes offline first, so the next startIM has to authenticate again.
		CoreManager.getInstance().setAppOn(false);
		idleUntil(() -> CoreManager.getInstance().isConnectionClosed());
		// The change-password job's new auth secret, on the server and in the app, then a log-in.
		synchronized (StandIns.server().store()) {
			// The store is changed under its own monitor, as every other store edit in these tests
			// is.
			u.secret = u.secret + "2";
		}
		// The app's copy must match the server's, since the IM log-in that follows uses the user's
		// saved password.
		UserState.getInstance().getUser().password = u.secret;
		UserState.getInstance().startIM(RuntimeEnvironment.getApplication());
		// Passing needs both sides: the library connected and the XMPP server listing the account
		// online.
		idleUntil(() -> CoreManager.getInstance().isConnected() && StandIns.xmpp().isOnline(u.imAccount()));
	}

	@Test
	public void theOwnerCreatesAGroupWithAFriend() throws Exception {
		Store.User b = user("friend"), a = user("owner", b);
		appUser(a);
		// The friend's phone is connected before the create, so it can receive the create notice.
		Phone friend = phone(b);
		WithCreateFriendsActivity create = open(WithCreateFriendsActivity.class,
				new Intent().putExtra("key_type", WithCreateFriendsActivity.TYPE_CREATE));
		// a's only friend is b, so child 0 of the first group is b.
		pick(create, 0);
		create.findViewById(R.id.create_tv).performClick();
		idleUntil(create::isFinishing);
		Intent manage = shadowOf(create).getNextStartedActivity();
		assertEquals(WithManageActivity.class.getName(), manage.getComponent().getClassName());
		// The new group's id arrives only in the intent the create screen starts when it is done.
		long id = manage.getLongExtra("withId", 0);
		Store.Group g = StandIns.server().store().groups.get(id);
		assertEquals(create.getString(R.string.with_title, a.name), g.title);
		// Members are stored with the owner first, then the picked friend.
		assertEquals(Arrays.asList(a.accountId, b.accountId), new ArrayList<Long>(g.members));
		// The friend must hear a stanza naming the group's MUC address together with a create
		// type.
		friend.hears(id + "@muc.chat.example", "type=\"create\"");
	}

	@Test
	public void theOwnerRenamesInvitesKicksAndDismisses() throws Exception {
		Store.User b = user("member"), c = user("invitee"), a = user("owner", b, c);
		appUser(a);
		Phone member = phone(b);
		long id = createWith(b);
		WithManageActivity manage = manage(id);
		GridView grid = (GridView) manage.findViewById(R.id.gv_with_members);
		// names() lists only members with positive account ids, and the grid must show exactly
		// owner then member.
		idleUntil(() -> names(grid).equals(Arrays.asList(a.name, b.name)));

		manage.findViewById(R.id.rl_with_name).performClick();
		((EditText) manage.findViewById(R.id.edt_with_name)).setText("Beach");
		// The rename must reach the member as a subject, show the success toast and change the
		// stored title.
		manage.findViewById(R.id.img_modify_with_name_done).performClick();
		member.hears("<subject>Beach</subject>");
		toasted(manage.getString(R.string.with_name_change_success));
		assertEquals("Beach", StandIns.server().store().groups.get(id).title);

		// "+" opens the friend picker, whose choice comes back as the screen's result.
		grid.performItemClick(null, tile(grid, WithMemberAdapter.ADD_MEMBER_ID), 0);
		// The picker is opened from the intent the manage screen asked a result for. Its result
		// intent is then handed back to the manage screen by hand.
		Intent pickIntent = shadowOf(manage).peekNextStartedActivityForResult().intent;
		WithCreateFriendsActivity picker = open(WithCreateFriendsActivity.class, pickIntent);
		pick(picker, 0);
		picker.findViewById(R.id.ok_tv).performClick();
		shadowOf(manage).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		idleUntil(() -> names(grid).contains(c.name));
		// The member must hear a create notice naming the invitee's IM account.
		member.hears("type=\"create\"", c.imAccount() + "@");

		// "−" puts the grid in delete mode; the cross on a member kicks it.
		grid.performItemClick(null, tile(grid, WithMemberAdapter.REMOVE_MEMBER_ID), 0);
		// The position is looked up after delete mode is on, and a fresh view of that row is built
		// so its cross can be clicked.
		int cAt = names(grid).indexOf(c.name);
		grid.getAdapter().getView(cAt, null, grid).findViewById(R.id.img_flag_delete).performClick();
		idleUntil(() -> !names(grid).contains(c.name));
		member.hears("type=\"kick\"", c.imAccount() + "@");

		manage.findViewById(R.id.ll_with_exit).performClick();
		// Confirming the dismissal finishes the screen with result code 2, sends the member a
		// destroy stanza and removes the group from the store.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(manage::isFinishing);
		assertEquals(2, shadowOf(manage).getResultCode());
		member.hears("type=\"destroy\"");
		assertNull(StandIns.server().store().groups.get(id));
	}

	@Test
	public void aFriendJoinsByTheCodeThenPicksReadsAndLeaves() throws Exception {
		Store.User a = user("owner"), b = user("joiner");
		appUser(b);
		Phone owner = phone(a);
		// The owner's phone creates the group directly over XMPP, then a post with one empty photo
		// is added to it on the server under the store's monitor.
		long id = owner.create("Trip");
		Store store = StandIns.server().store();
		synchronized (store) {
			Store.Post p = store.addPost(a.accountId);
			p.groupId = id;
			p.permission = 30;
			p.content = "first night out";
			p.photos.add(store.addPhoto(a.accountId, new byte[0]));
		}

		WithQCodeActivity qr = open(WithQCodeActivity.class,
				new Intent().putExtra("withName", "Trip").putExtra("withId", id));
		ImageView image = (ImageView) qr.findViewById(R.id.code);
		// The QR bitmap is read back with the app's own scanner code; the join URL must end with
		// the group id.
		String code = CaptureActivity.decode(((BitmapDrawable) image.getDrawable()).getBitmap());
		assertEquals("http://qr.example/with_join/" + id, code);
		WithJoinSelectActivity join = open(WithJoinSelectActivity.class, new Intent());
		// The first scan joins the group: a success toast appears, and the owner hears a create
		// notice naming b.
		scan(join, code);
		toasted(join.getString(R.string.with_join_success, "Trip"));
		owner.hears("type=\"create\"", b.imAccount() + "@");
		// A member's scan opens the feed instead.
		scan(join, code);
		// The second scan comes from a member, so it starts the feed screen; that intent is kept
		// to open the feed below.
		idleUntil(() -> shadowOf(join).peekNextStartedActivity() != null);
		Intent feedIntent = shadowOf(join).getNextStartedActivity();
		assertEquals(id, feedIntent.getLongExtra("withId", 0));

		// The list for a post's group (picker mode, as the post screen opens it).
		WithActivity with = open(WithActivity.class, new Intent());
		ListView groups = (ListView) with.findViewById(R.id.el_with_list);
		// The list loads asynchronously, and the first row after the headers becomes a WithContent
		// once the groups are in.
		idleUntil(() -> groups.getItemAtPosition(groups.getHeaderViewsCount()) instanceof WithContent);
		groups.performItemClick(null, groups.getHeaderViewsCount(), 0);
		assertEquals(id, shadowOf(with).getResultIntent().getLongExtra("withId", 0));

		WithContentListActivity feed = open(WithContentListActivity.class, feedIntent);
		GridView photos = (GridView) feed.findViewById(R.id.gv_with_image_item);
		// One post with one photo gives one grid item to tap.
		idleUntil(() -> photos.getAdapter().getCount() == 1);
		feed.findViewById(R.id.img_view_type).performClick();
		photos.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(feed).getNextStartedActivity();
		assertEquals(WithImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
		open(WithImageViewerActivity.class, viewer);
		// The menu's report goes out with the group's id.
		feed.findViewById(R.id.img_more).performClick();
		// Item 2 of the menu, then item 0 of the dialog that follows. The newest stored report's
		// second field must be the group's id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		toasted(feed.getString(R.string.report_success));
		assertEquals(String.valueOf(id), store.reports.get(store.reports.size() - 1)[1]);

		WithManageActivity manage = manage(id);
		TextView exit = (TextView) manage.findViewById(R.id.txt_exit_or_delete);
		idleUntil(() -> names((GridView) manage.findViewById(R.id.gv_with_members)).size() == 2);
		// For a member who is not the owner the button reads logoutWith, and confirming it sends
		// an exit stanza and drops b from the stored members.
		assertEquals(manage.getString(R.string.logoutWith), exit.getText().toString());
		manage.findViewById(R.id.ll_with_exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(manage::isFinishing);
		owner.hears("type=\"exit\"", b.imAccount() + "@");
		assertFalse(store.groups.get(id).members.contains(b.accountId));
	}

	@Test
	public void aJoinCodeWithMoreAfterTheIdJoinsNothingAndTheScreenStays() {
		StandIns.logIn(user("joiner").email, "secret");
		WithJoinSelectActivity join = open(WithJoinSelectActivity.class, new Intent());
		// The query after the id makes the code invalid. Nothing may follow: no started screen, no
		// toast, and the screen stays open.
		scan(join, "http://qr.example/with_join/42?from=share");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(join).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(join.isFinishing());
	}

	@Test
	public void theOwnersChangesReachAMembersScreens() throws Exception {
		Store.User a = user("owner"), b = user("member"), c = user("newcomer");
		appUser(b);
		Phone owner = phone(a);
		// Both groups include b. The first is used for the rename, invite and kick, the second for
		// the dismissal.
		long first = owner.create("One", b), second = owner.create("Two", b);
		WithManageActivity manage = manage(first);
		GridView grid = (GridView) manage.findViewById(R.id.gv_with_members);
		idleUntil(() -> names(grid).size() == 2);

		// The subject goes out as a plain message with no reply awaited, unlike send(), which
		// waits for the IQ answer.
		owner.conn.sendPacket(new RoomSubjectMessage(a.imAccount(), String.valueOf(first), "Renamed"));
		TextView name = (TextView) manage.findViewById(R.id.txt_with_name);
		idleUntil(() -> "Renamed".equals(name.getText().toString()));
		RoomAffiliationIQ invite = new RoomAffiliationIQ(a.imAccount(), String.valueOf(first));
		invite.addItem(item(c));
		owner.send(invite);
		idleUntil(() -> names(grid).contains(c.name));
		owner.send(new RoomKickIQ(a.imAccount(), String.valueOf(first), String.valueOf(b.accountId)));
		// Kicking b, the app's own user, must close b's manage screen.
		idleUntil(manage::isFinishing);

		WithContentListActivity feed = open(WithContentListActivity.class,
				new Intent().putExtra("withId", second).putExtra("withTitle", "Two"));
		// Destroying the group whose feed is open must close the feed and toast the group's title.
		owner.send(new RoomDestroyIQ(a.imAccount(), String.valueOf(second)));
		idleUntil(feed::isFinishing);
		assertTrue(ShadowToast.showedToast(feed.getString(R.string.with_destory_tip, "Two")));
	}

	@Test
	public void aGoneGroupFailsItsInfoItsRenameAndItsDismissal() {
		Store.User a = user("owner");
		appUser(a);
		// As the feed's menu opens the details of a group listed before it was dismissed.
		WithContent gone = new WithContent();
		// An id for which the server holds no group, so every request about it fails.
		gone.groupId = 987654;
		gone.title = "Gone";
		gone.accountId = a.accountId;
		gone.userList = new ArrayList<WithMember>(Arrays.asList(new WithMember(a.accountId, null, a.name)));
		// The group comes in the intent, as it would from a listed group; the info request still
		// fails and shows its toast.
		WithManageActivity manage = open(WithManageActivity.class,
				new Intent().putExtra("withId", gone.groupId).putExtra("withContent", gone));
		toasted(manage.getString(R.string.with_info_fail));

		manage.findViewById(R.id.rl_with_name).performClick();
		((EditText) manage.findViewById(R.id.edt_with_name)).setText("Back");
		manage.findViewById(R.id.img_modify_with_name_done).performClick();
		toasted(manage.getString(R.string.with_change_name_failed));
		// A failed rename leaves the shown name unchanged.
		assertEquals("Gone", ((TextView) manage.findViewById(R.id.txt_with_name)).getText().toString());

		manage.findViewById(R.id.ll_with_exit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(manage::isFinishing);
		// A failed dismissal still finishes the screen, but with RESULT_CANCELED instead of the 2
		// a success gives.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(manage).getResultCode());
	}

	@Test
	public void screensLeftBeforeTheirRepliesDropThemAndTheListHearsNoMoreLogIns() throws Exception {
		Store.User b = user("member"), a = user("owner", b);
		appUser(a);
		long id = createWith(b);
		Store store = StandIns.server().store();
		// The report count before this test, so a new report is seen without relying on the list's
		// absolute size.
		int reports = store.reports.size();
		// A report from the feed's menu, then back before the answer.
		ActivityController<WithContentListActivity> feed = Robolectric.buildActivity(WithContentListActivity.class,
				new Intent().putExtra("withId", id).putExtra("withTitle", "Trip")).setup();
		feed.get().findViewById(R.id.img_more).performClick();
		// The store's monitor is held while the report is sent and the feed destroyed. If the
		// server's answer needs that monitor, it cannot arrive before the destroy.
		synchronized (store) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			feed.pause().stop().destroy();
		}
		// The count is read under the same monitor; the late answer only has to arrive without
		// failing the test.
		idleUntil(() -> {
			synchronized (store) {
				return store.reports.size() > reports;
			}
		});
		// A rename whose answer comes in just as the user goes back.
		ActivityController<WithManageActivity> manage = Robolectric.buildActivity(WithManageActivity.class,
				new Intent().putExtra("withId", id)).setup();
		idleUntil(() -> names((GridView) manage.get().findViewById(R.id.gv_with_members)).size() == 2);
		manage.get().findViewById(R.id.rl_with_name).performClick();
		((EditText) manage.get().findViewById(R.id.edt_with_name)).setText("Beach");
		manage.get().findViewById(R.id.img_modify_with_name_done).performClick();
		// Waits up to 5 s (50 polls of 100 ms) for the stored title to change, then 300 ms more,
		// so the answer is on its way as the screen is destroyed.
		for (int i = 0; i < 50 && !"Beach".equals(store.groups.get(id).title); i++) Thread.sleep(100);
		Thread.sleep(300);
		manage.pause().stop().destroy();
		// Idling after the destroy runs any queued answer against the destroyed screen.
		shadowOf(Looper.getMainLooper()).idle();

		// A closed group list asks the server for nothing at the next log-in.
		UserFull.clearOnRelogin();
		// The group list is opened and fully closed, and after that a log-in must send no
		// requests.
		Robolectric.buildActivity(WithActivity.class).setup().pause().stop().destroy();
		assertFalse(StandIns.aLogInSendsRequests());
	}

	@Test
	public void theGroupsDetailsOpenedLoggedOutSendTheUserToLogIn() {
		// With no user, the manage screen finishes at once and starts the log-in screen.
		UserState.getInstance().clearUser();
		WithContent with = new WithContent();
		with.groupId = 1;
		with.title = "Trip";
		with.userList = new ArrayList<WithMember>();
		WithManageActivity manage = open(WithManageActivity.class,
				new Intent().putExtra("withId", with.groupId).putExtra("withContent", with));
		assertTrue(manage.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aCreateThatGetsNoAnswerGivesUpAfterTwentySeconds() {
		Store.User b = user("friend"), a = user("owner", b);
		appUser(a);
		// The connection is shut before the create, so the create packet gets no answer.
		CoreManager.getInstance().setAppOn(false);
		idleUntil(() -> !CoreManager.getInstance().isConnected());
		WithCreateFriendsActivity create = open(WithCreateFriendsActivity.class,
				new Intent().putExtra("key_type", WithCreateFriendsActivity.TYPE_CREATE));
		pick(create, 0);
		create.findViewById(R.id.create_tv).performClick();
		// Twenty seconds of looper time must bring the failure toast, and the screen must stay
		// open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(ShadowToast.showedToast(create.getString(R.string.with_create_failed)));
		assertFalse(create.isFinishing());
		// The failed send had the library connect again; the packet itself is not sent again.
		idleUntil(() -> CoreManager.getInstance().isConnected());
	}

	// ---- helpers ----

	private static Store.User user(String name, Store.User... friends) {
		Store.User u = StandIns.server().seedUser(name + ++seeded, null, name + seeded + "@example.com", "secret");
		synchronized (StandIns.server().store()) {
			for (Store.User f : friends) {
				u.friends.add(f.accountId);
				f.friends.add(u.accountId);
			}
		}
		return u;
	}

	/** The app logged in as u, and connected as a log-in does it (LoginHelper.loginSuccess). */
	private static void appUser(Store.User u) {
		StandIns.logIn(u.email, "secret");
		UserState.getInstance().startIM(RuntimeEnvironment.getApplication());
		// The wait needs both the library's connection and the server seeing the account online.
		idleUntil(() -> CoreManager.getInstance().isConnected() && StandIns.xmpp().isOnline(u.imAccount()));
	}

	/** Runs the main looper and the IM service, as the host would, until the condition holds. */
	private static void idleUntil(java.util.function.BooleanSupplier condition) {
		// The IM service is run before each check so it moves on while the test waits, with a
		// limit of 15 for the whole wait.
		StandIns.idleUntil(() -> {
			StandIns.runCoreService();
			return condition.getAsBoolean();
		}, 15);
	}

	private static void toasted(String text) {
		// This waits instead of checking once, because the toast follows a network reply.
		idleUntil(() -> ShadowToast.showedToast(text));
	}

	/** A group the app's user creates with these members, through the app's group service. */
	private static long createWith(Store.User... members) {
		List<User> users = new ArrayList<User>();
		for (Store.User m : members) {
			users.add(dto(m));
		}
		AtomicReference<Packet> reply = new AtomicReference<Packet>();
		WithChatService.createWithIM(users, "Trip", new XmppEventAdapter() {
			@Override
			public void onEvent(Packet packet) {
				reply.set(packet);
			}
		});
		idleUntil(() -> reply.get() != null);
		return Long.parseLong(reply.get().getFrom().split("@")[0]);
	}

	private WithManageActivity manage(long id) {
		return open(WithManageActivity.class, new Intent().putExtra("withId", id));
	}

	private <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() brings the screen up to resumed and visible, and the controller is kept so
		// appOff can destroy it.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Picks the friend at this place of the create screen's list, once loaded. */
	private static void pick(WithCreateFriendsActivity screen, int child) {
		ExpandableListView friends = (ExpandableListView) screen.findViewById(R.id.listview);
		// The adapter appears only after the friends load, so both its presence and a non-empty
		// group count are awaited.
		idleUntil(() -> friends.getExpandableListAdapter() != null && friends.getExpandableListAdapter().getGroupCount() > 0);
		// Clicks user_ll in a fresh child view of group 0 built by the adapter.
		friends.getExpandableListAdapter().getChildView(0, child, false, null, friends).findViewById(R.id.user_ll).performClick();
	}

	/** The scanner's answer to the screen's scan button. */
	private static void scan(WithJoinSelectActivity screen, String text) {
		screen.findViewById(R.id.scan_qrcode).performClick();
		// The capture intent the scan button started is answered directly with the text under
		// "result", as the scanner would answer.
		Intent capture = shadowOf(screen).getNextStartedActivity();
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", text));
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		// A missing adapter gives an empty list, so checks made before the grid loads simply fail
		// and are retried.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			WithMember m = (WithMember) grid.getAdapter().getItem(i);
			if (m.accountId > 0) {
				names.add(m.name);
			}
		}
		return names;
	}

	private static int tile(GridView grid, long tileId) {
		// Tiles are matched on accountId, and a missing tile fails the test at once.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((WithMember) grid.getAdapter().getItem(i)).accountId == tileId) {
				return i;
			}
		}
		throw new AssertionError("no tile " + tileId);
	}

	private static String cell(ListView rows, int row) {
		// Builds the row's view fresh from the adapter instead of reading the list's laid-out
		// children.
		return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.tv_content)).getText().toString();
	}

	private static User dto(Store.User u) {
		User user = new User();
		user.account_id = u.accountId;
		user.long_no = u.longNo;
		user.name = u.name;
		return user;
	}

	private static ItemElement item(Store.User u) {
		ItemElement item = new ItemElement();
		// The member item as the group protocol carries it: full JID, account id and the
		// protocol's namespace.
		item.addProperty("jid", u.imAccount() + "@" + XmppStubServer.DOMAIN);
		item.addProperty("userid", String.valueOf(u.accountId));
		item.addProperty("xmlns", "http://chat.example/protocol/with#user");
		return item;
	}

	private Phone phone(Store.User u) throws Exception {
		Phone phone = new Phone(u);
		phones.add(phone);
		return phone;
	}

	/** Another user's phone: a connection of its own, keeping every stanza the server sends it. */
	private static class Phone {
		final Store.User user;
		final XMPPTCPConnection conn;
		/**
		 * Written by the connection's listener thread and read by polling on the test thread,
		 * hence a copy-on-write list.
		 */
		final List<String> heard = new CopyOnWriteArrayList<String>();

		Phone(Store.User user) throws Exception {
			this.user = user;
			conn = new XMPPTCPConnection(new ConnectionConfiguration(XmppStubServer.HOST, StandIns.xmpp().getPort(),
					XmppStubServer.DOMAIN));
			// The listener is added with no filter and before connect and login, so stanzas sent
			// at log-in are kept too.
			conn.addPacketListener(p -> heard.add(p.toXML().toString()), null);
			conn.connect();
			conn.login(user.imAccount(), user.secret, "phone");
		}

		/** Sends a group packet and returns the reply with its id (an error reply throws). */
		Packet send(Packet packet) throws Exception {
			// The collector is made before sending, so a fast reply cannot slip past it.
			PacketCollector reply = conn.createPacketCollector(new PacketIDFilter(packet.getPacketID()));
			conn.sendPacket(packet);
			return reply.nextResultOrThrow();
		}

		long create(String title, Store.User... members) throws Exception {
			OwnerFormIQ create = new OwnerFormIQ(user.imAccount());
			for (Store.User m : members) {
				create.addElem(item(m));
			}
			CustomElement custom = new CustomElement();
			custom.addProperty("title", title);
			create.addElem(custom);
			// The group id is the local part of the reply's from address.
			return Long.parseLong(((IQ) send(create)).getFrom().split("@")[0]);
		}

		void hears(String... parts) {
			// Passes only when a single heard stanza contains every part; parts spread over
			// different stanzas do not count.
			idleUntil(() -> heard.stream().anyMatch(x -> Arrays.stream(parts).allMatch(x::contains)));
		}
	}
}
