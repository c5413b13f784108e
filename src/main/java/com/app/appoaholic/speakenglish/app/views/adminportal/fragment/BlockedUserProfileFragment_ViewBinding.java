/*
 * Connects BlockedUserProfileFragment to its inflated layout. The constructor finds each bound
 * view in the source view and assigns it to the fragment's fields. It then gives each of the nine
 * buttons a debouncing click listener that calls the matching fragment handler. Each button is
 * also kept in its own field so unbind can detach its listener later. unbind clears the fragment's
 * view fields and all nine listeners, and any call after the first throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class BlockedUserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and the null check there detects a repeated call.
   */
  private BlockedUserProfileFragment target;

  /**
   * Held only so unbind can remove this button's click listener. The other button fields below
   * serve the same purpose.
   */
  private View view2131361950;

  private View view2131361929;

  private View view2131361930;

  private View view2131361944;

  private View view2131361947;

  private View view2131361937;

  private View view2131361926;

  private View view2131361924;

  private View view2131361942;

  /**
   * Must run on the UI thread. The required lookups fail when an id is missing from source, so a
   * layout without one of these views fails at binding time rather than at click time.
   */
  @UiThread
  public BlockedUserProfileFragment_ViewBinding(final BlockedUserProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.profileName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'profileName'", TextView.class);
    target.profileEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'profileEmail'", TextView.class);
    target.profileGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'profileGender'", TextView.class);
    target.profileStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'profileStatus'", TextView.class);
    target.authID = Utils.findRequiredViewAsType(source, R.id.tv_authID, "field 'authID'", TextView.class);
    target.premiumPack = Utils.findRequiredViewAsType(source, R.id.sp_premiumPack, "field 'premiumPack'", AppCompatSpinner.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'email'", EditText.class);
    // The local view variable is reused for every button. The field copy made right after each
    // lookup is what unbind later uses.
    view = Utils.findRequiredView(source, R.id.btn_unblockNow, "method 'onUnblock'");
    view2131361950 = view;
    // The debouncing listener ignores further clicks until it resets, so a fast double tap runs
    // onUnblock only once. The same applies to every button below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnblock();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changeGender, "method 'onChangeGender'");
    view2131361929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complain, "method 'onShowComplain'");
    view2131361930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowComplain();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_showHistory, "method 'onCallHistory'");
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_startChat, "method 'startChat'");
    view2131361947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_paymentHistory, "method 'onPaymentHistoryClicked'");
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentHistoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blockUser, "method 'blockUser'");
    view2131361926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.blockUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activatePremium, "method 'onActivateClick'");
    view2131361924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_searchUser, "method 'searchUserByEmail'");
    view2131361942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUserByEmail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first while the fragment's fields are still
    // reachable through it.
    BlockedUserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the views makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.profileName = null;
    target.profileEmail = null;
    target.profileGender = null;
    target.profileStatus = null;
    target.authID = null;
    target.premiumPack = null;
    target.email = null;

    // Removing the listeners drops their references to the fragment, so the views no longer keep
    // it reachable after unbinding.
    view2131361950.setOnClickListener(null);
    view2131361950 = null;
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
    view2131361930.setOnClickListener(null);
    view2131361930 = null;
    view2131361944.setOnClickListener(null);
    view2131361944 = null;
    view2131361947.setOnClickListener(null);
    view2131361947 = null;
    view2131361937.setOnClickListener(null);
    view2131361937 = null;
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131361924.setOnClickListener(null);
    view2131361924 = null;
    view2131361942.setOnClickListener(null);
    view2131361942 = null;
  }
}
