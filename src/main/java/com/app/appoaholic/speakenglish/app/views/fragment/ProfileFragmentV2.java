/*
 * Shows the signed-in user's profile: per-level call statistics, credits, trainer time and a set
 * of preference switches stored in TinyDB, SharedData, the local UserEntity and Firebase Realtime
 * Database. onCreateView binds the views and builds the helpers. onViewCreated wires the
 * country-exclusion radios and starts one-shot database reads; when the call-count read finishes,
 * initView works out the level, may write a promotion reset, attaches the switch listeners and
 * starts further reads. Call-record counters are refreshed from CallRecordStatusEntity on attach,
 * on becoming visible and in initView. onDestroy writes the name and background switch states back
 * through updateSetting.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.EditProfileActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.DashboardEvent;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordEntity;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.AppConstant.SpeakerLevel;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

import static com.app.appoaholic.speakenglish.app.util.AppConstant.DB_USER;
import static com.app.appoaholic.speakenglish.app.util.AppConstant.REMAINING_TIME_TRAINER;
import static com.app.appoaholic.speakenglish.app.util.AppConstant.SUCCESSFUL_CALL_COUNT;
import static com.app.appoaholic.speakenglish.app.util.AppConstant.TOTAL_CREDITS;
import static com.app.appoaholic.speakenglish.app.util.AppConstant.TRAINER_DURATION;

public class ProfileFragmentV2 extends BaseFragment {

    @BindView(R.id.begginerLayout)
    LinearLayout begginerLayout;
    @BindView(R.id.beginerLbl)
    TextView beginnerDuration;
    @BindView(R.id.intermediateLayout)
    LinearLayout intermediateLayout;
    @BindView(R.id.intermediateLbl)
    TextView intermediateDuration;
    @BindView(R.id.advanceLayout)
    LinearLayout advanceLayout;
    @BindView(R.id.advanceLbl)
    TextView advanceDuration;
    @BindView(R.id.tv_totalCall)
    TextView totalCall;
    @BindView(R.id.tv_totalDuration)
    TextView totalDuration;
    @BindView(R.id.tv_durationUnit)
    TextView durationUnit;
    @BindView(R.id.tv_currentLevel)
    TextView currentLevelTv;
    @BindView(R.id.tv_successfulCall)
    TextView successfullCallCountTv;
    @BindView(R.id.tv_unlockRemaining)
    TextView remainingCallTv;
    @BindView(R.id.sw_image)
    Switch imageSwitch;
    @BindView(R.id.tv_userName)
    TextView userName;
    @BindView(R.id.iv_userIcon)
    ImageView userIcon;
    @BindView(R.id.sw_name)
    Switch nameSwitch;
    @BindView(R.id.sw_backgroundCall)
    Switch enableBackgroundSwitch;
    @BindView(R.id.sw_callSameLevel)
    Switch specifiedCallerSwitch;
    @BindView(R.id.sw_launchCall)
    Switch enableLaunchCall;
    @BindView(R.id.rl_epsEnableLayout)
    RelativeLayout epsLayout;
    @BindView(R.id.sw_enableEPS)
    Switch enableEPS;
    @BindView(R.id.tv_totalCredits)
    TextView totalCredit;
    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;
    @BindView(R.id.quizToggleLayout)
    CardView quizToggleLayout;
    @BindView(R.id.tv_callrecord_count)
    TextView callRecordCount;
    @BindView(R.id.tv_callrecord_duration)
    TextView callRecordDuration;
    @BindView(R.id.tv_callrecord_date_count)
    TextView callRecordDateCount;
    @BindView(R.id.tv_callrecord_date_duration)
    TextView callRecordDateDuration;
    @BindView(R.id.tv_trainerDuration)
    TextView totalTrainerDuration;
    @BindView(R.id.rb_none)
    RadioButton rbNone;
    @BindView(R.id.rb_country)
    RadioButton rbCountry;
    @BindView(R.id.radioGrp)
    RadioGroup countryGroup;
    @BindView(R.id.tv_selectCountry)
    TextView selectedCountry;

    /**
     * Read once in onCreateView for the agent pattern and read again for feature flags through
     * getInstance().
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Compared case-insensitively with clickedSequence in isValidPattern.
     */
    String agentPattern;
    /**
     * Cleared by isValidClick when clicks come too slowly.
     */
    String clickedSequence = "";
    AdsHandler handler;
    /**
     * Borrowed from the host activity; it may be null, so the unlock checks in initView test it
     * before asking about subscriptions.
     */
    BillingProcessor bp;
    public DatabaseReference dbRef;
    private PaymentHandler paymentHandler;
    public FirebaseUser firebaseUser;
    /**
     * Name flag as loaded from the database; updateSetting compares against it to decide whether a
     * remote write is needed. It stays false if the load never completes.
     */
    boolean nameEnabled;
    private long myCredit;
    private SharedData sharedData;
    private AdsHandler adsHandler;
    UserEntity userEntity;
    /**
     * Filled by fetchCallRecords; any level without a database child stays null and is skipped by
     * initView.
     */
    CallRecordEntity beginnerRecord, intermediateRecord, advanceRecord;
    /**
     * Attached before initRadios sets the first check, so it also runs for that initial state.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Choosing "none" hides the label, clears the stored exclusion list and resets the
            // prompt text; choosing the country option only shows the label and leaves the stored
            // list alone.
            if (radioGroup.getCheckedRadioButtonId() == rbNone.getId()) {
                selectedCountry.setVisibility(View.GONE);
                MyApplication.getTinyDB().putString("excludedCountries", "");
                selectedCountry.setText(getResources().getString(R.string.select_exclude_country));
            } else {
                selectedCountry.setVisibility(View.VISIBLE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_v2, container, false);
        ButterKnife.bind(this, view);
        paymentHandler = new PaymentHandler(getActivity());
        handler = new AdsHandler(getActivity());
        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        sharedData = new SharedData(getActivity());
        adsHandler = new AdsHandler(getActivity());
        userEntity = new UserEntity(getActivity());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        agentPattern = remoteConfig.getString(RemoteConfigKeys.AGENT_PATTERN);
        // The EPS row appears only when the saved country code is "np" and the remote flag is on;
        // otherwise it keeps its layout visibility and enableEPS is never set from the agent flag
        // here.
        if (MyApplication.getTinyDB().getString("myCountryCode").equalsIgnoreCase("np") && FirebaseRemoteConfig.getInstance().getBoolean("enableEPS")) {

            epsLayout.setVisibility(View.VISIBLE);
            enableEPS.setChecked(sharedData.isAgent());
        }
        // The host must be DashboardNew, otherwise this cast throws ClassCastException.
        bp = ((DashboardNew)getActivity()).bp;


        handler.showBannerAds(AdsType.BANNER, adsLayout);


        // Toggling the image switch subscribes to or unsubscribes from the quiz topic; onResume
        // later sets it from the saved flag, which fires this listener again whenever the value
        // changes.
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                subscribeQuizNotification(b);
            }
        });
        // The quiz toggle card follows the remote-config flag each time the view is created.
        quizToggleLayout.setVisibility(FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.QUIZ_ENABLED) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * The TinyDB flag is written only in the success callbacks, so on failure it keeps the last
     * confirmed subscription state.
     */
    private void subscribeQuizNotification(boolean isChecked) {
        if (isChecked) {
            FirebaseMessaging.getInstance().subscribeToTopic("DailyQuiz").addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    MyApplication.getTinyDB().putBoolean("isQuizSubscribed", true);
                }
            });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("DailyQuiz").addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    MyApplication.getTinyDB().putBoolean("isQuizSubscribed", false);
                }
            });
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Radios come first so the exclusion label is ready before the async reads fill the rest
        // of the screen.
        initRadios();
        fetchCallRecords();
        fetchTrainerDuration();
    }

    private void initRadios() {
        countryGroup.setOnCheckedChangeListener(checkedChangeListener);
        // An empty stored string means no countries are excluded.
        if (MyApplication.getTinyDB().getString("excludedCountries").length() == 0) {
            rbNone.setChecked(true);
        } else {
            rbCountry.setChecked(true);
            setCountryName();
        }
    }

    private void fetchCallRecords() {
        // Uses the current user's UID, so a signed-in user is required; getCurrentUser returns
        // null otherwise.
        dbRef.child(SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // Level records and the static TOTAL_CREDITS are filled only when the
                            // user's node has children; otherwise the record fields stay as they
                            // were.
                            if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                                beginnerRecord = dataSnapshot.child(SpeakerLevel.Beginner.name()).getValue(CallRecordEntity.class);
                                intermediateRecord = dataSnapshot.child(SpeakerLevel.Intermediate.name()).getValue(CallRecordEntity.class);
                                advanceRecord = dataSnapshot.child(SpeakerLevel.Advance.name()).getValue(CallRecordEntity.class);
                                // The raw value is cast to Long; a failure here is caught below,
                                // so initView still runs in finally.
                                TOTAL_CREDITS = (Long) dataSnapshot.child("TotalCredits").getValue();
                            }

                        } catch (Exception ex) {

                        } finally {
                            // The read completes asynchronously, so the fragment may have been
                            // detached by then; initView touches resources and views and runs only
                            // while attached.
                            if (getActivity() != null && isAdded()) {
                                initView();
                                // For an inactive user the background switch is forced off and
                                // locked. Its listener is already attached by initView, so turning
                                // it off here also saves the off state.
                                if (!userEntity.isActive()) {
                                    enableBackgroundSwitch.setChecked(false);
                                    enableBackgroundSwitch.setEnabled(false);
                                    enableBackgroundSwitch.setFocusable(false);
                                }
                            }

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // Set before initView attaches the launch-call listener, so restoring the saved value does
        // not trigger updateUserStatus.
        enableLaunchCall.setChecked(MyApplication.getTinyDB().getBoolean("launch_call"));
    }

    private void fetchTrainerDuration() {
        dbRef.child(TRAINER_DURATION).child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null) {
                            try {
                                // A non-Long value throws ClassCastException, which is caught,
                                // leaving the trainer text unchanged.
                                REMAINING_TIME_TRAINER = (Long) dataSnapshot.getValue();
                                totalTrainerDuration.setText(REMAINING_TIME_TRAINER + "");
                            } catch (Exception ex) {

                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The call-record counters are refreshed each time the fragment becomes visible in its
        // pager.
        if (isVisibleToUser) {
            refreshCallRecord();
        }
    }

    private void refreshCallRecord() {
        // The catch also covers calls that come before the views are bound, such as the one from
        // onAttach.
        try {
            System.out.println("Refresh called");
            CallRecordStatusEntity callRecordStatusEntity = CallRecordStatusEntity.getInstance();
            if (callRecordStatusEntity != null) {
                callRecordCount.setText(callRecordStatusEntity.getOutgoingCallCount() + "");
                callRecordDuration.setText(Utils.getMinutesFromSeconds(callRecordStatusEntity.getRemainingCallDuration()) + "");
                // The stored date is in seconds; multiplying by 1000L turns it into long
                // milliseconds for formatting.
                callRecordDateCount.setText(Utils.formatDateTime(callRecordStatusEntity.getCurrentDate() * 1000L, "dd MMM yyy"));
                callRecordDateDuration.setText(Utils.formatDateTime(callRecordStatusEntity.getCurrentDate() * 1000L, "dd MMM yyy"));

            }

        } catch (Exception ex) {

        }

    }

    private void initView() {
        refreshCallRecord();
        // Restored before its listener is attached below, so no analytics event is logged for
        // this.
        specifiedCallerSwitch.setChecked(MyApplication.getTinyDB().getBoolean("isSpecificLevelCallOnly"));
        long totalDurationInSec = 0, beginnerDurationInSec = 0, intermediateDurationInSec = 0, advanceDurationInSec = 0;
        long totalCount = 0;
        long maxSuccessfullCompletedCount = 0;
        String currentLevel = SpeakerLevel.Beginner.name();
        if (beginnerRecord != null) {
            beginnerDurationInSec = beginnerDurationInSec + beginnerRecord.getCallDuration();
            totalCount = totalCount + beginnerRecord.getCallCountAll();
            beginnerDuration.setText(Utils.getFormatedDuration(beginnerRecord.getCallDuration()));
            // Success counts are normally non-negative, so each non-null record overwrites the
            // result and the highest non-null level wins. Example: Beginner 25 and Intermediate 3
            // with no Advance record gives Intermediate with 3.
            if (beginnerRecord.getCallCountSuccess() >= 0) {
                maxSuccessfullCompletedCount = beginnerRecord.getCallCountSuccess();
                currentLevel = SpeakerLevel.Beginner.name();
            }
        }
        if (intermediateRecord != null) {
            intermediateDurationInSec = intermediateDurationInSec + intermediateRecord.getCallDuration();
            totalCount = totalCount + intermediateRecord.getCallCountAll();
            intermediateDuration.setText(Utils.getFormatedDuration(intermediateRecord.getCallDuration()));
            if (intermediateRecord.getCallCountSuccess() >= 0) {
                maxSuccessfullCompletedCount = intermediateRecord.getCallCountSuccess();
                currentLevel = SpeakerLevel.Intermediate.name();
            }
        }
        if (advanceRecord != null) {
            advanceDurationInSec = advanceDurationInSec + advanceRecord.getCallDuration();
            totalCount = totalCount + advanceRecord.getCallCountAll();
            advanceDuration.setText(Utils.getFormatedDuration(advanceRecord.getCallDuration()));
            if (advanceRecord.getCallCountSuccess() >= 0) {
                maxSuccessfullCompletedCount = advanceRecord.getCallCountSuccess();
                currentLevel = SpeakerLevel.Advance.name();
            }
        }
        // The total adds only the levels that have records; missing levels count as 0 seconds.
        totalDurationInSec = beginnerDurationInSec + intermediateDurationInSec + advanceDurationInSec;
        // 20 successful calls at a level promote the user to the next one
        String nextLevel;
        // Example: a Beginner record alone with 20 successes promotes to Intermediate, writes 0 to
        // Intermediate's success count, sets the counter to 0 and the next level to Advance. With
        // 12 successes the user stays Beginner and 8 remain.
        if (currentLevel.equalsIgnoreCase(SpeakerLevel.Beginner.name())) {
            if (maxSuccessfullCompletedCount >= 20) {

                maxSuccessfullCompletedCount = 0;
                dbRef.child(SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(SpeakerLevel.Intermediate.name())
                        .child("callCountSuccess").setValue(0L);
                currentLevel = SpeakerLevel.Intermediate.name();
                nextLevel = SpeakerLevel.Advance.name();

            } else {
                currentLevel = SpeakerLevel.Beginner.name();
                nextLevel = SpeakerLevel.Intermediate.name();
            }

        } else if (currentLevel.equalsIgnoreCase(SpeakerLevel.Intermediate.name())) {
            // Promotion from Intermediate writes the reset into Advance's counter, and both
            // current and next level become Advance.
            if (maxSuccessfullCompletedCount >= 20) {
                maxSuccessfullCompletedCount = 0;
                dbRef.child(SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(SpeakerLevel.Advance.name())
                        .child("callCountSuccess").setValue(0L);
                currentLevel = SpeakerLevel.Advance.name();
                nextLevel = SpeakerLevel.Advance.name();
            } else {
                currentLevel = SpeakerLevel.Intermediate.name();
                nextLevel = SpeakerLevel.Advance.name();
            }

        } else {
            // Already at Advance, so there is no next level.
            nextLevel = "";
        }
        // The remaining count is 20 minus successes. Example: 7 gives "13" together with the
        // current and next level names.
        String remainingCall = getResources().getString(R.string.step_back_unlock, (20 - maxSuccessfullCompletedCount) + "", currentLevel, nextLevel);
        // At Advance the counter is hidden and the unlock text is replaced by a fixed message.
        if (currentLevel.equalsIgnoreCase(SpeakerLevel.Advance.name())) {
            successfullCallCountTv.setVisibility(View.GONE);
            remainingCall = "Congratulation ! You have unlock all three levels";
        }
        // A level counts as bought if any matching feature has a Play subscription through bp or a
        // non-null Paytm purchase result; the loop stops at the first hit.
        List<PremiumFeatureEntity> advanceList = getMatchingFeatures(InAppConstants.FeatureID.ADVANCE.getValue());

        boolean isAdvanceUnlocked = false;
        if (advanceList != null && advanceList.size() > 0) {
            for (PremiumFeatureEntity featureEntity : advanceList) {
                if ((bp != null && bp.isSubscribed(featureEntity.getId())) || paymentHandler.isValidPaytmInapp(featureEntity.getPaytmID()) != null) {
                    isAdvanceUnlocked = true;
                    break;
                }
            }
        }
        List<PremiumFeatureEntity> intermediateList = getMatchingFeatures(InAppConstants.FeatureID.INTERMEDIATE.getValue());

        boolean isIntermediateUnlocked = false;
        if (intermediateList != null && intermediateList.size() > 0) {
            for (PremiumFeatureEntity featureEntity : intermediateList) {
                if ((bp != null && bp.isSubscribed(featureEntity.getId())) || paymentHandler.isValidPaytmInapp(featureEntity.getPaytmID()) != null) {
                    isIntermediateUnlocked = true;
                    break;
                }
            }
        }
        // A purchase changes only the level label; the counter and the remaining-call text
        // computed above stay based on call records. Advance wins when both are bought.
        if (isAdvanceUnlocked) {
            currentLevel = SpeakerLevel.Advance.name();
        } else if (isIntermediateUnlocked) {
            currentLevel = SpeakerLevel.Intermediate.name();
        }

        currentLevelTv.setText(currentLevel);
        successfullCallCountTv.setText(maxSuccessfullCompletedCount + " / 20 Successful Calls");
        remainingCallTv.setText(remainingCall);
        totalCall.setText(totalCount + " " + getResources().getString(R.string.calls));
        totalDuration.setText(Utils.getFormatedDurationValue(totalDurationInSec));
        durationUnit.setText(Utils.getFormatedDurationUnit(totalDurationInSec));
        // Refreshes the local profile from the database and restores the name and background
        // switches. This callback runs after the background listener below is attached, so a
        // changed background value also runs that listener.
        dbRef.child(DB_USER).child(firebaseUser.getUid()).getRef()
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                            final UserEntity entity = dataSnapshot.getValue(UserEntity.class);
                            if (entity != null) {

                                entity.save(getActivity());
                                nameSwitch.setChecked(entity.isNameEnabled());
                                // Snapshot read back from the switch so updateSetting can tell
                                // whether the user changed it.
                                nameEnabled = nameSwitch.isChecked();
                                enableBackgroundSwitch.setChecked(entity.isBackgroundEnabled());
                            }

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);
            }
        });
        // Each change saves the background flag to SharedData and to a freshly loaded local
        // profile; only switching it on calls updateUserStatus.
        enableBackgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                sharedData.setBackgroundServiceStatus(b);
                // Presence (DashboardNew.onDestroy, MyJobService) reads the saved profile's flag.
                userEntity = new UserEntity(getActivity());
                userEntity.setBackgroundEnabled(b);
                userEntity.save(getActivity());
                if (b) {
                    updateUserStatus(2);
                }
            }
        });
        // Each toggle logs an analytics event and stores the flag that initView restores next
        // time.
        specifiedCallerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DashboardEvent.getInstance().logItemClicked(FeatureLists.SettingsSpecifiedLevel);
                MyApplication.getTinyDB().putBoolean("isSpecificLevelCallOnly", b);
            }
        });
        // Switching launch-call off also turns the background switch off, which through its own
        // listener saves the background flag as false.
        enableLaunchCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MyApplication.getTinyDB().putBoolean("launch_call", b);
                if (b) {
                    updateUserStatus(2);
                } else {
                    updateUserStatus(1);
                    enableBackgroundSwitch.setChecked(false);
                }
            }
        });
        // Credits are read again straight from the database, and the label is updated only when a
        // value exists there.
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.getValue()!=null){

                myCredit = (Long) dataSnapshot.getValue();
                totalCredit.setText(myCredit + " Credit");
            }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The EPS switch writes the agent flag directly; its listener is attached only here in
        // initView, so it has no effect until the call-count read has completed.
        enableEPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                sharedData.setIsAgent(b);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Settings are saved when the fragment is destroyed, which relies on the bound switches
        // still holding their last state.
        updateSetting();
    }

    private void updateSetting() {
      // A freshly loaded local profile gets both flags and is saved, so other fields of the stored
      // profile are kept.
      final   UserEntity entity=new UserEntity(getActivity());
        entity.setNameEnabled(nameSwitch.isChecked());
        entity.setBackgroundEnabled(enableBackgroundSwitch.isChecked());
        entity.save(getActivity());
        // The database is written only when the name flag differs from the value loaded in
        // initView.
        if (nameEnabled != nameSwitch.isChecked()) {
            dbRef.child(DB_USER).child(firebaseUser.getUid()).child("nameEnabled").setValue(nameSwitch.isChecked());
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Photo and display name are reloaded each time the fragment's menu becomes visible; Glide
        // shows the profile placeholder until the photo loads or when there is none.
        if (menuVisible) {
            Glide.with(getActivity())
                    .load(firebaseUser.getPhotoUrl())
                    .placeholder(R.drawable.ico_profile)
                    .dontAnimate()
                    .into(userIcon);

            userName.setText(firebaseUser.getDisplayName());
        }
        super.setMenuVisibility(menuVisible);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check avoids a crash if the switch has not been bound.
        if (imageSwitch != null) {
            imageSwitch.setChecked(MyApplication.getTinyDB().getBoolean("isQuizSubscribed"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes the counters on attach as well; this call is covered by the try/catch in
        // refreshCallRecord.
        refreshCallRecord();
    }

    /**
     * A match shows a toast and sets the agent flag in SharedData; no match does nothing.
     */
    private void isValidPattern() {

        // compare the clicked sequence with the agent pattern from remote config
        if (clickedSequence.equalsIgnoreCase(agentPattern)) {
            Toast.makeText(getActivity(), "Matched", Toast.LENGTH_SHORT).show();
            sharedData.setIsAgent(true);
        }
    }

    /**
     * Time of the last accepted click in milliseconds, 0 until the first click.
     */
    private long lastClickedTime = 0;

    /**
     * The first click is always accepted. A later click is accepted if it comes within 800 ms of
     * the previous accepted one, which moves the window forward; a slower click clears
     * clickedSequence and returns false.
     */
    private boolean isValidClick() {
        if (lastClickedTime == 0) {
            lastClickedTime = System.currentTimeMillis();
            return true;
        }
        if (System.currentTimeMillis() - lastClickedTime < 800) {
            lastClickedTime = System.currentTimeMillis();
            return true;
        } else {
            clickedSequence = "";
            return false;
        }

    }

    @OnClick(R.id.tv_selectCountry)
    protected void onCountrySelectClick() {
        Intent selectCountryIntent = new Intent(getActivity(), CountryListActivity.class);
        // Request code 100 is the one onActivityResult checks for.
        startActivityForResult(selectCountryIntent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // The label is rebuilt from the list stored in TinyDB, not from the result Intent's
            // data.
            setCountryName();
        }
    }

    private void setCountryName() {

        // The stored JSON is read as a list of CountryEntity; a null or empty result shows the
        // default prompt instead.
        List<CountryEntity> countryList = new Gson().fromJson(MyApplication.getTinyDB().getString("excludedCountries"), new TypeToken<List<CountryEntity>>() {
        }.getType());

        if (countryList != null && countryList.size() > 0) {
            String countryName = "";
            // Names are joined with commas and no spaces. Example: entities named A and B give
            // "A,B".
            for (CountryEntity entity : countryList) {
                if (countryName.length() == 0) {
                    countryName = entity.getName();
                } else {
                    countryName = countryName + "," + entity.getName();
                }
            }
            selectedCountry.setText(countryName);
        } else {
            selectedCountry.setText(getResources().getString(R.string.select_exclude_country));
        }


    }
}
