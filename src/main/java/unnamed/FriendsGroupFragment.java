/*
 * Shows the friends timeline as a paged list. It first fills the list from rows saved in
 * ScanDbCache, then asks the server for data through ListViewHandler, whose load callback calls
 * loadContents. lastStartId drives paging: it is reset to 0 on every full reload and advanced from
 * each accepted response, and the first page of a reload replaces the cached rows and is written
 * back to the database. needsRefresh links the lifecycle callbacks so a reload runs once when the
 * view is ready and is deferred while hidden. Like changes are read from ConfigWrapper keys in
 * applyLikeUpdate on resume.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.l99.firsttime.R;
import com.l99.firsttime.business.interfaces.ILoadListData;
import com.l99.firsttime.httpclient.data.FirstTimeResponse;
import com.l99.firsttime.httpclient.dto.dovbox.User;
import com.l99.firsttime.httpclient.dto.firsttime.ScanContent;
import com.l99.firsttime.support.ConfigWrapper;
import com.l99.firsttime.thirdparty.volley.VolleyRequestListener;
import com.l99.firsttime.utils.ListViewHandler;
import com.l99.firsttime.utils.NetworkUtils;
import com.l99.firsttime.utils.ToastUtils;
import com.learnNcode.android.ExtendedListView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class FriendsGroupFragment extends Fragment implements
		OnRefreshListener {

	/** 朋友圈的fragment **/

	private ListViewHandler<FirstTimeContentAdapter, ScanContent> listViewHandler;
	private static final String TAG = "FriendsGroupFragment";

	/**
	 * page.size
	 */
	private static final int PAGE_SIZE = 20;

	private PullToRefreshLayout refreshLayout;

	private ExtendedListView listView;
	private User loginUser;

	/**
	 * Starts true so the first onActivityCreated reloads; each path that reloads clears it first,
	 * and reloadOrDefer sets it again only when the fragment is hidden.
	 */
	private boolean needsRefresh = true;

	/**
	 * After a server load this points at the list ListViewHandler.getDataSet returns; before that
	 * it holds rows read from the database.
	 */
	private List<ScanContent> cachedContents;
	/**
	 * startId of the last accepted page, sent with the next request; 0 marks a reload, so the next
	 * accepted page counts as the first load.
	 */
	private int lastStartId;

	private View rootView;

	private View emptyView;

	ScanContent likedContent = null;
	List<ScanContent> likedList = null;
	int dataType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_myspace_friendsgroup,
				null);
		initViews();
		return rootView;
	}

	/**
	 * initialize the view
	 */
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) rootView
				.findViewById(R.id.ptrl_listview);
		ActionBarPullToRefresh.from(getActivity())
				.allChildrenArePullable().listener(this)
				.setup(refreshLayout);

		listView = (ExtendedListView) rootView.findViewById(R.id.listview);
		FirstTimeContentAdapter mFriendsScanFirstTimeAdapter = new FirstTimeContentAdapter(
				getActivity(), this, null, true, FirstTimeContentAdapter.TYPE_FRIENDS);
		listViewHandler = new ListViewHandler<FirstTimeContentAdapter, ScanContent>(
				getActivity(), listView, mFriendsScanFirstTimeAdapter, null, 0L,
				PAGE_SIZE, ListViewHandler.Type.line, new ILoadListData() {
					@Override
					public void loadListData() {
						loadContents();
					}
				}, null);
		listView.setOnPositionChangedListener(new PositionChangeListener(
				listView, listViewHandler));
		emptyView = rootView.findViewById(R.id.empty_view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached rows are handed to the list before the network reload starts, so the list is not
		// blank while the request runs.
		loadCachedContents();
		refreshIfNeeded();
	}

	private void loadCachedContents() {
		ScanDbCache scanContentDao = ScanDbCache
				.getInstance(getActivity());
		if (cachedContents == null || cachedContents.isEmpty()) {
			cachedContents = scanContentDao
					.queryPublic(1);
		}
		if (cachedContents != null && !cachedContents.isEmpty()) {
			listViewHandler.loadSucceed(cachedContents, 0);
		}
	}

	private void refreshIfNeeded() {
		if (needsRefresh) {
			refreshLayout.setRefreshing(true);
			needsRefresh = false;
			lastStartId = 0;
			listViewHandler.reLoad();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		applyLikeUpdate();
		if (needsRefresh) {
			needsRefresh = false;
			reloadOrDefer();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && needsRefresh) {
			needsRefresh = false;
			reloadOrDefer();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping drops any pending deferred reload, so a fragment hidden and then stopped does
		// not reload on its next resume or show.
		needsRefresh = false;
	}

	private void readArguments() {
		loginUser = (User) getArguments().getSerializable(
				"loginUser");
	}

	synchronized void loadContents() {
		// connects server
		FirstTimeRequests.loadFriendsFirstTime(getActivity(),
				lastStartId, 0, PAGE_SIZE, "friendLineRequest",
				new VolleyRequestListener<FirstTimeResponse>() {
					@Override
					public void onSuccess(FirstTimeResponse response) {
						if (refreshLayout != null) {
							refreshLayout.setRefreshComplete();
						}
						// getActivity is null once the fragment is detached; the reply is then
						// dropped apart from ending the refresh spinner.
						if (getActivity() != null) {
							// startId is narrowed to int. A page is accepted when it is 0 or
							// larger than lastStartId: with lastStartId 120, a reply of 140 is
							// shown, while 120 or 100 is dropped without touching the list or the
							// empty view.
							int newStartId = (int) response.data.startId;
							boolean startLoad = newStartId == 0
									|| newStartId > lastStartId;
							if (startLoad) {
								// firstLoad means this reply answers a reload, so the old cached
								// rows are cleared before the new page is shown.
								boolean firstLoad = lastStartId == 0;

								if (firstLoad
										&& cachedContents != null
										&& !cachedContents.isEmpty()) {
									cachedContents.clear();
								}
								lastStartId = newStartId;
								List<ScanContent> scanContents = response.data.contents;
								listViewHandler.loadSucceed(
										scanContents, 0);
								cachedContents = listViewHandler
										.getDataSet();

								// Only the first page is saved, under the same key 1 that
								// loadCachedContents queries, so the next creation starts from
								// that page.
								if (firstLoad) {
									ScanDbCache scanContentDao = ScanDbCache
											.getInstance(getActivity());
									scanContentDao
											.savePublic(
													scanContents,
													1);
								}
								// empty view
								updateEmptyView();
							}
						}
					}

					@Override
					public void onFail(Exception exception) {
						refreshLayout.setRefreshComplete();
						listViewHandler.loadFailure();
						if (getActivity() != null
								&& !NetworkUtils
										.isConn(getActivity())) {
							ToastUtils
									.showNetUnvailableTip(getActivity());
						}
						updateEmptyView();
					}
				});
	}

	private void updateEmptyView() {
		List<ScanContent> temp = listViewHandler
				.getDataSet();
		if (emptyView != null) {
			if (temp != null && temp.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void applyLikeUpdate() {
		// The keys "likeupdate", "dataType" and "like" (a content_id) describe a pending like;
		// only dataType 2 is acted on here.
		boolean needUpdate = ConfigWrapper.get(
				"likeupdate", false);
		if (needUpdate) {
			// 获取dataType
			dataType = ConfigWrapper.get("dataType",
					1);
			// 获取点赞内容的Content_id
			int likeId = ConfigWrapper
					.get("like", 0);
			// 朋友圈的内容;
			likedList = null;
			likedContent = null;
			// The copy holds the same ScanContent objects as cachedContents, so setting like_flag
			// on an item below also changes it in cachedContents.
			if (2 == dataType) {
				// 这里新建一个
				likedList = new ArrayList<ScanContent>(cachedContents);
			} else if (dataType == 0) {
				// TODO the With
			}

			if (likedList != null) {
				// Only the first item whose content_id equals likeId is marked; if none matches,
				// the ConfigWrapper keys stay set and the next onResume tries again.
				for (ScanContent scanContent : likedList) {
					// Find the liked content
					if (likeId == scanContent.content_id) {
						scanContent.like_flag = true;
						likedContent = scanContent;
						break;
					}
				}

				// Once a match is found the local change is shown, a request fetches the server's
				// like fields, and the keys are reset right after the request is sent rather than
				// on success, so a failed request is not retried.
				if (likedContent != null) {
					// Final copies let the listener use these values after this method returns,
					// even if a later call replaces the fields.
					final ScanContent syncedContent = likedContent;
					final List<ScanContent> syncedList = likedList;
					if (2 == dataType) {
						listViewHandler.loadSucceed(likedList, 0);
					} else if (dataType == 0) {
						// TODO the With
					}
					// connects server and update the current data;
					FirstTimeRequests
							.netContentView(
									getActivity(),
									likeId,
									likedContent.dashboard_id,
									"FriendsGroupFragment",
									new VolleyRequestListener<FirstTimeResponse>() {
										@Override
										public void onSuccess(
												FirstTimeResponse response) {
											// The server's like_flag, likeNum and likeAccount
											// overwrite the locally set values on the same object.
											syncedContent.like_flag = response.data.like_flag;
											syncedContent.likeNum = response.data.likeNum;
											syncedContent.likeAccount = response.data.likeAccount;
											// Replaces the item with the matching content_id at
											// its index, then redraws the list from syncedList.
											int j = 0;
											for (ScanContent scanContent : syncedList) {
												if (syncedContent.content_id == scanContent.content_id) {
													syncedList
															.set(j,
																	syncedContent);
													break;
												}
												j++;
											}
											if (2 == dataType) {
												listViewHandler
														.loadSucceed(
																syncedList,
																0);
											} else if (dataType == 0) {
												// TODO the
												// With
											}
										}

										@Override
										public void onFail(
												Exception exception) {
										}
									});
					// save
					ConfigWrapper.put("likeupdate", false);
					ConfigWrapper.put("dataType", -1);
					ConfigWrapper.put("like", 0);
					ConfigWrapper.commit();
				}
			}
		}
	}

	void reloadOrDefer() {
		// While hidden the reload is only flagged; onHiddenChanged(false) runs it when the
		// fragment is shown again.
		if (isHidden()) {
			needsRefresh = true;
		} else {
			lastStartId = 0;
			refreshLayout.setRefreshing(true);
			listViewHandler.reLoad();
		}
	}

	@Override
	public void onRefreshStarted(View view) {
		lastStartId = 0;
		listViewHandler.reLoad();
	}

	void clearCache() {
		if (cachedContents != null) {
			cachedContents.clear();
		}
	}
}
