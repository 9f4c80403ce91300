/*
 * Looks up each view of a CollectYouxAdapter row by its resource id and stores it in the matching
 * ViewHolder field, then clears those fields again on unbind. The Finder resolves every id against
 * the source object, so the same binder serves whatever root view is passed in.
 */
package com.renritor.yise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class CollectYouxAdapter$ViewHolder$$ViewBinder<T extends CollectYouxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout without one of these ids fails here instead of
   * leaving a null field. The description string names the field in that failure.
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
    // lineView and whiteView are declared as plain View, so they are stored directly without
    // castView.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.white_view, "field 'whiteView'");
    target.whiteView = view;
    view = finder.findRequiredView(source, R.id.im_start_paly, "field 'imStartPaly'");
    target.imStartPaly = finder.castView(view, R.id.im_start_paly, "field 'imStartPaly'");
    view = finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'");
    target.tvVideoTime = finder.castView(view, R.id.tv_video_time, "field 'tvVideoTime'");
  }

  /**
   * Nulls every field set in bind, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.itemIvYoux = null;
    target.itemTvTitle = null;
    target.itemTvTag1 = null;
    target.itemTvTag2 = null;
    target.itemTvCollcetNum = null;
    target.itemTvTag3 = null;
    target.lineView = null;
    target.whiteView = null;
    target.imStartPaly = null;
    target.tvVideoTime = null;
  }
}
