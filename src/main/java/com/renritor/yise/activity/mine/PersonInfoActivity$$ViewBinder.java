/*
 * Connects and releases the twelve @Bind view fields of PersonInfoActivity for ButterKnife. bind
 * looks up each id in source and casts the view into the matching target field. unbind sets every
 * one of those fields back to null. The ids and field names pair one to one with the @Bind
 * annotations, so adding or renaming an annotated view means changing all three places together.
 */
package com.renritor.yise.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.view.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view by id in source, then casts it to the field's declared type. The
   * quoted description names the field in ButterKnife's error message when a required view is
   * absent. All lookups are required, so the layout passed as source must contain every id listed.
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
    view = finder.findRequiredView(source, R.id.user_avator, "field 'userAvator'");
    target.userAvator = finder.castView(view, R.id.user_avator, "field 'userAvator'");
    view = finder.findRequiredView(source, R.id.rl_user_avator, "field 'rlUserAvator'");
    target.rlUserAvator = finder.castView(view, R.id.rl_user_avator, "field 'rlUserAvator'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_user_name, "field 'rlUserName'");
    target.rlUserName = finder.castView(view, R.id.rl_user_name, "field 'rlUserName'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rl_user_sex, "field 'rlUserSex'");
    target.rlUserSex = finder.castView(view, R.id.rl_user_sex, "field 'rlUserSex'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Drops every view reference set in bind, so the target no longer holds views after unbinding.
   * The field list here must stay in step with bind's.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.imShare = null;
    target.userAvator = null;
    target.rlUserAvator = null;
    target.tvName = null;
    target.rlUserName = null;
    target.tvSex = null;
    target.rlUserSex = null;
    target.tvComplete = null;
    target.llBank = null;
  }
}
