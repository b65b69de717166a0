/*
 * Exercises TopicDao, UserDao and StickersCache against Robolectric's SQLite database. TopicDao is
 * checked both for per-user recent topics and for recommended topics. UserDao is checked for
 * per-owner friend lists. StickersCache is checked for its single row of recently used stickers.
 * setUp empties all three before each test; awaitRecent polls the stickers row until its stored
 * JSON shows the expected order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.google.l99gson.Gson;
import com.google.l99gson.reflect.TypeToken;

import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.Stickers;
import com.l99.firsttime.httpclient.dto.firsttime.StickersCommon;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;

/**
 * The local caches the app keeps through DaoBase over FinalDb: recent and recommended topics,
 * the friend list, and the recently used stickers (an update of one row).
 */
@RunWith(RobolectricTestRunner.class)
public class DaoCacheTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Emptied before each test, so the ordered and counted asserts see only the rows that test
		// wrote.
		TopicDao.getInstance(context).deleteAll();
		UserDao.getInstance(context).deleteAll();
		StickersCache.getInstances(context).deleteAll();
	}

	@Test
	public void recentTopicsKeepTheThreeNewestFirstWithoutDuplicates() {
		TopicDao dao = TopicDao.getInstance(context);
		dao.reInsert(topic(1, "a", 0), 7);
		dao.reInsert(topic(2, "b", 0), 7);
		dao.reInsert(topic(3, "c", 0), 7);
		dao.reInsert(topic(9, "other", 0), 8);
		// User 7 gets a, b and c in that order and reads them newest first; the row saved for user
		// 8 does not appear in user 7's list.
		assertEquals(Arrays.asList("c", "b", "a"), names(dao.queryTopicsByUser(7)));

		// Used again: moved to the front, not stored twice.
		dao.reInsert(topic(1, "a", 0), 7);
		assertEquals(Arrays.asList("a", "c", "b"), names(dao.queryTopicsByUser(7)));

		// A fourth topic pushes out the oldest.
		dao.reInsert(topic(4, "d", 0), 7);
		// Trace: "d" goes in front of [a, c, b] and b, the oldest, is dropped, leaving [d, a, c].
		// Each user keeps at most three.
		assertEquals(Arrays.asList("d", "a", "c"), names(dao.queryTopicsByUser(7)));
		assertEquals(Arrays.asList("other"), names(dao.queryTopicsByUser(8)));
		// A user with no rows gets an empty list, not null.
		assertEquals(0, dao.queryTopicsByUser(0).size());

		// A user's recent topics are dropped, nobody else's.
		dao.deleteTopicByUser(7);
		assertEquals(0, dao.queryTopicsByUser(7).size());
		assertEquals(Arrays.asList("other"), names(dao.queryTopicsByUser(8)));
	}

	@Test
	public void recommendedTopicsAreReplacedPerSection() {
		TopicDao dao = TopicDao.getInstance(context);
		// hotFlag 1 makes "hot" a hot topic and "old" (hotFlag 0) a recommended one; neither is
		// tied to a user.
		dao.save(Arrays.asList(topic(1, "old", 0), topic(2, "hot", 1)));
		dao.reInsert(topic(3, "mine", 0), 7);

		// As TopicRecommendFragment stores a response with only the recommend section.
		dao.deleteNotHotTopics();
		dao.save(Arrays.asList(topic(4, "new1", 0), topic(5, "new2", 0)));

		// Trace: deleteNotHotTopics removes "old" but keeps "hot" and user 7's "mine", and the
		// save adds new1 and new2. queryTopicsWithOutUser lists hot, new1, new2 and leaves the
		// user's row out.
		assertEquals(Arrays.asList("hot", "new1", "new2"), names(dao.queryTopicsWithOutUser()));
		assertEquals(Arrays.asList("mine"), names(dao.queryTopicsByUser(7)));
	}

	@Test
	public void friendListIsReplacedPerOwner() {
		UserDao dao = UserDao.getInstance(context);
		// Account 100 is saved under both owners, so friend rows belong to an owner rather than
		// being unique per account.
		dao.saveAllByUserId(7, Arrays.asList(user(100, "x"), user(101, "y")));
		dao.saveAllByUserId(8, Arrays.asList(user(100, "x")));

		// The next friend list response for owner 7.
		dao.deleteUserByUserId(7);
		dao.saveAllByUserId(7, Arrays.asList(user(101, "y2")));

		List<User> friends = dao.queryUserAllFriends(7);
		assertEquals(1, friends.size());
		assertEquals("y2", friends.get(0).name);
		// Owner 8's single row survives: deleteUserByUserId(7) removes only owner 7's friends.
		assertEquals(1, dao.queryUserAllFriends(8).size());
		// queryUserInfo looks up by account id and sees the newer name; for an account never saved
		// it returns null.
		assertEquals("y2", dao.queryUserInfo(101).name);
		assertNull(dao.queryUserInfo(102));
	}

	@Test
	public void recentStickersRowIsUpdatedNewestFirst() throws Exception {
		StickersCache cache = StickersCache.getInstances(context);
		cache.saveSticker(sticker(1));
		awaitRecent(cache, "[1]");
		cache.saveSticker(sticker(2));
		awaitRecent(cache, "[2, 1]");
		cache.saveSticker(sticker(1));
		// Sticker 1 used again moves to the front without a second copy: [2, 1] becomes [1, 2].
		awaitRecent(cache, "[1, 2]");
		// All three saves update the same single row, read with the key -2, instead of adding
		// rows.
		assertEquals(1, cache.getStickersCommons(-2).size());
	}

	/** The saves run on their own threads: waits (bounded) for the stored ids to become expected. */
	private static void awaitRecent(StickersCache cache, String expected) throws InterruptedException {
		String ids = null;
		// At most 200 polls of 10 ms, about two seconds, stopping as soon as the ids match.
		for (int i = 0; i < 200 && !expected.equals(ids); i++) {
			Thread.sleep(10);
			List<StickersCommon> rows = cache.getStickersCommons(-2);
			// Until the first save lands there is no row, so ids stays as it was and the loop
			// keeps waiting.
			if (rows.size() == 1) {
				List<Integer> list = new ArrayList<Integer>();
				// The row's data field holds the sticker list as JSON. Only the ids are compared,
				// as List.toString renders them, for example "[2, 1]".
				List<Stickers> stickers = new Gson().fromJson(rows.get(0).data, new TypeToken<List<Stickers>>() {
				}.getType());
				for (Stickers s : stickers) {
					list.add(s.id);
				}
				ids = list.toString();
			}
		}
		// If time runs out, the failure shows the last ids read, or null if no row ever appeared.
		assertEquals(expected, ids);
	}

	private static Topic topic(int id, String name, int hotFlag) {
		Topic topic = new Topic();
		topic.id = id;
		topic.topicName = name;
		topic.hotFlag = hotFlag;
		return topic;
	}

	private static User user(long accountId, String name) {
		User user = new User();
		user.account_id = accountId;
		user.name = name;
		return user;
	}

	private static Stickers sticker(int id) {
		Stickers sticker = new Stickers();
		sticker.id = id;
		return sticker;
	}

	private static List<String> names(List<Topic> topics) {
		List<String> names = new ArrayList<String>();
		for (Topic topic : topics) {
			names.add(topic.topicName);
		}
		return names;
	}
}
