/*
 * Connects a call-screen activity to its layout. Each view is looked up by id under a root view,
 * checked against its expected type and stored in the activity's field. Three of the views also
 * get click listeners that call the activity's handler methods. Those three views are kept here so
 * that unbind can detach their listeners after clearing every field on the activity. Binding
 * happens once, in the constructor, and unbind may run only once after that.
 */
package com.app.appoaholic.speakenglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already cleared.
 */
public class CallScreenActivityNew_ViewBinding implements Unbinder {
  private CallScreenActivityNew target;

  /**
   * Loud-speaker icon, kept only so unbind can remove its click listener; viewSource1 and
   * viewSource2 do the same for the call-button layout and the mic icon.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public CallScreenActivityNew_ViewBinding(CallScreenActivityNew target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallScreenActivityNew_ViewBinding(final CallScreenActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is absent, so
    // a layout without iv_loudSpeaker fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_loudSpeaker, "field 'loudSpeaker' and method 'onLoudSpeakerClick'");
    target.loudSpeaker = Utils.castView(view, R.id.iv_loudSpeaker, "field 'loudSpeaker'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops a repeat click that arrives before its reset is posted to the
    // main thread, so a quick double tap calls onLoudSpeakerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoudSpeakerClick();
      }
    });
    target.endCallButton = Utils.findRequiredViewAsType(source, R.id.hangupButton, "field 'endCallButton'", TextView.class);
    target.speakerLayout = Utils.findRequiredViewAsType(source, R.id.speakerLayout, "field 'speakerLayout'", LinearLayout.class);
    target.muteLayout = Utils.findRequiredViewAsType(source, R.id.muteLayout, "field 'muteLayout'", LinearLayout.class);
    target.speakerLbl = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'speakerLbl'", TextView.class);
    target.muteLbl = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'muteLbl'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.iv_userImage, "field 'userImage'", ImageView.class);
    target.remainingLayout = Utils.findRequiredViewAsType(source, R.id.remaingLayout, "field 'remainingLayout'", LinearLayout.class);
    target.remainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remainingTime, "field 'remainingTime'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.callButtonLayout, "field 'callButtonLayout' and method 'onCancelClick'");
    target.callButtonLayout = Utils.castView(view, R.id.callButtonLayout, "field 'callButtonLayout'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    target.callReceiveIconsLayout = Utils.findRequiredViewAsType(source, R.id.receivedLayoutIcons, "field 'callReceiveIconsLayout'", LinearLayout.class);
    // The view with id iv_mic is stored in micIcon, and its clicks go to onMicClick.
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'micIcon' and method 'onMicClick'");
    target.micIcon = Utils.castView(view, R.id.iv_mic, "field 'micIcon'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMicClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mainGenericToolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallScreenActivityNew target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loudSpeaker = null;
    target.endCallButton = null;
    target.speakerLayout = null;
    target.muteLayout = null;
    target.speakerLbl = null;
    target.muteLbl = null;
    target.userImage = null;
    target.remainingLayout = null;
    target.remainingTime = null;
    target.container = null;
    target.callButtonLayout = null;
    target.callReceiveIconsLayout = null;
    target.micIcon = null;
    target.toolbar = null;

    // Removing the listeners drops the anonymous classes, which hold the activity, from views that
    // may outlive it.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
