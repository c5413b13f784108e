/*
 * Binds QuizFragment's four views by id in the constructor and nulls them in unbind. It sets no
 * click listeners; answer taps reach the fragment through the ItemClicked callback registered on
 * QuizAnswerAdapter.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class QuizFragment_ViewBinding implements Unbinder {
  private QuizFragment target;

  public QuizFragment_ViewBinding(QuizFragment target, View source) {
    this.target = target;

    // Each lookup fails, using its quoted description, if the id is absent or the view has another
    // type.
    target.answerRV = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'answerRV'", RecyclerView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'question'", TextView.class);
    target.tickCount = Utils.findRequiredViewAsType(source, R.id.tv_tickCount, "field 'tickCount'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerRV = null;
    target.question = null;
    target.tickCount = null;
    target.circularProgressBar = null;
  }
}
