package com.renritor.yise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;

import com.renritor.yise.app.YApplication;
import com.renritor.yise.data.Account;
import com.renritor.yise.data.EventMessage;
import com.renritor.yise.fragment.YiSeFragment;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the backend replacement once on a free port and points the app at it (yise.host), before
 * the app's constants are loaded; waitFor runs the main looper until the app's answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	/** The backend started here (null when yise.host names one started elsewhere). */
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("yise.host") == null) {
			server = BackendServer.start(0);
			System.setProperty("yise.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		}
	}

	/**
	 * Each test starts as a fresh app process would: the home fragment that YiSeFragment keeps in
	 * a static field, still held by an earlier test's MainActivity, is let go.
	 */
	@Before
	public void freshHomeFragment() throws Exception {
		Field kept = YiSeFragment.class.getDeclaredField("fragment");
		kept.setAccessible(true);
		kept.set(null, null);
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The texts of the shown TextViews under view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) return out;
		if (view instanceof TextView) out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
		}
		return out;
	}

	/** Logs in by phone as the app's login screen does, and waits for the stored account. */
	public static void login(String mobile, String password) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("mobile_number", mobile);
		params.put("password", password);
		Account.get().logout(YApplication.getApp());
		Account.get().login_By_Mobile(YApplication.getApp(), params, true);
		waitFor(() -> Account.get().isLogined());
	}

	/** Collects the events the engines post, as a screen subscribed to EventBus would get them. */
	public static class Events {
		public final List<EventMessage> got = new ArrayList<>();

		public Events() {
			EventBus.getDefault().register(this);
		}

		public void onEventMainThread(EventMessage message) {
			got.add(message);
		}

		/** Waits for the event with requestCode, then stops listening. */
		public EventMessage await(int requestCode) throws Exception {
			waitFor(() -> got.stream().anyMatch(m -> m.getRequestCode() == requestCode));
			EventBus.getDefault().unregister(this);
			return got.stream().filter(m -> m.getRequestCode() == requestCode).findFirst().get();
		}
	}
}
