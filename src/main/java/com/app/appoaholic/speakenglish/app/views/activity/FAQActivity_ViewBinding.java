/*
 * Binds FAQActivity's toolbar field to the mainGenericToolbar view, searching the window's decor
 * view unless another root is given. unbind nulls the field and the stored target; a second unbind
 * throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a Toolbar, so a
    // layout without it fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
