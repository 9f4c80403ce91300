/*
 * Looks up six views by id in the inflated layout and stores each one, cast to its field's type,
 * in the matching field of a BaikeFragment. unbind sets the same six fields back to null.
 * BaikeFragment reaches this through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView. Each lookup is required, so a layout without one of these ids makes bind throw
 * instead of leaving a field null.
 */
package com.renritor.yise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class BaikeFragment$$ViewBinder<T extends com.renritor.yise.fragment.BaikeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
    target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.lv_baik, "field 'lvBaik'");
    target.lvBaik = finder.castView(view, R.id.lv_baik, "field 'lvBaik'");
  }

  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.pro = null;
    target.shadow = null;
    target.lvBaik = null;
  }
}
