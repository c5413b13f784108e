/*
 * Shows a fading splash icon while it fills the local word table, sets up the ad SDKs and an entry
 * interstitial, and fetches Remote Config, then sends the user on to the dashboard or to
 * onboarding. When the config fetch completes, a signed-in user's token refresh, Paytm in-app
 * fetch and call-record fetch run one after another before checkVersion, and a signed-out user
 * goes straight to checkVersion. checkVersion runs checkIfAdsRemoved, copies remote flags into
 * AppConstant, then either shows entryAd, whose close handler opens DashboardNew, or starts the
 * next activity and finishes. The state shared across these steps is entryAd, isAdsRemoved,
 * sharedData and the inherited mFirebaseRemoteConfig, bp and firebaseUser.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.BuildConfig;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class SplashScreen extends BaseActivity {

    ImageView speechIcon;
    FirebaseFirestore db;
    SharedData sharedData;
    AdsHandler adsHandler;
    PaymentHandler paymentHandler;
    /**
     * Starts true, but checkForRemovingAds sets it to false before scanning, so this value only
     * holds until that scan runs.
     */
    boolean isAdsRemoved = true;
    /**
     * Created by admobInterstitial. checkVersion shows it only when it has loaded and the remote
     * flag isEntryAdsEnabled is true.
     */
    private InterstitialAd entryAd;
    List<String> deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Called here with no callback; fetchFirebaseConfig calls it again with a callback that
        // chains the signed-in fetches.
        MyApplication.getUserToken(null);
        paymentHandler= new PaymentHandler(this);
        db = FirebaseFirestore.getInstance();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        OnBoardingEvent.getInstance().logSplash();
        // Screen size in pixels, kept in static fields on MyApplication so that other screens can
        // read it.
        MyApplication.WIDHT = displayMetrics.widthPixels;
        MyApplication.HEIGHT = displayMetrics.heightPixels;


        speechIcon = findViewById(R.id.speech);
        sharedData = new SharedData(getApplicationContext());
        adsHandler= new AdsHandler(this);

        paymentHandler.checkPaytmTransactionDetail();

        // The test device setup is applied before MobileAds.initialize and before the first ad
        // request in admobInterstitial, so those requests already carry it.
        List<String> testDeviceIds = Arrays.asList("58932B876257CA26344AAD22153A2750","A9D726EA1E7980C939D18A1746DB1A9E","D9DDE986E233BC7C96A2D5C7706B2BE7");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        AdSettings.addTestDevice("189951d1-2ef0-4696-a0bf-e22daf4bee02");
        MobileAds.initialize(this, getString(R.string.google_ads_id));
        adsHandler.initRemoteConfig(null);
        // Loading starts this early so that the interstitial has time to finish before
        // checkVersion checks isLoaded.
        admobInterstitial();
        // Alpha goes from 0 to 1 over 800 ms and then reverses, so the icon keeps fading in and
        // out with a full cycle of 1600 ms until the activity finishes.
        final Animation mAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAnimation.setDuration(800);
        mAnimation.setStartOffset(20);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Animation.INFINITE);

        speechIcon.startAnimation(mAnimation);

        // Any exception from the temporary call-record update or from the token lookup is dropped,
        // so the data and config fetches below still run.
        try {
            CallRecordStatusEntity.updateTempCallRecord();
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d("FCMToken", token);
        }catch (Exception e){}
        // fetchData returns before the config fetch is started, and all navigation happens in that
        // fetch's callback, so the word table is filled before the user leaves the splash.
        fetchData();
        fetchFirebaseConfig();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);

    }

    /**
     * Starts the Paytm in-app fetch and fetches call records in its callback only when a user is
     * signed in. checkVersion runs at once and does not wait for that callback.
     */
    private void initFetchingTasks() {
        PaymentHandler paymentHandler= new PaymentHandler(this);
        paymentHandler.fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
            @Override
            public void onFetchComplete() {
                if(FirebaseAuth.getInstance().getCurrentUser()!= null)
                fetchCallStatusRecord();
            }
        });
        checkVersion();
    }

    /**
     * Hashes each signing certificate with MessageDigest "SHA" (SHA-1), Base64-encodes it and logs
     * it; any failure is logged, not thrown.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the output with a line break.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Parses the bundled vocabulary.json asset and inserts its entries when the word table is
     * empty (first start, or after logout truncated it).
     */
    private void fetchData() {
        String jsonFileString = Utils.readJSONFromAsset(SplashScreen.this,"vocabulary.json");
        Type listType = new TypeToken<List<WordEntity>>() {}.getType();
        List<WordEntity> wordList = new Gson().fromJson(jsonFileString, listType);
        AppDatabase db = AppDatabase.getAppDatabase(getApplicationContext());
        // The emptiness test loads every row. A table that already holds any word is left as it
        // is, even though the asset is parsed on every start.
        if (db.wordDAO().getAll().isEmpty())
            db.wordDAO().insertAllWord(wordList);
    }

    private void fetchFirebaseConfig() {
        // Outside developer mode this is halved below, so cached values younger than 1800 seconds
        // are reused; in developer mode 0 forces a fetch from the service.
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }else{
            cacheExpiration= cacheExpiration/2;
        }
        // cacheExpirationSeconds is set to cacheExpiration here, indicating the next fetch request
        // will use fetch data from the Remote Config service, rather than cached parameter values,
        // if cached parameter values are more than cacheExpiration seconds old.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // New values are activated only on success. On failure the previously
                        // active values stay in force and the flow still goes on, so a failed
                        // fetch does not stop navigation.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        // Signed-in path: token refresh, then Paytm in-app fetch, then call status
                        // records, and checkVersion only after the last of these reports back.
                        if(FirebaseAuth.getInstance().getCurrentUser()!= null) {
                            MyApplication.getUserToken(new MyApplication.ITokenRefresh() {
                                @Override
                                public void onTokenRefreshed() {
                                    PaymentHandler paymentHandler = new PaymentHandler(SplashScreen.this);
                                    paymentHandler.fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
                                        @Override
                                        public void onFetchComplete() {
                                            fetchCallStatusRecord(new IOnCallRecordFetchListner() {
                                                @Override
                                                public void onRecordFetched() {
                                                    checkVersion();
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }else{
                            checkVersion();
                        }
                        // The navigation full ad is requested whether or not a user is signed in,
                        // beside the chain above.
                        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                            @Override
                            public void onAdsInteractionComplition(boolean isfullAds, boolean rewardAds) {
                            }
                        });

                    }
                });
    }

    /**
     * Nothing further happens here unless adsHandler.checkVersion returns false for this app name,
     * BoardingActivity class name and version code.
     */
    private void checkVersion() {
        checkIfAdsRemoved();
        if(!adsHandler.checkVersion(getResources().getString(R.string.app_name),"com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity",BuildConfig.VERSION_CODE)) {
            if (mFirebaseRemoteConfig != null){
                AppConstant.isNativeEnabled= mFirebaseRemoteConfig.getBoolean("isNativeAdsEnabled");
                String recorderConfig = mFirebaseRemoteConfig.getString("recorderEnabled");
                // The value is split on '#'. For example "true#30" sets recorderEnabled to true
                // and recorderThreshold to 30, and any further '#' parts are ignored. A value with
                // no '#' leaves both fields unchanged.
                if(recorderConfig != null && recorderConfig.contains("#")){
                    String[] parts = recorderConfig.split("#");
                    AppConstant.recorderEnabled= Boolean.parseBoolean(parts[0]);
                    AppConstant.recorderThreshold= Integer.parseInt(parts[1]);
                }

            }
            // firebaseUser is inherited. A signed-in user goes to the dashboard and anyone else
            // goes to BoardingActivity, and either way this activity finishes.
            if (firebaseUser != null) {
                boolean isAdsDone= false;
                // The entry ad is considered only when the stored flag says ads are not removed,
                // the ad has loaded and the remote flag allows it.
                if(!sharedData.isAdsRemoved()){
                    if (entryAd!= null && entryAd.isLoaded())
                    {
                        if(mFirebaseRemoteConfig != null && mFirebaseRemoteConfig.getBoolean("isEntryAdsEnabled")) {
                            entryAd.show();
                            isAdsDone = true;
                        }

                    }
                }
                // When the ad was shown, navigation waits for onAdClosed in admobInterstitial,
                // which opens DashboardNew.
                if(!isAdsDone){
                    startActivity(new Intent(SplashScreen.this, DashboardNew.class));
                    finish();

                }

            } else {
                startActivity(new Intent(SplashScreen.this, BoardingActivity.class));
                finish();
            }
        }
    }

    /**
     * Decides whether ads are removed using the owned Play purchases and the in-app listing. The
     * listing is read from the JSON cached under "inappListing" when there is one; otherwise
     * fetchInAppListing supplies it through its callback.
     */
    private void checkIfAdsRemoved() {
        if(bp == null) return;
        bp.loadOwnedPurchasesFromGoogle();
        String inappPaytmOld = MyApplication.getTinyDB().getString("inappListing");
        if(inappPaytmOld != null && !inappPaytmOld.isEmpty()) {
            List<PremiumFeatureEntity> list  = new Gson().fromJson(inappPaytmOld,new TypeToken<List<PremiumFeatureEntity>>() {}.getType());
            checkForRemovingAds(list);
        }else{
            fetchInAppListing(new IOnListingFetched() {
                @Override
                public void onListingFetched(ArrayList<PremiumFeatureEntity> list) {
                    checkForRemovingAds(list);
                }
            });
        }
    }

    /**
     * Ads count as removed when any listing id equals an owned subscription id (ignoring case), or
     * when any listing's Paytm id passes isValidPaytmInapp. The inner break only leaves the
     * subscription loop, while the Paytm match ends the whole scan. Once the flag is true nothing
     * resets it, an empty listing leaves it false, and the result is stored in sharedData in
     * either case.
     */
    private void checkForRemovingAds(List<PremiumFeatureEntity> infaps) {
        List<String> subscriptionIds = bp.listOwnedSubscriptions();
        isAdsRemoved= false;
        for (PremiumFeatureEntity each : infaps){
            for (String _id: subscriptionIds) {
                if(_id.equalsIgnoreCase(each.getId())){
                    isAdsRemoved= true;
                    break;

                }

            }
            String paytmInapp = each.getPaytmID();
            if(paytmInapp != null && paymentHandler.isValidPaytmInapp(paytmInapp) != null){
                isAdsRemoved= true;
                break;
            }

        }
        if(isAdsRemoved){
            adsHandler.removeAds();
        }
        sharedData.setAdsRemoved(isAdsRemoved);
    }

    /**
     * Calls the "readCallStatusRecord" callable function and maps its result to the returned data.
     * getResult throws when the call failed, so the returned task then fails as well.
     */
    private Task<Object> readCallStatusRecord() {

        return FirebaseFunctions.getInstance()
                .getHttpsCallable("readCallStatusRecord")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Object>() {
                    @Override
                    public Object then(@NonNull Task<HttpsCallableResult> task) throws Exception {

                        System.out.println("Value is == "+task.getResult().getData());
                        return task.getResult().getData();
                    }
                });
    }

    public void admobInterstitial() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        // Each call creates a new InterstitialAd, replacing the previous entryAd.
        entryAd = new InterstitialAd(this);
        entryAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        entryAd.loadAd(adRequestBuilder.build());

        entryAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("FullAds","Full ads loaded");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

                // A 0 ms post still defers the navigation to the main looper, so it runs after
                // this listener callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreen.this, DashboardNew.class);
                        startActivity(intent);
                        finish();

                    }
                }, 0);

            }
        });
    }


    /**
     * Sends the signed-in user's uid to notifyFavouriteFollowers and returns at once when no user
     * is signed in. Only errors and connection failures are printed.
     */
    public void notifiyFavouriteFollowers(){
        if(FirebaseAuth.getInstance().getCurrentUser() == null){
            return;
        }
        APIClient.getInstance().notifyFavouriteFollowers(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .enqueue(new GenericApiResponse<String>(new GenericApiResponse.GenericApiResponseListener<String>() {
                    @Override
                    public void onSuccess(String result) {


                    }

                    @Override
                    public void onError(String error) {
                        System.out.println("Response isonError == "+error);
                    }

                    @Override
                    public void onConnectionFailed(String error) {
                        System.out.println("Response isonConnectionFailed == "+error);

                    }
                }));
    }

}
