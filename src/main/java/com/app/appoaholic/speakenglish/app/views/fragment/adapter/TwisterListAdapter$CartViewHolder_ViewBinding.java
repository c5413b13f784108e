/*
 * Wires a TwisterListAdapter.CartViewHolder's three view fields to views in its item layout and
 * clears them again on unbind. The constructor looks up each view by id inside source and checks
 * its type; unbind nulls the fields and may run only once.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class TwisterListAdapter$CartViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private TwisterListAdapter.CartViewHolder target;

  public TwisterListAdapter$CartViewHolder_ViewBinding(TwisterListAdapter.CartViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type, so no field is left null.
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'message'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.tv_playNow, "field 'audio'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", AudioPlayerView.class);
  }

  @Override
  public void unbind() {
    TwisterListAdapter.CartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.message = null;
    target.audio = null;
    target.playerView = null;
  }
}
