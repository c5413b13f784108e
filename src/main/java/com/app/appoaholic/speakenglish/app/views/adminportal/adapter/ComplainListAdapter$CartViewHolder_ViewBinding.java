/*
 * Binds the four views of a ComplainListAdapter.CartViewHolder row by id: three TextViews for the
 * serial number, title and description, and the CardView that receives clicks. unbind nulls all
 * four, so the holder keeps no view references.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ComplainListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private ComplainListAdapter.CartViewHolder target;

  public ComplainListAdapter$CartViewHolder_ViewBinding(ComplainListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.tipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tipsTitle'", TextView.class);
    target.tipsDesc = Utils.findRequiredViewAsType(source, R.id.tv_tips_desc, "field 'tipsDesc'", TextView.class);
    target.snNumber = Utils.findRequiredViewAsType(source, R.id.tv_tips_sn, "field 'snNumber'", TextView.class);
    // The holder's constructor sets its click listener right after binding, so this lookup must
    // succeed first.
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'clickCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ComplainListAdapter.CartViewHolder target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTitle = null;
    target.tipsDesc = null;
    target.snNumber = null;
    target.clickCard = null;
  }
}
