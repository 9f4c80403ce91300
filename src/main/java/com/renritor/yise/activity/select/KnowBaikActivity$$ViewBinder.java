/*
 * Wires the views of a KnowBaikActivity layout into that activity's fields and clears them again:
 * ButterKnife.bind runs bind with the activity as target and source, and ButterKnife.unbind runs
 * unbind.
 */
package com.renritor.yise.activity.select;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class KnowBaikActivity$$ViewBinder<T extends KnowBaikActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by its id and cast to the field's declared type. findRequiredView throws
   * when the id is absent, so a layout missing any of these eight ids fails at bind time instead
   * of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
    target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Clears the same eight fields that bind sets, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imTitle = null;
    target.imBank = null;
    target.tvTitle = null;
    target.imShare = null;
    target.parentView = null;
    target.shadow = null;
    target.pro = null;
    target.llBank = null;
  }
}
