/*
 * Binds PremiumNewActivity's views: the constructor finds each required view in the source,
 * assigns it to the activity's fields, and wires two debounced click listeners to the purchase
 * methods. unbind clears those fields and listeners, and refuses to run twice.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumNewActivity_ViewBinding implements Unbinder {
  private PremiumNewActivity target;

  /**
   * The two purchase views are kept so unbind can detach their click listeners.
   */
  private View view7f0a03b6;

  private View view7f0a03b9;

  @UiThread
  public PremiumNewActivity_ViewBinding(PremiumNewActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumNewActivity_ViewBinding(final PremiumNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, so a
    // layout change surfaces here.
    target.premiumList = Utils.findRequiredViewAsType(source, R.id.rvPremiumList, "field 'premiumList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'pricePlaystore' and method 'onPurchaseGoogle'");
    target.pricePlaystore = Utils.castView(view, R.id.tv_purchase, "field 'pricePlaystore'", TextView.class);
    view7f0a03b6 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate purchase starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase_paytm, "field 'pricePaytm' and method 'onPurchaseThirdParty'");
    target.pricePaytm = Utils.castView(view, R.id.tv_purchase_paytm, "field 'pricePaytm'", TextView.class);
    view7f0a03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseThirdParty();
      }
    });
    target.paytmLayout = Utils.findRequiredViewAsType(source, R.id.paytmLayout, "field 'paytmLayout'", LinearLayout.class);
    target.purchaseLayout = Utils.findRequiredViewAsType(source, R.id.purchaseLayout, "field 'purchaseLayout'", RelativeLayout.class);
    target.paymentTypeLogo = Utils.findRequiredViewAsType(source, R.id.iv_paymentType, "field 'paymentTypeLogo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumNewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumList = null;
    target.pricePlaystore = null;
    target.pricePaytm = null;
    target.paytmLayout = null;
    target.purchaseLayout = null;
    target.paymentTypeLogo = null;
    target.toolbar = null;

    // Clearing the listeners drops their references to the activity.
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a03b9.setOnClickListener(null);
    view7f0a03b9 = null;
  }
}
