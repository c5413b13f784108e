/*
 * Fills and later empties the view fields of a premium-description row holder: the constructor
 * finds the text and the tick icon in the row, and unbind clears both.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PremiumDescAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PremiumDescAdapter.CartViewHolder target;

  public PremiumDescAdapter$CartViewHolder_ViewBinding(PremiumDescAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'description'", TextView.class);
    // Throws if the row lacks the view or holds another type, and the message names the field.
    target.tickeIcon = Utils.findRequiredViewAsType(source, R.id.tick, "field 'tickeIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PremiumDescAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.tickeIcon = null;
  }
}
