/*
 * Binds the five views of a chat-group row into a ChatListAdapter.CartViewHolder by id: the name,
 * email, date, new-message image and clickable card. It clears them again on unbind. Each lookup
 * is made under the source view and names its field in the error raised when the id is not found.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class ChatListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private ChatListAdapter.CartViewHolder target;

  @UiThread
  public ChatListAdapter$CartViewHolder_ViewBinding(ChatListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // The name text is looked up under tv_wordName, the same id the country rows use for their
    // name.
    target.callerName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'callerName'", TextView.class);
    target.callerEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'callerEmail'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'date'", TextView.class);
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.iv_newMessage, "field 'newMessage'", ImageView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ChatListAdapter.CartViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callerName = null;
    target.callerEmail = null;
    target.date = null;
    target.newMessage = null;
    target.clickCard = null;
  }
}
