/*
 * Resolves the grammar list, the banner container and the toolbar from a view tree and assigns
 * them to the grammar activity's matching fields. unbind later clears those fields and refuses a
 * second call. No click handlers are wired here, so the field references are all that need
 * releasing.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GrammerActivity_ViewBinding implements Unbinder {
  private GrammerActivity target;

  public GrammerActivity_ViewBinding(GrammerActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public GrammerActivity_ViewBinding(GrammerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class.
    target.grammerList = Utils.findRequiredViewAsType(source, R.id.grammerList, "field 'grammerList'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GrammerActivity target = this.target;
    // The target is nulled on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammerList = null;
    target.bottomLayout = null;
    target.toolbar = null;
  }
}
