/*
 * Runs the practice dashboard, where a user picks a speaker level, an optional caller gender and
 * excluded countries, then starts a practice call. onCreateView wires the UI and starts
 * asynchronous Firebase reads that fill the user record and the per-level successful-call
 * counters. Those counters, together with purchases checked through the billing processor and
 * PaymentHandler, gate the Intermediate and Advance levels and gender filtering. The level paths
 * share one chain of checks (microphone permission, network, agent flag, blocked user) before
 * opening CallScreenActivityNew. When the stored daily call counter is used up, a five-second
 * countdown dialog with an ad comes first.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.CountryEntity;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.TinyDB;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.FavouriteCallActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GenderSelectionActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.customview.DashboardBannerView;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.admob.AdmobNative;

import org.json.JSONArray;
import org.json.JSONException;

public class DashboardFragmentPracticeV2 extends BaseFragment implements MyitemRecyclerViewAdapter.OnListFragmentInteractionListener {

    private final String moduleName = "AudioRecorder";
    private final String packageName = "com.app.appoaholic.speakenglish.recorderfeature";
    private int mColumnCount = 2;
    @BindView(R.id.rg_genderSelection)
    RadioGroup rgGenderSelection;
    /**
     * Gender filter sent with the call; callNow only adds a CallGender extra when this differs
     * from Any. It stays Any unless the gender purchase check passes in the radio listener.
     */
    private AppConstant.GenderType genderType = AppConstant.GenderType.Any;
    @BindView(R.id.rb_female)
    RadioButton rbGenderFemale;
    @BindView(R.id.rb_male)
    RadioButton rbGenderMale;
    @BindView(R.id.quizLayout)
    CardView quizLayout;
    @BindView(R.id.rb_any)
    RadioButton rbGenderAny;

    /**
     * Billing processor borrowed from the host DashboardNew. The purchase checks call it directly,
     * so they expect the host to have created it.
     */
    BillingProcessor bp;
    TinyDB tinyDB;
    AdsHandler adsHandler;
    /**
     * Successful-call counts read asynchronously from Firebase. They stay 0 until the callbacks
     * arrive, and until then the level gates treat the user as having fewer than 20 calls.
     */
    long totalCallsBeginner, totalCallsIntermediate;
    long remainingTrainingTime;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout nativeAdsLayout;
    @BindView(R.id.tv_beginner)
    TextView beginnerLbl;
    @BindView(R.id.tv_intermediate)
    TextView intermediateLbl;
    @BindView(R.id.tv_advance)
    TextView advanceLbl;
    @BindView(R.id.tv_excludedCountries)
    TextView excludedCountriesLbl;
    @BindView(R.id.tv_editExcludedCoutnries)
    TextView editExcludedCountires;

    Context context;
    Animation shakeAnim;

    private PaymentHandler paymentHandler;
    /**
     * Most recently loaded native ad, kept so the next load can destroy it before replacing it.
     */
    UnifiedNativeAd nativeAd;

    /**
     * Level chosen through the level pills; callNow dispatches on it. It only changes when the
     * gate for that level passes.
     */
    public AppConstant.SpeakerLevel speakerLevel = AppConstant.SpeakerLevel.Beginner;

    MyitemRecyclerViewAdapter adapter;
    /**
     * Countdown timer for the pre-call ad dialog. The Cancel and Buy listeners cancel it, and the
     * task cancels itself when the count ends.
     */
    Timer timer;
    /**
     * Seconds left before Continue is enabled; showAdsAlertBeforeCall resets it to 5 each time.
     */
    int haultTime = 5;
    /**
     * Continue ignores clicks until the countdown task sets this true.
     */
    boolean isContinueClicable = false;
    boolean isVideoSuccess;
    /**
     * User record loaded from the DB_USER node. While it is null the blocked-user checks are
     * skipped.
     */
    UserEntity userEntity;
    SharedData sharedData;

    private SplitInstallManager manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root =
                inflater.inflate(R.layout.fragment_dashboard_home, container, false);
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this,root);

        paymentHandler =  new PaymentHandler(getActivity());
        manager = SplitInstallManagerFactory.create(getContext());
        shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shakeanimation);
        adsHandler = new AdsHandler(getActivity());
        sharedData = new SharedData(getContext());
        // The cast assumes the host activity is DashboardNew.
        bp = ((DashboardNew)getActivity()).bp;
        try {
            // Any exception from the expert-list and user-record setup is printed and swallowed,
            // so the screen still opens.
            initCheckUserSetting();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // The counters are reset before initBeginnerCount starts the asynchronous read that fills
        // them again.
        totalCallsBeginner = 0L;
        totalCallsIntermediate = 0L;
        remainingTrainingTime = 0L;
        // Resets the daily free-call counter on the first open of a new day. It must run before
        // any call path, because showVideoOnCall reads tinyDB.
        initFreeCall();
        initBeginnerCount();
        // Called here only to prompt for microphone access early; the result is ignored.
        isMicroPhonePermissionGranted();
        // After two seconds, asks the billing processor to reload owned purchases and
        // subscriptions, if one was provided. The gates then see fresh purchase state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(bp ==null) return;
                bp.loadOwnedPurchasesFromGoogle();
                bp.listOwnedSubscriptions();
            }
        },2000);

        // Set before the listener is attached, so this initial selection fires no event.
        rbGenderAny.setChecked(true);
        rgGenderSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_any){
                    genderType = AppConstant.GenderType.Any;
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallAny);
                }else if (checkedId == R.id.rb_male){
                    // Without the gender purchase, isGenderSubscribed opens the premium screen and
                    // the selection snaps back to Any. The snap-back re-enters this listener and
                    // logs CallAny before CallMale is logged.
                    if(isGenderSubscribed())
                        genderType = AppConstant.GenderType.Male;
                    else
                        rbGenderAny.setChecked(true);
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallMale);
                }else if(checkedId == R.id.rb_female){
                    if(isGenderSubscribed())
                        genderType = AppConstant.GenderType.Female;
                    else
                        rbGenderAny.setChecked(true);
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.CallFemale);
                }
            }
        });

        // quiz banner
        int height = (int) (MyApplication.WIDHT * 0.54f);
        // The quiz card height is 54% of the stored screen width; with a width of 1080 the card
        // gets (int) 583.2 = 583.
        quizLayout.getLayoutParams().height = height;
        // The card is hidden unless the QUIZ_ENABLED remote-config flag is true.
        quizLayout.setVisibility(!FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.QUIZ_ENABLED)?View.GONE:View.VISIBLE);
        // expert / in-house banner, as remote config ADS_TYPE names it
        ((DashboardBannerView) root.findViewById(R.id.dashboardBanner)).initView(FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.ADS_TYPE));
        return root;
    }

    /**
     * Fills the excluded-countries label from the JSON list of CountryEntity stored in TinyDB.
     * Codes are joined with commas: entities with codes "IN" and "US" become "IN,US". An empty
     * stored string shows the "none" text instead.
     */
    private void initExcludedCountries() {
        boolean isExists = (MyApplication.getTinyDB().getString("excludedCountries").length()>0)?true:false;
        if(isExists){
            String excludedCountryListString = "";
            Gson gson = new Gson();
            Type listType = new TypeToken<List<CountryEntity>>() {
            }.getType();
            List<CountryEntity> countryEntityList = gson.fromJson(MyApplication.getTinyDB().getString("excludedCountries"), listType);
            for(CountryEntity entity : countryEntityList){
                if(excludedCountryListString.length()==0){
                    excludedCountryListString = entity.getCode();
                }else{
                    excludedCountryListString = excludedCountryListString+","+entity.getCode();
                }
            }
            excludedCountriesLbl.setText(excludedCountryListString);
        }else{
            excludedCountriesLbl.setText(getResources().getString(R.string.excluded_countiry_none));
        }
    }

    /**
     * Adapter menu callback. Every level case first sends a user with no saved gender to gender
     * selection and stops there.
     */
    private void onItemClicked(DashboardMenuEntity item) {
        switch (item.getMenuType()) {

            case Beginner:
                if(checkForGender()) return;
                onBeginnerClick();

                break;
            case Intermediate:
                if(checkForGender()) return;
                onIntermediateClick();

                break;
            case Advance:
                if(checkForGender()) return;
                onAdavanceClick();

                break;
            case GenderCall:
                if(checkForGender()) return;
                onGenderCallClick();

                break;

        }

    }

    /**
     * Reads the Beginner successful-call count. At 20 or more it goes on to the Intermediate
     * count; otherwise, or when no record exists, it sets the global selected level to Beginner.
     * For example, 20 calls triggers initIntermediaCount, and 19 keeps Beginner.
     */
    private void initBeginnerCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Beginner.name()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    // Assumes the callCountSuccess child is stored as a Long; the cast fails for
                    // any other type.
                    totalCallsBeginner = (Long) snapshot.child("callCountSuccess").getValue();
                    if (totalCallsBeginner >= 20) {
                        initIntermediaCount();
                    }else{
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                    }
                }else{
                    AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Sets the global level to Advance when Intermediate successes reach 20, otherwise to
     * Intermediate. With no record, the level set earlier is left untouched.
     */
    private void initIntermediaCount() {

        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid()).child(AppConstant.SpeakerLevel.Intermediate.name()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    totalCallsIntermediate = (Long) snapshot.child("callCountSuccess").getValue();
                    if (totalCallsIntermediate >= 20) {
                       AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Advance;
                    }else{
                        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Intermediate;
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * The checks run in a fixed order: microphone, network, agent flag, blocked user. Each one
     * returns early, so only a user who passes all of them reaches the ad dialog or the call
     * screen.
     */
    public void onBeginnerClick() {
        if(!isMicroPhonePermissionGranted()) return;
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sharedData.isAgent()) {
            // An agent is shown the enroll dialog instead of a call. Confirming it clears the
            // agent flag, so the next tap goes through.
            showEPSEnrollDialgo(false);
            return;
        }
        if (userEntity != null && !userEntity.isActive()) {
            Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
            return;
        }
        // When the free calls are used up and a full ad can be loaded, the call is deferred to the
        // countdown dialog; otherwise the call screen opens at once.
        if (showVideoOnCall() && adsHandler.loadFullAds()) {
            isVideoSuccess = false;
            showAdsAlertBeforeCall(AppConstant.SpeakerLevel.Beginner);
        } else{
            final Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
            startActivity(intent);
        }
    }

    /**
     * Same check chain as onBeginnerClick, plus an analytics event logged before the blocked-user
     * check. It then requires isIntermediatePurchased, which shows the restriction dialog itself
     * when access is denied.
     */
    protected void onIntermediateClick() {
        if(!isMicroPhonePermissionGranted()) return;
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sharedData.isAgent()) {
            showEPSEnrollDialgo(false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("Intermediate", true);
        bundle.putString("userid",FirebaseAuth.getInstance().getUid());
        MyApplication.getAnalytics().logEvent("UnLockLevel",bundle);
        if (userEntity != null && !userEntity.isActive()) {
            Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
            return;
        }
        boolean ispurchased = isIntermediatePurchased();
        if(ispurchased) {
            if (showVideoOnCall() && adsHandler.loadFullAds()) {
                isVideoSuccess = false;
                showAdsAlertBeforeCall(AppConstant.SpeakerLevel.Intermediate);
            } else {
                final Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Intermediate;
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true when the user owns an Intermediate or Advance feature, or has 20 or more
     * Beginner successes. An Advance purchase also unlocks Intermediate. With no purchase and 12
     * Beginner calls, the restriction dialog is shown and false is returned.
     */
    private boolean isIntermediatePurchased() {
        // Starts from the AppConstant.isThisMe flag, so when that flag is set every purchase
        // lookup is bypassed.
        boolean ispurchased =  AppConstant.isThisMe;
        List<PremiumFeatureEntity> advanceFeatures = getMatchingFeatures(InAppConstants.FeatureID.ADVANCE.getValue());
        List<PremiumFeatureEntity> intermediateFeatures = getMatchingFeatures(InAppConstants.FeatureID.INTERMEDIATE.getValue());
        List<PremiumFeatureEntity> allFeatures = new ArrayList<>();
        if(advanceFeatures!=null && advanceFeatures.size() > 0)
            allFeatures.addAll(advanceFeatures);
        if(intermediateFeatures!=null && intermediateFeatures.size() > 0)
            allFeatures.addAll(intermediateFeatures);
            if(allFeatures.size() > 0){
                for(PremiumFeatureEntity entity : allFeatures){
                    // A feature counts as owned if the billing processor reports it purchased or
                    // PaymentHandler returns a non-null record for its PaymentHandler ID.
                    if(bp.isPurchased(entity.getId())|| paymentHandler.isValidPaytmInapp(entity.getPaytmID()) !=null){
                        ispurchased = true;
                        break;
                    }
                }
            }
            if (totalCallsBeginner < 20 && !ispurchased) {
                showAlertDialog(AppConstant.SpeakerLevel.Intermediate);
                return false;
            }
        return true;
    }

    /**
     * Same gate as isIntermediatePurchased, but only Advance purchases count and the threshold is
     * 20 Intermediate successes.
     */
    private boolean isAdvancePurchased(){
        boolean ispurchased =  AppConstant.isThisMe;
        List<PremiumFeatureEntity> advanceFeatures = getMatchingFeatures(InAppConstants.FeatureID.ADVANCE.getValue());
        if(advanceFeatures!=null && advanceFeatures.size() > 0) {
            for (PremiumFeatureEntity entity : advanceFeatures) {
                if (bp.isPurchased(entity.getId()) || paymentHandler.isValidPaytmInapp(entity.getPaytmID()) != null) {
                    ispurchased = true;
                    break;
                }
            }
        }
        if (totalCallsIntermediate < 20 && !ispurchased) {
            showAlertDialog(AppConstant.SpeakerLevel.Advance);
            return false;
        }
        return true;
    }

    /**
     * Gender filtering needs an active subscription, checked with isSubscribed rather than
     * isPurchased, or a PaymentHandler record. When neither exists it opens the premium screen,
     * preselecting the first gender feature ID if there is one, and returns false.
     */
    private boolean isGenderSubscribed() {
        boolean ispurchased =  AppConstant.isThisMe;
        List<PremiumFeatureEntity> featureSubscriptionEntities = getMatchingFeatures(InAppConstants.FeatureID.GENDER.getValue());
        if(featureSubscriptionEntities!=null && featureSubscriptionEntities.size() > 0) {
            for(PremiumFeatureEntity entity : featureSubscriptionEntities){
                if(bp.isSubscribed(entity.getId())|| paymentHandler.isValidPaytmInapp(entity.getPaytmID()) !=null){
                    ispurchased = true;
                    break;
                }
            }

        }
        if(ispurchased) return ispurchased;
        String inappID = null;
        if(featureSubscriptionEntities!=null && featureSubscriptionEntities.size() > 0)
            inappID = featureSubscriptionEntities.get(0).getId();
        openPremiumPurchaseActivity(inappID);
        return false;
    }

    /**
     * Advance counterpart of onIntermediateClick, gated by isAdvancePurchased and using the
     * Advance level for the ad dialog or the call.
     */
    protected void onAdavanceClick() {
        if(!isMicroPhonePermissionGranted()) return;
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sharedData.isAgent()) {
            showEPSEnrollDialgo(false);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("Advance", true);
        bundle.putString("userid",FirebaseAuth.getInstance().getUid());
        MyApplication.getAnalytics().logEvent("UnLockLevel",bundle);
        if (userEntity != null && !userEntity.isActive()) {
            Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
            return;
        }
        boolean ispurchased = isAdvancePurchased();
        if(ispurchased) {
            if (showVideoOnCall() && adsHandler.loadFullAds()){
                isVideoSuccess = false;
                showAdsAlertBeforeCall(AppConstant.SpeakerLevel.Advance);
            } else {
                final Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Advance;
                startActivity(intent);

            }
        }
    }

    /**
     * After the shared checks, gender calls need the gender subscription. On success the
     * male/female picker opens instead of starting a call directly.
     */
    protected void onGenderCallClick() {
        if(!isMicroPhonePermissionGranted()) return;
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (sharedData.isAgent()) {
            showEPSEnrollDialgo(false);
           return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("Gender", true);
        bundle.putString("userid",FirebaseAuth.getInstance().getUid());
        MyApplication.getAnalytics().logEvent("UnLockLevel",bundle);
        if (userEntity != null && !userEntity.isActive()) {
            Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
            return;
        }
       boolean isSuccess = isGenderSubscribed();
        if (isSuccess)
            selectGenderType();
    }

    /**
     * Marks the user as an agent when their email matches, ignoring case, an entry of the
     * EXPERT_LIST remote-config JSON array. It then loads the user record once from Firebase.
     * Malformed JSON only prints the error.
     */
    private void initCheckUserSetting() throws Exception {
        String expertlist = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.EXPERT_LIST);
        if (expertlist != null) {
            JSONArray array = null;
            try {
                array = new JSONArray(expertlist);
                for (int i = 0; i < array.length(); i++) {
                    if (array.getString(i).equalsIgnoreCase(firebaseUser.getEmail())) {
                        sharedData.setIsAgent(true);
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sharedData.isAgent()) {
            // Only agents are removed here, via the BaseFragment helper.
            removeMeFromNormalUser();
        }
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                System.out.println("User Detail ==" + firebaseUser.getUid());
                if (snapshot != null && snapshot.getChildrenCount() > 0) {
                    userEntity = snapshot.getValue(UserEntity.class);
                    System.out.println("User Detail ==" + new Gson().toJson(userEntity));
                    if (userEntity != null){
                        // Saves the record locally, then re-checks the gender a second later so a
                        // missing gender routes to GenderSelectionActivity.
                        userEntity.save(getActivity());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkForGender();
                            }
                        },1000);
                    }

                    if (userEntity.isActive()) {
                        // Repeats the level-count read once the user is known to be active.
                        initBeginnerCount();
                    }
                    if (userEntity.isBackgroundEnabled() && userEntity.isActive()) {
                        updateUserStatus(2);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }


    /**
     * Skips the native ad when native ads are disabled globally or the user removed ads; a load
     * failure is printed and leaves the screen usable.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!AppConstant.isNativeEnabled || sharedData.isAdsRemoved())
            nativeAdsLayout.setVisibility(View.GONE);
        else
            try {
                refreshAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for checkForGender, which builds a UserEntity from this context and can run from a
        // delayed callback.
        this.context = context;
    }

    /**
     * Returns true after launching GenderSelectionActivity when the locally built UserEntity has
     * no gender, so callers stop their own action. Any exception is swallowed and counts as
     * "gender present".
     */
    private boolean checkForGender(){
        try {
            UserEntity userEntity = new UserEntity(context);
            if(userEntity.getGender()==null){
                Intent intent = new Intent(context, GenderSelectionActivity.class);
                startActivity(intent);
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }
    @Override
    public void onResume() {
        // Refreshes the label on every resume, which picks up changes made in CountryListActivity.
        initExcludedCountries();
        super.onResume();
    }

    /**
     * Shows the upgrade prompt for a locked level. For Advance the text is swapped to the
     * speak-to-intermediate message. Buy opens the premium screen for the first feature of that
     * level, and the second payment layout shows only when AppConstant.isPaytmEnabled is set.
     */
    private void showAlertDialog(AppConstant.SpeakerLevel speakerLevel) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View mView = getLayoutInflater().inflate(R.layout.restriction_dialog_v2, null);
            TextView tense_name = mView.findViewById(R.id.tense_name);
            LinearLayout buyLayout = mView.findViewById(R.id.ln_getitNow);
            LinearLayout paytmlayout = mView.findViewById(R.id.paytmLayout);
            paytmlayout.setVisibility(AppConstant.isPaytmEnabled?View.VISIBLE:View.GONE);
            if(speakerLevel== AppConstant.SpeakerLevel.Advance){
                tense_name.setText(getResources().getString(R.string.speak_to_intermediate));
            }
            builder.setView(mView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<PremiumFeatureEntity> subscriptionFeatureEntities = null;
                    if(speakerLevel==AppConstant.SpeakerLevel.Intermediate){
                        subscriptionFeatureEntities = getMatchingFeatures(InAppConstants.FeatureID.INTERMEDIATE.getValue());
                    }
                    if(speakerLevel==AppConstant.SpeakerLevel.Advance){
                        subscriptionFeatureEntities = getMatchingFeatures(InAppConstants.FeatureID.ADVANCE.getValue());
                    }
                    String inappID = null;
                    if(subscriptionFeatureEntities!=null && subscriptionFeatureEntities.size() > 0)
                        inappID = subscriptionFeatureEntities.get(0).getId();
                    openPremiumPurchaseActivity(inappID);
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Opens the premium screen, adding the inappID extra only when an ID was found, so a missing
     * feature opens it without a preselection.
     */
    private void openPremiumPurchaseActivity(String inappID) {
        Intent premiumIntent =  new Intent(getActivity(), PremiumNewActivity.class);
        if(inappID!=null)
            premiumIntent.putExtra("inappID",inappID);
        startActivity(premiumIntent);
    }


    /**
     * The OK button stores isEPS as the agent flag. Every caller here passes false, so confirming
     * switches the user back to normal practice.
     */
    private void showEPSEnrollDialgo(final boolean isEPS) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View mView = getLayoutInflater().inflate(R.layout.eps_alert_dialog, null);
            builder.setView(mView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            TextView txtEPSWarning = mView.findViewById(R.id.tv_eps_warning);
            if (isEPS) {
                txtEPSWarning.setText(getResources().getString(R.string.will_enroll_for_eps));
            } else {
                txtEPSWarning.setText(getResources().getString(R.string.will_enroll_for_english));
            }
            TextView epsYes = mView.findViewById(R.id.tv_eps_ok);
            epsYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedData.setIsAgent(isEPS);
                    dialog.dismiss();
                }
            });

            TextView epsNo = mView.findViewById(R.id.tv_eps_cancel);
            epsNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }

    }

    /**
     * Returns false whenever RECORD_AUDIO is not granted right now, even while the request is
     * pending. The user has to tap again after granting. The runtime request, with request code
     * 1005, is only made on Android 6.0 and above.
     */
    private boolean isMicroPhonePermissionGranted() {
        if (!PermissionManager.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(getActivity(), Manifest.permission.RECORD_AUDIO, 1005);
            }
            return false;
        }
        return true;
    }

    /**
     * Forwards adapter taps to onItemClicked.
     */
    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {
        onItemClicked(item);
    }

    /**
     * Both progress helpers call BaseFragment's showProgressBar with the same download message,
     * differing only in the visibility flag.
     */
    private void hideProgress() {
        showProgressBar(false,"Downloading the feature...");
    }

    private void displayProgress() {
        showProgressBar(true,"Downloading the feature...");
    }

    /**
     * Resets call_count to 3 the first time this runs on a new day. The stored day key is today's
     * local midnight, so reopening the screen the same day keeps the current count.
     */
    private void initFreeCall() {
        tinyDB = new TinyDB(getContext());
        long currentDate = getCurrentDate();
        if (tinyDB.getLong("today_date", 0) != currentDate) {
            tinyDB.putLong("today_date", currentDate);
            tinyDB.putInt("call_count", 3);
        }
    }

    /**
     * True only when the stored counter is at or below zero and ads have not been removed; with
     * the daily reset to 3 this stays false until the counter drops.
     */
    private boolean showVideoOnCall() {
        if (tinyDB.getInt("call_count") <= 0 && !sharedData.isAdsRemoved())
            return true;
        else
            return false;
    }

    /**
     * Returns today's local midnight in milliseconds, so any two calls on the same day give the
     * same value.
     */
    private long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Both buttons start the call screen with CallGender "M" or "F" and close the dialog; no level
     * is passed on this path.
     */
    protected void selectGenderType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.dialog_select_gender, null);
        builder.setView(mView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.show();
        LinearLayout maleBtn = mView.findViewById(R.id.ln_male);
        LinearLayout femaleBtn = mView.findViewById(R.id.ln_female);
        maleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                intent.putExtra("CallGender", "M");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        femaleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                intent.putExtra("CallGender", "F");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows a non-cancellable dialog whose Continue button unlocks after the countdown. Continue
     * re-checks the blocked flag, sets the global level to the one passed in and opens the call
     * screen. Buy opens the remove-ads purchase.
     */
    protected void showAdsAlertBeforeCall(final AppConstant.SpeakerLevel speakerlevel) {
        isContinueClicable = false;
        haultTime = 5;
        timer = new Timer();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.dialog_ads_alert_calling, null);
        builder.setView(mView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();

        final TextView tvContinue = mView.findViewById(R.id.tv_continue);
        tvContinue.setBackground(getResources().getDrawable(R.drawable.grey_outline_filled));
        tvContinue.setText("Continue Call (" + haultTime + " secs)");
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                dialog.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isContinueClicable) {
                    return;
                }
                if (userEntity != null && !userEntity.isActive()) {
                    Utils.showToast(getContext(), getResources().getString(R.string.user_blocked));
                    return;
                }
                dialog.dismiss();
                final Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
                AppConstant.SELECTED_LEVEL = speakerlevel;
                startActivity(intent);
            }
        });
        LinearLayout buyLayout = mView.findViewById(R.id.ln_getitNow);
        buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<PremiumFeatureEntity> subscriptionFeatureEntities = getMatchingFeatures(InAppConstants.FeatureID.REMOVEADS.getValue());
                String inappID = null;
                if(subscriptionFeatureEntities!=null && subscriptionFeatureEntities.size() > 0)
                    inappID = subscriptionFeatureEntities.get(0).getId();
                openPremiumPurchaseActivity(inappID);
                timer.cancel();
                dialog.dismiss();
            }
        });

        dialog.show();
        // Ticks every second after a one-second delay. Starting from 5, the label reads 4, 3, 2
        // secs, then "1 sec", and on the fifth tick the count reaches 0 and Continue unlocks.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread, so every label change below is posted to the
                // view's UI thread.
                haultTime--;
                if (haultTime < 1) {
                    isContinueClicable = true;
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call");
                            tvContinue.setBackground(getResources().getDrawable(R.drawable.primary_outline_filled));
                        }
                    });
                    // Sets the daily counter to 1 once the countdown finishes, so the next call
                    // skips this dialog while the counter stays above zero.
                    tinyDB.putInt("call_count", 1);
                    tvContinue.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Half a second later, an instant full-screen ad is shown if the
                            // isDialogAdsEnable remote-config flag is on.
                            if (FirebaseRemoteConfig.getInstance().getBoolean("isDialogAdsEnable")) {
                                adsHandler.showAds(AdsType.FULL_ADS_INSTANT, null);
                            }
                        }
                    }, 500);
                } else if (haultTime == 1) {
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call (" + haultTime + " sec)");
                        }
                    });
                } else {
                    tvContinue.post(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setText("Continue Call (" + haultTime + " secs)");
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    /**
     * Level pill handler. Locked levels return before restyling, so the previous selection stays
     * highlighted; otherwise all three pills are reset to outline and the tapped one is filled.
     */
    @OnClick({R.id.tv_beginner,R.id.tv_intermediate,R.id.tv_advance})
    protected void onCallNowClicked(View view){
        if(view.getId()==R.id.tv_beginner){
            speakerLevel = AppConstant.SpeakerLevel.Beginner;
            PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Beginner);
        }else if (view.getId()==R.id.tv_intermediate){
            boolean ispurchased = isIntermediatePurchased();
            if(ispurchased) {
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Intermediate);
                speakerLevel = AppConstant.SpeakerLevel.Intermediate;
            }else{
                return;
            }
        }else if(view.getId()==R.id.tv_advance){
            boolean ispurchased = isAdvancePurchased();
            if(ispurchased) {
                PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.Advance);
                speakerLevel = AppConstant.SpeakerLevel.Advance;
            }else{
                return;
            }
        }
        beginnerLbl.setBackgroundResource(R.drawable.primary_outline);
        beginnerLbl.setTextColor (getResources().getColor(R.color.greay_dark_text));
        intermediateLbl.setBackgroundResource(R.drawable.primary_outline);
        intermediateLbl.setTextColor (getResources().getColor(R.color.greay_dark_text));
        advanceLbl.setBackgroundResource(R.drawable.primary_outline);
        advanceLbl.setTextColor(getResources().getColor(R.color.greay_dark_text));

        TextView textView = (TextView)view;
        textView.setBackgroundResource(R.drawable.primary_outline_filled);
        textView.setTextColor (getResources().getColor(R.color.colorWhite));


    }

    @OnClick(R.id.btn_callNow)
    protected void callNow() {
        // Any non-null message from CallRequestHandler means the user is not eligible. The message
        // is not shown; the premium screen opens for the first talk-time feature instead.
        String errorMsg = CallRequestHandler.getInstance().isUserEligibleForCall();
        if(errorMsg!=null){
           List<PremiumFeatureEntity> subscriptionFeatureEntities = getMatchingFeatures(InAppConstants.FeatureID.TALKTIME.getValue());
            String inappID = null;
            if(subscriptionFeatureEntities!=null && subscriptionFeatureEntities.size() > 0)
                inappID = subscriptionFeatureEntities.get(0).getId();
            openPremiumPurchaseActivity(inappID);
            return;
        }
        // Clears the shared call-request state and updates the request status for the signed-in
        // user before any call screen opens.
        CallRequestEntity.getInstance().clearInstance();
        updateCallRequestStatus(FirebaseAuth.getInstance().getCurrentUser().getUid(),null);
        PracticeScreenEvent.getInstance().logCallingStarted(speakerLevel.name(),genderType.name(),excludedCountriesLbl.getText().toString());
        // A gender filter starts the call at once with the CallGender extra. This skips the level
        // dispatch below, including its permission, network, agent, blocked and ad checks.
        if(genderType!= AppConstant.GenderType.Any){
            Intent intent = new Intent(getActivity(), CallScreenActivityNew.class);
            intent.putExtra("CallGender", genderType==AppConstant.GenderType.Female?"F":"M");
            startActivity(intent);
            return;
        }
        switch (speakerLevel){
            case Beginner:
                onBeginnerClick();
                break;
            case Intermediate:
                onIntermediateClick();
                break;
            case Advance:
                onAdavanceClick();
                break;
        }
    }

    @OnClick(R.id.tv_editExcludedCoutnries)
    protected void onExcludedCountryClick(){
        // Opens the country picker with request code 100; the label is refreshed in onResume on
        // return.
        startActivityForResult(new Intent(getActivity(), CountryListActivity.class),100);
        PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.ChooseCountry);
    }
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * Builds a native ad request whose videos start muted. On load, the previous ad is destroyed
     * and the new one is kept even if the view is gone; otherwise it is inflated into ad_unified
     * and replaces the placeholder's children. Load failures are ignored.
     */
    private void refreshAd() throws Exception {
        System.out.println("Native Refresh"+adsHandler.isNativeAdLoaded());
        AdLoader.Builder builder = new AdLoader.Builder(getContext(),
                "ca-app-pub-0000000000000000/0000000000");

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(
                            UnifiedNativeAd unifiedNativeAd) {
                        // Destroy the previously loaded ad before replacing it.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        if (getView() == null) {
                            return;
                        }
                        FrameLayout frameLayout = getView().findViewById(R.id.fl_adplaceholder);
                        frameLayout.setVisibility(View.VISIBLE);
                        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getActivity().getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        new AdmobNative().populateUnifiedNativeAdView(nativeAd, unifiedNativeAdView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(unifiedNativeAdView);
                    }
                });
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

}

    @OnClick(R.id.rl_FavoriteCallerLayout)
    protected void onFavouriteCallClick() {
        Intent favIntent = new Intent(getContext(), FavouriteCallActivity.class);
        startActivity(favIntent);
    }

    /**
     * The isQuizSubscribed flag lives in TinyDB. Without it an enroll dialog appears, and its
     * button opens the quiz and sets the flag, so later taps open the quiz directly.
     */
    @OnClick(R.id.quizLayout)
    protected void onQuizClick() {
        boolean isQuizSubscribed = MyApplication.getTinyDB().getBoolean("isQuizSubscribed");
        if(isQuizSubscribed){
            Intent quizIntent = new Intent(getContext(), QuizActivity.class);
            startActivity(quizIntent);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View mView = getLayoutInflater().inflate(R.layout.dialog_enroll_quiz, null);
            LinearLayout buyLayout = mView.findViewById(R.id.ln_getitNow);
            builder.setView(mView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(true);
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent quizIntent = new Intent(getContext(), QuizActivity.class);
                    startActivity(quizIntent);
                    MyApplication.getTinyDB().putBoolean("isQuizSubscribed",true);
                    dialog.dismiss();
                }
            });
        }
    }

}
