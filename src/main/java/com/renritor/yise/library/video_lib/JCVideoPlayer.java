/*
 * A video view that inflates its own layout, shows a thumbnail with a start button, and plays a
 * remote url through a MediaPlayer drawn onto a SurfaceView. The flow is setUp, then a tap on the
 * start button creates the player and prepares it asynchronously. Preparation, completion and
 * errors come back through listeners, which switch the overlays with showIdle and showPlaying. A
 * static field holds the one active instance, so starting a video or calling releaseAllVideos
 * tears down whichever view was playing. The surface callbacks attach the display whenever it
 * exists, whether the surface appears before or after the player.
 */
package com.renritor.yise.library.video_lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.yise.R;

/**
 * 视频播放控件：setUp 设好地址后显示封面（ivThumb）和播放按钮，点播放按钮用 MediaPlayer 播放；
 * 播放中点画面暂停/继续，播完显示 ll_over（重播、收藏、分享，由页面处理）。
 * 同一时间只有一个控件在播放，releaseAllVideos 停止并释放它。
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {

	/** 正在播放（或暂停）的控件 */
	private static JCVideoPlayer currentPlayer;

	public ImageView ivThumb;
	private ImageView ivStart;
	private View tvBack;
	private TextView tvTitle;
	private ProgressBar loading;
	private View llOver;
	private SurfaceView surfaceView;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed, so it is null whenever no surface
	 * exists.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * Non-null from play() until release(); prepared becomes true only in onPrepared, so start and
	 * pause are only sent to a prepared player.
	 */
	private MediaPlayer mediaPlayer;
	private String url;
	private boolean prepared = false;

	public JCVideoPlayer(Context context) {
		super(context);
		init(context);
	}

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.jc_video_player, this);
		surfaceView = (SurfaceView) findViewById(R.id.jc_surface);
		ivThumb = (ImageView) findViewById(R.id.jc_thumb);
		ivStart = (ImageView) findViewById(R.id.jc_start);
		tvBack = findViewById(R.id.jc_back);
		tvTitle = (TextView) findViewById(R.id.jc_title);
		loading = (ProgressBar) findViewById(R.id.jc_loading);
		llOver = findViewById(R.id.ll_over);
		surfaceView.getHolder().addCallback(this);
		ivStart.setOnClickListener(this);
		surfaceView.setOnClickListener(this);
		tvBack.setOnClickListener(this);
	}

	/**
	 * 设置视频地址和标题，回到未播放状态。id 是视频所属文章的 id。
	 */
	public void setUp(String url, String title, String id) {
		// Releases only if this view owns the active player; another view's playback keeps
		// running.
		if (currentPlayer == this) {
			release();
		}
		this.url = url;
		tvTitle.setText(title);
		showIdle();
	}

	/** 隐藏左上角的返回按钮（嵌在文章内容里时用） */
	public void setBackGone() {
		tvBack.setVisibility(View.GONE);
	}

	/** 停止并释放正在播放的视频 */
	public static void releaseAllVideos() {
		// Copied to a local because release() sets currentPlayer to null before showIdle runs on
		// the same view.
		JCVideoPlayer player = currentPlayer;
		if (player != null) {
			player.release();
			player.showIdle();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.jc_start) {
			// After a pause the start button is visible again and the prepared player resumes
			// here; otherwise a new player is built.
			if (mediaPlayer != null && prepared) {
				mediaPlayer.start();
				showPlaying();
			} else {
				play();
			}
		} else if (id == R.id.jc_surface) {
			// A tap on the picture only pauses; resuming goes through the start button made
			// visible below.
			if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				ivStart.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.jc_back) {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
			}
		}
	}

	private void play() {
		if (url == null || url.equals("")) {
			Toast.makeText(getContext(), "视频缓冲中，请稍后再试！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Must run before the assignment below, because releaseAllVideos releases whatever
		// currentPlayer holds, including this view if it was already playing.
		releaseAllVideos();
		currentPlayer = this;
		ivStart.setVisibility(View.GONE);
		llOver.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// If the surface is not ready yet, surfaceCreated attaches it later.
		if (surfaceHolder != null) {
			mediaPlayer.setDisplay(surfaceHolder);
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				showPlaying();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// showIdle hides llOver, so the end panel is shown only after it.
				release();
				showIdle();
				llOver.setVisibility(View.VISIBLE);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playFailed();
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener and the end panel stays hidden.
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(url);
			// Preparation runs in the background; onPrepared or onError reports the result.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			playFailed();
		}
	}

	private void playFailed() {
		release();
		showIdle();
		Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
	}

	private void release() {
		if (mediaPlayer != null) {
			// A released MediaPlayer cannot be reused, so the field is nulled and the next play
			// builds a new one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		if (currentPlayer == this) {
			currentPlayer = null;
		}
	}

	/** 未播放：显示封面和播放按钮 */
	private void showIdle() {
		ivThumb.setVisibility(View.VISIBLE);
		ivStart.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
		llOver.setVisibility(View.GONE);
	}

	/** 播放中：只显示画面 */
	private void showPlaying() {
		ivThumb.setVisibility(View.GONE);
		ivStart.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		// Detaches the display so the player stops drawing to a surface that is gone; playback
		// itself is not stopped here.
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}
