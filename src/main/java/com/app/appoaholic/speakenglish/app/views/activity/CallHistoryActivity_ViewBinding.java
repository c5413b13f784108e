/*
 * Connects CallHistoryActivity's annotated fields to layout views by ID and sends taps on
 * tv_loadMore to loadMore. unbind undoes both, and it may run only once per binding.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CallHistoryActivity_ViewBinding implements Unbinder {
  private CallHistoryActivity target;

  private View view7f080128;

  public CallHistoryActivity_ViewBinding(CallHistoryActivity target) {
    // Looks up the views inside the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CallHistoryActivity_ViewBinding(final CallHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the layout or the view has a different type, so
    // a layout change fails here instead of leaving a null field.
    target.callList = Utils.findRequiredViewAsType(source, R.id.rv_calllist, "field 'callList'", RecyclerView.class);
    target.noCall = Utils.findRequiredViewAsType(source, R.id.tv_noCall, "field 'noCall'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomAds, "field 'bottomLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_loadMore, "method 'loadMore'");
    view7f080128 = view;
    // The debouncing listener drops a tap that comes right after another one, so one tap runs at
    // most one loadMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadMore();
      }
    });
  }

  @Override
  public void unbind() {
    CallHistoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callList = null;
    target.noCall = null;
    target.bottomLayout = null;
    target.toolbar = null;

    // Removing the listener stops the view from keeping a reference to the activity after
    // unbinding.
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
  }
}
