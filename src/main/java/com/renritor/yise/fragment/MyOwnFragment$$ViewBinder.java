/*
 * Binds the eleven view fields of a MyOwnFragment to views found by id in the given source, and
 * nulls them again on unbind. Each field is located through ButterKnife's Finder and cast to its
 * declared type, such as CircleImageView for the avatar. The quoted field name only labels the
 * field when a lookup or cast fails.
 */
package com.renritor.yise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.view.CircleImageView;

public class MyOwnFragment$$ViewBinder<T extends com.renritor.yise.fragment.MyOwnFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one required view and casts it. If any of the eleven ids is missing
   * from the inflated layout, ButterKnife fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avator, "field 'userAvator'");
    target.userAvator = finder.castView(view, R.id.user_avator, "field 'userAvator'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    view = finder.findRequiredView(source, R.id.iv_article, "field 'ivArticle'");
    target.ivArticle = finder.castView(view, R.id.iv_article, "field 'ivArticle'");
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'tvGoods'");
    target.tvGoods = finder.castView(view, R.id.tv_goods, "field 'tvGoods'");
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.my_viewpager, "field 'myViewpager'");
    target.myViewpager = finder.castView(view, R.id.my_viewpager, "field 'myViewpager'");
    view = finder.findRequiredView(source, R.id.im_setting, "field 'imSetting'");
    target.imSetting = finder.castView(view, R.id.im_setting, "field 'imSetting'");
    view = finder.findRequiredView(source, R.id.im_login, "field 'imLogin'");
    target.imLogin = finder.castView(view, R.id.im_login, "field 'imLogin'");
    // The resource id is written with a capital L, and it must match the layout's id exactly.
    view = finder.findRequiredView(source, R.id.ll_un_Login, "field 'llUnLogin'");
    target.llUnLogin = finder.castView(view, R.id.ll_un_Login, "field 'llUnLogin'");
  }

  /**
   * Clears every bound field so the fragment drops its references to the destroyed view hierarchy.
   */
  @Override public void unbind(T target) {
    target.userAvator = null;
    target.userName = null;
    target.llUserInfo = null;
    target.tvArticle = null;
    target.ivArticle = null;
    target.tvGoods = null;
    target.ivGoods = null;
    target.myViewpager = null;
    target.imSetting = null;
    target.imLogin = null;
    target.llUnLogin = null;
  }
}
