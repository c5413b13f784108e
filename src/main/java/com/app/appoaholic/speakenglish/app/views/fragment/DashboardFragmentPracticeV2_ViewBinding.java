/*
 * Connects DashboardFragmentPracticeV2's view fields and click handlers to the inflated layout.
 * The three level labels share onCallNowClicked, which receives the clicked view. The
 * excluded-countries edit label, quiz card, call button and favourite-caller layout each call
 * their own no-argument handler. Each of the seven views given a listener is kept in its own
 * ClickView field, so unbind can detach it after nulling the fragment's fields; a second unbind
 * throws IllegalStateException.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class DashboardFragmentPracticeV2_ViewBinding implements Unbinder {
  private DashboardFragmentPracticeV2 target;

  /**
   * The seven ClickView fields hold the clickable views independently of the fragment's fields,
   * which matters for btn_callNow and rl_FavoriteCallerLayout because they have no field in the
   * fragment at all.
   */
  private View beginnerClickView;

  private View intermediateClickView;

  private View advanceClickView;

  private View editExcludedCountriesClickView;

  private View quizClickView;

  private View callNowClickView;

  private View favouriteCallClickView;

  public DashboardFragmentPracticeV2_ViewBinding(
      final DashboardFragmentPracticeV2 target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is missing from the
    // layout; it names the field and method this view serves.
    view = Utils.findRequiredView(source, R.id.tv_beginner, "field 'beginnerLbl' and method 'onCallNowClicked'");
    target.beginnerLbl = Utils.castView(view, R.id.tv_beginner, "field 'beginnerLbl'", TextView.class);
    beginnerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler here that receives the clicked view, so one method can serve
        // the beginner, intermediate and advance labels.
        target.onCallNowClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intermediate, "field 'intermediateLbl' and method 'onCallNowClicked'");
    target.intermediateLbl = Utils.castView(view, R.id.tv_intermediate, "field 'intermediateLbl'", TextView.class);
    intermediateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallNowClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advance, "field 'advanceLbl' and method 'onCallNowClicked'");
    target.advanceLbl = Utils.castView(view, R.id.tv_advance, "field 'advanceLbl'", TextView.class);
    advanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallNowClicked(p0);
      }
    });
    // The gender RadioGroup and its three buttons are bound as fields only; no click handling is
    // wired for them here.
    target.rgGenderSelection = Utils.findRequiredViewAsType(source, R.id.rg_genderSelection, "field 'rgGenderSelection'", RadioGroup.class);
    target.rbGenderAny = Utils.findRequiredViewAsType(source, R.id.rb_any, "field 'rbGenderAny'", RadioButton.class);
    target.rbGenderMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbGenderMale'", RadioButton.class);
    target.rbGenderFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbGenderFemale'", RadioButton.class);
    target.excludedCountriesLbl = Utils.findRequiredViewAsType(source, R.id.tv_excludedCountries, "field 'excludedCountriesLbl'", TextView.class);
    // The id and field name are used exactly as spelled, so they must match the layout and the
    // fragment character for character.
    view = Utils.findRequiredView(source, R.id.tv_editExcludedCoutnries, "field 'editExcludedCountires' and method 'onExcludedCountryClick'");
    target.editExcludedCountires = Utils.castView(view, R.id.tv_editExcludedCoutnries, "field 'editExcludedCountires'", TextView.class);
    editExcludedCountriesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcludedCountryClick();
      }
    });
    // The ad container is bound as a plain field, without a listener.
    target.nativeAdsLayout = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'nativeAdsLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.quizLayout, "field 'quizLayout' and method 'onQuizClick'");
    target.quizLayout = Utils.castView(view, R.id.quizLayout, "field 'quizLayout'", CardView.class);
    quizClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuizClick();
      }
    });
    // Listener only: the fragment keeps no reference to this button, just the callNow handler.
    view = Utils.findRequiredView(source, R.id.btn_callNow, "method 'callNow'");
    callNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_FavoriteCallerLayout, "method 'onFavouriteCallClick'");
    favouriteCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragmentPracticeV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated unbind fails at the check above
    // instead of running the nulling twice.
    this.target = null;

    target.beginnerLbl = null;
    target.intermediateLbl = null;
    target.advanceLbl = null;
    target.rgGenderSelection = null;
    target.rbGenderAny = null;
    target.rbGenderMale = null;
    target.rbGenderFemale = null;
    target.excludedCountriesLbl = null;
    target.editExcludedCountires = null;
    target.nativeAdsLayout = null;
    target.quizLayout = null;

    // Listeners are removed through the stored views, which stay valid after the fragment's fields
    // above are set to null.
    beginnerClickView.setOnClickListener(null);
    beginnerClickView = null;
    intermediateClickView.setOnClickListener(null);
    intermediateClickView = null;
    advanceClickView.setOnClickListener(null);
    advanceClickView = null;
    editExcludedCountriesClickView.setOnClickListener(null);
    editExcludedCountriesClickView = null;
    quizClickView.setOnClickListener(null);
    quizClickView = null;
    callNowClickView.setOnClickListener(null);
    callNowClickView = null;
    favouriteCallClickView.setOnClickListener(null);
    favouriteCallClickView = null;
  }
}
