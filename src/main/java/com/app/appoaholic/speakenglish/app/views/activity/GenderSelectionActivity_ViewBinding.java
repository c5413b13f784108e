/*
 * Looks up the gender screen's two tick images and toolbar in a view tree and stores them on the
 * activity. It also hooks up the male row, the female row and the save label so that a tap calls
 * the activity's matching handler. Each clickable view is kept in a field of this object so that
 * unbind can later detach its listener. The binding needs the activity's layout to be in place
 * already, since every lookup is required, and unbind may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderSelectionActivity_ViewBinding implements Unbinder {
  private GenderSelectionActivity target;

  private View view7f0a02be;

  private View view7f0a02bd;

  private View view7f0a03cf;

  public GenderSelectionActivity_ViewBinding(GenderSelectionActivity target) {
    // With no root given, the lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GenderSelectionActivity_ViewBinding(final GenderSelectionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the tree or the view is not of the
    // requested class, and the message names the field.
    target.femaleTick = Utils.findRequiredViewAsType(source, R.id.iv_tick_femal, "field 'femaleTick'", ImageView.class);
    target.maleTick = Utils.findRequiredViewAsType(source, R.id.iv_tick_male, "field 'maleTick'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_maleLayout, "method 'onMaleClick'");
    view7f0a02be = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_femaleLayout, "method 'onFemaleClick'");
    view7f0a02bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFemaleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveGender, "method 'onSaveClick'");
    view7f0a03cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    GenderSelectionActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.femaleTick = null;
    target.maleTick = null;
    target.toolbar = null;

    // The anonymous listeners hold the activity, so they are removed before the view references
    // are dropped.
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;
    view7f0a02bd.setOnClickListener(null);
    view7f0a02bd = null;
    view7f0a03cf.setOnClickListener(null);
    view7f0a03cf = null;
  }
}
