/*
 * Binds ChatFragment's message field and recycler to the inflated layout and sends btn_send clicks
 * to sendMessage. unbind nulls those fields, detaches the click listener, and throws
 * IllegalStateException if it is called a second time.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View sendClickView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'message'", TextView.class);
    target.historyRecycleView = Utils.findRequiredViewAsType(source, R.id.wordRecycler, "field 'historyRecycleView'", RecyclerView.class);
    // btn_send has no matching field in the fragment, so sendClickView is the only reference
    // unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'sendMessage'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.historyRecycleView = null;

    // The send listener is removed through the saved view after the fragment's fields are cleared.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
