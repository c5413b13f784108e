/*
 * Assigns a QuizWinnerAdapter row holder's name text, serial text and user image from views found
 * by id in the item view, and sets all three back to null on unbind.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizWinnerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuizWinnerAdapter.MyViewHolder target;

  public QuizWinnerAdapter$MyViewHolder_ViewBinding(QuizWinnerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.winnerName = Utils.findRequiredViewAsType(source, R.id.tv_winnerName, "field 'winnerName'", TextView.class);
    target.sno = Utils.findRequiredViewAsType(source, R.id.tv_sno, "field 'sno'", TextView.class);
    // The layout id is spelled userICon; the lookup fails with the field name in its message if
    // the view is missing or is not an ImageView.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userICon, "field 'userIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuizWinnerAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winnerName = null;
    target.sno = null;
    target.userIcon = null;
  }
}
