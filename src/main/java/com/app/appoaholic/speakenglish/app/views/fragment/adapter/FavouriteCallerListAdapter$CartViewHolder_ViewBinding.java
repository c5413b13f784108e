/*
 * Fills and later empties the view fields of a favourite-caller row holder: the constructor finds
 * the name text and the delete icon in the row, and unbind clears them.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FavouriteCallerListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private FavouriteCallerListAdapter.CartViewHolder target;

  public FavouriteCallerListAdapter$CartViewHolder_ViewBinding(
      FavouriteCallerListAdapter.CartViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks the view or holds another type, and the message names the field.
    target.callerName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'callerName'", TextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'deleteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavouriteCallerListAdapter.CartViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callerName = null;
    target.deleteIcon = null;
  }
}
