/*
 * Fills and later empties the view fields of a podcast row holder: the constructor finds the
 * title, the description and the clickable card in the row, and unbind clears all three.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class PodcastListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private PodcastListAdapter.CartViewHolder target;

  public PodcastListAdapter$CartViewHolder_ViewBinding(PodcastListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    // Each lookup throws if the view is absent or of another type, and the message names the
    // field.
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  public void unbind() {
    PodcastListAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.desc = null;
    target.clickCard = null;
  }
}
