/*
 * Assigns a QuizAnswerAdapter row holder's answer and sno text fields from its item view by id,
 * and sets both back to null on unbind.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizAnswerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizAnswerAdapter.MyViewHolder target;

  public QuizAnswerAdapter$MyViewHolder_ViewBinding(QuizAnswerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is missing or the view is not a
    // TextView.
    target.answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'answer'", TextView.class);
    target.sno = Utils.findRequiredViewAsType(source, R.id.tv_sno, "field 'sno'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizAnswerAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answer = null;
    target.sno = null;
  }
}
