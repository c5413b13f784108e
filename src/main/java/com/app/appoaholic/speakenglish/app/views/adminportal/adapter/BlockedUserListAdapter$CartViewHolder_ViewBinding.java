/*
 * Binds the message TextView of a BlockedUserListAdapter.CartViewHolder from its row by id, and
 * unbind drops that reference again.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BlockedUserListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private BlockedUserListAdapter.CartViewHolder target;

  public BlockedUserListAdapter$CartViewHolder_ViewBinding(BlockedUserListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming field 'message' if the row has no tv_message TextView.
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockedUserListAdapter.CartViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw rather than succeed silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
  }
}
