/*
 * Shows a video detail screen whose rating, comment-input and collect controls open a login prompt
 * when tapped by a user who is not logged in. The layout id comes from getContentView, and
 * initView binds the views and attaches the click and pull-to-refresh listeners. A single
 * LoginAlertDialog is built on first need and reused after that. Playing videos are released
 * whenever the activity pauses.
 */
package com.renritor.yise.activity.yise;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renritor.yise.R;
import com.renritor.yise.activity.mine.LoginActivity;
import com.renritor.yise.base.YiSeBaseActivity;
import com.renritor.yise.data.Account;
import com.renritor.yise.library.video_lib.JCVideoPlayer;
import com.renritor.yise.view.LinearLayoutForListView;
import com.renritor.yise.view.LoginAlertDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class VideoDetailActivity2 extends YiSeBaseActivity {

	@Bind(R.id.video_player)
	JCVideoPlayer videoPlayer;
	@Bind(R.id.tv_video_title)
	TextView tvVideoTitle;
	@Bind(R.id.parent_view)
	AutoLinearLayout parentView;
	@Bind(R.id.im_good)
	ImageView imGood;
	@Bind(R.id.tv_good)
	TextView tvGood;
	@Bind(R.id.im_bad)
	ImageView imBad;
	@Bind(R.id.tv_bad)
	TextView tvBad;
	@Bind(R.id.lv_comments)
	LinearLayoutForListView lvComments;
	@Bind(R.id.ll_empty)
	AutoLinearLayout llEmpty;
	@Bind(R.id.scrollView)
	PullToRefreshScrollView scrollView;
	@Bind(R.id.tv_input)
	TextView tvInput;
	@Bind(R.id.im_video_cellect)
	ImageView imVideoCellect;
	@Bind(R.id.im_share2)
	ImageView imShare2;

	@Override
	protected int getContentView() {
		return R.layout.activity_video_detail2;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		setListener();
	}

	/**
	 * Each of the four handled ids only checks login, so a logged-in user gets no action here.
	 * Clicks on other registered views, such as imShare2, fall through to default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_good:
			if (!Account.get().isLogined())
				loginDialog();
			break;
		case R.id.im_bad:
			if (!Account.get().isLogined())
				loginDialog();
			break;
		case R.id.tv_input:
			if (!Account.get().isLogined())
				loginDialog();
			break;
		case R.id.im_video_cellect:
			if (!Account.get().isLogined())
				loginDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// releaseAllVideos is called on the JCVideoPlayer class rather than on videoPlayer, and it
		// runs on every pause so playback does not continue once the screen leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	/**
	 * The activity itself receives the clicks of these five views through onClick.
	 */
	private void setListener() {
		imBad.setOnClickListener(this);
		imGood.setOnClickListener(this);
		tvInput.setOnClickListener(this);
		imVideoCellect.setOnClickListener(this);
		imShare2.setOnClickListener(this);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});
	}

	/**
	 * Created lazily by loginDialog and kept for the activity's lifetime, so later taps reshow the
	 * same dialog instead of building a new one.
	 */
	private LoginAlertDialog dlg;

	private void loginDialog() {
		if (dlg == null) {
			dlg = new LoginAlertDialog(VideoDetailActivity2.this);
			// show runs before the icon, title, message and buttons are set. These setters run
			// only on the first call, and later calls just reshow the already configured dialog.
			dlg.show();
			dlg.seticonId(0);
			dlg.setCustomTitle("温馨提示");
			dlg.setMessage(getString(R.string.not_login_remind_content), 0, 0);
			dlg.setNegtiveButton(getString(R.string.retur), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dlg.dismiss();
				}
			});
			dlg.setPositiveButton(getString(R.string.login), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The positive button opens the login screen and then closes the dialog, while
					// the negative button only closes it.
					LoginActivity.startActivity(VideoDetailActivity2.this);
					dlg.dismiss();
				}
			});

		} else {
			dlg.show();
		}
	}
}
