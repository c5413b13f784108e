/*
 * Links BoardFragment's annotated fields to the views of the inflated layout and sends the next
 * button's clicks to onNextClick, then undoes both in unbind. The constructor runs once per
 * ButterKnife.bind call. unbind clears target first, so a second unbind throws
 * IllegalStateException instead of clearing the fields again.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BoardFragment_ViewBinding implements Unbinder {
  private BoardFragment target;

  private View nextClickView;

  public BoardFragment_ViewBinding(final BoardFragment target, View source) {
    this.target = target;

    View view;
    // rl_btn_next is both the next field and a click source, so the view is also kept in
    // nextClickView; unbind can then remove the listener after it has nulled the fragment's field.
    view = Utils.findRequiredView(source, R.id.rl_btn_next, "field 'next' and method 'onNextClick'");
    target.next = Utils.castView(view, R.id.rl_btn_next, "field 'next'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so layout and fields must stay in step.
    target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", ImageView.class);
    target.indicator2 = Utils.findRequiredViewAsType(source, R.id.indicator2, "field 'indicator2'", ImageView.class);
    target.indicator3 = Utils.findRequiredViewAsType(source, R.id.indicator3, "field 'indicator3'", ImageView.class);
    target.screenLogo = Utils.findRequiredViewAsType(source, R.id.iv_screenLogo, "field 'screenLogo'", ImageView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.tv_screenTitle, "field 'screenTitle'", TextView.class);
    target.screenDesc = Utils.findRequiredViewAsType(source, R.id.tv_screenDesc, "field 'screenDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;
    target.screenLogo = null;
    target.screenTitle = null;
    target.screenDesc = null;

    // The listener is removed last, through the saved view, because target.next was already set to
    // null above.
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
