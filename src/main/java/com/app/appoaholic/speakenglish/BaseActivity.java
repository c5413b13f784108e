/*
 * Sets up Firebase, in-app billing and a process-wide voice engine for each screen in onCreate,
 * then offers helpers that write presence, credit and call-request data to the Realtime Database.
 * The engine is a static object made on first use, and its handler passes a remote user leaving to
 * the open call screen. The daily call allowance comes from an API call and is cached in a
 * singleton and in TinyDB; a record from an earlier day is deleted in Firestore and fetched again.
 * Purchase listings are read from Firestore, priced through the billing processor, sorted and
 * cached as JSON for getMatchingFeatures to filter.
 */
package com.app.appoaholic.speakenglish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestStatus;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.MyProgressDialog;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing callbacks arrive through the IBillingHandler methods below, most of them empty, so a
 * subclass overrides the ones it needs.
 */
public abstract class BaseActivity extends AppCompatActivity implements
        BillingProcessor.IBillingHandler {
    /**
     * Static, so one engine is shared by every activity instance in the process and outlives the
     * activity that created it.
     */
    protected static RtcEngine mRtcEngine;
    protected FragmentManager fragmentManager;
    /**
     * Starts empty, and onCreate turns an empty value into null, so code reading it after onCreate
     * sees null unless it was given another value first.
     */
    public String accessToken = "";

    /**
     * Stays null when the device offers no in-app billing service, so every use has to allow for
     * null.
     */
    public BillingProcessor bp;

    public FirebaseAuth mAuth;
    public DatabaseReference dbRef;
    public FirebaseUser firebaseUser;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Set by fetchCallStatusRecord(listener) and reused by every later fetch, including the
     * re-fetch that follows deleting a stale record.
     */
    IOnCallRecordFetchListner callRecordFetchListner;

    /**
     * The single progress dialog this activity shows, if any; showProgressBar replaces it on each
     * show.
     */
    MyProgressDialog dialog;
    SharedData sharedData;

    /**
     * Returns the shared engine, creating it on the first call with mRtcEventHandler; a creation
     * failure is rethrown as an unchecked exception carrying the original stack trace as text.
     */
    public RtcEngine getRTCEngineInstance() throws Exception {
        if (mRtcEngine != null) {
            return mRtcEngine;
        }

        try {
            mRtcEngine = RtcEngine.create(MyApplication.getContext(), AppConstant.AGORA_APPID, mRtcEventHandler);
            mRtcEngine.setChannelProfile(0); // communication profile
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        return mRtcEngine;
    }

    /**
     * Initialized with the activity, so it exists before onCreate asks for the engine; because the
     * engine is static, its callbacks reach the handler of whichever activity created it.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(final int uid, int reason) {
            remoteUserDisconnected(uid, reason);
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Makes code and resources from on-demand feature modules usable in this activity, which
        // is why it runs when the base context is attached, before onCreate.
        SplitCompat.install(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        // Both values mean no usable token, so both are collapsed to null.
        if (TextUtils.equals(accessToken, "") || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
            accessToken = null;
        }

        mAuth = FirebaseAuth.getInstance();

        sharedData = new SharedData(BaseActivity.this);
        dbRef = FirebaseDatabase.getInstance().getReference();
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        initFirebaseConfig();

        // The processor is created only when the device reports the billing service as available;
        // otherwise bp stays null.
        if (BillingProcessor.isIabServiceAvailable(this)) {

            bp = BillingProcessor.newBillingProcessor(BaseActivity.this,
                    "YOUR_PLAY_BILLING_LICENSE_KEY", this);
            bp.initialize();
        }

        // A failure here is only printed and onCreate carries on, leaving mRtcEngine as it was.
        try {
            mRtcEngine = getRTCEngineInstance();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Showing always dismisses any open dialog first; dismissAllowingStateLoss lets this run
     * without an exception even after the activity has saved its state.
     */
    public void showProgressBar(boolean isShow, String message) {
        if (isShow) {
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
            dialog = new MyProgressDialog();
            dialog.setMessage(message);
            if(getFragmentManager() != null) {
                dialog.show(getSupportFragmentManager(), "ProgressDialog");
            }
        } else {
            if (dialog != null)
                dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Billing gets the first look at every result, and only results it does not consume
            // reach the normal handling.
            if (bp != null && bp.handleActivityResult(requestCode, resultCode, data)) {
                return;
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection before the activity is torn down.
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    public void onBillingInitialized() {
        Log.d("INApp", "onBillingInitialized");
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    /**
     * Reads TotalCredits under the signed-in user's node once and writes back the sum: with 10
     * stored and credits 3, the node becomes 13. The stored value must be a whole number, since it
     * is cast to long.
     */
    protected void addCredits(int credits) {
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    long currentCredits = (long) dataSnapshot.getValue();
                    long fullCredits = currentCredits + credits;
                    dataSnapshot.getRef().setValue(fullCredits);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Same read-then-write as addCredits but subtracting: with 10 stored and credits 3, the node
     * becomes 7.
     */
    protected void reedemCredits(int credits) {
        dbRef.getRef().child(AppConstant.SUCCESSFUL_CALL_COUNT).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("TotalCredits").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot != null) {
                    long currentCredits = (long) dataSnapshot.getValue();
                    long fullCredits = currentCredits - credits;
                    dataSnapshot.getRef().setValue(fullCredits);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Status 1 deletes the user's presence node; any other status replaces the whole node with
     * country, status, level and, when known, gender. Agents are written under the experts branch
     * and everyone else under the normal user branch.
     */
    protected void updateUserStatus(int status) {
        if (FirebaseAuth.getInstance() == null)
            return;

        if (status == 1) {
            makeUserOffline(FirebaseAuth.getInstance().getUid());
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("country", MyApplication.getTinyDB().getString("myCountryCode"));
            hashMap.put("status", status);
            hashMap.put("level", AppConstant.SELECTED_LEVEL);
            UserEntity userEntity = new UserEntity(MyApplication.getContext());
            String gender = userEntity.getGender();
            if (gender != null) {
                hashMap.put("gender", gender);
            }
            // The write is skipped when dbRef is not yet set or no user is signed in.
            if (dbRef != null && FirebaseAuth.getInstance().getCurrentUser() != null)
                dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(hashMap);
            }
        }

    /**
     * Writing null deletes the node at that path; a null uid makes this do nothing.
     */
    protected void makeUserOffline(String uid) {
        if(uid == null)
            return;
        dbRef.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS : AppConstant.DB_USER_STATUS).child(uid).setValue(null);
    }

    /**
     * Prepares the shared remote config instance; onCreate calls it before setting up billing and
     * the engine.
     */
    private void initFirebaseConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults come from an XML resource, so reads return them until fetched values are
        // activated; nothing is fetched here.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_default11);

    }

    /**
     * Picks the experts branch when level matches the Trainer level ignoring case or the user is
     * an agent, and the normal branch otherwise; level must not be null.
     */
    protected String getUserType(String level) {
        String userType = AppConstant.DB_USER_STATUS;
        if (level.equalsIgnoreCase(AppConstant.SpeakerLevel.Trainer.toString()) || MyApplication.isUserAgent()) {
            userType = AppConstant.EXPERTS_USER_STATUS;
        }
        return userType;
    }

    /**
     * Always targets the normal user branch, whatever isUserAgent returns, and needs a signed-in
     * user.
     */
    protected void removeMeFromNormalUser() {
        dbRef.getRef().child(AppConstant.DB_USER_STATUS).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(null);
    }

    protected void updateUserLastUsage() {
    }

    /**
     * Replaces the whole call request node for uid with the given entity; uid need not be the
     * signed-in user.
     */
    protected void updateCallRequestStatus(String uid, CallRequestEntity callRequestEntity) {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(uid).setValue(callRequestEntity);
    }


    /**
     * Both arguments are ignored: any remote user going offline cancels the call on the open call
     * screen, if one exists.
     */
    public void remoteUserDisconnected(int uid, int offlineResaon) {
        if(CallScreenActivityNew.instance != null) {
            CallScreenActivityNew.instance.takeActionOnCall(CallRequestStatus.CANCELLED);
        }
    }

    private String getPurchaseType() {
        return CallRequestHandler.getInstance().getAnyPurchasedRecord(BaseActivity.this);
    }

    /**
     * Stores the listener in the shared field before fetching, so it also gets the notice from any
     * re-fetch; a later call replaces it.
     */
    protected void fetchCallStatusRecord(IOnCallRecordFetchListner callRecordFetchListner) {
        this.callRecordFetchListner = callRecordFetchListner;
        fetchCallStatusRecord();
    }

    /**
     * Asks the API for the signed-in user's call record for the current purchase type. Every
     * outcome ends by calling onRecordFetched when a listener is set, so the listener learns that
     * the fetch finished but not whether it succeeded, and must read the cached record.
     */
    protected void fetchCallStatusRecord() {

        String purchaseType = getPurchaseType();

        GenericApiResponse<JsonObject> apiResponse = new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                System.out.println("Response is == " + jsonObject);
                try {
                    // Timestamps arrive in seconds; any missing field throws and lands in the
                    // catch below.
                    final long lastDateLong = jsonObject.get("lastDate").getAsJsonObject().get("_seconds").getAsLong();
                    final long currentDateLong = jsonObject.get("currentDate").getAsJsonObject().get("_seconds").getAsLong();
                    int outgoingCallCount = jsonObject.get("outgoingCallCount").getAsInt();
                    long remainingFreeDurationInSeconds = jsonObject.get("remainingFreeDuration").getAsLong();



                    // These calendars use the device's default time zone, so the same-day check
                    // depends on it.
                    Calendar lastDate = Calendar.getInstance();
                    lastDate.setTimeInMillis(lastDateLong * 1000L);
                    Calendar currentDate = Calendar.getInstance();
                    currentDate.setTimeInMillis(currentDateLong * 1000L);
                    // True only when both stamps fall on the same calendar day: day 40 and day 41
                    // of one year differ, so that record is stale; the same day number in
                    // different years is stale too.
                    boolean isDateUpdated = lastDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR) && lastDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR);
                    if (!isDateUpdated) {
                        // A stale record is deleted in Firestore; on success the fetch runs again,
                        // on failure the listener is told at once.
                        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    fetchCallStatusRecord();
                                } else if (callRecordFetchListner != null) {
                                    callRecordFetchListner.onRecordFetched();
                                }
                            }
                        });
                        // Once the old record is gone, the re-fetch tells the listener when the new
                        // day's record is in.
                        return;
                    } else {
                        // Same-day values go into the shared singleton and are also saved as JSON
                        // under CallRecordStatus.
                        CallRecordStatusEntity recordStatusEntity = CallRecordStatusEntity.getInstance();
                        recordStatusEntity.setRemainingCallDuration(remainingFreeDurationInSeconds);
                        recordStatusEntity.setOutgoingCallCount(outgoingCallCount);
                        recordStatusEntity.setCurrentDate(currentDateLong);
                        recordStatusEntity.setLastUpdateDate(lastDateLong);
                        MyApplication.getTinyDB().putString("CallRecordStatus", new Gson().toJson(recordStatusEntity));
                    }

                } catch (Exception e) {
                    // Malformed response; the listener is still notified below.
                }
                if (callRecordFetchListner != null) {
                    callRecordFetchListner.onRecordFetched();
                }
            }

            @Override
            public void onError(String error) {
                System.out.println("Response isonError == " + error);
                if (callRecordFetchListner != null) {
                    callRecordFetchListner.onRecordFetched();
                }
            }

            @Override
            public void onConnectionFailed(String message) {
                System.out.println("Response isonConnectionFailed == " + message);
                if (callRecordFetchListner != null) {
                    callRecordFetchListner.onRecordFetched();
                }
            }
        });

        // String.valueOf turns a null purchase type into the text null.
        APIClient.getInstance().getCallRecordList(FirebaseAuth.getInstance().getCurrentUser().getUid(), String.valueOf(purchaseType)).enqueue(apiResponse);
    }

    /**
     * Builds the listing from the PaymentInApps document, where each field name is a product id
     * and its value a map of display data. The listener is called only when the task succeeds with
     * data; on failure nothing is reported and the progress bar is not hidden.
     */
    public void fetchInAppListing(final IOnListingFetched listingListner) {

        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("PaymentInApps").get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {
                if (task != null) {
                    if (task.isSuccessful()) {
                        DocumentSnapshot documentSnapshot = task.getResult();
                        showProgressBar(false, null);
                        // A missing document or one without fields gives no listing and no
                        // callback.
                        if (documentSnapshot != null && documentSnapshot.getData() != null) {
                            ArrayList<PremiumFeatureEntity> premiumFeatureEntityLinkedList = new ArrayList<>();
                            Map<String, Object> objectMap = documentSnapshot.getData();
                            for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
                                System.out.println("Key Value ==" + entry.getKey() + "==" + entry.getValue());
                                HashMap hashMap = (HashMap) entry.getValue();
                                System.out.println("hash value = " + hashMap);
                                String productId = entry.getKey().trim();

                                if (hashMap == null) {
                                    continue;
                                }

                                try {
                                    PremiumFeatureEntity premiumFeatureEntity = new PremiumFeatureEntity();
                                    SkuDetails inAppOrder = null;
                                    // Ids containing subscription are priced as subscriptions and
                                    // all others as one-time products; a null bp or a null listing
                                    // throws, and the catch below skips that entry.
                                    if (productId.contains("subscription"))
                                        inAppOrder = bp.getSubscriptionListingDetails(productId);
                                    else
                                        inAppOrder = bp.getPurchaseListingDetails(productId);

                                    System.out.println("Order is = " + productId + "===" + inAppOrder);
                                    premiumFeatureEntity.setId(productId);
                                    premiumFeatureEntity.setCurrency(inAppOrder.currency);
                                    premiumFeatureEntity.setPriceLabel(String.valueOf(inAppOrder.priceText));
                                    premiumFeatureEntity.setPriceValue(String.valueOf(inAppOrder.priceValue));
                                    premiumFeatureEntity.setTitle(String.valueOf(hashMap.get("title")));
                                    premiumFeatureEntity.setDescription(String.valueOf(hashMap.get("description")));
                                    // order and thirdParyEnabled are required: a missing one fails
                                    // the unboxing cast and drops the entry, while the keys below
                                    // are optional.
                                    premiumFeatureEntity.setOrder((long) hashMap.get("order"));
                                    premiumFeatureEntity.setThirdParyEnabled((boolean) hashMap.get("thirdParyEnabled"));
                                    // Optional keys are set only when present, so absent ones keep
                                    // the entity's own defaults.
                                    if (hashMap.containsKey("featureID"))
                                        premiumFeatureEntity.setFeatureID((long) hashMap.get("featureID"));
                                    if (hashMap.containsKey("duration"))
                                        premiumFeatureEntity.setDuration((long) hashMap.get("duration"));
                                    if (hashMap.containsKey("paytmID"))
                                        premiumFeatureEntity.setPaytmID(String.valueOf(hashMap.get("paytmID")));

                                    if (hashMap.containsKey("specialPrice"))
                                        premiumFeatureEntity.setSpecialPrice((long) hashMap.get("specialPrice"));

                                    premiumFeatureEntity.setNotes((List<String>) hashMap.get("notes"));

                                    premiumFeatureEntityLinkedList.add(premiumFeatureEntity);
                                } catch (Exception e) {
                                    System.out.println("Error ==" + e);
                                }
                            }

                            // Sorts ascending by order, so entries with order 3, 1, 2 come out as
                            // 1, 2, 3.
                            Collections.sort(premiumFeatureEntityLinkedList, new Comparator<PremiumFeatureEntity>() {
                                @Override
                                public int compare(PremiumFeatureEntity premiumFeatureEntity, PremiumFeatureEntity t1) {
                                    return (int) (premiumFeatureEntity.getOrder() - t1.getOrder());
                                }
                            });

                            // Cached as JSON under the key that getMatchingFeatures reads.
                            MyApplication.getTinyDB().putString("inappListing", new Gson().toJson(premiumFeatureEntityLinkedList));

                            if (listingListner != null) {
                                listingListner.onListingFetched(premiumFeatureEntityLinkedList);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Filters the cached listing by feature id and returns an empty list when nothing is cached
     * yet; the entries are new objects parsed from the JSON.
     */
    protected List<PremiumFeatureEntity> getMatchingFeatures(int featureID) {
        List<PremiumFeatureEntity> featureEntityList = new ArrayList<>();

        String featureInApp = MyApplication.getTinyDB().getString("inappListing");

        if (featureInApp == null || featureInApp.isEmpty()) {
            return featureEntityList;
        }

        List<PremiumFeatureEntity> premiumFeatureEntityList = new Gson().fromJson(featureInApp, new TypeToken<List<PremiumFeatureEntity>>() {
        }.getType());

        for (PremiumFeatureEntity premiumFeatureEntity : premiumFeatureEntityList) {
            if (premiumFeatureEntity.getFeatureID() == featureID) {
                featureEntityList.add(premiumFeatureEntity);
            }
        }
        return featureEntityList;
    }

    /**
     * The product id is added as the inappID extra only when one is given.
     */
    public void openPremiumActivity(String inAppId) {
        Intent premiumIntent = new Intent(BaseActivity.this, PremiumNewActivity.class);
        if(inAppId != null)
            premiumIntent.putExtra("inappID", inAppId);
        startActivity(premiumIntent);
    }

    /**
     * Receives the sorted listing from fetchInAppListing.
     */
    public interface IOnListingFetched {
        void onListingFetched(ArrayList<PremiumFeatureEntity> listings);
    }

    /**
     * Called when a call record fetch finishes, whether or not it succeeded.
     */
    public interface IOnCallRecordFetchListner {
        void onRecordFetched();
    }
}
