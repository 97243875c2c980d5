/*
 * Tests the order list and order detail against O2oServer. Its eight seeded orders have state 1
 * (new) for 1001 to 1006 and state 2 (processed) for 1007 and 1008. openOrders logs in and waits
 * for the six new rows. process accepts orders through their detail screens, which moves them to
 * state 2 on the server, so later list reloads shrink. detail builds the intent the list would
 * pass, so detail tests can skip the list.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.obveria.o2omerchant.activity.OrderDetailActivity;
import com.obveria.o2omerchant.activity.OrderProcessingActivity;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list and the order detail. */
public class OrderTest extends AppTest {

	/**
	 * Set by openOrders; list is the ListView inside the pull-to-refresh wrapper, and it holds the
	 * rows.
	 */
	private OrderProcessingActivity orders;
	private ListView list;

	private void openOrders() throws Exception {
		login("123456");
		orders = start(OrderProcessingActivity.class, null);
		list = ((PullToRefreshListView) orders.findViewById(R.id.order_list_listview)).getRefreshableView();
		// Six is the number of seeded orders in state 1.
		waitFor(() -> list.getCount() == 6);
	}

	/** Accepts orders on their detail screens. */
	private static void process(String... orderIds) throws Exception {
		for (String orderId : orderIds) {
			// Every id is opened as a hotel order (type 3) so that the first button is shown; the
			// server accepts a new order by id whatever its real type is.
			OrderDetailActivity detail = detail("1", "3", orderId);
			detail.findViewById(R.id.first).performClick();
			assertClosedWithResult1(detail);
		}
	}

