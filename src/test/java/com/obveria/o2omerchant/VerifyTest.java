/*
 * Tests the code-check result screen reached from home: lookUp types a code, verifies it and opens
 * the VerifyResultActivity that home started. The server marks a code as used on its first
 * confirmation, so a second screen opened earlier for the same code fails to confirm.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obveria.o2omerchant.activity.HomeActivity;
import com.obveria.o2omerchant.activity.VerifyResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The code check. */
public class VerifyTest extends AppTest {

	private static VerifyResultActivity lookUp(final HomeActivity home, String code) throws Exception {
		type(home, R.id.home_code, code);
		home.findViewById(R.id.home_verify).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return next(home, VerifyResultActivity.class);
	}

	@Test
	public void groupCodeShowsItsPriceAndIsConsumedOnce() throws Exception {
		HomeActivity home = login("123456");
		VerifyResultActivity first = lookUp(home, "12345678");
		// Both lookups come before either confirmation, because verify refuses a code that is
		// already used.
		VerifyResultActivity second = lookUp(home, "12345678");
		assertEquals("团购密码", text(first, R.id.group_quan_text));
		assertEquals("12345678", text(first, R.id.group_quan_code));
		assertEquals("双人套餐", text(first, R.id.product_name));
		assertEquals("88.00", text(first, R.id.product_price));
		assertEquals(View.VISIBLE, first.findViewById(R.id.price_layout).getVisibility());

		// The server confirms only when the type sent matches the code's record and the code is
		// still unused.
		first.findViewById(R.id.sure).performClick();
		waitFor(() -> first.isFinishing());
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());

		second.findViewById(R.id.sure).performClick();
		waitFor(() -> "该验证码已使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(second.isFinishing());
		// The cancle button closes the screen at once, with no wait.
		second.findViewById(R.id.cancle).performClick();
		assertTrue(second.isFinishing());
	}

	@Test
	public void couponShowsNoPriceAndBackCloses() throws Exception {
		VerifyResultActivity coupon = lookUp(login("123456"), "87654321");
		assertEquals("优惠券密码", text(coupon, R.id.group_quan_text));
		assertEquals("满100减20优惠券", text(coupon, R.id.product_name));
		// A coupon record has no product_price, and the price row is hidden.
		assertEquals(View.GONE, coupon.findViewById(R.id.price_layout).getVisibility());
		coupon.findViewById(R.id.top_back).performClick();
		assertTrue(coupon.isFinishing());
	}
}
