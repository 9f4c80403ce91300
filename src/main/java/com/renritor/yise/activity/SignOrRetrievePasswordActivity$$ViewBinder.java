/*
 * Binds the sign-up and password-reset screen's widgets to its fields and clears them again. bind
 * looks up each of the nineteen views by resource id inside the given source and stores it in the
 * matching field of the target. unbind sets those same nineteen fields back to null. bind must run
 * before the target reads any of the fields, and after unbind every field is null again.
 */
package com.renritor.yise.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renritor.yise.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * The type parameter lets one binder fill the fields of the activity or any subclass of it, and
 * those fields must not be private for the direct assignments below to compile.
 */
public class SignOrRetrievePasswordActivity$$ViewBinder<T extends com.renritor.yise.activity.SignOrRetrievePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found and then cast into the field's declared type, which castView infers from
   * the assignment. A missing id or a type that does not match makes ButterKnife throw, and the
   * quoted field description is used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every lookup, and each result is stored in its field
    // before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile'");
    target.rlMobile = finder.castView(view, R.id.rl_mobile, "field 'rlMobile'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rlCode'");
    target.rlCode = finder.castView(view, R.id.rl_code, "field 'rlCode'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.iv_lock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.rl_password, "field 'rlPassword'");
    target.rlPassword = finder.castView(view, R.id.rl_password, "field 'rlPassword'");
    view = finder.findRequiredView(source, R.id.iv_re_lock, "field 'ivReLock'");
    target.ivReLock = finder.castView(view, R.id.iv_re_lock, "field 'ivReLock'");
    view = finder.findRequiredView(source, R.id.et_re_password, "field 'etRePassword'");
    target.etRePassword = finder.castView(view, R.id.et_re_password, "field 'etRePassword'");
    view = finder.findRequiredView(source, R.id.ll_re_password, "field 'llRePassword'");
    target.llRePassword = finder.castView(view, R.id.ll_re_password, "field 'llRePassword'");
    view = finder.findRequiredView(source, R.id.rl_re_password, "field 'rlRePassword'");
    target.rlRePassword = finder.castView(view, R.id.rl_re_password, "field 'rlRePassword'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
  }

  /**
   * Only the target's fields are cleared, and no view is changed. Any code that reads a field
   * after this call gets null.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.etMobileNumber = null;
    target.llMobile = null;
    target.rlMobile = null;
    target.ivCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llCode = null;
    target.rlCode = null;
    target.ivLock = null;
    target.etPassword = null;
    target.llPassword = null;
    target.rlPassword = null;
    target.ivReLock = null;
    target.etRePassword = null;
    target.llRePassword = null;
    target.rlRePassword = null;
    target.tvCommit = null;
  }
}
