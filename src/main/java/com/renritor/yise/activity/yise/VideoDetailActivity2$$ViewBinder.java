/*
 * Connects thirteen views in the VideoDetailActivity2 layout to the activity's fields and releases
 * them again. bind finds each view by id in source and casts it to the field's type, and unbind
 * sets the same thirteen fields back to null.
 */
package com.renritor.yise.activity.yise;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class VideoDetailActivity2$$ViewBinder<T extends VideoDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, and its message string names the intended field,
   * so a layout edit that drops or renames one of these ids fails here when the activity binds.
   * castView casts each view to the field's type, for example video_player to JCVideoPlayer and
   * scrollView to PullToRefreshScrollView, so a view of another class under the same id also fails
   * at bind time rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tv_video_title, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.im_good, "field 'imGood'");
    target.imGood = finder.castView(view, R.id.im_good, "field 'imGood'");
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
    target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'");
    view = finder.findRequiredView(source, R.id.im_bad, "field 'imBad'");
    target.imBad = finder.castView(view, R.id.im_bad, "field 'imBad'");
    view = finder.findRequiredView(source, R.id.tv_bad, "field 'tvBad'");
    target.tvBad = finder.castView(view, R.id.tv_bad, "field 'tvBad'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
    target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
    view = finder.findRequiredView(source, R.id.im_video_cellect, "field 'imVideoCellect'");
    target.imVideoCellect = finder.castView(view, R.id.im_video_cellect, "field 'imVideoCellect'");
    view = finder.findRequiredView(source, R.id.im_share2, "field 'imShare2'");
    target.imShare2 = finder.castView(view, R.id.im_share2, "field 'imShare2'");
  }

  /**
   * Unbinding drops the activity's references to its view tree. Every field assigned in bind must
   * be cleared here, or the activity keeps those views after unbind.
   */
  @Override public void unbind(T target) {
    target.videoPlayer = null;
    target.tvVideoTitle = null;
    target.parentView = null;
    target.imGood = null;
    target.tvGood = null;
    target.imBad = null;
    target.tvBad = null;
    target.lvComments = null;
    target.llEmpty = null;
    target.scrollView = null;
    target.tvInput = null;
    target.imVideoCellect = null;
    target.imShare2 = null;
  }
}
