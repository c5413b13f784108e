/*
 * Binds a country row's name text, clickable RelativeLayout and selection CheckBox into a
 * CountryListAdapter.CartViewHolder by id, and clears them on unbind. Each required lookup names
 * its field for the error raised if the view is missing. After unbind no target is held, so
 * unbinding again throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class CountryListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.CartViewHolder target;

  @UiThread
  public CountryListAdapter$CartViewHolder_ViewBinding(CountryListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    target.countryName = Utils.findRequiredViewAsType(source, R.id.tv_wordName, "field 'countryName'", TextView.class);
    target.clickCard = Utils.findRequiredViewAsType(source, R.id.clickCard, "field 'clickCard'", RelativeLayout.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CountryListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
    target.clickCard = null;
    target.cbSelected = null;
  }
}
