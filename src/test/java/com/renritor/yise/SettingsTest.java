/*
 * Drives the settings screens and the first-run guide through their real views. A logged-in user
 * opens settings from Mine, sends feedback, opens the share popup and logs out. The older settings
 * screen opens About. The guide's pager is turned by synthesized touch events, and its saved
 * position and first-run flag are checked. next checks which activity a screen started and builds
 * it, and replies reads the conversation the feedback agent keeps.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.StartGuideActivity;
import com.renritor.yise.activity.mine.AboutUsActivity;
import com.renritor.yise.activity.mine.FeedBackActivity;
import com.renritor.yise.activity.mine.SettingActivity;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.data.Account;
import com.renritor.yise.utils.PreferencesUtils;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SettingsTest extends ServerTestCase {

	/**
	 * Takes the last intent from started and asserts it targets type. It then builds and sets up
	 * that activity from the same intent, as the system would.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * A new agent over the app context on each call. Its default conversation is where the
	 * feedback screen appends replies.
	 */
	static List<Reply> replies() {
		return new FeedbackAgent(YApplication.getApp()).getDefaultConversation().getReplyList();
	}

	/** Settings from Mine: feedback is kept by the replacement, share opens its popup, logging out empties the header; the older settings open About. */
	@Test
	public void feedbackAboutAndLogoutFromMine() throws Exception {
		login("13800000000", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.im_setting).performClick();
		SettingActivity settings = next(main, SettingActivity.class);

		settings.findViewById(R.id.rl_comments).performClick();
		FeedBackActivity feedback = next(settings, FeedBackActivity.class);
		// Counted first, so the new reply is found at index before, whatever the conversation
		// already held.
		int before = replies().size();
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		// Sending with an empty box adds no reply.
		assertEquals(before, replies().size());
		EditText box = feedback.findViewById(R.id.umeng_fb_reply_content);
		box.setText("希望多些男装搭配");
		feedback.findViewById(R.id.umeng_fb_send).performClick();
		// A send clears the box and appends the text as the next reply.
		assertEquals("", box.getText().toString());
		assertEquals("希望多些男装搭配", replies().get(before).content);
		// After sending, a dialog is shown, and its button1 closes the feedback screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		assertTrue(feedback.isFinishing());

		settings.findViewById(R.id.rl_share_to_f).performClick();
		assertTrue(shadowOf(YApplication.getApp()).getLatestPopupWindow().isShowing());

		settings.findViewById(R.id.tv_login_out).performClick();
		// Idling lets the logout's posted work reach the Mine header before its views are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settings.isFinishing());
		assertFalse(Account.get().isLogined());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_un_Login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());

		// The other SettingActivity, in the activity package, is started by its own static starter
		// and checked by full class name, since both share a simple name.
		com.renritor.yise.activity.SettingActivity.startActivity(main);
		Activity older = next(main, com.renritor.yise.activity.SettingActivity.class);
		older.findViewById(R.id.rl_about).performClick();
		assertTrue(texts(next(older, AboutUsActivity.class).getWindow().getDecorView()).contains("关于我们"));
	}

	/**
	 * Drags from 10 px inside the right edge to x = 10 in ten moves over 110 ms. For width 500, x
	 * goes from 490 in steps of 48 down to 10, far and fast enough for the pager to turn one page.
	 */
	static void swipeLeft(View pager) {
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2, w = pager.getWidth();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10f, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
		// Runs the page change and its listeners before the caller checks state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The guide's pages swipe, the position is kept, and swiping past the last page opens MainActivity once. */
	@Test
	public void guideLastSwipeOpensMainOnce() throws Exception {
		YApplication app = YApplication.getApp();
		// Makes the guide start at page 0.
		PreferencesUtils.setIntValue(app, "FirstOpenedPosition", 0);
		StartGuideActivity guide = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
		View pager = guide.findViewById(R.id.pager);
		swipeLeft(pager);
		swipeLeft(pager);
		// Two swipes reach position 2, which the guide saves, and no activity is started yet.
		assertEquals(2, PreferencesUtils.getInt(app, "FirstOpenedPosition", -1));
		assertNull(shadowOf(guide).getNextStartedActivity());

		swipeLeft(pager);
		// The third swipe, from position 2, starts MainActivity. The null after it shows it was
		// started only once.
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(guide).getNextStartedActivity());
		// Leaving the guide clears firstIn and resets the saved position to 0.
		assertFalse(PreferencesUtils.getBoolean(app, "firstIn", true));
		assertEquals(0, PreferencesUtils.getInt(app, "FirstOpenedPosition", -1));
	}
}
