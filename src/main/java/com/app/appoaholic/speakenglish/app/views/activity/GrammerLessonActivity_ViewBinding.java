/*
 * Resolves the banner container, the grammar list and the toolbar from a view tree into the lesson
 * activity's fields, and clears them again on unbind. The first unbind drops the target reference,
 * so a second call throws. No listeners are set, so only field references are released.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GrammerLessonActivity_ViewBinding implements Unbinder {
  private GrammerLessonActivity target;

  public GrammerLessonActivity_ViewBinding(GrammerLessonActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GrammerLessonActivity_ViewBinding(GrammerLessonActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.grammerList = Utils.findRequiredViewAsType(source, R.id.grammerList, "field 'grammerList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GrammerLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomLayout = null;
    target.grammerList = null;
    target.toolbar = null;
  }
}
