/*
 * Connects the three view fields of HRQuestionDetailActivity to views in its layout by id, and
 * clears them again on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class HRQuestionDetailActivity_ViewBinding implements Unbinder {
  private HRQuestionDetailActivity target;

  public HRQuestionDetailActivity_ViewBinding(HRQuestionDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HRQuestionDetailActivity_ViewBinding(HRQuestionDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or the view has the wrong type, and the error names
    // the field.
    target.questionDetail = Utils.findRequiredViewAsType(source, R.id.wv_questionDetail, "field 'questionDetail'", WebView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HRQuestionDetailActivity target = this.target;
    // A second unbind throws, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionDetail = null;
    target.bottomLayout = null;
    target.toolbar = null;
  }
}
