/*
 * Binds the annotated fields of FragmentWord to views in the inflated layout and wires the example
 * and favourite text views to onPrononceWord and onFavouriteClick. Both click listeners are
 * debouncing listeners. unbind reverses all of it: it nulls the fields, detaches the listeners and
 * drops the target.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FragmentWord_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private FragmentWord target;

  private View showExampleClickView;

  private View favouriteClickView;

  public FragmentWord_ViewBinding(final FragmentWord target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so layout
    // changes fail at bind time.
    target.prononceLayout = Utils.findRequiredViewAsType(source, R.id.prononLayout, "field 'prononceLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_speakword, "field 'showExample' and method 'onPrononceWord'");
    target.showExample = Utils.castView(view, R.id.tv_speakword, "field 'showExample'", TextView.class);
    showExampleClickView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap triggers a single
    // ad-and-toggle cycle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrononceWord();
      }
    });
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.exampleLayout = Utils.findRequiredViewAsType(source, R.id.lineCard, "field 'exampleLayout'", LinearLayout.class);
    target.favLayout = Utils.findRequiredViewAsType(source, R.id.rlFavLayout, "field 'favLayout'", RelativeLayout.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_favourite, "field 'favouriteView' and method 'onFavouriteClick'");
    target.favouriteView = Utils.castView(view, R.id.tv_favourite, "field 'favouriteView'", TextView.class);
    favouriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentWord target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prononceLayout = null;
    target.showExample = null;
    target.divider = null;
    target.exampleLayout = null;
    target.favLayout = null;
    target.adsLayout = null;
    target.favouriteView = null;

    // The click views are kept so their listeners, which capture the fragment, can be removed
    // here.
    showExampleClickView.setOnClickListener(null);
    showExampleClickView = null;
    favouriteClickView.setOnClickListener(null);
    favouriteClickView = null;
  }
}
