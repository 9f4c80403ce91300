/*
 * Binds the ten view fields of a SettingActivity to views looked up by id in the given source, and
 * clears the same fields on unbind. ButterKnife's Finder locates each view and casts it to the
 * field's declared type. The quoted field name in every call is only used to describe the field if
 * the lookup or cast fails.
 */
package com.renritor.yise.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class SettingActivity$$ViewBinder<T extends com.renritor.yise.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view for one id and casts it to the field's type. A missing view
   * makes ButterKnife fail on the spot, so the layout must contain all ten ids.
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
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout'");
    target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
    view = finder.findRequiredView(source, R.id.rl_comments, "field 'rlComments'");
    target.rlComments = finder.castView(view, R.id.rl_comments, "field 'rlComments'");
    view = finder.findRequiredView(source, R.id.rl_share_to_f, "field 'rlShareToF'");
    target.rlShareToF = finder.castView(view, R.id.rl_share_to_f, "field 'rlShareToF'");
    view = finder.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut'");
    target.tvLoginOut = finder.castView(view, R.id.tv_login_out, "field 'tvLoginOut'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Nulls the same ten fields that bind set, so the target stops holding references to the old
   * views.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.imShare = null;
    target.tvComplete = null;
    target.rlAbout = null;
    target.rlComments = null;
    target.rlShareToF = null;
    target.tvLoginOut = null;
    target.llBank = null;
  }
}
