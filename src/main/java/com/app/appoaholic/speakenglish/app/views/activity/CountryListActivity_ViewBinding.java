/*
 * Connects CountryListActivity's layout to its fields and click methods. It fills toolbar, routes
 * btn_save to onSaveClick, and routes btn_reset to onReset. unbind clears the field, removes both
 * listeners and drops the view references.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  /**
   * Kept only so unbind can remove the listener set on the Save button; resetButtonView serves the
   * same purpose for Reset.
   */
  private View saveButtonView;

  private View resetButtonView;

  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountryListActivity_ViewBinding(final CountryListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Throws IllegalStateException naming onSaveClick if btn_save is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    saveButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // reset. A fast double tap on Save therefore calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset();
      }
    });
  }

  @Override
  public void unbind() {
    CountryListActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
