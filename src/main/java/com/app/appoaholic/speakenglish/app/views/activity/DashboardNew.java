/*
 * Main screen after sign-in. It hosts a four-page ViewPager kept in step with a bottom navigation
 * bar, a side drawer of shortcuts, and an online/offline toggle. The toggle stores the user's
 * choice under "launch_call" and reports presence through updateUserStatus, passing 2 for online
 * and 1 for offline. onCreate sets things up in a fixed order: payment and remote config values,
 * views, country and presence, the toggle listener, constants, the pager, and finally the
 * call-request listener. Each change to the user's call-request node opens the incoming call
 * screen or is passed to the active call screen; onDestroy removes that listener and settles
 * presence. Payment, permission and billing results, plus the feedback, permission and logout
 * dialogs, are also handled here.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.IncomingCallScreenActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.DashboardEvent;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.app.API.APIConstants;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.DashboardMenuEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.model.grammer.GrammerEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.paytm.PaytmConstants;
import com.app.appoaholic.speakenglish.app.paytm.PaytmDetailsEntity;
import com.app.appoaholic.speakenglish.app.services.MyJobService;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CPAdsHandler;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.ReviewHandler;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.SupportClass;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.GenderReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.UserReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.DashboardViewpagerAdapter;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.MyitemRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class DashboardNew extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,MyitemRecyclerViewAdapter.OnListFragmentInteractionListener, PaymentResultListener {
    /**
     * Set by onPaymentSuccess and removed inside paymentSuccessListner after its first event, so
     * it must be assigned before any snapshot arrives.
     */
    ListenerRegistration listenerRegistration;
    private static final int TIME_INTERVAL = 1500; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press on page 0. It starts at 0, so the first press always shows the
     * toast, because 0 + 1500 is never later than the current time.
     */
    private long mBackPressed;
    int tempCount = 0;

    /**
     * Page index 0–3. Only the bottom-nav listener, movetoSettingScreen and onBackPressed write
     * it; onPageSelected does not. onBackPressed reads it to decide whether to return to page 0
     * before exiting.
     */
    int currentSelection;
    public DashboardViewpagerAdapter dashboardViewpagerAdapter;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    AdsHandler adsHandler;
    UserEntity userEntity;

    /**
     * Created by scheduleJob to log the last online time every second. onDestroy cancels it,
     * purges it and sets it to null.
     */
    private Timer onlineTimer;
    SharedData sharedData;
    private ReviewHandler reviewHandler;
    PaymentHandler paymentHandler;
    /**
     * Found in onCreate before onResume first runs. onResume re-syncs it from the stored
     * "launch_call" flag on every resume.
     */
    TriStateToggleButton statusToggle;
    TextView contactUs;

    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;

    SupportClass supportClass;

    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;

    /**
     * Null until initViewPager runs, so movetoSettingScreen and onBackPressed check it before
     * changing the page.
     */
    ViewPager viewPager;
    /**
     * Last bottom item checked by onPageSelected. While it is null, item 0 is unchecked instead,
     * since that is the item shown as checked at start.
     */
    MenuItem prevMenuItem;
    TextView tvToggleStatus;

    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        initActionBar();

        DashboardEvent.getInstance().logDashboard();

        // Remote config values for payment override global API and merchant constants. Any
        // exception, such as Gson failing on malformed JSON, is caught so a bad config value
        // cannot stop the dashboard from opening.
        try {
            initPaytm();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseApp.initializeApp(this);
        paymentHandler = new PaymentHandler(this);
        sharedData = new SharedData(getApplicationContext());
        reviewHandler = new ReviewHandler(this);

        CPAdsHandler cpAdsHandler = new CPAdsHandler(this);
        cpAdsHandler.updateCurrentCPAds();

        initGrammer();
        supportClass = new SupportClass(this);

        mAuth = FirebaseAuth.getInstance();

        adsHandler = new AdsHandler(this);
        contactUs = navigationView.findViewById(R.id.nav_feedback);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon. syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // The banner request is posted to adsLayout, so it runs on the UI thread 2200 ms later. It
        // is skipped when native ads are enabled, and in that case the layout stays empty.
        adsLayout.postDelayed(new Runnable() {
            public void run() {
                if (!AppConstant.isNativeEnabled) {
                    adsHandler.showBannerAds(AdsType.BANNER, adsLayout);
                }
            }
        }, 2200);

        initView();

        //Update country code
        updateUserCountry();

        // Schedule the online status job when the user was left online
        if (MyApplication.getTinyDB().getBoolean("launch_call")) {
            scheduleJob();
        }

        //Update user last Login time
        updateUserLastUsage();

        //Tri Button
        statusToggle = findViewById(R.id.toggle_status);
        tvToggleStatus = findViewById(R.id.tv_status);

        statusToggle.setVisibility(View.VISIBLE);
        tvToggleStatus.setVisibility(View.VISIBLE);

        // The checks run in order: microphone permission first, then call eligibility, then the
        // new state. A failed check returns early, so nothing after it runs.
        statusToggle.setOnToggleChanged(new TriStateToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(TriStateToggleButton.ToggleStatus toggleStatus, boolean booleanToggleStatus, int toggleIntValue) {

                // Without RECORD_AUDIO the user is stored and reported as offline, with status 1.
                // isMicroPhonePermissionGranted has already asked for the permission, so the user
                // has to toggle again after granting it.
                if (!isMicroPhonePermissionGranted()) {
                    MyApplication.getTinyDB().putBoolean("launch_call", false);
                    updateToggleStatus(false);
                    updateUserStatus(1);
                    return;
                }

                // isUserEligibleForCall returns null when the user may take calls; otherwise it
                // returns the message shown in the toast. In that case the toggle is forced off
                // and the premium screen opens with the id of the first talk-time feature, or with
                // null if none match.
                if (toggleStatus == TriStateToggleButton.ToggleStatus.on && CallRequestHandler.getInstance().isUserEligibleForCall() != null) {
                    statusToggle.setToggleOff();
                    Toast.makeText(getApplicationContext(), CallRequestHandler.getInstance().isUserEligibleForCall(), Toast.LENGTH_LONG).show();

                    String featureID = null;
                    List<PremiumFeatureEntity> matched = getMatchingFeatures(InAppConstants.FeatureID.TALKTIME.getValue());
                    if (matched != null && matched.size() > 0) {
                        featureID = matched.get(0).getId();
                    }
                    openPremiumActivity(featureID);
                    return;
                }

                // Only on and off are handled. Any other toggle status falls through with no
                // stored or reported change.
                switch (toggleStatus) {
                    case on:
                        updateToggleStatus(true);
                        MyApplication.getTinyDB().putBoolean("launch_call", true);
                        DashboardEvent.getInstance().logOnlineStatus(true);
                        updateUserStatus(2);
                        break;

                    case off:
                        MyApplication.getTinyDB().putBoolean("launch_call", false);
                        updateToggleStatus(false);
                        updateUserStatus(1);
                        DashboardEvent.getInstance().logOnlineStatus(false);
                        break;
                }
            }
        });
        // Must run before the admin check below, because initConstants is what sets
        // AppConstant.isThisMe. It also needs a signed-in user, since it reads the current user's
        // email.
        initConstants();
        initViewPager();


        if (AppConstant.isThisMe) {
            navigationView.getMenu().findItem(R.id.nav_adminportal).setVisible(true);
        }
        System.out.println("====" + InAppConstants.getPaytmValidity("GenderOneWeek"));

        //Show tutorial screen once
        if (!MyApplication.getTinyDB().getBoolean("isTutorialShown")) {
            showTutorialScreen(statusToggle);
        }

        // Runs last, after the toggle and statusToggle exist, because an incoming status-0 event
        // may call statusToggle.setToggleOff.
        listenCallRequestChange();

    }

    /**
     * Reads a JSON string from remote config. Each non-empty field overrides one global constant
     * (base URL, checksum endpoint, merchant id), and missing or empty fields keep the existing
     * values. Gson exceptions propagate to the caller in onCreate.
     */
    private void initPaytm() throws Exception {
        String paytmDetails = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.PAYTM_DETAIL);
        if (paytmDetails != null && !paytmDetails.isEmpty()) {
            PaytmDetailsEntity paytmEntity = new Gson().fromJson(paytmDetails, PaytmDetailsEntity.class);
            if (paytmEntity != null) {
                if (paytmEntity.getBaseUrl() != null && !paytmEntity.getBaseUrl().isEmpty()) {
                    APIConstants.BASE_URL = paytmEntity.getBaseUrl();
                }

                if (paytmEntity.getEndPoint() != null && !paytmEntity.getEndPoint().isEmpty()) {
                    APIConstants.GENERATE_CHECKSUM_PRODUCTION = paytmEntity.getEndPoint();
                }

                if (paytmEntity.getMerchantID() != null && !paytmEntity.getMerchantID().isEmpty()) {
                    PaytmConstants.merchantID = paytmEntity.getMerchantID();
                }

                AppConstant.currentBuild.equalsIgnoreCase(AppConstant.BuildType.Staging.name());
            }
        }
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.view_pager);
        // A limit of 4 on each side means every page the bottom bar can select (positions 0–3)
        // stays attached once it has been created.
        viewPager.setOffscreenPageLimit(4);
        dashboardViewpagerAdapter = new DashboardViewpagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(dashboardViewpagerAdapter);
        // Maps each bottom item to a page index and logs the tab. An unknown id leaves
        // currentSelection unchanged. Returning false stops the bar from checking the item itself;
        // onPageSelected does the checking, so taps and swipes update the bar in the same way.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_call) {
                    currentSelection = 0;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabPractice);
                } else if (item.getItemId() == R.id.navigation_word) {
                    currentSelection = 1;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabLearn);
                } else if (item.getItemId() == R.id.navigation_chat) {
                    currentSelection = 2;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabWords);
                } else if (item.getItemId() == R.id.navigation_setting) {
                    currentSelection = 3;
                    DashboardEvent.getInstance().logItemClicked(FeatureLists.BottomTabSettings);
                }
                viewPager.setCurrentItem(currentSelection);
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the menu item order matching the page order, because the item to check
                // is taken by position. Every page change, whether by tap or swipe, also asks
                // adsHandler for a full-screen navigation ad.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }

                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);
                adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets currentSelection along with the page, so a later back press first returns to page 0
     * instead of exiting.
     */
    public void movetoSettingScreen() {
        if (viewPager != null) {
            currentSelection = 3;
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * The admin flag is set when the signed-in account's email matches one fixed address, ignoring
     * case. Nothing here resets it. Numeric remote config values are read as long and cast to int,
     * so values outside the int range would wrap.
     */
    private void initConstants() {


        if (FirebaseAuth.getInstance().getCurrentUser().getEmail() != null && FirebaseAuth.getInstance().getCurrentUser().getEmail().equalsIgnoreCase("owner@mail.example")) {
            AppConstant.isThisMe = true;
        }
        AppConstant.ADS_DELAY_TIME = FirebaseRemoteConfig.getInstance().getLong("adsDelayTime");
        AppConstant.isPaytmEnabled = FirebaseRemoteConfig.getInstance().getBoolean("paytmEnabled");
        AppConstant.BASE_CALL_COUNT = (int) FirebaseRemoteConfig.getInstance().getLong("BASE_CALL_COUNT");
        AppConstant.BASE_CALL_DURATION = (int) FirebaseRemoteConfig.getInstance().getLong("BASE_CALL_DURATION");

        registerFCMToken();
    }

    /**
     * Reports the current grant state. When the permission is missing it also starts a request
     * with code 1005 on API 23 and later, and the answer arrives in onRequestPermissionsResult. It
     * still returns false while that request is pending.
     */
    private boolean isMicroPhonePermissionGranted() {
        if (!PermissionManager.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionManager.requestPermission(this, Manifest.permission.RECORD_AUDIO, 1005);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does two one-time steps, each guarded by its own TinyDB flag. Topic subscription sets
     * "isCountrySubscribed" only on success, so a failed subscription is retried on the next
     * launch. The country write is skipped once "isCountrySavedNew" is set and a code is stored.
     * Any exception is swallowed, so detection problems never reach onCreate.
     */
    private void updateUserCountry() {
        try {
            CountryDetector detector = new CountryDetector(this);
            String country = detector.getCountryCode();

            if (!MyApplication.getTinyDB().getBoolean("isCountrySubscribed")) {
                //Subscribe user to the topic of their country
                String countryName = detector.getCountryByCode(country);
                FirebaseMessaging.getInstance().subscribeToTopic(countryName)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                MyApplication.getTinyDB().putBoolean("isCountrySubscribed", true);
                            }
                        });
            }

            // The save is skipped only when both conditions hold. If the stored code is empty, the
            // country is written again even when the flag is set.
            if (MyApplication.getTinyDB().getBoolean("isCountrySavedNew") && !MyApplication.getTinyDB().getString("myCountryCode").isEmpty()) {
            } else {
                if (country != null && !country.isEmpty()) {
                    // Stored locally at once, before the remote write completes, so later readers
                    // such as registerFCMToken and uploadFeedbackQuery see the code in the same
                    // session.
                    MyApplication.getTinyDB().putString("myCountryCode", country);
                    // Agents write under the experts status node and other users under the regular
                    // status node, each keyed by uid.
                    dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS)
                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .child("country")
                            .setValue(country)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    MyApplication.getTinyDB().putBoolean("isCountrySavedNew", true);
                                }
                            });
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * The profile icon is found inside the toolbar view, so the toolbar layout must contain
     * toolbarProfileIcon.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView profileIcon = toolbar.findViewById(R.id.toolbarProfileIcon);
        profileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileIntent = new Intent(DashboardNew.this, ProfileActivity.class);
                startActivity(profileIntent);
            }
        });
    }

    /**
     * The local navigationView finds the same view id as the bound field. The header is taken from
     * index 0, so the drawer layout must have a header. The photo loads only when its URL contains
     * "http", and agents get an " (Expert)" suffix after their name.
     */
    private void initView() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        View headView = navigationView.getHeaderView(0);
        navigationView.setNavigationItemSelectedListener(this);

        TextView name = headView.findViewById(R.id.tv_userName);
        ImageView userIcon = headView.findViewById(R.id.iv_userIcon);
        RelativeLayout premiumLayout = headView.findViewById(R.id.premiumLayout);

        if (firebaseUser.getPhotoUrl() != null && firebaseUser.getPhotoUrl().toString().contains("http")) {
            Glide.with(this).load(firebaseUser.getPhotoUrl()).into(userIcon);
        }

        name.setText(firebaseUser.getDisplayName() + (MyApplication.isUserAgent() ? " (Expert)" : ""));

        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent premiumIntent = new Intent(DashboardNew.this, PremiumNewActivity.class);
                startActivity(premiumIntent);
            }
        });
    }

    /**
     * Handled in three stages: close an open drawer, else return to page 0 from any other page,
     * else require a second press within 1500 ms. Example: a press at t=10000 shows the toast and
     * stores 10000; a press at 11000 exits because 11500 > 11000; a press at 12000 would show the
     * toast again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (currentSelection > 0) {
                if (viewPager != null) {
                    currentSelection = 0;
                    viewPager.setCurrentItem(0);
                }
            } else {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    super.onBackPressed();
                    return;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.click_twice_exist), Toast.LENGTH_SHORT).show();
                }
                mBackPressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adsHandler != null) {
            adsHandler.onPause();
        }
    }

    /**
     * Limits the review dialog to at most one every 5000 ms across resumes.
     */
    private long lastShowUserRatingTime;

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("Is this me " + AppConstant.isThisMe);

        if (adsHandler != null) {
            adsHandler.onResume();
        }

        // A one-shot flag. The full-screen ad is shown after the remote-config delay, and then the
        // flag is cleared so the next resume does not show it again.
        if (MyApplication.getTinyDB().getBoolean("showFullAdsDashboard")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    adsHandler.showAds(AdsType.FULL_ADS_INSTANT, null);
                    MyApplication.getTinyDB().putBoolean("showFullAdsDashboard", false);
                }
            }, AppConstant.ADS_DELAY_TIME);
        }

        // Each resume does one of two things. Either it counts a rating event and clears that
        // request, or it checks whether to show a caller review dialog 50 ms later.
        if (sharedData.isShowAppRatingDialog()) {
            reviewHandler.incrementEvent();
            sharedData.setShowAppRatingDialog(false);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs only when a last caller id is stored. A gender-based call gets the
                    // gender review dialog; any other call gets the general review dialog.
                    if (sharedData.getLastCallerID() != null && !sharedData.getLastCallerID().isEmpty()) {
                        if (System.currentTimeMillis() - lastShowUserRatingTime > 5000) {
                            lastShowUserRatingTime = System.currentTimeMillis();
                            if (sharedData.isGenderBasedCall()) {
                                GenderReviewDialog userReview = new GenderReviewDialog();
                                userReview.show(getSupportFragmentManager(), userReview.getClass().toString());
                            } else {
                                UserReviewDialog userReview = new UserReviewDialog();
                                userReview.show(getSupportFragmentManager(), userReview.getClass().toString());
                            }
                        }
                    }
                }
            }, 50);
        }


        // Re-syncs the toggle and its label from the stored choice, so the screen matches what the
        // user last chose each time it returns.
        if (MyApplication.getTinyDB().getBoolean("launch_call")) {
            statusToggle.setToggleOn();
            updateToggleStatus(true);
        } else {
            statusToggle.setToggleOff();
            updateToggleStatus(false);
        }
    }

    /**
     * Changes only the label text and color. The stored flag and the reported status are left to
     * the callers.
     */
    private void updateToggleStatus(boolean isOnline) {
        if (isOnline) {
            tvToggleStatus.setText(getResources().getString(R.string.online));
            tvToggleStatus.setTextColor(getResources().getColor(R.color.green_900));
        } else {
            tvToggleStatus.setText(getResources().getString(R.string.offline));
            tvToggleStatus.setTextColor(getResources().getColor(R.color.grey_text));
        }
    }

    /**
     * Users with background mode enabled stay reported online with status 2. Everyone else is set
     * offline with status 1, and online checks are stopped.
     */
    @Override
    public void onDestroy() {
        UserEntity userEntity = new UserEntity(this);
        if (userEntity.isBackgroundEnabled()) {
            updateUserStatus(2);
        } else {
            updateUserStatus(1);
            sharedData.setShouldCheckOnlineStatus(false);
        }
        if (onlineTimer != null) {
            onlineTimer.cancel();
            onlineTimer.purge();
            onlineTimer = null;
        }
        // Releases the billing processor held by the base class when one was created.
        if (bp != null) {
            bp.release();
        }
        // Removal needs the same listener instance and the same path that listenCallRequestChange
        // used. It is skipped when there is no signed-in user.
        if (firebaseUser != null)
            FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS)
                    .child(firebaseUser.getUid()).removeEventListener(valueEventListener);
        super.onDestroy();
    }

    /**
     * Every branch except the admin support branch falls through to close the drawer. That branch
     * returns early and leaves the drawer open while ChatListActivity starts. Returning true marks
     * the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_history) {
            Intent intent = new Intent(this, WordListActivity.class);
            intent.putExtra("from", "History");
            startActivity(intent);
        } else if (id == R.id.nav_favourite) {
            Intent intent = new Intent(this, WordListActivity.class);
            intent.putExtra("from", "Fav");
            startActivity(intent);
        } else if (id == R.id.nav_paymentHistory) {
            startActivity(new Intent(this, PaymentHistoryActivity.class));
        } else if (id == R.id.nav_support) {
            // The admin account gets the list of support chats; every other user opens a single
            // chat.
            if (AppConstant.isThisMe) {
                startActivity(new Intent(this, ChatListActivity.class));
                return true;
            } else {
                startActivity(new Intent(this, ChatActivity.class));
            }
        } else if (id == R.id.nav_share) {
            supportClass.shareUrl();
        } else if (id == R.id.nav_feedback) {
            showFeedbackDailog();
        } else if (id == R.id.nav_faq) {
            startActivity(new Intent(this, FAQActivity.class));
        } else if (id == R.id.nav_rate) {
            supportClass.rateUs();
        } else if (id == R.id.nav_privacy) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://docs.google.com/document/d/PRIVACY_POLICY_DOC_ID"));
            startActivity(i);
        } else if (id == R.id.nav_earnCredit) {
            startActivity(new Intent(this, EarnActivity.class));
        } else if (id == R.id.nav_callhistory) {
            startActivity(new Intent(this, CallHistoryActivity.class));
        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.nav_adminportal) {
            startActivity(new Intent(this, AdminPortalActivity.class));
        } else if (id == R.id.navigation_logout) {
            showLogoutDialog();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onListFragmentInteraction(DashboardMenuEntity item) {

    }

    /**
     * If the asset cannot be read, readGrammerJson returns null, and Gson's fromJson returns null
     * for a null string instead of throwing.
     */
    private void initGrammer() {
        GrammerEntity grammerList = new Gson().fromJson(readGrammerJson(), GrammerEntity.class);
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
     * exception is printed and the method returns null.
     */
    public String readGrammerJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("grammer.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        super.onProductPurchased(productId, details);
    }

    /**
     * Turns a period and a flex, both in seconds, into an execution window from period - flex to
     * period. Example: (60, 10) gives 50–60 s, and (1, 1) gives 0–1 s.
     */
    public static class JobDispatcherUtils {

        public static JobTrigger periodicTrigger(int periodSeconds, int flexSeconds) {
            return Trigger.executionWindow(periodSeconds - flexSeconds, periodSeconds);
        }
    }

    /**
     * Marks the user online with status 2, enables online checks and logs the time at once, then
     * starts two repeating sources. setReplaceCurrent with a fixed tag means a second call
     * replaces the scheduled job instead of adding one. mustSchedule throws if the dispatcher
     * cannot schedule the job.
     */
    private void scheduleJob() {
        updateUserStatus(2);
        sharedData.setShouldCheckOnlineStatus(true);
        sharedData.logLastOnlineTime();

        onlineTimer = new Timer();

        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver
                (this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-unique-tag")
                .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                .setTrigger(DashboardNew.JobDispatcherUtils.periodicTrigger(1, 1))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                .setConstraints(Constraint.ON_ANY_NETWORK)
                .build();
        dispatcher.mustSchedule(myJob);

        // Runs on the Timer's own background thread every 1000 ms, after a first delay of 1000 ms,
        // until onDestroy cancels it.
        onlineTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sharedData.logLastOnlineTime();
            }
        }, 1000L, 1000L);
    }

    /**
     * Shows progress and listens on the user's "latest" collection under the payment records.
     * Activation happens in paymentSuccessListner when the first snapshot event arrives.
     */
    @Override
    public void onPaymentSuccess(String s) {
        showProgressBar(true, "Activating Feature...");
        listenerRegistration = MyApplication.getFireStore().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("latest")
                .addSnapshotListener(paymentSuccessListner);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Neither the snapshot nor the exception is inspected: the first event of any kind runs
     * activation, hides progress and removes the registration, so it fires only once per payment.
     */
    private EventListener paymentSuccessListner = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot documentSnapshots, @Nullable FirebaseFirestoreException e) {
            showProgressBar(true, "Activating Feature...");
            paymentHandler.onPaymentSuccessfull();
            showProgressBar(false, "");
            listenerRegistration.remove();
        }
    };

    private void showFeedbackDailog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.feedback_dialog, null);

            builder.setView(view);
            builder.setCancelable(true);

            final AlertDialog dialog = builder.show();

            final EditText feedbackMessage = view.findViewById(R.id.et_youFeedback);
            TextView submit = view.findViewById(R.id.tv_submit);
            TextView cancel = view.findViewById(R.id.tv_cancel);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text shows a toast and returns without dismissing, so the user can
                    // keep typing.
                    if (feedbackMessage.getText().toString().length() == 0) {
                        Toast.makeText(DashboardNew.this, getResources().getString(R.string.invalid_feedback), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    uploadFeedbackQuery(feedbackMessage.getText().toString());
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The document is keyed by uid, so set() replaces any earlier feedback from the same user. The
     * date is stamped by the server, not the device clock.
     */
    private void uploadFeedbackQuery(String textfeedback) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedback", textfeedback);
        map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        map.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
        map.put("date", FieldValue.serverTimestamp());

        FirebaseFirestore.getInstance().collection("UserFeedback")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .set(map);
    }

    /**
     * Runs once per install, guarded by "isFCMTokenSaved". If fetching the token fails, the method
     * returns without setting the flag, so it is retried on the next launch. The flag is set once
     * the write is issued, not when it completes. The country is whatever myCountryCode holds when
     * the map is built.
     */
    private void registerFCMToken() {
        if (MyApplication.getTinyDB().getBoolean("isFCMTokenSaved")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        map.put("country", MyApplication.getTinyDB().getString("myCountryCode"));

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult().getToken();
                        map.put("fcmToken", token);
                        FirebaseFirestore.getInstance().collection("FCMTokens")
                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                .set(map);
                        MyApplication.getTinyDB().putBoolean("isFCMTokenSaved", true);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first chance at the result; super handles it when bp is
        // null or does not consume it.
        if (bp == null || !bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles only the microphone request (code 1005). A denied permission for which no rationale
     * should be shown means the system will not ask again, so the dialog sends the user to
     * settings instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1005) {
            int count = 0;
            for (String permission : permissions) {
                int grantResult = grantResults[count];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        showPermisionWarningDialog();
                    }
                }
                count++;
            }
        }
    }

    private void showPermisionWarningDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.permission_alert_dialog, null);

            builder.setView(view);
            builder.setCancelable(true);

            final AlertDialog dialog = builder.show();

            TextView enable = view.findViewById(R.id.tv_enable);
            TextView cancel = view.findViewById(R.id.tv_cancel);

            enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.openPermissionSettings(DashboardNew.this);
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Success counts read by initBeginnerCount and initIntermediaCount; 20 successful calls moves
     * the user up a level.
     */
    long totalCallsBeginner, totalCallsIntermediate;

    /**
     * A missing beginner node means Beginner. At 20 or more successful calls the intermediate
     * count decides the level; below 20 it stays Beginner. Example: 25 leads to
     * initIntermediaCount. The value is cast to Long, so it must be stored as a whole number.
     */
    private void initBeginnerCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid())
                .child(AppConstant.SpeakerLevel.Beginner.name())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                            return;
                        }
                        totalCallsBeginner = (Long) dataSnapshot.child("callCountSuccess").getValue();
                        if (totalCallsBeginner >= 20) {
                            initIntermediaCount();
                        } else {
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * At 20 or more the level is Advance; below that it is Intermediate. A missing node leaves
     * SELECTED_LEVEL unchanged. Example: beginner 25 and intermediate 7 give Intermediate.
     */
    private void initIntermediaCount() {
        dbRef.child(AppConstant.SUCCESSFUL_CALL_COUNT).child(firebaseUser.getUid())
                .child(AppConstant.SpeakerLevel.Intermediate.name())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                            return;
                        }
                        totalCallsIntermediate = (Long) dataSnapshot.child("callCountSuccess").getValue();
                        if (totalCallsIntermediate >= 20) {
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Advance;
                        } else {
                            AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Intermediate;
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    long remainingTrainingTime;

    /**
     * Reads the remaining trainer time once. A positive value opens the call screen in Trainer
     * mode; zero or less opens the premium screen with a toast. A missing node does nothing.
     */
    private void initTrainerRemmainingTime() {
        dbRef.child(AppConstant.TRAINER_DURATION).child(firebaseUser.getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                            return;
                        }
                        remainingTrainingTime = (Long) dataSnapshot.getValue();
                        if (remainingTrainingTime > 0) {
                            Intent intent = new Intent(DashboardNew.this, CallScreenActivityNew.class);
                            intent.putExtra("from", AppConstant.SpeakerLevel.Trainer.name());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(DashboardNew.this, PremiumNewActivity.class);
                            startActivity(intent);
                            Toast.makeText(DashboardNew.this, "You do not have remaining training session", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Only hides the container; adsHandler is not told to stop.
     */
    public void removeBannerAds() {
        if (adsLayout != null) {
            adsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Registering a click handler makes the sheet clickable, so taps on it are consumed and do not
     * reach the views beneath.
     */
    @OnClick(R.id.exit_bottomSheet)
    protected void onBottomSheetClick() {
    }

    @OnClick(R.id.tv_exitnow)
    protected void onExitClick() {
        finish();
    }

    @OnClick(R.id.tv_ratenow)
    protected void onRateClick() {
        if (supportClass != null) {
            supportClass.rateUs();
        }
    }

    @BindView(R.id.exit_bottomSheet)
    LinearLayout bottomSheet;

    /**
     * Highlights the given view, which onCreate passes as the status toggle. The flag is stored
     * right after show(), so the bubble never appears again even if it is dismissed at once.
     */
    private void showTutorialScreen(View viewIn) {
        BubbleShowCaseBuilder bubbleShowCaseBuilder = new BubbleShowCaseBuilder(this)
                .backgroundColor(getResources().getColor(R.color.black_trans))
                .title("Go ONLINE/OFFLINE").highlightMode(BubbleShowCase.HighlightMode.VIEW_SURFACE).titleTextSize(17).descriptionTextSize(15).description("\n\n ONLINE :  Receive Calls from anonymously users \n\nOFFLINE :  Don't want to receive calls, Be Offline").targetView(viewIn);
        bubbleShowCaseBuilder.show();
        MyApplication.getTinyDB().putBoolean("isTutorialShown", true);
    }


    private void showLogoutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = this.getLayoutInflater();
            View view = inflater.inflate(R.layout.logout_confirmation_dialog, null);

            builder.setView(view);
            builder.setCancelable(true);

            final AlertDialog dialog = builder.show();

            TextView enable = view.findViewById(R.id.tv_enable);
            TextView cancel = view.findViewById(R.id.tv_cancel);

            enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline first: the presence node depends on the agent flag and uid that logout clears.
                    updateUserStatus(1);
                    // Logout is left to Utils.logout after the user has been reported offline.
                    Utils.logout(DashboardNew.this);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Public field so that onDestroy removes this exact instance. An empty node is passed on as
     * null, which onCallRequestDataChanged ignores; that happens on the first callback after
     * listenCallRequestChange clears the node.
     */
    public ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            System.out.println("Data set changed" + dataSnapshot);
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                CallRequestEntity callRequestEntity = dataSnapshot.getValue(CallRequestEntity.class);
                onCallRequestDataChanged(callRequestEntity);
            } else {
                onCallRequestDataChanged(null);
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Routes call-request status codes. 0 opens the incoming call screen, and 1, 3 and 4 are
     * passed to the live call screen. Any other code, and a null entity, does nothing.
     */
    public void onCallRequestDataChanged(CallRequestEntity callRequestEntity) {
        if (callRequestEntity != null) {
            System.out.println("Call status == " + callRequestEntity.getS());
            switch (callRequestEntity.getS()) {
                case 0:
                    // A non-null result means the user may not take calls, so the toggle is turned
                    // off and no screen opens.
                    if (CallRequestHandler.getInstance().isUserEligibleForCall() != null) {
                        //User is not eligible for the call.
                        statusToggle.setToggleOff();
                        return;
                    }
                    Intent intent = new Intent(this, IncomingCallScreenActivity.class);
                    intent.putExtra("CallerID", callRequestEntity.getID());
                    startActivity(intent);
                    return;

                case 1:
                    // The call screens are reached through their static instance fields, which are
                    // null when that screen is not open, so each forward is checked first.
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(1);
                    }
                    break;

                // Status 3 also closes an incoming call screen that is still showing before the
                // active call screen is told.
                case 3:
                    if (IncomingCallScreenActivity.instance != null) {
                        IncomingCallScreenActivity.instance.finish();
                    }
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(3);
                    }
                    break;

                case 4:
                    if (CallScreenActivityNew.instance != null) {
                        CallScreenActivityNew.instance.takeActionOnCall(4);
                    }
                    break;

            }
        }
    }

    /**
     * The node is cleared before the listener is attached, so a request left from an earlier
     * session is not delivered as a new incoming call when the listener first fires.
     */
    private void listenCallRequestChange() {
        //Clear any previous call request
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .setValue(null);

        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addValueEventListener(valueEventListener);
    }

    /**
     * Treated like call status 3 on the active call screen, whatever the uid and reason.
     */
    @Override
    public void remoteUserDisconnected(int uid, int reason) {
        System.out.println("remoteUserDisconnected Dashboard");
        if (CallScreenActivityNew.instance != null) {
            CallScreenActivityNew.instance.takeActionOnCall(3);
        }
    }
}
