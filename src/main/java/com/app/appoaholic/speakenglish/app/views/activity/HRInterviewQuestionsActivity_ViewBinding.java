/*
 * Resolves the question list, the banner container and the toolbar from a view tree into the
 * interview activity's fields, and clears them on unbind. A second unbind throws because the first
 * one drops the target. No listeners are attached, so nothing else needs releasing.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class HRInterviewQuestionsActivity_ViewBinding implements Unbinder {
  private HRInterviewQuestionsActivity target;

  public HRInterviewQuestionsActivity_ViewBinding(HRInterviewQuestionsActivity target) {
    // Without an explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HRInterviewQuestionsActivity_ViewBinding(HRInterviewQuestionsActivity target, View source) {
    this.target = target;

    // The questionListView field is filled from the grammerList id. The lookup throws if that id
    // is absent or the view is not a RecyclerView.
    target.questionListView = Utils.findRequiredViewAsType(source, R.id.grammerList, "field 'questionListView'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HRInterviewQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields are cleared, so any repeat call fails at the check
    // above.
    this.target = null;

    target.questionListView = null;
    target.bottomLayout = null;
    target.toolbar = null;
  }
}
