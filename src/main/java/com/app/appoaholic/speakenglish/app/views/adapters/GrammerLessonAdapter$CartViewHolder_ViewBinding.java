/*
 * Binds the topic name text and the clickable parent layout of a grammar-lesson row holder by id,
 * and nulls both on unbind; a repeated unbind is rejected.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GrammerLessonAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private GrammerLessonAdapter.CartViewHolder target;

  public GrammerLessonAdapter$CartViewHolder_ViewBinding(GrammerLessonAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the requested type, and the quoted field
    // name appears in that error.
    target.grammerTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topicname, "field 'grammerTopicName'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GrammerLessonAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grammerTopicName = null;
    target.parentLayout = null;
  }
}
