/*
 * Exercises the video screens. One test opens a video from the home list's 视频 tab, plays it, and
 * likes and collects it. It then rechecks the state and the played stream with a fresh detail
 * request. Others cover VideoActivity's play, pause and once-a-second refresh, and recreating the
 * detail screen while a prompt shows. ShadowMediaPlayer's info provider records each data source
 * the player opens. Screens are taken through pause, stop and destroy at the end, so their work
 * does not carry into the next test.
 */
package com.renritor.yise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renritor.yise.Interface.OnGetVideoDetailInfoListener;
import com.renritor.yise.activity.MainActivity;
import com.renritor.yise.activity.VideoActivity;
import com.renritor.yise.activity.yise.VideoDetailActivity;
import com.renritor.yise.constants.EventConstants;
import com.renritor.yise.constants.YSConstants;
import com.renritor.yise.data.ListInfoByTab;
import com.renritor.yise.data.TabInfo;
import com.renritor.yise.data.video.VideoDetailInfo;
import com.renritor.yise.data.video.VideoVersion;
import com.renritor.yise.dialog.CommonPromptDialogFragment;
import com.renritor.yise.fragment.YiSeFragment;
import com.renritor.yise.model.YiSeDetailPagerModel;
import com.renritor.yise.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailTest extends ServerTestCase {

	/** From the home list's 视频 tab: the player gets the server's stream; like and collect reach the server. */
	@Test
	public void openVideoFromHomePlayLikeAndCollect() throws Exception {
		login("13900000000", "654321");
		List<DataSource> played = new ArrayList<>();
		// Records each data source the player is given. MediaInfo(1000, 0) gives it a 1000 ms
		// duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});

		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		YiSeFragment tabs = (YiSeFragment) main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof YiSeFragment).findFirst().get();
		// The pager fills once the tabs load from the server.
		waitFor(() -> tabs.pager.getAdapter() != null && tabs.pager.getAdapter().getCount() == 4);
		// Selecting index 3 makes the pager create that page. The 视频 fragment is then found by its
		// TabInfo word rather than by position.
		tabs.pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = tabs.getChildFragmentManager().getFragments().stream()
				.filter(f -> f != null && "视频".equals(((TabInfo) f.getArguments().getSerializable("TabInfo")).getWord())).findFirst().get();
		ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.lv_youx)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
		ListAdapter items = list.getAdapter();
		int pos = 0;
		while (!(items.getItem(pos) instanceof ListInfoByTab) || !((ListInfoByTab) items.getItem(pos)).getId().equals("318")) pos++;
		// The click starts VideoDetailActivity, and its intent is built into the screen below.
		list.performItemClick(null, pos, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());

		ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class, open).setup();
		VideoDetailActivity video = screen.get();
		TextView title = video.findViewById(R.id.comment_header_title);
		// The title fills once the detail has loaded, so playback and buttons act on loaded data.
		waitFor(() -> title.getText().length() > 0);
		video.findViewById(R.id.jc_start).performClick();
		// Idling lets the player prepare, which is when the info provider records the source.
		shadowOf(Looper.getMainLooper()).idle();

		TextView likes = video.findViewById(R.id.comment_header_like_count);
		String before = likes.getText().toString();
		video.findViewById(R.id.comment_header_like).performClick();
		// The count changes only after the server answers the like.
		waitFor(() -> !likes.getText().toString().equals(before));
		// Registered before the collect click, so the collectVideo event cannot be missed.
		Events events = new Events();
		video.findViewById(R.id.comment_bottom_collect).performClick();
		events.await(EventConstants.collectVideo);

		VideoDetailInfo[] got = new VideoDetailInfo[1];
		// A fresh request for article 318 shows what the server stored. is_collect "1" and has_dc
		// 1 follow the collect and like, and the ding count matches the screen.
		YiSeDetailPagerModel.getVideoDetailInfo(YSConstants.GETARTICLEINFO, "318", new OnGetVideoDetailInfoListener() {
			public void onSuccess(VideoDetailInfo info) { got[0] = info; }
			public void onFailed() { }
		});
		waitFor(() -> got[0] != null);
		assertEquals("1", got[0].getIs_collect());
		assertEquals(1, got[0].getHas_dc());
		assertEquals(got[0].getDing_count(), likes.getText().toString());
		VideoVersion streams = got[0].getV_info().getVersion();
		// The last source played is the pt_hd stream when Utils.isHeightPixel(video) is true,
		// otherwise pt_sd.
		assertEquals(DataSource.toDataSource(Utils.isHeightPixel(video) ? streams.getPt_hd() : streams.getPt_sd()), played.get(played.size() - 1));
		boolean[] failed = {false};
		YiSeDetailPagerModel.getVideoDetailInfo(YSConstants.GETARTICLEINFO, "999", new OnGetVideoDetailInfoListener() {
			public void onSuccess(VideoDetailInfo info) { }
			public void onFailed() { failed[0] = true; }
		});
		waitFor(() -> failed[0]); // no such article: the server's 2001 ends in onFailed
		// Ending the detail screen's lifecycle before home's releases it while MainActivity still
		// exists.
		screen.pause().stop().destroy();
		main.finish(); // backs out of the app, so the next test's MainActivity starts clean
		home.pause().stop().destroy();
	}

	/** VideoActivity plays the URL it is given and stays paused when the user paused it; its once-a-second refresh stops when the screen closes. */
	@Test
	public void videoActivityPlaysItsUrlAndStopsTickingWhenClosed() throws Exception {
		String url = System.getProperty("yise.host") + "video/3_sd.mp4";
		ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("url", url)).setup();
		VideoView view = screen.get().findViewById(R.id.video_view);
		// The VideoView gets the given url unchanged.
		assertEquals(url, shadowOf(view).getVideoPath());
		screen.get().findViewById(R.id.change_video_status).performClick();
		// The first tap on the status button starts playback.
		assertTrue(view.isPlaying());
		// Paused while buffering, it stays paused when the buffering ends.
		screen.get().findViewById(R.id.change_video_status).performClick();
		// Called directly, as the player would at the end of buffering. The second tap's pause
		// must survive it.
		screen.get().onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertFalse(view.isPlaying());
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// After destroy and idle, nothing is left scheduled on the main looper, so the
		// once-a-second refresh was removed.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** A prompt showing over the video screen when it is rotated: the screen is made again, without the prompt. */
	@Test
	public void promptShowingThroughRotation() throws Exception {
		ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class, new Intent().putExtra("a_id", "318")).setup();
		new CommonPromptDialogFragment(screen.get()).setTitleText("提示").show(screen.get().getSupportFragmentManager(), "prompt");
		shadowOf(Looper.getMainLooper()).idle();
		// Destroys and rebuilds the activity with its saved state. The null lookup shows the
		// prompt is not restored into the new screen.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("prompt"));
		screen.pause().stop().destroy();
	}
}
