/*
 * Connects CommentsActivity's fields to the views in its layout for ButterKnife and releases them
 * again. bind looks up each of the fourteen ids in the source through the Finder and casts each
 * view into the matching field of the target. unbind sets the same fourteen fields back to null,
 * so bind has to run before the activity touches any of them.
 */
package com.renritor.yise.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once if an id is absent from the source, and the quoted field text
   * is used in that error message. castView then casts the view to the declared type of the
   * receiving field, such as PullToRefreshListView for lvComments.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.dis_im_update_pic, "field 'disImUpdatePic'");
    target.disImUpdatePic = finder.castView(view, R.id.dis_im_update_pic, "field 'disImUpdatePic'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.msg_send, "field 'msgSend'");
    target.msgSend = finder.castView(view, R.id.msg_send, "field 'msgSend'");
    view = finder.findRequiredView(source, R.id.ll_add_comments, "field 'llAddComments'");
    target.llAddComments = finder.castView(view, R.id.ll_add_comments, "field 'llAddComments'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
    target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Once this runs, the target no longer refers to its views, and any later use of these fields in
   * the activity meets null.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.imShare = null;
    target.lvComments = null;
    target.disImUpdatePic = null;
    target.etInput = null;
    target.msgSend = null;
    target.llAddComments = null;
    target.llEmpty = null;
    target.tvComplete = null;
    target.shadow = null;
    target.pro = null;
    target.llBank = null;
  }
}
