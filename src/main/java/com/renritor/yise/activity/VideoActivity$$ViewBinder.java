/*
 * Binds VideoActivity's annotated view fields to views found by id, and clears them again. bind
 * looks up each of the eleven ids in the source with findRequiredView, casts the result to the
 * field's type and writes it straight into the target, which is why those fields cannot be
 * private. unbind sets the same eleven fields back to null so the activity no longer holds its
 * views.
 */
package com.renritor.yise.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

// Generated code from Butter Knife. Do not modify!
public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch holder for each looked-up view before it is cast into its field.
    View view;
    // The quoted description names the field in the error raised when the id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.cur_time_text, "field 'curTimeText'");
    target.curTimeText = finder.castView(view, R.id.cur_time_text, "field 'curTimeText'");
    view = finder.findRequiredView(source, R.id.duration_time_text, "field 'durationText'");
    target.durationText = finder.castView(view, R.id.duration_time_text, "field 'durationText'");
    view = finder.findRequiredView(source, R.id.seek_bar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seek_bar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.change_video_status, "field 'playOrPauseImg'");
    target.playOrPauseImg = finder.castView(view, R.id.change_video_status, "field 'playOrPauseImg'");
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
  }

  /**
   * Must mirror bind field for field; any field left out here keeps its view reference after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.progressBar = null;
    target.curTimeText = null;
    target.durationText = null;
    target.seekBar = null;
    target.playOrPauseImg = null;
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.imShare = null;
    target.tvComplete = null;
  }
}
