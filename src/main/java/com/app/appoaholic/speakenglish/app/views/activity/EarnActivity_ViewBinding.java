/*
 * Binds EarnActivity's totalCredit text and toolbar, and sends clicks on btn_viewAds to
 * watchVideo. unbind nulls both fields, removes the listener, and may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class EarnActivity_ViewBinding implements Unbinder {
  private EarnActivity target;

  private View viewAdsView;

  public EarnActivity_ViewBinding(EarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EarnActivity_ViewBinding(final EarnActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is missing or the view has a different
    // type, so these fields are never left null after binding.
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.tv_totalCredits, "field 'totalCredit'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_viewAds, "method 'watchVideo'");
    viewAdsView = view;
    // Debounced, so a quick double tap calls watchVideo once instead of requesting two ads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideo();
      }
    });
  }

  @Override
  public void unbind() {
    EarnActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCredit = null;
    target.toolbar = null;

    viewAdsView.setOnClickListener(null);
    viewAdsView = null;
  }
}
