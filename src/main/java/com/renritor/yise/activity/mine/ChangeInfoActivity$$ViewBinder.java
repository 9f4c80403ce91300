/*
 * Fills the thirteen view fields of a ChangeInfoActivity from a source view tree and clears them
 * again. bind resolves each id with findRequiredView and then castView. castView converts the view
 * to the type the activity declares for that field, including the Auto layout classes. unbind
 * nulls the same thirteen fields.
 */
package com.renritor.yise.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ChangeInfoActivity$$ViewBinder<T extends ChangeInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The field name in each call only labels the error raised when an id is missing or the view has
   * the wrong type.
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
    view = finder.findRequiredView(source, R.id.iv_sex_boy, "field 'ivSexBoy'");
    target.ivSexBoy = finder.castView(view, R.id.iv_sex_boy, "field 'ivSexBoy'");
    view = finder.findRequiredView(source, R.id.iv_sex_girl, "field 'ivSexGirl'");
    target.ivSexGirl = finder.castView(view, R.id.iv_sex_girl, "field 'ivSexGirl'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    // llNichen and llSex are declared as AutoLinearLayout, and rlBoy and rlGirl as
    // AutoRelativeLayout. The layout must therefore hold views of those classes under these ids,
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_nichen, "field 'llNichen'");
    target.llNichen = finder.castView(view, R.id.ll_nichen, "field 'llNichen'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rl_boy, "field 'rlBoy'");
    target.rlBoy = finder.castView(view, R.id.rl_boy, "field 'rlBoy'");
    view = finder.findRequiredView(source, R.id.rl_girl, "field 'rlGirl'");
    target.rlGirl = finder.castView(view, R.id.rl_girl, "field 'rlGirl'");
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank'");
    target.llBank = finder.castView(view, R.id.ll_bank, "field 'llBank'");
  }

  /**
   * Clears every reference that bind set, in the same set of fields.
   */
  @Override public void unbind(T target) {
    target.imBank = null;
    target.tvTitle = null;
    target.imTitle = null;
    target.imShare = null;
    target.ivSexBoy = null;
    target.ivSexGirl = null;
    target.tvComplete = null;
    target.llNichen = null;
    target.llSex = null;
    target.etName = null;
    target.rlBoy = null;
    target.rlGirl = null;
    target.llBank = null;
  }
}
