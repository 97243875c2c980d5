/*
 * Starts an O2oServer before each test on the port of the app's server_url and stops it after, so
 * every test sees freshly seeded server state. The static helpers start activities with
 * Robolectric, follow the intent an activity started last, read and type text by view id, and pump
 * the main looper until an asynchronous reply has been handled. login chains these helpers to
 * reach the home screen, and the subclasses build their flows on top of it.
 */
package com.obveria.o2omerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obveria.o2omerchant.activity.HomeActivity;
import com.obveria.o2omerchant.activity.LoginActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import o2oserver.O2oServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test against a fresh stand-in server at the app's server_url. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new server is created for each test; a test may stop it early to make its requests fail.
	 */
	protected O2oServer server;

	@Before
	public void startServer() throws Exception {
		server = new O2oServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
	}

	@After
	public void stopServer() {
		// Stopping frees the port so that the next test's server can bind it.
		server.stop();
	}

	/** Runs the main looper, as the app's replies arrive on it, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times. Each round sleeps 20 ms of real time so the network thread can
		// answer, then lets 50 ms of looper time pass so posted callbacks run, which gives about 2
		// s of wall time at most.
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Checks once more after the loop, so a condition that is still false after the last try
		// fails the test instead of passing unnoticed.
		assertTrue(condition.call());
	}

	protected static void idle() {
		// Runs the tasks already queued on the main looper, such as a dialog button's handler,
		// without sleeping.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() drives the activity through create, start and resume, so its views exist and its
		// onResume work has begun; login passes a null intent here.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the activity started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so a second call sees the next
		// one; if nothing was started, the following line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	protected static String text(View root, int id) {
		// The cast needs the id to name a TextView or a subclass of it, such as a Button.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		// Searches the whole window, not just the content layout.
		return text(screen.getWindow().getDecorView(), id);
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen as a new user would, and returns the screen it opens. */
	protected static HomeActivity login(String password) throws Exception {
		final LoginActivity login = start(LoginActivity.class, null);
		// merchant is the only account O2oServer accepts, and the password is checked against its
		// current one, which a test may have changed.
		type(login, R.id.login_account, "merchant");
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_button).performClick();
		// The login screen finishes once the server's reply is handled, so finishing marks the end
		// of the request.
		waitFor(() -> login.isFinishing());
		return next(login, HomeActivity.class);
	}
}
