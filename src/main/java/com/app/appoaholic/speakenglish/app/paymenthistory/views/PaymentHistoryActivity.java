/*
 * Lists a user's purchase records read from Firestore. onCreate binds views, sets up the toolbar
 * and an empty adapter, then initData queries the user's history newest first. The success
 * listener turns each returned document into JSON with Gson, getPaytmRecord parses that into a
 * PaymentHistoryEntity with formatted start and end dates, and the parsed records go to the
 * adapter. Documents that fail to parse are dropped, and when none remain, or the query fails, the
 * empty-state image replaces the list.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.paymenthistory.adapter.PaymentHistoryAdapter;
import com.app.appoaholic.speakenglish.app.paymenthistory.model.PaymentHistoryEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.android.adsengine.AdsHandler;

import org.json.JSONObject;

public class PaymentHistoryActivity extends BaseActivity {

    /**
     * Taken from the "from" intent extra; stays empty when there are no extras.
     */
    private String from = "";

    @BindView(R.id.rv_paymentHistory)
    RecyclerView paymentList;
    @BindView(R.id.iv_noCall)
    ImageView noCall;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    PaymentHistoryAdapter adapter;
    AdsHandler adsHandler;
    PaymentHandler paymentHandler;
    Gson gson;
    /**
     * Follow-up query starting after the last document of a non-empty result; null until such a
     * result arrives.
     */
    Query next = null;

    OnSuccessListener eventListner = new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
            // The screen may have been closed before the query returned.
            if (isDestroyed()) return;
            showProgressBar(false, null);
            // A null or empty result shows the empty-state image instead of the list.
            if (queryDocumentSnapshots == null || queryDocumentSnapshots.isEmpty()) {
                noCall.setVisibility(View.VISIBLE);
                paymentList.setVisibility(View.GONE);
            } else {
                List<PaymentHistoryEntity> historyList = new ArrayList<PaymentHistoryEntity>();
                for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                    Type type = new TypeToken<HashMap<String, Object>>() {}.getType();
                    // Nested values are written out field by field, which is why getPaytmRecord
                    // reads purchasedDate as an object with a seconds field.
                    String json = gson.toJson(document.getData(), type);
                    PaymentHistoryEntity paymentHistoryEntity = getPaytmRecord(json);
                    if (paymentHistoryEntity != null) {
                        historyList.add(paymentHistoryEntity);
                    }
                }
                // Rows appear only if at least one document parsed; a non-empty result in which
                // every document fails still shows the empty state.
                if (adapter != null && historyList.size() > 0) {
                    adapter.setData(historyList);
                    noCall.setVisibility(View.GONE);
                    paymentList.setVisibility(View.VISIBLE);
                } else {
                    noCall.setVisibility(View.VISIBLE);
                    paymentList.setVisibility(View.GONE);
                }
                // size() - 1 is at least 0 here because this branch runs only for a non-empty
                // snapshot.
                DocumentSnapshot lastVisible = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() -1);
                // Any exception while building the query, such as getCurrentUser() returning null,
                // leaves next at its previous value.
                try {
                    next = MyApplication.getFireStore().collection("SpeakEnglish").document("CallHistory")
                            .collection(FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .orderBy("datetime", Query.Direction.DESCENDING)
                            .startAfter(lastVisible)
                            .limit(10);
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymenthistory);
        // Must come before initActionBar and initRecycler, which use the bound toolbar and
        // RecyclerView.
        ButterKnife.bind(this);
        initActionBar();
        paymentHandler = new PaymentHandler(this);
        initRecycler();
        // Runs last because the success listener uses the adapter and the Gson instance created in
        // initRecycler.
        initData();

    }

    private void initRecycler() {
        gson = new Gson();
        paymentList.setHasFixedSize(true);
        paymentList.setNestedScrollingEnabled(false);
        paymentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PaymentHistoryAdapter();
        paymentList.setAdapter(adapter);
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        showProgressBar(true, getResources().getString(R.string.fetching_payment_history));

        // Requires a signed-in user: getCurrentUser() returns null otherwise and this line throws.
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();

        final Bundle b = getIntent().getExtras();
        if (b != null) {
            try{
                // A userID extra replaces the signed-in user's id, so the screen loads that user's
                // history instead.
                if (b.containsKey("userID")) {
                    userID = b.getString("userID");
                }
            } catch (Exception e){
            }
            from = b.getString("from", "");
        }

        // Reads the whole history subcollection, newest purchase first, with no limit on the
        // number of documents.
        MyApplication.getFireStore().collection("PaytmRecords")
                .document(userID)
                .collection("history")
                .orderBy("purchasedDate", Query.Direction.DESCENDING)
                .get().addOnSuccessListener(eventListner).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (isDestroyed()) return;
                        // Nothing could be read: the empty state is shown, as for no records.
                        showProgressBar(false, null);
                        noCall.setVisibility(View.VISIBLE);
                        paymentList.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Returns null when any required key is missing or cannot be read as its type, because
     * JSONObject's getters throw and the catch ends in null; the caller then skips that document.
     */
    private PaymentHistoryEntity getPaytmRecord(String json) {
        try{
            PaymentHistoryEntity paymentHistoryEntity = new PaymentHistoryEntity();
            JSONObject jsonObject = new JSONObject(json);
            String inappID = jsonObject.getString("inappID");
            String tranID = jsonObject.getString("tranID");
            String amount = jsonObject.getString("amount");
            String paymentGateway = jsonObject.getString("paymentGateway");
            String orderID = jsonObject.getString("orderID");
            JSONObject date = jsonObject.getJSONObject("purchasedDate");
            long seconds = date.getLong("seconds");
            long validityDuration = jsonObject.getLong("validityDuration");
            Date startDate = new Date();
            // purchasedDate holds seconds since the epoch, while Date takes milliseconds.
            startDate.setTime(seconds*1000);

            paymentHistoryEntity.setTranID(tranID);
            paymentHistoryEntity.setFeatureName(inappID);
            paymentHistoryEntity.setAmount(amount);
            paymentHistoryEntity.setOrderID(orderID);
            paymentHistoryEntity.setPaymentGateway(paymentGateway);
            paymentHistoryEntity.setStartDate(getFormateDate(startDate));
            // A validityDuration of -1 marks a purchase that never ends.
            if(validityDuration == -1){
                paymentHistoryEntity.setEndDate("Lifetime");
            } else {
                Date endDate = new Date();
                // validityDuration is counted in seconds: seconds 1000 and validityDuration 86400
                // give (1000 + 86400) * 1000 ms, exactly one day after the start.
                endDate.setTime((seconds + validityDuration)*1000);
                paymentHistoryEntity.setEndDate(getFormateDate(endDate));
            }
            return paymentHistoryEntity;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private String getFormateDate(Date date) {
        try{
            // Two-digit day, short month name and four-digit year, in the device's default locale
            // and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            return sdf.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        // An empty string is shown as the date when formatting fails.
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume reach the ad handler only when one has been set.
        if (adsHandler != null)
            adsHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adsHandler != null)
            adsHandler.onResume();
    }
}
