/*
 * A vertical LinearLayout holding a text header over the view a subclass creates. A downward drag
 * past the touch slop, while the subclass reports the view at its top, is taken from the child and
 * fires onPullDownToRefresh on release. Subclasses call startPullUpRefreshing at the end of their
 * content. Two flags block repeat calls until the listener reports completion.
 */
package com.obveria.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header with the last-updated label above a refreshable view. Dragging down while the view is at
 * its top, with pull refresh enabled, refreshes on release; with scroll load enabled and more data,
 * the subclass asks for more when the view reaches its end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final TextView header;
	private final T refreshableView;
	/**
	 * The smallest move in pixels counted as a drag; shorter moves stay with the child.
	 */
	private final int touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pullRefreshEnabled = true;
	private boolean scrollLoadEnabled;
	private boolean hasMoreData = true;
	private boolean pullDownRefreshing;
	private boolean pullUpRefreshing;
	/**
	 * Y of the last ACTION_DOWN, the baseline for measuring the pull.
	 */
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Called from this constructor, before any subclass field initialisers run, so
		// createRefreshableView must not rely on the subclass's own fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first item at the top, so that a drag down may pull. */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		this.scrollLoadEnabled = scrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		header.setText("最后更新：" + label);
	}

	/** Refreshes as a pull down would, after delayMillis. */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		// Runs on the UI thread after the delay, as if the user had pulled and released.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDownRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// The listener must call this when its refresh ends; until then isPulledDown stays false
		// and no new pull can start.
		pullDownRefreshing = false;
	}

	public void onPullUpRefreshComplete() {
		pullUpRefreshing = false;
	}

	private void startPullDownRefreshing() {
		pullDownRefreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onPullDownToRefresh(this);
		}
	}

	/** Called by the subclass when the refreshable view has reached its end. */
	protected void startPullUpRefreshing() {
		// Needs scroll load on, more data, no refresh of either kind running, and a listener; for
		// example, while a pull down is running, reaching the end does nothing.
		if (scrollLoadEnabled && hasMoreData && !pullUpRefreshing && !pullDownRefreshing && onRefreshListener != null) {
			pullUpRefreshing = true;
			onRefreshListener.onPullUpToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		// Taking the gesture here sends the rest of it, including ACTION_UP, to onTouchEvent
		// instead of the child.
		return isPulledDown(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && isPulledDown(event)) {
			startPullDownRefreshing();
		}
		return true;
	}

	private boolean isPulledDown(MotionEvent event) {
		// Pulled when the drag since the down event exceeds the slop: with a slop of 24 and a down
		// at 100, a move to 130 gives 30 and pulls, while 120 gives 20 and is left to the child.
		return pullRefreshEnabled && !pullDownRefreshing && event.getY() - downY > touchSlop && isReadyForPullDown();
	}
}
