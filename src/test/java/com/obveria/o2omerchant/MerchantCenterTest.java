/*
 * Tests the merchant centre against O2oServer. The centre shows the saved profile, fetches the
 * appraisal count on each resume, and has rows that open support, the order centre, appraisals, an
 * update check, a password change, a phone call and logout. Every test first logs in with the
 * seeded password through centre(), because the centre's server requests carry the saved user id
 * and fail without it.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obveria.o2omerchant.activity.AppraiseActivity;
import com.obveria.o2omerchant.activity.CenterOrderActivity;
import com.obveria.o2omerchant.activity.ChangePasswordActivity;
import com.obveria.o2omerchant.activity.LoginActivity;
import com.obveria.o2omerchant.activity.MerchantCenterActivity;
import com.obveria.o2omerchant.activity.SupportServiceActivity;
import com.obveria.o2omerchant.application.O2oApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The merchant centre and the screens it opens. */
public class MerchantCenterTest extends AppTest {

	/**
	 * Logs in first so that the saved profile and user id exist before the centre reads them; the
	 * home screen that login returns is not used.
	 */
	private MerchantCenterActivity centre() throws Exception {
		login("123456");
		return start(MerchantCenterActivity.class, null);
	}

	@Test
	public void showsTheProfileAndFetchesTheAppraisalCountOnEveryResume() throws Exception {
		login("123456");
		// Built here instead of with start() to keep the controller for the pause and resume
		// cycles below.
		ActivityController<MerchantCenterActivity> controller = Robolectric.buildActivity(MerchantCenterActivity.class).setup();
		final MerchantCenterActivity centre = controller.get();
		// The expected name and phone are O2oServer's seeded profile, and the code is the login
		// account.
		assertEquals("好味餐厅", text(centre, R.id.center_name));
		assertEquals("merchant", text(centre, R.id.center_code));
		assertEquals("4008001234", text(centre, R.id.tel));
		final TextView count = (TextView) centre.findViewById(R.id.appraise_num);
		// 3 is the size of the server's seeded appraisal list; it arrives asynchronously, hence
		// the wait.
		waitFor(() -> "3".equals(count.getText().toString()));
		// The picture loads from head_pic, which the server serves from a file, so it needs a wait
		// too.
		waitFor(() -> ((ImageView) centre.findViewById(R.id.center_pic)).getDrawable() != null);

		// Blanked so that the next wait can pass only if the resume fetches the count again.
		count.setText("");
		controller.pause().resume();
		waitFor(() -> "3".equals(count.getText().toString()));

		// An empty user id makes the server answer 请先登录 to the appraisal request, and the centre
		// shows that message as a toast.
		O2oApplication.getO2oApplicationSPF().saveUserId("");
		controller.pause().resume();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serviceRowOpensSupport() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.service_rel).performClick();
		SupportServiceActivity support = next(centre, SupportServiceActivity.class);
		// The back button in the title bar closes the support screen.
		support.findViewById(R.id.top_back).performClick();
		assertTrue(support.isFinishing());
	}

	@Test
	public void orderCentreShowsEachTypesPriceLabelAndColour() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.order_rel).performClick();
		CenterOrderActivity orders = next(centre, CenterOrderActivity.class);
		final ListView list = (ListView) orders.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// 8 is every seeded order, new and processed, because center_order does not filter by
		// state.
		assertEquals(8, list.getAdapter().getCount());
		View takeout = list.getAdapter().getView(0, null, list);
		// Row 0 is order 1001, with color_type 1, price 25 and num 1; its label has no xN份 suffix.
		assertEquals("总价：￥25", text(takeout, R.id.center_order_price));
		assertEquals("订单号：", text(takeout, R.id.center_order_codename));
		View hotel = list.getAdapter().getView(2, null, list);
		// Row 2 is the hotel order 1003: its price line is hidden and its code label reads 手机号
		// instead of 订单号.
		assertEquals(View.GONE, hotel.findViewById(R.id.center_order_price).getVisibility());
		assertEquals("手机号：", text(hotel, R.id.center_order_codename));
		View group = list.getAdapter().getView(3, null, list);
		// Row 3 is the group order 1004, with price 88 and num 2, so its label gets x2份 and its
		// name is drawn in head_bg.
		assertEquals("总价：￥88x2份", text(group, R.id.center_order_price));
		assertEquals(orders.getResources().getColor(R.color.head_bg),
				((TextView) group.findViewById(R.id.center_order_name)).getCurrentTextColor());
	}

	@Test
	public void appraisalsShowTheirRatings() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.pingjia_rel).performClick();
		AppraiseActivity appraise = next(centre, AppraiseActivity.class);
		final ListView list = (ListView) appraise.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// There are three seeded appraisals; row 1 has score "3.5", which must reach the RatingBar
		// exactly as 3.5.
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小红", text(row, R.id.appraise_name));
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.appraise_rating)).getRating(), 0f);
	}

	@Test
	public void updateCheckShowsProgressUntilItCompletes() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.update_rel).performClick();
		// The progress dialog must already be the latest dialog right after the click, before any
		// looper time passes.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// The dialog closes once the check completes; what the check reports is not asserted.
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndTheNewOneLogsIn() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.password_rel).performClick();
		final ChangePasswordActivity change = next(centre, ChangePasswordActivity.class);
		// A wrong old password makes the server reply 原密码错误, and the screen stays open for another
		// try.
		type(change, R.id.old_password, "wrong");
		type(change, R.id.new_password, "654321");
		change.findViewById(R.id.password_sure).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());

		// Only the old password is retyped; the new one typed earlier becomes the server's
		// password.
		type(change, R.id.old_password, "123456");
		change.findViewById(R.id.password_sure).performClick();
		waitFor(() -> change.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// A logged-in start of LoginActivity finishes at once, so the flag is cleared to let
		// login() type the new password.
		O2oApplication.getO2oApplicationSPF().saveIsLogin(false);
		// This login succeeds only if the server now holds 654321.
		login("654321");
	}

	@Test
	public void telRowCallsTheShownNumberOrSaysTheCallFailed() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.tel_rel).performClick();
		// The call intent must carry the number shown in the tel row.
		Intent call = shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());

		// With checkActivities on, starting an activity that nothing resolves fails, and the
		// centre answers that failure with an alert.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		centre.findViewById(R.id.tel_rel).performClick();
		assertEquals("拨号获取失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void logoutAsksThenClearsTheLoginAndReturnsToLogin() throws Exception {
		MerchantCenterActivity centre = centre();
		centre.findViewById(R.id.out_rel).performClick();
		// The negative button cancels, so the login flag stays set and the centre stays open.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(O2oApplication.getO2oApplicationSPF().readIsLogin());
		assertFalse(centre.isFinishing());

		centre.findViewById(R.id.out_rel).performClick();
		// Confirming clears the flag and the user id, finishes the centre and opens the login
		// screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(O2oApplication.getO2oApplicationSPF().readIsLogin());
		assertEquals("", O2oApplication.getO2oApplicationSPF().readUserId());
		assertTrue(centre.isFinishing());
		next(centre, LoginActivity.class);
	}
}
