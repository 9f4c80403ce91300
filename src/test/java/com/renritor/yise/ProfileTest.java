/*
 * Registers a new phone account using the code the backend issued, then logs in and walks from the
 * Mine tab's avatar through PersonInfoActivity. It edits nickname and sex in ChangeInfoActivity,
 * then picks and crops an avatar by handing activity results back to the screen. Finally it reads
 * the profile from the server to prove all three changes were stored. call wraps the app's own
 * Networking, edit drives one round trip through the edit screen, and jpeg writes real image files
 * for the picker and crop steps.
 */
package com.renritor.yise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.mine.ChangeInfoActivity;
import com.renritor.yise.activity.mine.PersonInfoActivity;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.Account;
import com.renritor.yise.network.Networking;
import com.renritor.yise.network.SimpleResponseListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** A logged-in user edits nickname, sex and avatar from the Mine tab's avatar. */
public class ProfileTest extends ServerTestCase {

	/**
	 * Sends through the app's Networking and pumps the main looper via waitFor until onSucceed
	 * stores the response in the one-slot array. A request that never succeeds fails the test
	 * after waitFor's 20-second limit.
	 */
	private static JSONObject call(int method, String url, Map<String, String> params) throws Exception {
		JSONObject[] got = new JSONObject[1];
		Networking.get().makeRequst(method, url, new SimpleResponseListener() {
			@Override
			public void onSucceed(JSONObject response) {
				got[0] = response;
			}
		}, params);
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/**
	 * Writes a size-by-size JPEG with one coloured pixel in the middle, so it is a decodable
	 * image. The sizes differ, 640 for the photo and 200 for the crop, so the avatar's width shows
	 * which file was loaded.
	 */
	private static File jpeg(File file, int size) throws Exception {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		image.setRGB(size / 2, size / 2, 0xff3366);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Opens ChangeInfoActivity from the row, types or taps, completes; returns it finished or not. */
	private static ChangeInfoActivity edit(PersonInfoActivity person, int row, String name, int sexRow) {
		// The row starts ChangeInfoActivity for a result. The shadow only records that intent, so
		// the test builds the screen from it.
		person.findViewById(row).performClick();
		IntentForResult started = shadowOf(person).getNextStartedActivityForResult();
		ChangeInfoActivity change = Robolectric.buildActivity(ChangeInfoActivity.class, started.intent).setup().get();
		if (name != null)
			((TextView) change.findViewById(R.id.et_name)).setText(name);
		else
			change.findViewById(sexRow).performClick();
		// Only a finishing screen has a result. Forwarding it with receiveResult lets
		// PersonInfoActivity handle it and send the change. A refused edit leaves the screen open
		// and nothing is forwarded.
		change.findViewById(R.id.tv_complete).performClick();
		if (change.isFinishing())
			shadowOf(person).receiveResult(started.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		return change;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editNicknameSexAndAvatarThenGetUserInfoReturnsThem() throws Exception {
		// A number other than those the other tests log in with, so registration meets no existing
		// account.
		String mobile = "13722000001";
		Map<String, String> p = new HashMap<>();
		p.put("type", "1");
		p.put("mobile_number", mobile);
		// The first call makes the backend issue a code for the number. lastCode reads it back, so
		// the same map, with code and passwords added, can register.
		call(1, YSConstants.SEND_MOBILE_MESSAGE, p);
		p.put("code", BackendServer.lastCode(mobile));
		p.put("password", "abc123");
		p.put("repeat_password", "abc123");
		assertEquals(0, call(1, YSConstants.MOBILE_REGISTER, p).getInt("errno"));
		login(mobile, "abc123");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ll_personal).performClick();
		// Runs the tab switch's posted work so the Mine header with its avatar is in place before
		// it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.user_avator).performClick();
		PersonInfoActivity person = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(Account.get().getUser_name(), text(person, R.id.tv_name));
		// A new account has no sex set, so the row is empty.
		assertEquals("", text(person, R.id.tv_sex));

		// Nickname: empty and too long are refused on the spot; a taken name is refused by the server.
		assertFalse(edit(person, R.id.rl_user_name, "  ", 0).isFinishing());
		// A blank name is refused on the screen with this toast.
		assertEquals(person.getString(R.string.username_isnull), ShadowToast.getTextOfLatestToast());
		// This name is 21 characters and is refused the same way, before the screen finishes.
		assertFalse(edit(person, R.id.rl_user_name, "一二三四五六七八九十一二三四五六七八九十一", 0).isFinishing());
		String before = Account.get().getUser_name();
		// The screen finishes and sends this name, but the backend already has it. The refusal
		// arrives as a toast and the stored name stays as it was.
		edit(person, R.id.rl_user_name, "搭配达人", 0);
		String duplicated = person.getString(R.string.put_profile_duplicated_name);
		waitFor(() -> duplicated.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, Account.get().getUser_name());
		edit(person, R.id.rl_user_name, "资料测试者", 0);
		// The update is asynchronous, so the account is polled before the row text is checked.
		waitFor(() -> "资料测试者".equals(Account.get().getUser_name()));
		assertEquals("资料测试者", text(person, R.id.tv_name));

		// A null name makes edit tap the sex row instead. rl_girl ends as sex type 2, shown as 女.
		edit(person, R.id.rl_user_sex, null, R.id.rl_girl);
		waitFor(() -> Account.get().getSexType() == 2);
		assertEquals("女", text(person, R.id.tv_sex));

		// Avatar: the host's picker hands back a photo, its crop writes the 200x200 file it was given.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Kept so the upload can be detected by the avatar url changing.
		String oldAvatar = Account.get().getAvatar();
		ImageView avatar = person.findViewById(R.id.user_avator);
		// The drawable object shown now. assertSame after the cancelled crop proves nothing was
		// reloaded.
		Drawable shown = avatar.getDrawable();
		person.findViewById(R.id.rl_user_avator).performClick();
		// The avatar row opens a popup. Its tv_camera_photo row starts the picker for a result.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera_photo).performClick();
		IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A picker (or, below, a crop) closed without a choice may still hand back an empty Intent.
		shadowOf(person).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());
		// The picked photo is a 640-pixel JPEG in the cache dir, returned as a file Uri. The app
		// must pass it on as the crop intent's data.
		File photo = jpeg(new File(person.getCacheDir(), "photo.jpg"), 640);
		shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(person).getNextStartedActivityForResult();
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		// A cancelled crop with an empty Intent must leave the shown avatar untouched.
		shadowOf(person).receiveResult(crop.intent, Activity.RESULT_CANCELED, new Intent());
		assertSame(shown, avatar.getDrawable());
		// The crop intent names its output file in EXTRA_OUTPUT. Writing a 200-pixel JPEG there
		// does the crop tool's work, and the OK result carries no data, so the app has to read
		// that file.
		File cropped = jpeg(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 200);
		shadowOf(person).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		waitFor(() -> !oldAvatar.equals(Account.get().getAvatar()));
		assertNotSame(shown, avatar.getDrawable());
		// Width 200 shows the cropped file was loaded, not the 640-pixel photo.
		assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		// Reads the profile from the server, apart from the app's Account, to prove the changes
		// were stored there.
		JSONObject user = call(0, YSConstants.GET_USER_INFO, null).getJSONObject("data");
		assertEquals("资料测试者", user.getString("user_name"));
		assertEquals(2, user.getInt("sex"));
		assertEquals(Account.get().getAvatar(), user.getString("avatar"));
		// The stored avatar url serves exactly the cropped file's bytes, so the upload sent that
		// file unchanged.
		try (InputStream in = new URL(user.getString("avatar")).openStream()) {
			assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
		}
	}
}
