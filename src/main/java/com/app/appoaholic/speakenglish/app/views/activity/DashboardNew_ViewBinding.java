/*
 * Binds DashboardNew's navigation view, bottom navigation bar, ads layout, exit_bottomSheet and
 * toolbar fields. It routes clicks on the bottom sheet, tv_exitnow and tv_ratenow to
 * onBottomSheetClick, onExitClick and onRateClick. Views are looked up in the activity's decor
 * view unless another root is passed. unbind nulls every field it set, removes the three
 * listeners, and may be called only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public class DashboardNew_ViewBinding implements Unbinder {
  private DashboardNew target;

  private View bottomSheetView;

  private View exitNowView;

  private View rateNowView;

  /**
   * The window's decor view is the lookup root, so every bound id must exist somewhere in the
   * activity's view tree.
   */
  public DashboardNew_ViewBinding(DashboardNew target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashboardNew_ViewBinding(final DashboardNew target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    View view;
    // exit_bottomSheet is both a field and a click target. It is found once, cast to LinearLayout
    // for the field (castView throws on any other type), and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.exit_bottomSheet, "field 'bottomSheet' and method 'onBottomSheetClick'");
    target.bottomSheet = Utils.castView(view, R.id.exit_bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    bottomSheetView = view;
    // Debounced like the other two listeners, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomSheetClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_exitnow, "method 'onExitClick'");
    exitNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratenow, "method 'onRateClick'");
    rateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardNew target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.bottomNavigationView = null;
    target.adsLayout = null;
    target.bottomSheet = null;
    target.toolbar = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity after unbind.
    bottomSheetView.setOnClickListener(null);
    bottomSheetView = null;
    exitNowView.setOnClickListener(null);
    exitNowView = null;
    rateNowView.setOnClickListener(null);
    rateNowView = null;
  }
}
