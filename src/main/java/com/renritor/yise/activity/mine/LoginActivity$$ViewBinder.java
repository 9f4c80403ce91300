/*
 * Fills LoginActivity's view fields from a layout and clears them again. bind looks up each of the
 * seventeen views by resource ID in the given source, casts it to the type of the matching field
 * and stores it on the target. unbind sets those same fields back to null. bind has to run before
 * the activity touches any of these fields: LoginActivity calls ButterKnife.bind(this) in onCreate
 * before initView.
 */
package com.renritor.yise.activity.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

/**
 * The type parameter is bounded by LoginActivity because the fields are written directly on the
 * target, so any subclass of LoginActivity can be passed in as well.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for each lookup before the cast into its field.
		View view;
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
		target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
		view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
		target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
		view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile'");
		target.rlMobile = finder.castView(view, R.id.rl_mobile, "field 'rlMobile'");
		view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock'");
		target.ivLock = finder.castView(view, R.id.iv_lock, "field 'ivLock'");
		view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
		target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
		view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
		target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
		view = finder.findRequiredView(source, R.id.rl_password, "field 'rlPassword'");
		target.rlPassword = finder.castView(view, R.id.rl_password, "field 'rlPassword'");
		view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
		target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
		view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
		target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
		view = finder.findRequiredView(source, R.id.ll_login, "field 'llLogin'");
		target.llLogin = finder.castView(view, R.id.ll_login, "field 'llLogin'");
		view = finder.findRequiredView(source, R.id.ll_login_by_qq, "field 'llLoginByQq'");
		target.llLoginByQq = finder.castView(view, R.id.ll_login_by_qq, "field 'llLoginByQq'");
		view = finder.findRequiredView(source, R.id.ll_login_by_sina, "field 'llLoginBySina'");
		target.llLoginBySina = finder.castView(view, R.id.ll_login_by_sina, "field 'llLoginBySina'");
		view = finder.findRequiredView(source, R.id.ll_login_type, "field 'llLoginType'");
		target.llLoginType = finder.castView(view, R.id.ll_login_type, "field 'llLoginType'");
		view = finder.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber'");
		target.etMobileNumber = finder.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'");
		view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
	}

	@Override
	public void unbind(T target) {
		target.ivBack = null;
		target.tvTitle = null;
		target.ivLine = null;
		target.llMobile = null;
		target.rlMobile = null;
		target.ivLock = null;
		target.tvForgetPassword = null;
		target.llPassword = null;
		target.rlPassword = null;
		target.tvLogin = null;
		target.tvSign = null;
		target.llLogin = null;
		target.llLoginByQq = null;
		target.llLoginBySina = null;
		target.llLoginType = null;
		target.etMobileNumber = null;
		target.etPassword = null;
	}

}
