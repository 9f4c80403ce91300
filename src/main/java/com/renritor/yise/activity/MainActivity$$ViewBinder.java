/*
 * Binds MainActivity's fl_content FrameLayout to its flContent field, and clears the field again.
 * bind fails through findRequiredView if the layout lacks the view; unbind only nulls the field.
 */
package com.renritor.yise.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.renritor.yise.R;

public class MainActivity$$ViewBinder<T extends com.renritor.yise.activity.MainActivity> implements ButterKnife.ViewBinder<T> {



  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");

  }

  @Override public void unbind(T target) {
    target.flContent = null;
  }
}
