/*
 * Connects ArticleDetailActivity's fields to the views in its layout. bind looks up each required
 * view by resource id in source and stores it, cast to the field's type, in the matching field of
 * target. unbind sets the same fields back to null. The activity calls ButterKnife.bind(this)
 * right after setContentView, which leads here, and calls ButterKnife.unbind(this) in onDestroy,
 * which leads to unbind.
 */
package com.renritor.yise.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.renritor.yise.view.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * T is bounded by ArticleDetailActivity so the binder can assign that activity's package-private
 * fields directly, which works because it sits in the same package.
 */
public class ArticleDetailActivity$$ViewBinder<T extends com.renritor.yise.activity.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in declaration order. If one lookup or cast fails, the call throws at that
   * point, and the fields assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to build the error message when the id is missing from
    // source.
    view = finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
    target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.article_top_im, "field 'articleTopIm'");
    target.articleTopIm = finder.castView(view, R.id.article_top_im, "field 'articleTopIm'");
    view = finder.findRequiredView(source, R.id.article_tv_title, "field 'articleTvTitle'");
    target.articleTvTitle = finder.castView(view, R.id.article_tv_title, "field 'articleTvTitle'");
    view = finder.findRequiredView(source, R.id.article_avator, "field 'articleAvator'");
    // castView takes its target type from the assignment, so articleAvator receives a
    // CircleImageView. A layout view of another class fails here, at bind time, rather than at
    // first use.
    target.articleAvator = finder.castView(view, R.id.article_avator, "field 'articleAvator'");
    view = finder.findRequiredView(source, R.id.art_name, "field 'artName'");
    target.artName = finder.castView(view, R.id.art_name, "field 'artName'");
    view = finder.findRequiredView(source, R.id.article_time, "field 'articleTime'");
    target.articleTime = finder.castView(view, R.id.article_time, "field 'articleTime'");
    view = finder.findRequiredView(source, R.id.ll_read_allgoods, "field 'llReadAllgoods'");
    target.llReadAllgoods = finder.castView(view, R.id.ll_read_allgoods, "field 'llReadAllgoods'");
    view = finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
    target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
    view = finder.findRequiredView(source, R.id.pro, "field 'pro'");
    target.pro = finder.castView(view, R.id.pro, "field 'pro'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
    view = finder.findRequiredView(source, R.id.im_share, "field 'imShare'");
    target.imShare = finder.castView(view, R.id.im_share, "field 'imShare'");
    view = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.tv_read_all, "field 'tvreadall'");
    target.tvreadall = finder.castView(view, R.id.tv_read_all, "field 'tvreadall'");
    view = finder.findRequiredView(source, R.id.src, "field 'src'");
    target.src = finder.castView(view, R.id.src, "field 'src'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.im_art_cellect, "field 'imArtCellect'");
    target.imArtCellect = finder.castView(view, R.id.im_art_cellect, "field 'imArtCellect'");
    view = finder.findRequiredView(source, R.id.im_art_comment, "field 'imArtComment'");
    target.imArtComment = finder.castView(view, R.id.im_art_comment, "field 'imArtComment'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Nulls every field that bind assigned, 19 in all. After this runs, code that touches these
   * fields sees null, which is why showBottomBar and hideBottomBar check llReadAllgoods for null
   * before using it.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.articleTopIm = null;
    target.articleTvTitle = null;
    target.articleAvator = null;
    target.artName = null;
    target.articleTime = null;
    target.llReadAllgoods = null;
    target.imTitle = null;
    target.pro = null;
    target.shadow = null;
    target.imShare = null;
    target.parentView = null;
    target.tvreadall = null;
    target.src = null;
    target.scrollView = null;
    target.imArtCellect = null;
    target.imArtComment = null;
    target.llBank = null;
  }
}
