package com.calmeto.im.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.function.Supplier;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.calmeto.im.core.CoreManager;
import com.calmeto.im.core.R;
import com.l99.firsttime.StandIns;

import stubserver.StubServer;
import stubserver.xmpp.WithGroupModule.Group;

/** The IM demo's jobs through its own screens, against the stand-ins. */
@RunWith(DemoRobolectricTestRunner.class)
public class DemoTest {

	@Test
	public void homeConnectsOpensEachScreenAndDoubleBackLeaves() throws Exception {
		MainActivity home = DemoHost.launch();
		assertTrue(CoreManager.getInstance().isConnected());
		int[] buttons = { R.id.conn_Btn, R.id.setting, R.id.login, R.id.group };
		Class<?>[] screens = { ConnServiceActivity.class, SettingActivity.class, LoginActivity.class, GroupActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], DemoHost.next(home).getClass());
		}

		home.onBackPressed();
		// The first back press only shows the toast and leaves appOn set; the second clears it and
		// kills the process.
		assertTrue(ShadowToast.showedToast("再按一次退出应用"));
		assertTrue(CoreManager.getInstance().appOn);
		home.onBackPressed();
		assertFalse(CoreManager.getInstance().appOn);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void loginKeepsTheAccountTheBackendAnswersAndARefusalNothing() throws Exception {
		StubServer backend = DemoHost.backend();
		try {
			MainActivity home = DemoHost.launch();
			home.findViewById(R.id.login).performClick();
			LoginActivity login = DemoHost.next(home);
			login.findViewById(R.id.btn_login).performClick();
			// With both fields empty the login is refused before any request is sent.
			StandIns.idleUntil(() -> ShadowToast.showedToast("密码或用户名为空"), 10);
			SharedPreferences prefs = login.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

			type(login, R.id.edit_account, MainActivity.getCurrentUser().long_no + "");
			type(login, R.id.edit_psw, "wrong");
			login.findViewById(R.id.btn_login).performClick();
			DemoHost.awaitLog("Login result:");
			// After the result line is logged, the short sleep and the idle let the main thread
			// handle the refusal before the checks that nothing was saved.
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(login.isFinishing());
			assertFalse(prefs.contains("long_no"));

			type(login, R.id.edit_psw, MainActivity.getCurrentUser().password);
			login.findViewById(R.id.btn_login).performClick();
			StandIns.idleUntil(login::isFinishing, 10);
			assertTrue(ShadowToast.showedToast("登录成功，正在连接xmpp"));
			// These are the values DemoHost.backend seeded from MainActivity.getCurrentUser; the
			// saved password must equal the store's secret for login 5371875.
			assertEquals("5371875", prefs.getString("long_no", null));
			assertEquals("1851794", prefs.getString("user_id", null));
			assertEquals(backend.store().byLogin("5371875").secret, prefs.getString("password", null));
		} finally {
			backend.stop();
		}
	}

	/** The group console, opened from the demo's home screen. */
	private static GroupActivity openConsole() throws Exception {
		MainActivity home = DemoHost.launch();
		home.findViewById(R.id.group).performClick();
		return DemoHost.next(home);
	}

	@Test
	public void groupConsoleRunsEachOperationOnTheServer() throws Exception {
		GroupActivity console = openConsole();
		EditText groupId = console.findViewById(R.id.group_name);
		Map<Long, Group> groups = DemoHost.xmpp().getGroups();
		// An empty group ID is refused with a toast, before the ID 1000000 is typed for the real
		// create.
		groupId.setText("");
		console.findViewById(R.id.create_group).performClick();
		assertTrue(ShadowToast.showedToast("请输入群ID"));
		groupId.setText("1000000");

		// a group the demo's account owns: create (with a member), then each owner's operation
		run(console, R.id.create_group, "3591842-961040", "创建群成功");
		// After the create, the console writes the server's group ID into the field, so the wait
		// is for the text to change from 1000000.
		StandIns.idleUntil(() -> !"1000000".equals(groupId.getText().toString()), 5);
		// The new group is found by the ID now shown in the field.
		Group mine = read(groups, () -> groups.get(Long.parseLong(groupId.getText().toString())));
		assertEquals("with-title", read(groups, () -> mine.title));
		DemoHost.awaitLog("有人加入群");
		// The group info answer is logged with its JSON body, whose groupId must be this group's
		// ID.
		run(console, R.id.get_group_info, "", "Body:{\"groupId\":" + mine.id);
		run(console, R.id.get_group_members, "", "获取成员列表成功");
		run(console, R.id.invite_join_group, "3591843-961041", "邀请成员成功");
		assertTrue(read(groups, () -> mine.members.containsKey("3591843")));
		run(console, R.id.request_join_group, "hello", "请求加入群");
		run(console, R.id.modify_group_name, "New name", "修改群名");
		assertEquals("New name", read(groups, () -> mine.title));
		run(console, R.id.kick_out_group, "3591843", "踢人成功");
		assertFalse(read(groups, () -> mine.members.containsKey("3591843")));
		run(console, R.id.destory_group, "", "解散群成功");
		assertFalse(read(groups, () -> groups.containsKey(mine.id)));

		// another's group: the demo's account quits it
		Group theirs = new Group();
		// A group owned by 3591842, with the demo's account 5371875 as a member, so the demo can
		// only quit it, not destroy it.
		theirs.id = 1000000;
		theirs.owner = "3591842";
		theirs.members.put("3591842", 961040L);
		theirs.members.put("5371875", 1851794L);
		synchronized (groups) {
			groups.put(theirs.id, theirs);
		}
		groupId.setText("1000000");
		run(console, R.id.quit_group, "", "退出群");
		assertFalse(read(groups, () -> theirs.members.containsKey("5371875")));
	}

	@Test
	public void groupConsoleSkipsAMemberWithoutItsUserIdAndStillCreatesAndInvites() throws Exception {
		GroupActivity console = openConsole();
		EditText groupId = console.findViewById(R.id.group_name);
		groupId.setText("1000000");
		// 3591843 has no -user_id part; that member is skipped, and the create still has to
		// succeed.
		run(console, R.id.create_group, "3591843", "创建群成功");
		StandIns.idleUntil(() -> !"1000000".equals(groupId.getText().toString()), 5);
		run(console, R.id.invite_join_group, "3591843", "邀请成员成功");
	}

	/** The stand-in's groups are read under their lock. */
	private static <T> T read(Map<Long, Group> groups, Supplier<T> value) {
		synchronized (groups) {
			return value.get();
		}
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Types the member field, presses the button and waits for the demo's log line. */
	private static void run(GroupActivity console, int button, String members, String logged) {
		// The member field is set before every click; an empty string clears it for operations
		// that take no member.
		type(console, R.id.member_name, members);
		console.findViewById(button).performClick();
		DemoHost.awaitLog(logged);
	}
}
