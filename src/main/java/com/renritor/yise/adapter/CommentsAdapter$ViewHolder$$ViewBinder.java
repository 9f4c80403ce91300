/*
 * Looks up each view of a CommentsAdapter row by resource id and stores it, cast where needed, in
 * the matching ViewHolder field. Unbind clears those fields again. The fields cover the
 * commenter's name, avatar, floor label, time and text, the quoted parent comment block, and the
 * reply area that CommentsAdapter makes clickable.
 */
package com.renritor.yise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.view.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class CommentsAdapter$ViewHolder$$ViewBinder<T extends CommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id in the row layout fails during binding, and the
   * message names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewLine is a plain View and is stored without a cast. The rest go through castView to their
    // declared types, such as CircleImageView and AutoLinearLayout.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_dis_create_name, "field 'tvDisCreateName'");
    target.tvDisCreateName = finder.castView(view, R.id.tv_dis_create_name, "field 'tvDisCreateName'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_huifu_time, "field 'tvHuifuTime'");
    target.tvHuifuTime = finder.castView(view, R.id.tv_huifu_time, "field 'tvHuifuTime'");
    view = finder.findRequiredView(source, R.id.comments_contents, "field 'commentsContents'");
    target.commentsContents = finder.castView(view, R.id.comments_contents, "field 'commentsContents'");
    view = finder.findRequiredView(source, R.id.copy_user_name, "field 'copyUserName'");
    target.copyUserName = finder.castView(view, R.id.copy_user_name, "field 'copyUserName'");
    view = finder.findRequiredView(source, R.id.copy_create_time, "field 'copyCreateTime'");
    target.copyCreateTime = finder.castView(view, R.id.copy_create_time, "field 'copyCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_copy_floor, "field 'tvCopyFloor'");
    target.tvCopyFloor = finder.castView(view, R.id.tv_copy_floor, "field 'tvCopyFloor'");
    view = finder.findRequiredView(source, R.id.tv_copy_content, "field 'tvCopyContent'");
    target.tvCopyContent = finder.castView(view, R.id.tv_copy_content, "field 'tvCopyContent'");
    view = finder.findRequiredView(source, R.id.pin_fo_image, "field 'pinFoImage'");
    target.pinFoImage = finder.castView(view, R.id.pin_fo_image, "field 'pinFoImage'");
    // llCopy holds the quoted parent comment, which CommentsAdapter hides for comments whose pid
    // is "0".
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    view = finder.findRequiredView(source, R.id.tv_dis_reply_num, "field 'tvDisReplyNum'");
    target.tvDisReplyNum = finder.castView(view, R.id.tv_dis_reply_num, "field 'tvDisReplyNum'");
    // llDisComment is the area whose click listener starts a reply.
    view = finder.findRequiredView(source, R.id.ll_dis_comment, "field 'llDisComment'");
    target.llDisComment = finder.castView(view, R.id.ll_dis_comment, "field 'llDisComment'");
    view = finder.findRequiredView(source, R.id.im_av, "field 'imAv'");
    target.imAv = finder.castView(view, R.id.im_av, "field 'imAv'");
  }

  /**
   * Nulls every field set in bind, releasing the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.viewLine = null;
    target.tvDisCreateName = null;
    target.tvStatus = null;
    target.tvHuifuTime = null;
    target.commentsContents = null;
    target.copyUserName = null;
    target.copyCreateTime = null;
    target.tvCopyFloor = null;
    target.tvCopyContent = null;
    target.pinFoImage = null;
    target.llCopy = null;
    target.tvDisReplyNum = null;
    target.llDisComment = null;
    target.imAv = null;
  }
}
