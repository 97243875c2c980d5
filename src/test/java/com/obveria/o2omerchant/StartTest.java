/*
 * Tests the app's entry. The launcher intent opens LoginActivity under O2oApplication, and a
 * successful login stores the server's profile in O2oApplicationSPF so that a later start skips to
 * home. A failed login leaves the screen up and shows the message as a toast, and the home screen
 * opens the order list, the merchant centre and the code check.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obveria.o2omerchant.activity.HomeActivity;
import com.obveria.o2omerchant.activity.LoginActivity;
import com.obveria.o2omerchant.activity.MerchantCenterActivity;
import com.obveria.o2omerchant.activity.OrderProcessingActivity;
import com.obveria.o2omerchant.activity.VerifyResultActivity;
import com.obveria.o2omerchant.application.O2oApplication;
import com.obveria.o2omerchant.application.O2oApplicationSPF;
import com.obveria.o2omerchant.entity.VerifyEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, login, and the home screen. */
public class StartTest extends AppTest {

	@Test
	public void launcherIsTheLoginScreenOfTheApplication() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof O2oApplication);
		// The launch intent comes from the manifest's launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// Nobody is logged in yet, so the login screen stays open.
		assertFalse(start(LoginActivity.class, launch).isFinishing());
	}

	@Test
	public void loginSavesTheProfileAndALoggedInStartSkipsTheLogin() throws Exception {
		login("123456");
		O2oApplicationSPF spf = O2oApplication.getO2oApplicationSPF();
		assertTrue(spf.readIsLogin());
		// 10086 and the values below are O2oServer's profile from the login reply; head_pic is
		// head.png on the server's base URL.
		assertEquals("10086", spf.readUserId());
		assertEquals("merchant", spf.readLoginAccount());
		assertEquals("好味餐厅", spf.readCenterName());
		assertEquals("4008001234", spf.readCenterTel());
		assertTrue(spf.readHeadPic().endsWith("/head.png"));

		LoginActivity again = start(LoginActivity.class, null);
		// With the login flag set, the login screen finishes itself and starts home at once.
		assertTrue(again.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordOrNoServerShowsTheMessageAndStays() throws Exception {
		final LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_account, "merchant");
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// With the server stopped, the request cannot connect, and the app shows the exception
		// text in a toast.
		server.stop();
		login.findViewById(R.id.login_button).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		assertFalse(login.isFinishing());
		// A failed login never sets the login flag.
		assertFalse(O2oApplication.getO2oApplicationSPF().readIsLogin());
	}

	@Test
	public void homeReachesOrdersCentreAndCodeCheck() throws Exception {
		final HomeActivity home = login("123456");
		home.findViewById(R.id.home_order).performClick();
		// next() also removes each started intent, so the verify wait below sees only the new one.
		next(home, OrderProcessingActivity.class);
		home.findViewById(R.id.home_center).performClick();
		next(home, MerchantCenterActivity.class);

		type(home, R.id.home_code, "12345678");
		home.findViewById(R.id.home_verify).performClick();
		// The verify screen is started only after the server answers, so the wait peeks at the
		// next intent without removing it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The server's code record reaches VerifyResultActivity as a VerifyEntity extra.
		VerifyEntity verify = (VerifyEntity) next(home, VerifyResultActivity.class).getIntent().getSerializableExtra("verify");
		assertEquals("group", verify.getType());
		assertEquals("12345678", verify.getPass());

		type(home, R.id.home_code, "00000000");
		home.findViewById(R.id.home_verify).performClick();
		// An unknown code gives the server's message as a toast and opens no screen.
		waitFor(() -> "验证码不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}
}
