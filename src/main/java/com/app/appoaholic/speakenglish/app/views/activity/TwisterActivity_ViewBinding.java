/*
 * ButterKnife binding for TwisterActivity: it finds the toolbar and the bottom ad layout in the
 * given view and assigns them to the activity's fields, and unbind clears them.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class TwisterActivity_ViewBinding implements Unbinder {
  private TwisterActivity target;

  public TwisterActivity_ViewBinding(TwisterActivity target) {
    // With no view given, the lookup is done in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TwisterActivity_ViewBinding(TwisterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TwisterActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomLayout = null;
  }
}
