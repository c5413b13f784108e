/*
 * Binds WordListAdapter.CartViewHolder's word text and clickable card to views in its item layout
 * by id, and nulls both on unbind. A second unbind throws, because target is cleared on the first
 * call.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class WordListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private WordListAdapter.CartViewHolder target;

  public WordListAdapter$CartViewHolder_ViewBinding(WordListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is not of the given type.
    target.wordName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'wordName'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  public void unbind() {
    WordListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordName = null;
    target.clickCard = null;
  }
}
