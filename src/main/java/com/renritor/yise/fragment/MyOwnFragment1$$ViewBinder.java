/*
 * Fills the view fields of a MyOwnFragment1 from an inflated view tree and clears them again. bind
 * looks up each of the ten views by resource id through the Finder, then casts it to the declared
 * field type. unbind sets the same ten fields to null. The fragment calls bind after inflating its
 * layout and unbind when its view is destroyed, so the fields are non-null only between those two
 * calls.
 */
package com.renritor.yise.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class MyOwnFragment1$$ViewBinder<T extends MyOwnFragment1> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name goes into the message raised when the id is not in the tree, so a
        // layout missing any of these ids makes the bind fail rather than leave a null field.
        view = finder.findRequiredView(source, R.id.user_avator, "field 'userAvator'");
        target.userAvator = finder.castView(view, R.id.user_avator, "field 'userAvator'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'");
        target.llUserInfo = finder.castView(view, R.id.ll_user_info, "field 'llUserInfo'");
        view = finder.findRequiredView(source, R.id.im_setting, "field 'imSetting'");
        target.imSetting = finder.castView(view, R.id.im_setting, "field 'imSetting'");
        view = finder.findRequiredView(source, R.id.im_login, "field 'imLogin'");
        target.imLogin = finder.castView(view, R.id.im_login, "field 'imLogin'");
        view = finder.findRequiredView(source, R.id.ll_un_Login, "field 'llUnLogin'");
        target.llUnLogin = finder.castView(view, R.id.ll_un_Login, "field 'llUnLogin'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
        target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
        view = finder.findRequiredView(source, R.id.iv_sanjiao1, "field 'ivSanjiao1'");
        target.ivSanjiao1 = finder.castView(view, R.id.iv_sanjiao1, "field 'ivSanjiao1'");
        view = finder.findRequiredView(source, R.id.iv_sanjiao2, "field 'ivSanjiao2'");
        target.ivSanjiao2 = finder.castView(view, R.id.iv_sanjiao2, "field 'ivSanjiao2'");
    }

    /**
     * Must clear exactly the fields bind sets; a field added to one method needs the matching line
     * in the other.
     */
    @Override public void unbind(T target) {
        target.userAvator = null;
        target.userName = null;
        target.llUserInfo = null;
        target.imSetting = null;
        target.imLogin = null;
        target.llUnLogin = null;
        target.viewpager = null;
        target.scrollableLayout = null;
        target.ivSanjiao1 = null;
        target.ivSanjiao2 = null;
    }
}
