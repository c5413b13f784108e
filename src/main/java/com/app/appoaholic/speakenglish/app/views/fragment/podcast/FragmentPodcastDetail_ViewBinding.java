/*
 * Assigns FragmentPodcastDetail's WebView and player fields from views found by id under the given
 * root, and sets both back to null on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class FragmentPodcastDetail_ViewBinding implements Unbinder {
  private FragmentPodcastDetail target;

  public FragmentPodcastDetail_ViewBinding(FragmentPodcastDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up in source and casts it to the given class; if the
    // view is missing or of another type, it fails with the quoted field name in its error.
    target.conversationWebview = Utils.findRequiredViewAsType(source, R.id.conversationWebview, "field 'conversationWebview'", WebView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'playerView'", AudioPlayerView.class);
  }

  @Override
  public void unbind() {
    FragmentPodcastDetail target = this.target;
    // A binding can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversationWebview = null;
    target.playerView = null;
  }
}
