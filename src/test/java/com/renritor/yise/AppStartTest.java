/*
 * Checks the cold start under Robolectric against the test backend. The splash's timed hand-off is
 * replayed by advancing the main looper. MainActivity is then rebuilt from the intent the splash
 * started, and the test waits for the home tab indicator and pager to fill from the server. Last,
 * clicks on the bottom bar's Baike and Mine entries must each leave the matching fragment visible.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.SplashActivity;
import com.renritor.yise.fragment.BaikeFragment;
import com.renritor.yise.fragment.MyOwnFragment1;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class AppStartTest extends ServerTestCase {

	/** The start: the splash ends in MainActivity, whose home tab lists the server's tabs; the bottom bar reaches Baike and Mine. */
	@Test
	public void splashOpensMainWithTabsAndBottomBar() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the looper clock three seconds lets the splash's delayed start of MainActivity
		// run without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final View indicator = main.findViewById(R.id.indicator);
		// The tab titles come from the server, so the test waits until at least three are shown
		// before reading the first.
		waitFor(() -> texts(indicator).size() >= 3);
		List<String> titles = texts(indicator);
		assertEquals("推荐", titles.get(0));
		final View pager = main.findViewById(R.id.pager);
		// Waiting for eight texts keeps the later subList(0, 8) in range.
		waitFor(() -> texts(pager).size() >= 8);
		System.out.println("First screen, tabs: " + titles + "\nFirst rows: " + texts(pager).subList(0, 8));

		main.findViewById(R.id.ll_baik).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A fragment can be attached but hidden, so isVisible confirms the tab switch really
		// showed Baike.
		assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaikeFragment && f.isVisible()));
		main.findViewById(R.id.ll_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyOwnFragment1 && f.isVisible()));
	}
}
