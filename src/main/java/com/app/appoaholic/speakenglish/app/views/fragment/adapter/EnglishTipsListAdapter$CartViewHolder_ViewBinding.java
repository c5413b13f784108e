/*
 * Binds a tip row's title, description and serial-number texts, and its card, into an
 * EnglishTipsListAdapter.CartViewHolder by id, then clears them on unbind. The card is found under
 * rootLayout and stored as clickCard. Each lookup names its field in the error raised when the
 * view is missing. A second unbind throws because the target is already null.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class EnglishTipsListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private EnglishTipsListAdapter.CartViewHolder target;

  @UiThread
  public EnglishTipsListAdapter$CartViewHolder_ViewBinding(EnglishTipsListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.tipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tipsTitle'", TextView.class);
    target.tipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tipsDesc'", TextView.class);
    target.snNumber = Utils.findRequiredViewAsType(source, R.id.tv_tips_sn, "field 'snNumber'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'clickCard'", CardView.class);
  }

  @Override
  public void unbind() {
    EnglishTipsListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTitle = null;
    target.tipsDesc = null;
    target.snNumber = null;
    target.clickCard = null;
  }
}
