/*
 * Connects each ButterKnife-annotated view field of ArticleDetailActivity1 to its view in the
 * inflated layout, and clears those fields again. ButterKnife.bind on the activity runs bind,
 * which looks up every id in the source and writes the cast view into the matching field.
 * ButterKnife.unbind runs unbind, which sets the same fields back to null. Both methods cover the
 * same set of fields. A field added to one needs adding to the other, and a field renamed in the
 * activity must be renamed here as well.
 */
package com.renritor.yise.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

/**
 * T is bounded to the activity class, so every assignment below is checked against that class's
 * declared field types. The fields cannot be private, since they are written directly.
 */
public class ArticleDetailActivity1$$ViewBinder<T extends com.renritor.yise.activity.ArticleDetailActivity1> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines does the same two steps. findRequiredView fails with an error quoting the
     * description string when the id is absent from source. castView converts the view to the
     * field's declared type and fails with the same description if the types disagree. The lookups
     * run in order, so the first missing view stops binding and the fields after it stay unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is where views are looked up; for ButterKnife.bind(this) in the activity, that is
        // the activity's own content view.
        view = (View) finder.findRequiredView(source, R.id.im_bank, "field 'imBank'");
        target.imBank = finder.castView(view, R.id.im_bank, "field 'imBank'");
        view = (View) finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
        target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.im_title, "field 'imTitle'");
        target.imTitle = finder.castView(view, R.id.im_title, "field 'imTitle'");
        // The layout id im_share2 fills the field imShare; the description names the field, so an
        // error here mentions imShare, not the id.
        view = (View) finder.findRequiredView(source, R.id.im_share2, "field 'imShare'");
        target.imShare = finder.castView(view, R.id.im_share2, "field 'imShare'");
        view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
        view = (View) finder.findRequiredView(source, R.id.article_top_im, "field 'articleTopIm'");
        target.articleTopIm = finder.castView(view, R.id.article_top_im, "field 'articleTopIm'");
        view = (View) finder.findRequiredView(source, R.id.article_tv_title, "field 'articleTvTitle'");
        target.articleTvTitle = finder.castView(view, R.id.article_tv_title, "field 'articleTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.article_avator, "field 'articleAvator'");
        target.articleAvator = finder.castView(view, R.id.article_avator, "field 'articleAvator'");
        view = (View) finder.findRequiredView(source, R.id.art_name, "field 'artName'");
        target.artName = finder.castView(view, R.id.art_name, "field 'artName'");
        view = (View) finder.findRequiredView(source, R.id.article_time, "field 'articleTime'");
        target.articleTime = finder.castView(view, R.id.article_time, "field 'articleTime'");
        view = (View) finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
        target.parentView = finder.castView(view, R.id.parent_view, "field 'parentView'");
        view = (View) finder.findRequiredView(source, R.id.lv_comments, "field 'lvComments'");
        target.lvComments = finder.castView(view, R.id.lv_comments, "field 'lvComments'");
        view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = (View) finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
        target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
        view = (View) finder.findRequiredView(source, R.id.pro, "field 'pro'");
        target.pro = finder.castView(view, R.id.pro, "field 'pro'");
        view = (View) finder.findRequiredView(source, R.id.src, "field 'src'");
        target.src = finder.castView(view, R.id.src, "field 'src'");
        view = (View) finder.findRequiredView(source, R.id.im_good, "field 'imGood'");
        target.imGood = finder.castView(view, R.id.im_good, "field 'imGood'");
        view = (View) finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
        target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'");
        view = (View) finder.findRequiredView(source, R.id.im_bad, "field 'imBad'");
        target.imBad = finder.castView(view, R.id.im_bad, "field 'imBad'");
        view = (View) finder.findRequiredView(source, R.id.tv_bad, "field 'tvBad'");
        target.tvBad = finder.castView(view, R.id.tv_bad, "field 'tvBad'");
        view = (View) finder.findRequiredView(source, R.id.tv_input, "field 'tvInput'");
        target.tvInput = finder.castView(view, R.id.tv_input, "field 'tvInput'");
        view = (View) finder.findRequiredView(source, R.id.im_art_cellect, "field 'imArtCellect'");
        target.imArtCellect = finder.castView(view, R.id.im_art_cellect, "field 'imArtCellect'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = (View) finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
        view = (View) finder.findRequiredView(source, R.id.msg_send, "field 'msgSend'");
        target.msgSend = finder.castView(view, R.id.msg_send, "field 'msgSend'");
        view = (View) finder.findRequiredView(source, R.id.rl_add_comments, "field 'rlAddComments'");
        target.rlAddComments = finder.castView(view, R.id.rl_add_comments, "field 'rlAddComments'");
        view = (View) finder.findRequiredView(source, R.id.rl_bottom_tab, "field 'rlBottomTab'");
        target.rlBottomTab = finder.castView(view, R.id.rl_bottom_tab, "field 'rlBottomTab'");
    }

    /**
     * Drops the activity's reference to every view bound above without touching the views
     * themselves; after this, each field must be bound again before use.
     */
    @Override public void unbind(T target) {
        target.imBank = null;
        target.llBank = null;
        target.tvTitle = null;
        target.imTitle = null;
        target.imShare = null;
        target.tvComplete = null;
        target.articleTopIm = null;
        target.articleTvTitle = null;
        target.articleAvator = null;
        target.artName = null;
        target.articleTime = null;
        target.parentView = null;
        target.lvComments = null;
        target.scrollView = null;
        target.shadow = null;
        target.pro = null;
        target.src = null;
        target.imGood = null;
        target.tvGood = null;
        target.imBad = null;
        target.tvBad = null;
        target.tvInput = null;
        target.imArtCellect = null;
        target.llEmpty = null;
        target.etInput = null;
        target.msgSend = null;
        target.rlAddComments = null;
        target.rlBottomTab = null;
    }
}
