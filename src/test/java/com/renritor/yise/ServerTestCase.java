package com.renritor.yise;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Starts the backend replacement once on a free port and points the app at it (yise.host), before
 * the app's constants are loaded; waitFor runs the main looper until the app's answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	@BeforeClass
	public static void startServer() throws Exception {
		if (System.getProperty("yise.host") == null) {
			int port = BackendServer.start(0).getAddress().getPort();
			System.setProperty("yise.host", "http://127.0.0.1:" + port + "/");
		}
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
