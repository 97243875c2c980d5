/*
 * Supplies a ListView as the refreshable view and listens to its scrolling. An empty list, or a
 * first row flush with the top, permits a pull down; coming to rest on the last row asks the base
 * to load more.
 */
package com.obveria.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView; with scroll load enabled, stopping at the list's last row loads more.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// setOnScrollListener keeps a single listener, so setting another on the ListView would
		// stop scroll loading.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		return listView.getChildCount() == 0
				|| listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with 20 rows, stopping with row 19 visible asks for more, and the base
		// decides whether to load.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
			startPullUpRefreshing();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
