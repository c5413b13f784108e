/*
 * Binds PodcastActivity's toolbar and bottomLayout fields to views found by id, and clears them
 * again on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PodcastActivity_ViewBinding implements Unbinder {
  private PodcastActivity target;

  public PodcastActivity_ViewBinding(PodcastActivity target) {
    // Searches from the window's decor view, which covers the whole layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PodcastActivity_ViewBinding(PodcastActivity target, View source) {
    this.target = target;

    // Fails if the view is absent or of another type, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PodcastActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomLayout = null;
  }
}
