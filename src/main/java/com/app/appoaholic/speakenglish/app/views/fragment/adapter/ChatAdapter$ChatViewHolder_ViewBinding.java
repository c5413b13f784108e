/*
 * Wires the three views of a chat row into a ChatAdapter.ChatViewHolder by id, and clears them
 * again on unbind. The constructor looks up each view under the given source view. The quoted text
 * names the field in the error raised when a required view is not found.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ChatViewHolder target;

  @UiThread
  public ChatAdapter$ChatViewHolder_ViewBinding(ChatAdapter.ChatViewHolder target, View source) {
    this.target = target;

    target.senderIcon = Utils.findRequiredViewAsType(source, R.id.iv_sender, "field 'senderIcon'", ImageView.class);
    target.receiverIcon = Utils.findRequiredViewAsType(source, R.id.iv_receiver, "field 'receiverIcon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_mesz, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.ChatViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderIcon = null;
    target.receiverIcon = null;
    target.message = null;
  }
}
