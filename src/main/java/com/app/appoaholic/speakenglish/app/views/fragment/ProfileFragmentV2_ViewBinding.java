/*
 * Binds thirty-three views of ProfileFragmentV2's layout to its fields, and wires the country
 * label so a tap calls onCountrySelectClick. The constructor looks up each ID in the source view
 * and fails with the field's name if an ID is absent or the view has the wrong type, so the layout
 * and the fields have to change together. unbind clears all thirty-three fields and the listener,
 * and it refuses a second call. Binding is expected once per created view and unbinding once
 * before that view is dropped.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

/**
 * Sets ProfileFragmentV2's bound views and wires the country label to onCountrySelectClick;
 * unbind reverses both.
 */
public class ProfileFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also serves as the flag that unbinding has
   * already happened.
   */
  private ProfileFragmentV2 target;

  /**
   * The same view as selectedCountry, held here so unbind can still clear its listener after the
   * fragment's field is nulled.
   */
  private View selectCountryClickView;

  public ProfileFragmentV2_ViewBinding(final ProfileFragmentV2 target, View source) {
    this.target = target;

    View view;
    // A layout and a duration label for each level in the order beginner, intermediate, advance.
    // The label IDs (beginerLbl, intermediateLbl, advanceLbl) differ from the field names, so a
    // renamed ID must be changed here as well.
    target.begginerLayout = Utils.findRequiredViewAsType(source, R.id.begginerLayout, "field 'begginerLayout'", LinearLayout.class);
    target.beginnerDuration = Utils.findRequiredViewAsType(source, R.id.beginerLbl, "field 'beginnerDuration'", TextView.class);
    target.intermediateLayout = Utils.findRequiredViewAsType(source, R.id.intermediateLayout, "field 'intermediateLayout'", LinearLayout.class);
    target.intermediateDuration = Utils.findRequiredViewAsType(source, R.id.intermediateLbl, "field 'intermediateDuration'", TextView.class);
    target.advanceLayout = Utils.findRequiredViewAsType(source, R.id.advanceLayout, "field 'advanceLayout'", LinearLayout.class);
    target.advanceDuration = Utils.findRequiredViewAsType(source, R.id.advanceLbl, "field 'advanceDuration'", TextView.class);
    // Call totals. totalDuration and durationUnit are separate views, so the number and its unit
    // are set independently.
    target.totalCall = Utils.findRequiredViewAsType(source, R.id.tv_totalCall, "field 'totalCall'", TextView.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.tv_totalDuration, "field 'totalDuration'", TextView.class);
    target.durationUnit = Utils.findRequiredViewAsType(source, R.id.tv_durationUnit, "field 'durationUnit'", TextView.class);
    // Level progress: the current level, the count of successful calls, and the remaining count
    // shown for unlocking.
    target.currentLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_currentLevel, "field 'currentLevelTv'", TextView.class);
    target.successfullCallCountTv = Utils.findRequiredViewAsType(source, R.id.tv_successfulCall, "field 'successfullCallCountTv'", TextView.class);
    target.remainingCallTv = Utils.findRequiredViewAsType(source, R.id.tv_unlockRemaining, "field 'remainingCallTv'", TextView.class);
    // Preference switches are only bound here; no checked state or listener is set in this class.
    target.imageSwitch = Utils.findRequiredViewAsType(source, R.id.sw_image, "field 'imageSwitch'", Switch.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'userName'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'userIcon'", ImageView.class);
    target.nameSwitch = Utils.findRequiredViewAsType(source, R.id.sw_name, "field 'nameSwitch'", Switch.class);
    target.enableBackgroundSwitch = Utils.findRequiredViewAsType(source, R.id.sw_backgroundCall, "field 'enableBackgroundSwitch'", Switch.class);
    target.specifiedCallerSwitch = Utils.findRequiredViewAsType(source, R.id.sw_callSameLevel, "field 'specifiedCallerSwitch'", Switch.class);
    target.enableLaunchCall = Utils.findRequiredViewAsType(source, R.id.sw_launchCall, "field 'enableLaunchCall'", Switch.class);
    // The row container and its switch are bound as separate fields, so the row and the switch can
    // be handled apart.
    target.epsLayout = Utils.findRequiredViewAsType(source, R.id.rl_epsEnableLayout, "field 'epsLayout'", RelativeLayout.class);
    target.enableEPS = Utils.findRequiredViewAsType(source, R.id.sw_enableEPS, "field 'enableEPS'", Switch.class);
    target.totalCredit = Utils.findRequiredViewAsType(source, R.id.tv_totalCredits, "field 'totalCredit'", TextView.class);
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.adsLayout, "field 'adsLayout'", LinearLayout.class);
    target.quizToggleLayout = Utils.findRequiredViewAsType(source, R.id.quizToggleLayout, "field 'quizToggleLayout'", CardView.class);
    // Call record figures: the overall count and duration first, then the date-based count and
    // duration.
    target.callRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_count, "field 'callRecordCount'", TextView.class);
    target.callRecordDuration = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_duration, "field 'callRecordDuration'", TextView.class);
    target.callRecordDateCount = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_date_count, "field 'callRecordDateCount'", TextView.class);
    target.callRecordDateDuration = Utils.findRequiredViewAsType(source, R.id.tv_callrecord_date_duration, "field 'callRecordDateDuration'", TextView.class);
    target.totalTrainerDuration = Utils.findRequiredViewAsType(source, R.id.tv_trainerDuration, "field 'totalTrainerDuration'", TextView.class);
    // Both radio buttons are bound as fields as well as their group, so each button can be checked
    // directly and the group read as a whole.
    target.rbNone = Utils.findRequiredViewAsType(source, R.id.rb_none, "field 'rbNone'", RadioButton.class);
    target.rbCountry = Utils.findRequiredViewAsType(source, R.id.rb_country, "field 'rbCountry'", RadioButton.class);
    target.countryGroup = Utils.findRequiredViewAsType(source, R.id.radioGrp, "field 'countryGroup'", RadioGroup.class);
    // One lookup serves both the field and the click binding. castView then checks its type
    // against TextView and fails with the field's name if it differs.
    view = Utils.findRequiredView(source, R.id.tv_selectCountry, "field 'selectedCountry' and method 'onCountrySelectClick'");
    target.selectedCountry = Utils.castView(view, R.id.tv_selectCountry, "field 'selectedCountry'", TextView.class);
    selectCountryClickView = view;
    // Debounced, so rapid repeat taps on the country label call onCountrySelectClick once until
    // the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountrySelectClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragmentV2 target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree, so the fragment no
    // longer holds those views after unbinding.
    target.begginerLayout = null;
    target.beginnerDuration = null;
    target.intermediateLayout = null;
    target.intermediateDuration = null;
    target.advanceLayout = null;
    target.advanceDuration = null;
    target.totalCall = null;
    target.totalDuration = null;
    target.durationUnit = null;
    target.currentLevelTv = null;
    target.successfullCallCountTv = null;
    target.remainingCallTv = null;
    target.imageSwitch = null;
    target.userName = null;
    target.userIcon = null;
    target.nameSwitch = null;
    target.enableBackgroundSwitch = null;
    target.specifiedCallerSwitch = null;
    target.enableLaunchCall = null;
    target.epsLayout = null;
    target.enableEPS = null;
    target.totalCredit = null;
    target.adsLayout = null;
    target.quizToggleLayout = null;
    target.callRecordCount = null;
    target.callRecordDuration = null;
    target.callRecordDateCount = null;
    target.callRecordDateDuration = null;
    target.totalTrainerDuration = null;
    target.rbNone = null;
    target.rbCountry = null;
    target.countryGroup = null;
    target.selectedCountry = null;

    // The listener captures target, so it is removed for the same reason, and then the view
    // reference itself is dropped.
    selectCountryClickView.setOnClickListener(null);
    selectCountryClickView = null;
  }
}
