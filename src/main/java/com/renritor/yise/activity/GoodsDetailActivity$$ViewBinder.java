/*
 * Copies the activity's layout views into its fields and clears them again. bind looks up each
 * view id in the source, casts it to the field's declared type and assigns it; unbind sets the
 * same twenty-two fields back to null. The two lists have to stay in step: a new view field needs
 * a lookup-and-cast pair in bind and a null assignment in unbind, or unbind leaves a view behind.
 */
package com.renritor.yise.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

/**
 * Generic in T so that any subclass of GoodsDetailActivity can reuse the same lookups, since all
 * the fields it writes are declared on that class.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single View local is reused for every lookup. Each quoted text names the field being bound
   * so that a failed lookup or cast can be reported against that field. findRequiredView is
   * ButterKnife's required lookup, so a layout without one of these ids makes binding fail instead
   * of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id, then castView converts it to the field's
    // type. A layout view of the wrong class fails here rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.goods_tv_title, "field 'goodsTvTitle'");
    target.goodsTvTitle = finder.castView(view, R.id.goods_tv_title, "field 'goodsTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.hs_viewpager, "field 'hsViewpager'");
    target.hsViewpager = finder.castView(view, R.id.hs_viewpager, "field 'hsViewpager'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_art_title, "field 'tvArtTitle'");
    target.tvArtTitle = finder.castView(view, R.id.tv_art_title, "field 'tvArtTitle'");
    view = finder.findRequiredView(source, R.id.im_art, "field 'imArt'");
    target.imArt = finder.castView(view, R.id.im_art, "field 'imArt'");
    view = finder.findRequiredView(source, R.id.tv_now_buy, "field 'tvNowBuy'");
    target.tvNowBuy = finder.castView(view, R.id.tv_now_buy, "field 'tvNowBuy'");
    view = finder.findRequiredView(source, R.id.tv_same_goods, "field 'tvSameGoods'");
    target.tvSameGoods = finder.castView(view, R.id.tv_same_goods, "field 'tvSameGoods'");
    view = finder.findRequiredView(source, R.id.im, "field 'im'");
    target.im = finder.castView(view, R.id.im, "field 'im'");
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
    target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_buy_goods, "field 'llBuyGoods'");
    target.llBuyGoods = finder.castView(view, R.id.ll_buy_goods, "field 'llBuyGoods'");
    view = finder.findRequiredView(source, R.id.im_good_cellect, "field 'imGoodCellect'");
    target.imGoodCellect = finder.castView(view, R.id.im_good_cellect, "field 'imGoodCellect'");
    view = finder.findRequiredView(source, R.id.im_good_comments, "field 'imGoodComments'");
    target.imGoodComments = finder.castView(view, R.id.im_good_comments, "field 'imGoodComments'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
  }

  /**
   * Drops every view reference that bind set, so the activity stops holding its views. The
   * activity triggers this from onDestroy through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.goodsTvTitle = null;
    target.tvPrice = null;
    target.imTitle = null;
    target.hsViewpager = null;
    target.tvNum = null;
    target.tvArtTitle = null;
    target.imArt = null;
    target.tvNowBuy = null;
    target.tvSameGoods = null;
    target.im = null;
    target.pro = null;
    target.shadow = null;
    target.imShare = null;
    target.parentView = null;
    target.scrollView = null;
    target.llBuyGoods = null;
    target.imGoodCellect = null;
    target.imGoodComments = null;
    target.llBank = null;
    target.tvComplete = null;
  }
}
