/*
 * Assigns FragmentPodcastList's RecyclerView field from the view with id rv_podcastList under the
 * given root, and sets it back to null on unbind.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FragmentPodcastList_ViewBinding implements Unbinder {
  private FragmentPodcastList target;

  public FragmentPodcastList_ViewBinding(FragmentPodcastList target, View source) {
    this.target = target;

    // The lookup fails with the field name in its error if the id is absent or the view is not a
    // RecyclerView.
    target.podcastListRecycler = Utils.findRequiredViewAsType(source, R.id.rv_podcastList, "field 'podcastListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentPodcastList target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.podcastListRecycler = null;
  }
}
