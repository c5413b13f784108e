/*
 * Fills and later empties the view fields of a premium package card holder. The constructor finds
 * six views in the card: the name, price, currency, period and short-description texts and the
 * nested RecyclerView of notes. unbind clears all six.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PremiumListAdapter.CartViewHolder target;

  public PremiumListAdapter$CartViewHolder_ViewBinding(PremiumListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.packageName = Utils.findRequiredViewAsType(source, R.id.tv_basic, "field 'packageName'", TextView.class);
    target.packagePrice = Utils.findRequiredViewAsType(source, R.id.tv_price_basic, "field 'packagePrice'", TextView.class);
    target.packageCurrency = Utils.findRequiredViewAsType(source, R.id.priceLbl, "field 'packageCurrency'", TextView.class);
    target.packageDuration = Utils.findRequiredViewAsType(source, R.id.lblPeriod, "field 'packageDuration'", TextView.class);
    target.packageDescription = Utils.findRequiredViewAsType(source, R.id.tv_shortDesc, "field 'packageDescription'", TextView.class);
    // The nested RecyclerView is only found here; the holder's constructor configures it after
    // binding returns.
    target.descList = Utils.findRequiredViewAsType(source, R.id.rv_desc, "field 'descList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PremiumListAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageName = null;
    target.packagePrice = null;
    target.packageCurrency = null;
    target.packageDuration = null;
    target.packageDescription = null;
    target.descList = null;
  }
}
