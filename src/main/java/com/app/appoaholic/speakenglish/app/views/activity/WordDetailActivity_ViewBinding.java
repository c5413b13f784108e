/*
 * ButterKnife binding for WordDetailActivity: it finds the toolbar in the given view, or in the
 * window's decor view, and assigns it to the activity, and unbind clears it once and throws if
 * called again.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  private WordDetailActivity target;

  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WordDetailActivity_ViewBinding(WordDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
