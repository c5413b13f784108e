/*
 * Connects QuizDashboardFragment to its layout. The constructor looks up each view by id, assigns
 * it to the fragment's fields, and attaches debounced click listeners that call onPlayNow and
 * onInfoClick. unbind reverses this by clearing the fields and listeners, and it may run only once
 * per instance.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizDashboardFragment_ViewBinding implements Unbinder {
  private QuizDashboardFragment target;

  /**
   * Kept so that unbind can detach the play-now listener.
   */
  private View view7f0a03b2;

  /**
   * Kept so that unbind can detach the info listener.
   */
  private View view7f0a01b5;

  public QuizDashboardFragment_ViewBinding(final QuizDashboardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, using the quoted field description, if the id is missing from the
    // inflated layout or the view has another type.
    target.quizAviliableLayout = Utils.findRequiredViewAsType(source, R.id.quizAviliableLayout, "field 'quizAviliableLayout'", RelativeLayout.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", RelativeLayout.class);
    target.winnerLayout = Utils.findRequiredViewAsType(source, R.id.winnerLayout, "field 'winnerLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_close, "field 'messageTitle'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.winnerList = Utils.findRequiredViewAsType(source, R.id.rv_winnerList, "field 'winnerList'", RecyclerView.class);
    // The play-now view is looked up once and serves both the playNow field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_playNow, "field 'playNow' and method 'onPlayNow'");
    target.playNow = Utils.castView(view, R.id.tv_playNow, "field 'playNow'", TextView.class);
    view7f0a03b2 = view;
    // The debouncing listener ignores further taps until the main thread has moved on from the
    // first, so a quick double tap loads the quiz screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.infoLayout, "method 'onInfoClick'");
    view7f0a01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizDashboardFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quizAviliableLayout = null;
    target.messageLayout = null;
    target.winnerLayout = null;
    target.title = null;
    target.messageTitle = null;
    target.desc = null;
    target.winnerList = null;
    target.playNow = null;

    // Listeners are removed so the views no longer reference the fragment through them.
    view7f0a03b2.setOnClickListener(null);
    view7f0a03b2 = null;
    view7f0a01b5.setOnClickListener(null);
    view7f0a01b5 = null;
  }
}
