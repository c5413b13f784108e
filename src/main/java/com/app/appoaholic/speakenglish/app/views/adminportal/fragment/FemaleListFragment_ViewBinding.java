/*
 * Ties FemaleListFragment's userRecycler to the rv_podcastList view of an inflated layout and
 * clears the field on unbind. The constructor fails if the view is missing or is not a
 * RecyclerView.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FemaleListFragment_ViewBinding implements Unbinder {
  private FemaleListFragment target;

  public FemaleListFragment_ViewBinding(FemaleListFragment target, View source) {
    this.target = target;

    target.userRecycler = Utils.findRequiredViewAsType(source, R.id.rv_podcastList, "field 'userRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FemaleListFragment target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRecycler = null;
  }
}
