/*
 * Lets the user pick a topic from a recently used list, a paged hot list or paged keyword search
 * results, and hands the pick to the hosting TopicSearchActivity. The recent list lives in a
 * header of the hot list; a search swaps that view for the search result container. Paging runs
 * through two ListViewHandler instances whose load callbacks issue TopicRequests calls, and the
 * Volley listeners feed the replies back into the same handlers. When a user is logged in, each
 * pick is also stored for that user through TopicDao. If a search's first page comes back empty,
 * an entry built with Topic.getNewTopic is pushed to the top of the recent list so the user can
 * pick it.
 */
package com.l99.firsttime.business.activity.topic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.l99.firsttime.R;
import com.l99.firsttime.app.UserState;
import com.l99.firsttime.base.fragment.BaseFragment;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.data.TopicResponse;
import com.l99.firsttime.httpclient.dto.firsttime.Topic;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.ToastUtils;
import com.l99.firsttime.utils.UmengEventKeys;
import com.l99.firsttime.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicDao;
import unnamed.TopicRequests;
import unnamed.TopicSearchAdapter;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class TopicSearchFragment extends BaseFragment implements
		View.OnClickListener {

	private View rootView;
	private ClearEditText filterEdit;

	private View hotContainer;
	private ListView hotList;
	private ListView recentList;
	private View recentHeader;
	private TopicSearchAdapter hotAdapter = null;
	private TopicSearchAdapter recentAdapter;
	private int hotStartId;
	private String lastSearchText;
	private List<Topic> recentTopics;
	private TopicDao recentTopicDao;
	// This cap is applied only in showNotFound when an entry is prepended; the list loaded from
	// TopicDao is shown as returned.
	private final int maxRecentCount = 3;
	private View searchResultContainer;
	private ListView searchList;
	private TopicSearchActivity activity;
	// Page size sent with both hot and search requests, and also given to each ListViewHandler.
	private final int pageSize = 20;

	private String logTag = "TopicSearchFragment";

	private ListViewHandler<TopicSearchAdapter, Topic> searchHandler;
	private ListViewHandler<TopicSearchAdapter, Topic> hotHandler;

	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_topic_search, null, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast requires the host to be TopicSearchActivity. The click listeners set up in
		// initViews use this field, so it must be set before any row is tapped.
		activity = (TopicSearchActivity) getActivity();

		loadRecentTopics();
		reloadHotList();
	}

	// With no logged-in user the "recent used" label is hidden and no adapter is attached, leaving
	// recentTopics and recentAdapter null; showNotFound and adjustRecentListHeight both check for
	// that.
	private void loadRecentTopics() {
		recentTopicDao = TopicDao.getInstance(getActivity());
		if (null == UserState.getInstance().getUser()) {
			recentHeader.findViewById(R.id.txt_recent_used)
					.setVisibility(View.GONE);
			return;
		}

		final long userId = UserState.getInstance().getUser().getAccount_id();
		recentTopics = recentTopicDao.queryTopicsByUser(userId);
		// A null or empty result only hides the label, and an adapter is still attached so that
		// showNotFound can later prepend into it.
		if (recentTopics == null || recentTopics.isEmpty()) {
			recentHeader.findViewById(R.id.txt_recent_used).setVisibility(
					View.GONE);
		} else {
			recentHeader.findViewById(R.id.txt_recent_used).setVisibility(
					View.VISIBLE);
		}
		recentAdapter = new TopicSearchAdapter(getActivity(), recentTopics);
		recentList.setAdapter(recentAdapter);
		recentAdapter.notifyDataSetChanged();

		adjustRecentListHeight();

	}

	// Delegates to hotHandler, whose only load hook is the callback set in initViews that runs
	// loadHotTopics.
	private void reloadHotList() {
		hotHandler.reLoad();

		Log.e(logTag, "i:" + i++);
	}

	int i = 0;

	private void initViews() {
		rootView.findViewById(R.id.back).setOnClickListener(this);
		rootView.findViewById(R.id.img_search).setOnClickListener(this);

		hotContainer = rootView.findViewById(R.id.ll_topic_hot);
		// The recent section is inflated on its own and added as a header of the hot list so that
		// both scroll together, which is why its nested ListView's height is set by hand in
		// adjustRecentListHeight.
		recentHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.search_topic_recent_head, null);
		recentList = (ListView) recentHeader
				.findViewById(R.id.lst_topic_recent);

		hotList = (ListView) rootView.findViewById(R.id.lst_topic_hot);

		hotList.addHeaderView(recentHeader);

		recentHeader.setOnClickListener(this);

		// Starts with no data; rows arrive through hotHandler.loadSucceed.
		hotAdapter = new TopicSearchAdapter(getActivity(), null);
		hotHandler = new ListViewHandler<TopicSearchAdapter, Topic>(
				getActivity(), hotList, hotAdapter, null, 0L, pageSize,
				ListViewHandler.Type.line, new ILoadListData() {

					@Override
					public void loadListData() {
						loadHotTopics();
					}

				}, null);

		recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Entries created by showNotFound are recognised by Topic.isNewTopic and are sent
				// as new topics without an id; every other recent entry goes back as an existing
				// topic.
				Topic topic = (Topic) parent.getItemAtPosition(position);
				if (topic != null) {
					saveRecentTopic(topic);
					if (Topic.isNewTopic(topic)) {
						activity.passTopicSelectedNew(topic);
						MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_TOPIC);
					} else {
						activity.passTopicSelected(topic);
						MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_TOPIC, String.format("[topicId:%s, topicName:%s]", String.valueOf(topic.id),String.valueOf(topic.topicName)));
					}
				}
			}

		});

		hotList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Hot-list and search-result picks are always passed as existing topics.
				Topic topic = (Topic) parent.getItemAtPosition(position);
				saveRecentTopic(topic);
				activity.passTopicSelected(topic);
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_TOPIC, String.format("[topicId:%s, topicName:%s]", String.valueOf(topic.id),String.valueOf(topic.topicName)));
			}
		});

		filterEdit = (ClearEditText) rootView
				.findViewById(R.id.topic_filter_edit);
		filterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box returns to the hot and recent view. Typing alone never
				// searches; only the IME search action or the search icon starts a search.
				if (TextUtils.isEmpty(s.toString())) {
					toggleSearchView(View.GONE);
				}
			}
		});
		filterEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_SEARCH);
					startSearch();
					return true;
				}
				return false;
			}
		});

		searchResultContainer = rootView.findViewById(R.id.ll_topic_search);
		searchList = (ListView) searchResultContainer
				.findViewById(R.id.lst_topic_search_result);
		searchHandler = new ListViewHandler<TopicSearchAdapter, Topic>(
				getActivity(), searchList,
				new TopicSearchAdapter(getActivity(), null), null, 0L, pageSize,
				ListViewHandler.Type.line, new ILoadListData() {

					@Override
					public void loadListData() {
						searchTopics();
					}

				}, null);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Topic topic = (Topic) parent.getItemAtPosition(position);
				saveRecentTopic(topic);
				activity.passTopicSelected(topic);
				MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_TOPIC, String.format("[topicId:%s, topicName:%s]", String.valueOf(topic.id),String.valueOf(topic.topicName)));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			activity.passNullAndCanceled();
			break;
		case R.id.img_search:
			MobclickAgent.onEvent(getActivity(), UmengEventKeys.KEY_TOPIC_SEARCH_CLICK_SEARCH);
			startSearch();
			break;
		default:
			break;
		}
	}

	// Message code for the delayed search; searchDelayMillis is the wait before the reload starts.
	private final int MSG_SEARCH = 0x10001;
	private final long searchDelayMillis = 50;

	// A MSG_SEARCH message makes searchHandler start over, and that handler's load hook is
	// searchTopics.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEARCH:
				searchHandler.reLoad();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// Removing any pending message first means that taps within 50 ms of each other collapse into
	// one reload. When the message fires, searchTopics reads the text from the edit box again.
	private void scheduleSearch(String topicName) {
		handler.removeMessages(MSG_SEARCH);
		handler.sendEmptyMessageDelayed(MSG_SEARCH, searchDelayMillis);
	}

	// Hides the results, shows a toast with the typed name, and prepends a new-topic entry unless
	// a recent entry already has exactly that name. For example, with recent [A, B, C] and a
	// search for "D", the list becomes [D, A, B], because the cap of 3 drops the last item.
	private void showNotFound() {
		toggleSearchView(View.GONE);
		final String newTopicName = filterEdit.getText().toString();
		Toast.makeText(getActivity(),
				String.format("未找到话题[%s]", newTopicName), Toast.LENGTH_SHORT)
				.show();
		// 判断不在不展示
		if (recentTopics != null && !recentTopics.isEmpty()) {
			for (Topic item : recentTopics) {
				if (TextUtils.equals(newTopicName, item.topicName)) {
					return;
				}
			}
		}
		// Reached when no user is logged in or the DAO returned null; a fresh list and adapter are
		// created so that the entry can be shown.
		if (recentTopics == null) {
			recentTopics = new ArrayList<Topic>();
			recentAdapter = new TopicSearchAdapter(getActivity(), recentTopics);
			recentList.setAdapter(recentAdapter);
		}

		final Topic newTopic = Topic.getNewTopic();
		newTopic.topicName = newTopicName;
		newTopic.description = getString(R.string.topic_create_new);
		recentTopics.add(0, newTopic);

		if (recentTopics.size() > maxRecentCount) {
			recentTopics.remove(recentTopics.size() - 1);
		}
		recentAdapter.notifyDataSetChanged();
		adjustRecentListHeight();

		recentHeader.findViewById(R.id.txt_recent_used).setVisibility(
				View.VISIBLE);
	}

	private void onTopicsLoaded(List<Topic> result) {
	}

	// Stores the pick for the current user with TopicDao.reInsert, and does nothing when no one is
	// logged in.
	private void saveRecentTopic(Topic topic) {
		if (null != UserState.getInstance().getUser()) {
			final long userId = UserState.getInstance().getUser()
					.getAccount_id();
			recentTopicDao.reInsert(topic, userId);
		}
	}

	// While the handler's page startId is 0 the request starts at 0; otherwise it continues from
	// the id of the last item already loaded.
	private void loadHotTopics() {
		int startId = (hotHandler.mPageMessager.startId.longValue() != 0) ? hotHandler
				.getLastItem().id : 0;

		TopicRequests.loadTopicList(getActivity(), startId, pageSize, logTag,
				hotListener);
	}

	private VolleyRequestListener<TopicResponse> hotListener = new VolleyRequestListener<TopicResponse>() {

		@Override
		public void onSuccess(TopicResponse response) {
			Log.e(logTag, response.code + "");

			hotStartId = response.data.startId;
			// The rows are passed on before the empty check, so an empty page still completes the
			// handler's load; the toast only tells the user there is nothing more.
			hotHandler.loadSucceed(response.data.topicList, 0);
			if (response.data.topicList == null
					|| response.data.topicList.size() == 0) {
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.topic_search_no_more),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFail(Exception error) {
			hotHandler.loadFailure();
			if (error != null) {
				Log.e(logTag, "" + error.getMessage());
				ToastUtils.ToastMsg(getActivity(), error.getMessage());
			}
		}

	};

	// Continues from the last item's id unless the text differs from lastSearchText. In that case
	// it restarts at 0 and remembers the new text, so a changed query never pages from the old
	// results.
	private void searchTopics() {
		int startId = searchHandler.mPageMessager.startId.longValue() != 0 ? searchHandler
				.getLastItem().id : 0;
		String text = filterEdit.getText().toString();
		if (!TextUtils.equals(text, lastSearchText)) {
			startId = 0;
			lastSearchText = text;
		}
		if (text == null || "".equals(text)) {
			return;
		}
		// Kept so that searchListener can compare it with the start id the server reports.
		searchStartId = startId;
		TopicRequests.searchTopic(getActivity(), text, startId, pageSize,
				logTag, searchListener);
	}

	// Shows the results view, hides the keyboard, shows progress, and only then queues the delayed
	// reload. Both searchListener callbacks dismiss the dialog.
	private void startSearch() {
		final String text = filterEdit.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			toggleSearchView(View.VISIBLE);
			hideKeyboard();
			showProgress();
			scheduleSearch(text);
		}
	}

	private void hideKeyboard() {
		InputMethodManager inputMgnr = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMgnr.isActive()) {
			inputMgnr.hideSoftInputFromWindow(filterEdit.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// Any value other than VISIBLE, such as GONE, takes the hiding branch, which also passes null
	// to searchHandler.updata before the hot view is shown again.
	private void toggleSearchView(int visibility) {
		if (visibility == View.VISIBLE) {
			searchResultContainer.setVisibility(View.VISIBLE);
			hotContainer.setVisibility(View.GONE);
		} else {
			searchResultContainer.setVisibility(View.GONE);
			searchHandler.updata(null);
			hotContainer.setVisibility(View.VISIBLE);
		}
	}

	private VolleyRequestListener<TopicResponse> searchListener = new VolleyRequestListener<TopicResponse>() {

		@Override
		public void onSuccess(TopicResponse response) {
			dismissProgress();
			// A paging reply whose server startId is past the id just requested is treated as the
			// end, so the handler gets an empty load. For example, asking from 40 and receiving
			// startId 55 ends paging, while a first-page request with startId 0 skips this check.
			if (searchStartId != 0 && searchStartId < response.data.startId) {
				searchHandler.loadSucceed(null, 0);
				return;
			}

			if (response.data.topicList != null
					&& !response.data.topicList.isEmpty()) {
				searchHandler.loadSucceed(response.data.topicList, 0);
				onTopicsLoaded(response.data.topicList);
			} else {
				// An empty first page means no match, so the new-topic entry is offered; on a
				// later page an empty reply only ends paging.
				if (searchHandler.isFirstPage()) {
					showNotFound();
				} else {
					Toast.makeText(
							getActivity(),
							getResources().getString(
									R.string.topic_search_no_more),
							Toast.LENGTH_SHORT).show();
					searchHandler.loadSucceed(null, 0);
				}
			}
		}

		@Override
		public void onFail(Exception error) {
			dismissProgress();
			// A failed search is handled the same way as no match, so the new-topic entry is
			// offered here as well.
			showNotFound();
			searchHandler.loadFailure();
		}
	};
	private int searchStartId;

	// The dialog is built once and reused. It cannot be cancelled by the user, so it stays until
	// dismissProgress runs from one of the searchListener callbacks.
	private void showProgress() {
		if (progressDialog != null) {
			progressDialog.show();
		} else {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在努力查找您要的话题...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Sets the recent list's height from its rows: the first row is measured unconstrained, its
	// height is multiplied by the row count, and a 1 dp divider is added between rows. For
	// example, 3 rows of 120 px at 2x density give 360 + 2 × 2 = 364 px; rows taller than the
	// first one are not accounted for.
	private void adjustRecentListHeight() {
		final int dividerHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());

		if (recentAdapter == null || recentAdapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		int count = recentAdapter.getCount();

		View temp = recentAdapter.getView(0, null, recentList);
		temp.measure(0, 0);

		totalHeight = count * temp.getMeasuredHeight();
		ViewGroup.LayoutParams params = recentList.getLayoutParams();
		params.height = totalHeight + dividerHeight * (count - 1);
		recentList.setLayoutParams(params);

	}
}
