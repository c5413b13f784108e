/*
 * Binds BoardingActivity's four view fields to their layout ids and routes taps on the video and
 * the footer to goForRegistrationPage. unbind reverses all of this: it clears the fields and
 * listeners and can run only once.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BoardingActivity_ViewBinding implements Unbinder {
  private BoardingActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View videoViewView;
  private View startNowView;

  public BoardingActivity_ViewBinding(BoardingActivity target) {
    // Searches the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BoardingActivity_ViewBinding(final BoardingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or the wrong view type throws, naming the field in the message.
    target.container = Utils.findRequiredViewAsType(source, R.id.onBoard_container, "field 'container'", ViewPager.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'goForRegistrationPage'");
    target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoView.class);
    videoViewView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the next frame, so a quick
    // double tap opens registration once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForRegistrationPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.footerLayout, "field 'startNow' and method 'goForRegistrationPage'");
    target.startNow = Utils.castView(view, R.id.footerLayout, "field 'startNow'", RelativeLayout.class);
    startNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForRegistrationPage();
      }
    });
  }

  @Override
  public void unbind() {
    BoardingActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.rootLayout = null;
    target.videoView = null;
    target.startNow = null;

    videoViewView.setOnClickListener(null);
    videoViewView = null;
    startNowView.setOnClickListener(null);
    startNowView = null;
  }
}
