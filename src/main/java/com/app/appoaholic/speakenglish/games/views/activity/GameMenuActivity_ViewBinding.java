/*
 * ButterKnife binding for GameMenuActivity. It finds the view with id mainGenericToolbar in the
 * activity's decor view and assigns it to the toolbar field, and it fails if that view is missing.
 * unbind clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GameMenuActivity_ViewBinding implements Unbinder {
  private GameMenuActivity target;

  public GameMenuActivity_ViewBinding(GameMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameMenuActivity_ViewBinding(GameMenuActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    GameMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
