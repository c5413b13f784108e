/*
 * Shows a paged list of call-history records read from Firestore at
 * SpeakEnglish/CallHistory/<userID>, newest first by "datetime". initData chooses the user and
 * runs the first query. eventListner turns each returned document into a CallHistoryEntity and
 * hands the batch to the adapter. It then builds the query for the page after the last document,
 * which loadMore later runs through the same listener. Tapping a row starts a call only for a
 * subscribed reconnect feature and otherwise opens the premium screen; the favourite action
 * returns the chosen ID to the calling activity through setResult.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.CallScreenActivityNew;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallHistoryEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.views.adapters.CallHistoryAdapter;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

import org.json.JSONObject;

public class CallHistoryActivity extends BaseActivity {
    CallHistoryAdapter adapter;
    @BindView(R.id.rv_calllist)
    RecyclerView callList;
    @BindView(R.id.tv_noCall)
    TextView noCall;
    Gson gson;
    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    AdsHandler adsHandler;
    /**
     * Comes from the "from" extra and defaults to empty rather than null; the value
     * "FavouriteCaller", in any case, makes the adapter show rows in favourite mode.
     */
    private String from = "";
    // user whose call history is shown; used for paging as well
    private String userID;

    /**
     * Query for the page after the last loaded document. It stays null until a non-empty page has
     * arrived, and while it is null loadMore does nothing.
     */
    Query next = null;
    /**
     * Shared by the first load and by loadMore. The progress bar is hidden before anything else,
     * so it is also hidden when the result is empty.
     */
    OnSuccessListener eventListner = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot documentSnapshots) {
            showProgressBar(false,null);
            // An empty page returns here without touching the list or next, so next still holds
            // the query that was just run.
            if (documentSnapshots == null || documentSnapshots.isEmpty()) {
                return;
            }
            List<CallHistoryEntity> list = new ArrayList<>();
            for (DocumentSnapshot snap:documentSnapshots.getDocuments()) {
                // The document's field map is serialised to JSON so that getCallHistoryEntity can
                // read it with org.json; the "datetime" value comes back as an object that carries
                // a "seconds" field.
                Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
                String json = gson.toJson(snap.getData(), type);
                CallHistoryEntity entity = getCallHistoryEntity(json);
                // Documents that fail to parse or that have no otherID are dropped from the page.
                if (entity != null && entity.getOtherID() != null && entity.getOtherID().length() > 0)
                    list.add(entity);
            }
            // A page with entries replaces the empty state with the list. A page that filters down
            // to nothing shows the empty text only when the adapter holds no rows yet, so rows
            // from earlier pages stay visible.
            if(adapter != null && list.size() > 0) {
                boolean isFavourite = CallHistoryActivity.this.from != null && CallHistoryActivity.this.from.equalsIgnoreCase("FavouriteCaller");
                adapter.setData(list,isFavourite);
                noCall.setVisibility(View.GONE);
                callList.setVisibility(View.VISIBLE);
            }else if (adapter == null || adapter.getItemCount() == 0) {
                noCall.setVisibility(View.VISIBLE);
                callList.setVisibility(View.GONE);
            }


            // The last raw document, not the last kept entity, is the cursor, so documents that
            // were dropped are still skipped on the next page.
            DocumentSnapshot last = documentSnapshots.getDocuments().get(documentSnapshots.size() - 1);
            try{
                // The next page uses the same collection and order, starts after `last` and takes
                // 10 documents; an exception while building it is swallowed and leaves next
                // unchanged.
                next = MyApplication.getFireStore().collection("SpeakEnglish").document("CallHistory").collection(userID)
                        .orderBy("datetime", Query.Direction.DESCENDING)
                        .startAfter(last)
                        .limit(10);
            }catch (Exception e){}


        }
    };
    PaymentHandler paymentHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callhistory);
        // Views must be bound before initActionBar and initRecycler touch them. paymentHandler
        // must exist before any row click checks Paytm purchases, and the adapter and gson must
        // exist before the query in initData can return.
        ButterKnife.bind(this);
        initActionBar();
        paymentHandler = new PaymentHandler(this);
        initRecycler();
        initData();
        initAds();

    }

    private void initRecycler() {
        gson = new Gson();
        callList.setHasFixedSize(true);
        callList.setNestedScrollingEnabled(false);
        callList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CallHistoryAdapter();
        callList.setAdapter(adapter);
        adapter.setListner(new CallHistoryAdapter.ItemClicked() {
            @Override
            public void onItemClick(String userid) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", FirebaseAuth.getInstance().getUid());
                MyApplication.getAnalytics().logEvent("CallHistory", bundle);
                // The flag starts from AppConstant.isThisMe. Any reconnect feature that is
                // subscribed through bp, or that has a valid Paytm purchase, also sets it; the
                // loop stops at the first match.
                boolean isSubscribed = AppConstant.isThisMe;

                /**
                 * Check for active Re-connect feature...
                 * **/

                List<PremiumFeatureEntity> featureList = CallHistoryActivity.this.getMatchingFeatures(InAppConstants.FeatureID.RECONNECT.getValue());
                if (featureList != null && featureList.size() > 0) {
                    for (PremiumFeatureEntity entity : featureList) {
                        if (CallHistoryActivity.this.bp.isSubscribed(entity.getId()) || CallHistoryActivity.this.paymentHandler.isValidPaytmInapp(entity.getPaytmID()) != null) {
                            isSubscribed = true;
                            break;
                        }
                    }
                }

                String RECONNECTFEATUREID = null;

                // The premium screen is given the first matching feature's ID, or null when no
                // feature matches.
                if (featureList != null && featureList.size() > 0)
                    RECONNECTFEATUREID = featureList.get(0).getId();

                if (isSubscribed) {
                    // Before the call screen opens, the shared CallRequestEntity is cleared and
                    // the current user's call request status is updated with null; the screen gets
                    // "from" = "History" and the tapped user's ID.
                    CallRequestEntity.getInstance().clearInstance();
                    CallHistoryActivity.this.updateCallRequestStatus(FirebaseAuth.getInstance().getCurrentUser().getUid(), null);
                    Intent intnet = new Intent(CallHistoryActivity.this, CallScreenActivityNew.class);
                    intnet.putExtra("from", "History");
                    intnet.putExtra("otherID", userid);
                    startActivity(intnet);
                } else {
                    CallHistoryActivity.this.openPremiumActivity(RECONNECTFEATUREID);
                }
            }

            @Override
            public void onFavouriteClicked(String otherID) {
                // Sends the tapped user's ID back as "userID" with RESULT_OK and closes this
                // screen; the result only reaches a caller that started this activity for a
                // result.
                Intent intent = new Intent();
                intent.putExtra("userID", otherID);
                CallHistoryActivity.this.setResult(RESULT_OK,intent);
                CallHistoryActivity.this.finish();
            }

            @Override
            public void onItemLongPressed(String userid) {
                 // A long press opens AdminPortalActivity for that user, passing "ChatList" as its
                 // "from" extra.
                 Intent intent = new Intent(CallHistoryActivity.this, AdminPortalActivity.class);
                intent.putExtra("from", "ChatList");
                intent.putExtra("userID", userid);
                startActivity(intent);
            }
        });

    }

    private void initAds() {
        adsHandler = new AdsHandler(this);
        // The banner goes into the bottomAds layout; onPause and onResume forward the lifecycle to
        // adsHandler.
        adsHandler.showBannerAds(AdsType.BANNER_SMALL,bottomLayout );
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's home button behaves like the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initData() {

        showProgressBar(true, getResources().getString(R.string.fetching_call_record));

        // Requires a signed-in user; when the extras carry "userID", that value replaces the
        // current user's UID, so another user's history can be shown.
        userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                if (bundle.containsKey("userID"))
                    userID = bundle.getString("userID");
            } catch (Exception e) {
            }
            // The "from" extra defaults to an empty string when it is absent.
            from = bundle.getString("from", "");
        }
        // The first page holds 7 documents; pages fetched later through next hold 10.
        MyApplication.getFireStore().collection("SpeakEnglish").document("CallHistory").collection(userID)
                .orderBy("datetime", Query.Direction.DESCENDING)
                .limit(7)
                .get()
                .addOnSuccessListener(eventListner);
    }


    /**
     * Returns null when any of duration, otherID, hangupCondition or datetime.seconds is missing
     * or has the wrong type, because the JSONException is caught. For example, seconds = 90
     * becomes a Date of 90000 ms after the epoch.
     */
    private CallHistoryEntity getCallHistoryEntity(String json) {
        try {
            CallHistoryEntity callEntry = new CallHistoryEntity();
            JSONObject jsonObject = new JSONObject(json);
            int duration = jsonObject.getInt("duration");
            String otherID = jsonObject.getString("otherID");
            String hangupCondition = jsonObject.getString("hangupCondition");
            JSONObject dt = jsonObject.getJSONObject("datetime");
            long seconds = dt.getLong("seconds") ;
            Date date = new Date();
            date.setTime(seconds * 1000);
            callEntry.setDuration(duration);
            callEntry.setHangupCondition(hangupCondition);
            callEntry.setOtherID(otherID);
            callEntry.setDatetime(date);
            return callEntry;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @OnClick(R.id.tv_loadMore)
    protected void loadMore(){
        // Each tap re-runs whatever next holds, and the result goes through eventListner, which
        // appends the page and advances next.
        if (next != null) {
            showProgressBar(true, getResources().getString(R.string.fetching_call_record));
            next.get().addOnSuccessListener(eventListner);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Null check because the ads handler is only created at the end of onCreate.
        if(adsHandler != null)
            adsHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adsHandler != null)
            adsHandler.onResume();
    }


}
