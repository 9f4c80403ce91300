/*
 * Plays one video from the "url" extra in a VideoView, with a play/pause button, a seek bar whose
 * progress is treated as a percentage, and elapsed and total time labels. onPrepared enables the
 * controls, registers this activity as the player's info, completion and error listener, starts
 * MyHandler's one-second tick and starts playback. The tick moves the seek bar and time labels,
 * and it shows the loading spinner when playback reaches the buffered part. The click and player
 * callbacks stop and restart the tick through message 1, and userPaused lets onInfo see a pause
 * made in onClick.
 */
package com.renritor.yise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.yise.R;

import java.lang.ref.WeakReference;

public class VideoActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private final String TAG = getClass().getName();
    @Bind(R.id.video_view)
    VideoView videoView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.cur_time_text)
    TextView curTimeText;
    @Bind(R.id.duration_time_text)
    TextView durationText;
    @Bind(R.id.seek_bar)
    SeekBar seekBar;
    @Bind(R.id.change_video_status)
    ImageView playOrPauseImg;
    @Bind(R.id.im_bank)
    ImageView imBank;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.im_title)
    ImageView imTitle;
    @Bind(R.id.im_share)
    ImageView imShare;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    private MyHandler myHandler;
    /** Set by the pause button, cleared by play; the end of buffering does not restart a paused video. */
    private boolean userPaused;

    /**
     * from must be an Activity: it is cast to one to set the slide-in transition, and a plain
     * Context fails with ClassCastException.
     */
    public static void startActivity(Context from, String url) {
        Intent intent = new Intent(from, VideoActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
        ((Activity) from).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        imBank.setOnClickListener(this);
        tvTitle.setVisibility(View.GONE);
        myHandler = new MyHandler(this);
        videoView.setVideoPath(url);
        // Stays disabled until onPrepared, when there is a duration to seek within.
        seekBar.setEnabled(false);
        videoView.setOnPreparedListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        playOrPauseImg.setOnClickListener(this);
        //获取焦点
        videoView.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_video_status:
                // Cancels any pending tick first, so the start branch below can send a new one
                // without leaving two loops running.
                myHandler.removeMessages(1);
                // Taps are ignored while the button is hidden; onPrepared is what makes it
                // visible.
                if (playOrPauseImg.getVisibility() == View.VISIBLE) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        userPaused = true;
                        playOrPauseImg.setImageResource(R.mipmap.icon_play);
                    } else {
                        // Progress 100 is set by onCompletion, so pressing play after the end
                        // rewinds to the start.
                        if (seekBar.getProgress() == 100) {
                            seekBar.setProgress(0);
                            videoView.seekTo(0);
                        }
                        videoView.start();
                        userPaused = false;
                        myHandler.sendEmptyMessage(1);
                        playOrPauseImg.setImageResource(R.mipmap.icon_pause);
                    }
                }
                break;
            case R.id.im_bank:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick so the handler stops posting updates after the activity is gone.
        myHandler.removeMessages(1);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion");
        curTimeText.setText(changeMills2Str(videoView.getDuration()));
        // Marks the end for onClick, which rewinds when it sees 100.
        seekBar.setProgress(100);
        playOrPauseImg.setImageResource(R.mipmap.icon_play);
        myHandler.removeMessages(1);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onError：" + what);
        progressBar.setVisibility(View.GONE);
        curTimeText.setText(changeMills2Str(videoView.getDuration()));
        seekBar.setProgress(0);
        playOrPauseImg.setImageResource(R.mipmap.icon_play);
        myHandler.removeMessages(1);
        Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
        // Returning true reports the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.d(TAG, "onInfo:" + what + "," + mp);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
            // Treated the same as buffering start: the spinner is shown.
            case 703://网络带宽信息
                progressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://结束缓冲
                progressBar.setVisibility(View.GONE);
                // Playback is resumed here once buffering ends, unless the user paused it.
                if (!userPaused) {
                    videoView.start();
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://渲染第一帧
                progressBar.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "onPrepared:" + mp);
        seekBar.setEnabled(true);
        playOrPauseImg.setVisibility(View.VISIBLE);
        //播放状态变化监听
        mp.setOnInfoListener(this);
        //播放结束监听
        mp.setOnCompletionListener(this);
        //播放错误监听
        mp.setOnErrorListener(this);
        //缓冲完成比例更新监听
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.d(TAG, "onBufferingUpdate:" + percent);
                // percent is used directly as the secondary progress, on the same 0–100 scale as
                // the main progress; values above 100 are ignored.
                if (percent <= 100) {
                    seekBar.setSecondaryProgress(percent);
                }
            }
        });
        // The tick is started just before playback so the seek bar and labels begin updating right
        // away.
        myHandler.sendEmptyMessage(1);
        mp.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = videoView.getDuration();
        // A duration of 0 or less gives nothing to seek within, so the drag is dropped.
        if (duration > 0) {
            // Maps the percentage back to milliseconds; for example, progress 50 of a 200,000 ms
            // video seeks to 100,000.
            int pos = seekBar.getProgress() * duration / 100;
            videoView.seekTo(pos);
            curTimeText.setText(changeMills2Str(pos));
            if (videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * 将毫秒换算为小时、分钟、秒格式
     *
     * @param timeMillis 需要换算的毫秒
     * @return 格式化后的时间字符串
     */
    private static String changeMills2Str(long timeMillis) {
        // Returned unchanged for negative input.
        String result = "无效的时间戳";
        if (timeMillis < 0) {
            return result;
        }
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Splits the time into whole days, hours, minutes and seconds; for example, 3,725,000 ms
        // gives 0 days, 1 hour, 2 minutes and 5 seconds, which prints as 01:02:05.
        Long day = timeMillis / dd;
        Long hour = (timeMillis - day * dd) / hh;
        Long minute = (timeMillis - day * dd - hour * hh) / mi;
        Long second = (timeMillis - day * dd - hour * hh - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        // Days and hours appear only when non-zero, so 65,000 ms prints as 01:05. Minutes and
        // seconds always take two digits, and 0 prints as 00:00.
        if (day > 0) {
            sb.append(day + ":");
        }
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + ":");
            } else {
                sb.append(hour + ":");
            }
        }
        if (minute > 0) {
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }
        } else {
            sb.append("00:");
        }
        if (second > 0) {
            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append("" + second);
            }
        } else {
            sb.append("00");
        }
        result = sb.toString();
        return result;
    }

    /**
     * Holds the activity weakly so queued tick messages do not keep a closed screen in memory;
     * once the reference is cleared, handleMessage only reschedules.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<Activity> weakActivity;

        public MyHandler(Activity activity) {
            weakActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                VideoActivity videoActivity = (VideoActivity) weakActivity.get();
                if (videoActivity != null) {
                    int secondProgress = videoActivity.seekBar.getSecondaryProgress();
                    int currentProgress = videoActivity.seekBar.getProgress();
                    // Played progress at or past the buffered progress means playback has caught
                    // up with the loaded data, so the spinner is shown and the labels stay as they
                    // are.
                    if (currentProgress >= secondProgress) {
                        videoActivity.progressBar.setVisibility(View.VISIBLE);//显示加载
                    } else {
                        if (videoActivity.progressBar.getVisibility() == View.VISIBLE) {
                            videoActivity.progressBar.setVisibility(View.GONE);//隐藏加载
                        }
                        int duration = videoActivity.videoView.getDuration();
                        int current = videoActivity.videoView.getCurrentPosition();
                        // Current position as a percentage; for example, 30,000 ms of 120,000 ms
                        // gives 25.
                        int tmpProgress = current * 100 / duration;
                        videoActivity.seekBar.setProgress(tmpProgress);
                        videoActivity.curTimeText.setText(changeMills2Str(current));
                        videoActivity.durationText.setText(changeMills2Str(duration));
                    }
                }
            }
            // Rescheduled on every message, whatever its type. Only removeMessages(1) stops the
            // loop; onDestroy calls it when the screen closes.
            sendEmptyMessageDelayed(1, 1000);
        }
    }
}
