/*
 * Connects ChatActivity's message and toolbar fields to layout views by ID and sends taps on
 * btn_send to sendMessage. unbind undoes both, and it may run only once per binding.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View view7f08008a;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the layout or the view has a different type.
    target.message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'message'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendMessage'");
    view7f08008a = view;
    // The debouncing listener drops a tap that comes right after another one, so a quick double
    // tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.toolbar = null;

    // Removing the listener stops the send button from keeping a reference to the activity.
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
  }
}
