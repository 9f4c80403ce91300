/*
 * Drives the account screens under Robolectric against the test backend. Each test starts from
 * openMine, which logs out the shared Account and opens the Mine tab, then follows real clicks
 * from screen to screen. next turns the intent a screen just started into a built activity. Server
 * answers arrive asynchronously, so the tests wait for a new dialog title, a finishing screen or a
 * changed SMS code before asserting. getCode, signUp and phoneLogin fill fields by id and press
 * the screen's own buttons, so a layout id change breaks them here first.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.SignOrRetrievePasswordActivity;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.activity.mine.SettingActivity;
import com.renritor.yise.app.YApplication;
import com.renritor.yise.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Accounts from the Mine tab: phone, Weibo and QQ login, sign-up, password reset, logout. */
public class AccountTest extends ServerTestCase {

	/**
	 * Set by openMine and read by assertHeaderShowsLoggedIn, so openMine must run first in every
	 * test.
	 */
	private MainActivity main;

	/** A fresh, logged-out app on its Mine tab. */
	private void openMine() {
		// Account is a shared singleton, so logging out first keeps one test's login from leaking
		// into the next.
		Account.get().logout(YApplication.getApp());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_personal).performClick();
		idle();
	}

	/** Taps the Mine tab's login button. */
	private LoginActivity openLogin() {
		openMine();
		main.findViewById(R.id.im_login).performClick();
		return next(main, LoginActivity.class);
	}

	/**
	 * getNextStartedActivity consumes the intent, so a second call for the same start returns
	 * null.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static void idle() {
		// Runs the tasks queued on the main looper, so handlers posted by a click have run before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns null when the latest dialog has no title view, for example a dialog with another
	 * layout.
	 */
	private static String dialogTitle() {
		View title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
		return title == null ? null : ((TextView) title).getText().toString();
	}

	private void phoneLogin(LoginActivity login, String mobile, String password) {
		type(login, R.id.et_mobile_number, mobile);
		type(login, R.id.et_password, password);
		login.findViewById(R.id.tv_login).performClick();
	}

	/** Gets an SMS code on a sign-up (type 1) or reset (type 2) screen and types it in. */
	private static void getCode(SignOrRetrievePasswordActivity screen, String mobile) throws Exception {
		type(screen, R.id.et_mobile_number, mobile);
		// String.valueOf turns a missing code into "null", so the wait below also covers the first
		// code for a number; waiting for a change means a fresh code was issued before it is
		// typed.
		String old = String.valueOf(BackendServer.lastCode(mobile));
		screen.findViewById(R.id.tv_get_code).performClick();
		waitFor(() -> !old.equals(String.valueOf(BackendServer.lastCode(mobile))));
		type(screen, R.id.et_code, BackendServer.lastCode(mobile));
	}

	/** Signs up from the login screen; returns the sign-up screen after the server's answer. */
	private SignOrRetrievePasswordActivity signUp(LoginActivity login, String mobile, String password) throws Exception {
		login.findViewById(R.id.tv_sign).performClick();
		SignOrRetrievePasswordActivity sign = next(login, SignOrRetrievePasswordActivity.class);
		getCode(sign, mobile);
		type(sign, R.id.et_password, password);
		type(sign, R.id.et_re_password, password);
		// The server's answer shows as a new dialog, so the test waits until the latest dialog is
		// no longer this one.
		Dialog before = ShadowDialog.getLatestDialog();
		sign.findViewById(R.id.tv_commit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return sign;
	}

	private void assertHeaderShowsLoggedIn(boolean in) {
		assertEquals(in, Account.get().isLogined());
		// The not-logged-in block must be hidden exactly when Account says logged in; the name is
		// compared only in that case.
		assertEquals(in ? View.GONE : View.VISIBLE, main.findViewById(R.id.ll_un_Login).getVisibility());
		if (in)
			assertEquals(Account.get().getUser_name(), ((TextView) main.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void phoneLoginChecksInputShowsServerMessageAndFillsMineHeader() throws Exception {
		LoginActivity login = openLogin();
		// A short number and a password with an underscore are rejected at once: the titles are
		// asserted with no wait. A wrong password needs the server's reply, so that case waits.
		phoneLogin(login, "1380000", "123456");
		assertEquals("手机号无效", dialogTitle());
		phoneLogin(login, "13800000000", "12_3456");
		assertEquals(login.getString(R.string.toast_password), dialogTitle());
		phoneLogin(login, "13800000000", "999999");
		waitFor(() -> "密码错误，请重新输入".equals(dialogTitle()));
		assertFalse(Account.get().isLogined());

		phoneLogin(login, "13800000000", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals("13800000000", Account.get().getUser_Mobile_Number());
		assertHeaderShowsLoggedIn(true);
	}

	@Test
	public void weiboAndQqLoginCreateTheUserOnceThenFindIt() throws Exception {
		// Runs 0 and 1 use Weibo, runs 2 and 3 use QQ. Equal uids within a platform show that the
		// second login found the user the first one created. Different uids across platforms show
		// the two are kept apart.
		String[] uids = new String[4];
		for (int i = 0; i < 4; i++) {
			LoginActivity login = openLogin();
			login.findViewById(i < 2 ? R.id.ll_login_by_sina : R.id.ll_login_by_qq).performClick();
			waitFor(() -> login.isFinishing());
			assertHeaderShowsLoggedIn(true);
			assertTrue(Account.get().getUser_name().startsWith(i < 2 ? "微博用户" : "QQ用户"));
			uids[i] = Account.get().getUid();
		}
		assertEquals(uids[0], uids[1]);
		assertEquals(uids[2], uids[3]);
		assertNotEquals(uids[0], uids[2]);
	}

	@Test
	public void signUpFillsTheLoginScreenAndRefusesTheSameNumberTwice() throws Exception {
		String mobile = "13711000001";
		LoginActivity login = openLogin();
		SignOrRetrievePasswordActivity sign = signUp(login, mobile, "abc123");
		// The success dialog's second button closes sign-up and copies the number back into the
		// login screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		idle();
		assertTrue(sign.isFinishing());
		assertEquals(mobile, ((TextView) login.findViewById(R.id.et_mobile_number)).getText().toString());

		// The same number again must get the already-registered title rather than a success
		// dialog.
		signUp(login, mobile, "abc123");
		assertEquals(login.getString(R.string.phone_num_havesign), dialogTitle());

		// The number is already in the login field from the first sign-up, so only the password is
		// typed.
		type(login, R.id.et_password, "abc123");
		login.findViewById(R.id.tv_login).performClick();
		waitFor(() -> Account.get().isLogined());
		assertEquals(mobile, Account.get().getUser_Mobile_Number());
	}

	@Test
	public void passwordResetChecksTheCodeThenTheNewPasswordLogsIn() throws Exception {
		String mobile = "13711000002";
		LoginActivity login = openLogin();
		signUp(login, mobile, "old123");
		login.findViewById(R.id.tv_forget_password).performClick();
		SignOrRetrievePasswordActivity check = next(login, SignOrRetrievePasswordActivity.class);
		getCode(check, mobile);
		check.findViewById(R.id.tv_commit).performClick();
		// A one-slot array lets the lambda store the screen it finds.
		SignOrRetrievePasswordActivity[] set = new SignOrRetrievePasswordActivity[1];
		waitFor(() -> (set[0] = nextOrNull(check)) != null);
		type(set[0], R.id.et_password, "new123");
		type(set[0], R.id.et_re_password, "new123");
		set[0].findViewById(R.id.tv_commit).performClick();
		waitFor(() -> set[0].isFinishing());
		assertTrue(check.isFinishing());
		assertEquals(mobile, ((TextView) login.findViewById(R.id.et_mobile_number)).getText().toString());

		// The code is used up: the same step again shows the server's message.
		SignOrRetrievePasswordActivity again = Robolectric.buildActivity(SignOrRetrievePasswordActivity.class, set[0].getIntent()).setup().get();
		type(again, R.id.et_password, "new456");
		type(again, R.id.et_re_password, "new456");
		again.findViewById(R.id.tv_commit).performClick();
		waitFor(() -> "验证码不正确".equals(dialogTitle()));

		phoneLogin(login, mobile, "new123");
		waitFor(() -> Account.get().isLogined());
		assertEquals(mobile, Account.get().getUser_Mobile_Number());
	}

	/** Sign-up, and the reset's code check, answered after back closed the screen: no dialog shows and no screen opens. */
	@Test
	public void answersAfterBackAreDropped() throws Exception {
		LoginActivity login = openLogin();
		// Step 0 is sign-up with a new number. Step 1 is the reset check with an existing number,
		// since that step only accepts registered numbers.
		for (int step = 0; step < 2; step++) {
			login.findViewById(step == 0 ? R.id.tv_sign : R.id.tv_forget_password).performClick();
			ActivityController<SignOrRetrievePasswordActivity> screen = Robolectric.buildActivity(SignOrRetrievePasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup();
			getCode(screen.get(), step == 0 ? "13711000003" : "13800000000");
			type(screen.get(), R.id.et_password, "abc123");
			type(screen.get(), R.id.et_re_password, "abc123");
			idle();
			Dialog before = ShadowDialog.getLatestDialog();
			screen.get().findViewById(R.id.tv_commit).performClick();
			// Back and destroy happen before the looper runs again, so the server's answer can
			// only arrive after the screen is gone.
			screen.get().findViewById(R.id.iv_back).performClick();
			screen.pause().stop().destroy();
			// About one second of real time, idling the looper after each 50 ms, gives a late
			// answer time to post a dialog or start a screen.
			for (int i = 0; i < 20; i++) {
				Thread.sleep(50);
				idle();
			}
			// Compared by identity: any new dialog, even one with the same title, fails the test.
			assertTrue(ShadowDialog.getLatestDialog() == before);
			assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
		}
	}

	private static SignOrRetrievePasswordActivity nextOrNull(Activity from) {
		// peekNextStartedActivity leaves the intent in place, so next can still consume it once it
		// appears.
		return shadowOf(from).peekNextStartedActivity() == null ? null : next(from, SignOrRetrievePasswordActivity.class);
	}

	@Test
	public void logoutFromSettingsShowsTheLoginButtonAgain() throws Exception {
		openMine();
		login("13900000000", "654321");
		idle();
		assertHeaderShowsLoggedIn(true);
		main.findViewById(R.id.im_setting).performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		settings.findViewById(R.id.tv_login_out).performClick();
		idle();
		assertTrue(settings.isFinishing());
		// Logging out clears the stored user sign to an empty string, not null.
		assertEquals("", Account.get().getUser_sign());
		assertHeaderShowsLoggedIn(false);
	}
}
