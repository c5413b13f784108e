/*
 * Binds LearnFragment's fields to views in the layout passed as source, and attaches a debounced
 * click to the games row. Required lookups throw with the field's name when an ID is missing from
 * the layout, so the layout and the fields have to change together. unbind clears everything and
 * can run only once.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

/**
 * Sets LearnFragment's three menu grids and banner holder, and wires the games tile to
 * onGameClick; unbind reverses both.
 */
public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View gameClickView;

  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    // The field rvReadingSkill is bound to the view rv_learn, so field names and IDs do not match
    // here.
    target.rvReadingSkill = Utils.findRequiredViewAsType(source, R.id.rv_learn, "field 'rvReadingSkill'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.rvListeningSkill = Utils.findRequiredViewAsType(source, R.id.rv_listening, "field 'rvListeningSkill'", RecyclerView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_game, "method 'onGameClick'");
    gameClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a double tap opens games once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameClick();
      }
    });
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind fails at once instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReadingSkill = null;
    target.rvMore = null;
    target.rvListeningSkill = null;
    target.adsLayout = null;

    // The click callback captures target, so removing it drops that reference along with the
    // fields.
    gameClickView.setOnClickListener(null);
    gameClickView = null;
  }
}
