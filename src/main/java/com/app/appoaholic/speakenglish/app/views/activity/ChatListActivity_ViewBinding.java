/*
 * Fills ChatListActivity's toolbar field from the layout when ButterKnife.bind runs, and nulls it
 * again on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if mainGenericToolbar is missing or is not a
    // Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChatListActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
