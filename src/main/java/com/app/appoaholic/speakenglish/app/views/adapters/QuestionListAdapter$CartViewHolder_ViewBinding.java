/*
 * Binds a QuestionListAdapter.CartViewHolder to the views in its row. The constructor looks up the
 * topic TextView and the parent RelativeLayout by id and stores them in the holder's fields, and
 * unbind clears those fields again.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuestionListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private QuestionListAdapter.CartViewHolder target;

  public QuestionListAdapter$CartViewHolder_ViewBinding(QuestionListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.grammerTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topicname, "field 'grammerTopicName'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuestionListAdapter.CartViewHolder target = this.target;
    // Target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammerTopicName = null;
    target.parentLayout = null;
  }
}
