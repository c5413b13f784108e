/*
 * Links GenderVerificationFragment's userListRV to the rv_userList view of an inflated layout and
 * nulls the field on unbind. Construction fails when that view is missing or is not a
 * RecyclerView.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class GenderVerificationFragment_ViewBinding implements Unbinder {
  private GenderVerificationFragment target;

  public GenderVerificationFragment_ViewBinding(GenderVerificationFragment target, View source) {
    this.target = target;

    target.userListRV = Utils.findRequiredViewAsType(source, R.id.rv_userList, "field 'userListRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GenderVerificationFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userListRV = null;
  }
}
