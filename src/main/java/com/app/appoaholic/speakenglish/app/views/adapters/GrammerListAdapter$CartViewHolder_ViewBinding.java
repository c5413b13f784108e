/*
 * Binds the topic text and parent layout of a grammar-topic row holder by id, and clears both
 * fields on unbind, which may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GrammerListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private GrammerListAdapter.CartViewHolder target;

  public GrammerListAdapter$CartViewHolder_ViewBinding(GrammerListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw, with the quoted field name in the
    // message.
    target.grammerTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topicname, "field 'grammerTopicName'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GrammerListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammerTopicName = null;
    target.parentLayout = null;
  }
}