	/**
	 * Drags 280 px down from near the top in three events with the same timestamp, which the
	 * wrapper takes as a pull-to-refresh.
	 */
	private void pullDown() {
		View view = orders.findViewById(R.id.order_list_listview);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/**
	 * message_url is fixed to port 8090, so it matches the server's own URL only while server_url
	 * uses that port.
	 */
	private static OrderDetailActivity detail(String colorType, String type, String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		intent.putExtra("color_type", colorType);
		intent.putExtra("entity_color_type", type);
		intent.putExtra("order_id", orderId);
		intent.putExtra("message_url", "http://127.0.0.1:8090/order/" + orderId);
		return start(OrderDetailActivity.class, intent);
	}

	private static void assertClosedWithResult1(final OrderDetailActivity detail) throws Exception {
		waitFor(() -> detail.isFinishing());
		// 1 is the result code that makes the list reload, as the item-click test shows.
		assertEquals(1, shadowOf(detail).getResultCode());
	}

	@Test
	public void newTabLoadsOnOpenAndAPullDownReloadsEmptyOrFailing() throws Exception {
		openOrders();
		View noData = orders.findViewById(R.id.LinearLayout);
		// The empty-list view stays hidden while there are rows.
		assertEquals(View.GONE, noData.getVisibility());

		// Processing all six leaves no new orders, so the pull-down reload returns an empty list
		// and the empty view appears.
		process("1001", "1002", "1003", "1004", "1005", "1006");
		pullDown();
		waitFor(() -> noData.getVisibility() == View.VISIBLE);
		assertEquals(0, list.getCount());

		// The next reload then fails with the server's login message, shown as a toast.
		O2oApplication.getO2oApplicationSPF().saveUserId("");
		pullDown();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void processedTabListsTypeTwoAndNewTabTypeOne() throws Exception {
		openOrders();
		orders.findViewById(1).performClick(); // already_order: initView gives the tabs ids 0 and 1
		// Tab 1 asks for state 2, which returns the two seeded processed orders.
		waitFor(() -> list.getCount() == 2);
		orders.findViewById(0).performClick();
		waitFor(() -> list.getCount() == 6);

		orders.findViewById(1).performClick(); // switched back before the processed reply comes
		orders.findViewById(0).performClick();
		// Lets the click handlers and any queued replies run before the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		waitFor(() -> list.getCount() == 6);
		// Gives a late processed-tab reply time to arrive; the count must still be 6, so a reply
		// for a tab no longer shown must not replace the rows.
		Thread.sleep(500);
		idle();
		assertEquals(6, list.getCount());
	}

	@Test
	public void tappingAnOrderOpensItsDetailAndOnlyResultOneReloads() throws Exception {
		openOrders();
		// Row 2 is order 1003. color_type carries 1 for this new-tab row, while the order's own
		// color_type 3 is passed as entity_color_type.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent intent = shadowOf(orders).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("color_type"));
		assertEquals("1003", intent.getStringExtra("order_id"));
		assertEquals("3", intent.getStringExtra("entity_color_type"));
		assertEquals("http://127.0.0.1:8090/order/1003", intent.getStringExtra("message_url"));

		process("1003");
		// Result 0 leaves the list unchanged, even though 1003 is now processed on the server.
		shadowOf(orders).receiveResult(intent, 0, null);
		waitFor(() -> list.getCount() == 6);
		// Result 1 reloads the list, and the server now returns five new orders.
		shadowOf(orders).receiveResult(intent, 1, null);
		waitFor(() -> list.getCount() == 5);
	}

	@Test
	public void detailLoadsThePageAndShowsTheButtonsOfItsTypes() {
		// No login or wait is needed, because only the page URL and the button layout are checked.
		OrderDetailActivity takeout = detail("1", "1", "1001");
		assertEquals("http://127.0.0.1:8090/order/1001", shadowOf((WebView) takeout.findViewById(R.id.order_web)).getLastLoadedUrl());
		// Type 1 shows the single button as 接受订单 and type 2 shows it as 取消订单; type 3 shows the
		// two-button row instead, and color_type 2 hides all buttons.
		assertEquals(View.GONE, takeout.findViewById(R.id.order_one_button).getVisibility());
		assertEquals("接受订单", text(takeout, R.id.only));
		assertEquals("取消订单", text(detail("1", "2", "1002"), R.id.only));
		OrderDetailActivity hotel = detail("1", "3", "1003");
		assertEquals(View.VISIBLE, hotel.findViewById(R.id.order_one_button).getVisibility());
		assertEquals(View.GONE, hotel.findViewById(R.id.only).getVisibility());
		assertEquals(View.GONE, detail("2", "3", "1007").findViewById(R.id.button_layout).getVisibility());
	}

	@Test
	public void acceptClosesWithResultOneAndAFailureShowsTheMessage() throws Exception {
		login("123456");
		OrderDetailActivity takeout = detail("1", "1", "1001");
		// On takeout type 1 the single button accepts, and on hotel type 3 the first button does.
		takeout.findViewById(R.id.only).performClick();
		assertClosedWithResult1(takeout);
		OrderDetailActivity hotel = detail("1", "3", "1003");
		hotel.findViewById(R.id.first).performClick();
		assertClosedWithResult1(hotel);

		// 1001 is now in state 2, so the server refuses it with 订单不存在或已处理. The single-button path
		// shows this as an alert title, while the two-button path below uses a toast.
		final OrderDetailActivity again = detail("1", "1", "1001");
		again.findViewById(R.id.only).performClick();
		waitFor(() -> "订单不存在或已处理".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertFalse(again.isFinishing());
		// Dismissing the alert with its positive button still closes the detail with result 1.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertClosedWithResult1(again);

		OrderDetailActivity hotelAgain = detail("1", "3", "1003");
		hotelAgain.findViewById(R.id.first).performClick();
		waitFor(() -> "订单不存在或已处理".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(hotelAgain.isFinishing());
	}

	@Test
	public void cancelClosesWithResultOneAndAFailureShowsTheMessage() throws Exception {
		login("123456");
		OrderDetailActivity takeout = detail("1", "2", "1002");
		// The single button of type 2 cancels, and on type 4 the second button, seconde, does;
		// both set the order to state 2 on the server.
		takeout.findViewById(R.id.only).performClick();
		assertClosedWithResult1(takeout);
		OrderDetailActivity group = detail("1", "4", "1004");
		group.findViewById(R.id.seconde).performClick();
		assertClosedWithResult1(group);

		OrderDetailActivity again = detail("1", "4", "1004");
		again.findViewById(R.id.seconde).performClick();
		// A second cancel is refused and shown as a toast, and the screen stays open.
		waitFor(() -> "订单不存在或已处理".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
