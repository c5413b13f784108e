/*
 * Attaches a debounced click listener on tv_close that calls onClose, and keeps that view so
 * unbind can detach the listener. unbind throws if it is called a second time.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class QuizInfoFragment_ViewBinding implements Unbinder {
  private QuizInfoFragment target;

  private View view7f0a0382;

  public QuizInfoFragment_ViewBinding(final QuizInfoFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails, using the quoted method description, if tv_close is absent from the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClose'");
    view7f0a0382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    QuizInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a0382.setOnClickListener(null);
    view7f0a0382 = null;
  }
}
