/*
 * Finds the list and the empty-state layout of a GoodsListFragment by id and casts them into its
 * fields; unbind nulls both. Both ids are required, so bind throws if the layout lacks either one.
 */
package com.renritor.yise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class GoodsListFragment$$ViewBinder<T extends com.renritor.yise.fragment.GoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_my_goods, "field 'lvMyGoods'");
    target.lvMyGoods = finder.castView(view, R.id.lv_my_goods, "field 'lvMyGoods'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.lvMyGoods = null;
    target.emptyView = null;
  }
}
