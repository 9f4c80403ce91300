/*
 * Wires the fields of YouxAdapter.ViewHolder to the child views of a row for ButterKnife. bind
 * looks up each id with findRequiredView, which fails with the quoted field description if the id
 * is missing, then casts the view to the field's type. unbind sets every field back to null so the
 * holder stops referring to the row's views.
 */
package com.renritor.yise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class YouxAdapter$ViewHolder$$ViewBinder<T extends YouxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in the order listed; the first missing id stops the binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_youx, "field 'itemIvYoux'");
    target.itemIvYoux = finder.castView(view, R.id.item_iv_youx, "field 'itemIvYoux'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'itemTvTitle'");
    target.itemTvTitle = finder.castView(view, R.id.item_tv_title, "field 'itemTvTitle'");
    view = finder.findRequiredView(source, R.id.item_tv_tag1, "field 'itemTvTag1'");
    target.itemTvTag1 = finder.castView(view, R.id.item_tv_tag1, "field 'itemTvTag1'");
    view = finder.findRequiredView(source, R.id.item_tv_tag2, "field 'itemTvTag2'");
    target.itemTvTag2 = finder.castView(view, R.id.item_tv_tag2, "field 'itemTvTag2'");
    view = finder.findRequiredView(source, R.id.item_tv_collcet_num, "field 'itemTvCollcetNum'");
    target.itemTvCollcetNum = finder.castView(view, R.id.item_tv_collcet_num, "field 'itemTvCollcetNum'");
    view = finder.findRequiredView(source, R.id.item_tv_tag3, "field 'itemTvTag3'");
    target.itemTvTag3 = finder.castView(view, R.id.item_tv_tag3, "field 'itemTvTag3'");
    // itemShadow and whiteView are plain View fields, so they take the found view without a cast.
    view = finder.findRequiredView(source, R.id.item_shadow, "field 'itemShadow'");
    target.itemShadow = view;
    view = finder.findRequiredView(source, R.id.white_view, "field 'whiteView'");
    target.whiteView = view;
  }

  /**
   * Clears the same eight fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.itemIvYoux = null;
    target.itemTvTitle = null;
    target.itemTvTag1 = null;
    target.itemTvTag2 = null;
    target.itemTvCollcetNum = null;
    target.itemTvTag3 = null;
    target.itemShadow = null;
    target.whiteView = null;
  }
}
