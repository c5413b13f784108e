/*
 * Connects UserReviewDialog's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id and stores it in the dialog's field. It then attaches a
 * debouncing listener that calls onReasonClicked, reportAbuse or onDialogFinish, and keeps each
 * clickable view here. unbind reverses this once, nulling the dialog's fields and detaching every
 * listener, and it throws if called a second time.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class UserReviewDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null value marks the bindings as already
   * cleared.
   */
  private UserReviewDialog target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View networkIssueView;

  private View audioIssueView;

  private View unwillingIssueView;

  private View rudeIssueView;

  private View abusiveIssueView;

  private View offensiveIssueView;

  private View goodUserView;

  private View averageUserView;

  private View poorUserView;

  private View wrongGenderView;

  /**
   * The submit and cancel views have no field in the dialog, so this class holds their only
   * reference.
   */
  private View submitReportView;

  private View cancelView;

  /**
   * Each required lookup fails with an exception whose message includes the description string
   * when the layout lacks that id. All views and listeners must therefore be present before the
   * dialog uses them.
   */
  @UiThread
  public UserReviewDialog_ViewBinding(UserReviewDialog target, View source) {
    this.target = target;

    // The feedback field gets no listener, so it is looked up and cast to its type in one step.
    target.messageEdit = Utils.findRequiredViewAsType(source, R.id.et_feedbackMesz, "field 'messageEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_report_network, "field 'networkIssue' and method 'onReasonClicked'");
    target.networkIssue = Utils.castView(view, R.id.tv_report_network, "field 'networkIssue'", TextView.class);
    networkIssueView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its re-enable step, so a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView for onReasonClicked. All ten chips share that
        // handler, which tells them apart by id.
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_audio, "field 'audioIssue' and method 'onReasonClicked'");
    target.audioIssue = Utils.castView(view, R.id.tv_report_audio, "field 'audioIssue'", TextView.class);
    audioIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_unwilling, "field 'unwillingIssue' and method 'onReasonClicked'");
    target.unwillingIssue = Utils.castView(view, R.id.tv_report_unwilling, "field 'unwillingIssue'", TextView.class);
    unwillingIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_rude, "field 'rudeIssue' and method 'onReasonClicked'");
    target.rudeIssue = Utils.castView(view, R.id.tv_report_rude, "field 'rudeIssue'", TextView.class);
    rudeIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_abusive, "field 'abusiveIssue' and method 'onReasonClicked'");
    target.abusiveIssue = Utils.castView(view, R.id.tv_report_abusive, "field 'abusiveIssue'", TextView.class);
    abusiveIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_offensive, "field 'offensiveIssue' and method 'onReasonClicked'");
    target.offensiveIssue = Utils.castView(view, R.id.tv_report_offensive, "field 'offensiveIssue'", TextView.class);
    offensiveIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_good, "field 'goodUser' and method 'onReasonClicked'");
    target.goodUser = Utils.castView(view, R.id.tv_report_good, "field 'goodUser'", TextView.class);
    goodUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_average, "field 'averageUser' and method 'onReasonClicked'");
    target.averageUser = Utils.castView(view, R.id.tv_report_average, "field 'averageUser'", TextView.class);
    averageUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_poor, "field 'poorUser' and method 'onReasonClicked'");
    target.poorUser = Utils.castView(view, R.id.tv_report_poor, "field 'poorUser'", TextView.class);
    poorUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_wronggender, "field 'wrongGender' and method 'onReasonClicked'");
    target.wrongGender = Utils.castView(view, R.id.tv_report_wronggender, "field 'wrongGender'", TextView.class);
    wrongGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(Utils.castParam(p0, "doClick", 0, "onReasonClicked", 0, TextView.class));
      }
    });
    // The rating bar has no listener, and its value is read only when the report is submitted.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rb_userrating, "field 'ratingBar'", RatingBar.class);
    // The submit button is bound to reportAbuse, so submitRating is not reached from any click in
    // this class.
    view = Utils.findRequiredView(source, R.id.btn_submit_report, "method 'reportAbuse'");
    submitReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportAbuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onDialogFinish'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDialogFinish();
      }
    });
  }

  /**
   * Subclasses that override this must call it, since it holds the only references needed to
   * detach the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserReviewDialog target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding views from a layout that is being torn
    // down.
    target.messageEdit = null;
    target.networkIssue = null;
    target.audioIssue = null;
    target.unwillingIssue = null;
    target.rudeIssue = null;
    target.abusiveIssue = null;
    target.offensiveIssue = null;
    target.goodUser = null;
    target.averageUser = null;
    target.poorUser = null;
    target.wrongGender = null;
    target.ratingBar = null;

    // Each anonymous listener captured the dialog. Removing the listeners breaks that link from
    // the views back to it.
    networkIssueView.setOnClickListener(null);
    networkIssueView = null;
    audioIssueView.setOnClickListener(null);
    audioIssueView = null;
    unwillingIssueView.setOnClickListener(null);
    unwillingIssueView = null;
    rudeIssueView.setOnClickListener(null);
    rudeIssueView = null;
    abusiveIssueView.setOnClickListener(null);
    abusiveIssueView = null;
    offensiveIssueView.setOnClickListener(null);
    offensiveIssueView = null;
    goodUserView.setOnClickListener(null);
    goodUserView = null;
    averageUserView.setOnClickListener(null);
    averageUserView = null;
    poorUserView.setOnClickListener(null);
    poorUserView = null;
    wrongGenderView.setOnClickListener(null);
    wrongGenderView = null;
    submitReportView.setOnClickListener(null);
    submitReportView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
