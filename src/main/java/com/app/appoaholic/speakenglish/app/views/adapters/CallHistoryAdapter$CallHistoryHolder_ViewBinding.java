/*
 * Wires the four view fields of a call-history row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor does the lookups and keeps the holder, and
 * unbind drops it.
 */
package com.app.appoaholic.speakenglish.app.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CallHistoryAdapter$CallHistoryHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.CallHistoryHolder target;

  public CallHistoryAdapter$CallHistoryHolder_ViewBinding(CallHistoryAdapter.CallHistoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the quoted field
    // name appears in that error.
    target.duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'duration'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.ln_callLayout, "field 'callLayout'", LinearLayout.class);
    target.favouriteLayout = Utils.findRequiredViewAsType(source, R.id.ln_favLayout, "field 'favouriteLayout'", LinearLayout.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    CallHistoryAdapter.CallHistoryHolder target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duration = null;
    target.callLayout = null;
    target.favouriteLayout = null;
    target.datetime = null;
  }
}
