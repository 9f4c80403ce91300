/*
 * Connects the fields of LinearLayoutForListView.ViewHolder to the views of one comment row. bind
 * looks up each id, casts the view to the field's type and stores it. unbind clears the same
 * fourteen fields. The holder's constructor reaches this class through ButterKnife.bind(this,
 * view), which finds it by name. So this class's name, its package and the field names must stay
 * in step with ViewHolder.
 */
package com.renritor.yise.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T is bounded by ViewHolder so that the binder can write the holder's package-private fields
 * directly.
 */
public class LinearLayoutForListView$ViewHolder$$ViewBinder<T extends LinearLayoutForListView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id here must exist in the row layout. viewLine is stored without castView because its
    // field is a plain View.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_dis_create_name, "field 'tvDisCreateName'");
    // castView converts the view to the field's declared type: TextView here, AutoLinearLayout for
    // llCopy and llDisComment, and CircleImageView for imAv. A mismatched view fails at bind time
    // with the same description.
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
    view = finder.findRequiredView(source, R.id.ll_copy, "field 'llCopy'");
    target.llCopy = finder.castView(view, R.id.ll_copy, "field 'llCopy'");
    view = finder.findRequiredView(source, R.id.tv_dis_reply_num, "field 'tvDisReplyNum'");
    target.tvDisReplyNum = finder.castView(view, R.id.tv_dis_reply_num, "field 'tvDisReplyNum'");
    view = finder.findRequiredView(source, R.id.ll_dis_comment, "field 'llDisComment'");
    target.llDisComment = finder.castView(view, R.id.ll_dis_comment, "field 'llDisComment'");
    view = finder.findRequiredView(source, R.id.im_av, "field 'imAv'");
    target.imAv = finder.castView(view, R.id.im_av, "field 'imAv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every reference that bind set, so the holder stops pointing at the row's views; the
    // views themselves are left as they are.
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
