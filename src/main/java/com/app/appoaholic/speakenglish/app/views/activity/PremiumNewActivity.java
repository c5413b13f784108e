/*
 * Shows the premium features in a horizontal carousel that snaps to one item, and offers that item
 * for purchase through bp or through a third-party gateway chosen by remote config. The listing is
 * shown from a cached JSON copy first, then fetched again unless the last fetch was under 30
 * seconds ago. currentScreen tracks the carousel's settled position and decides both the price
 * labels and which entity the purchase buttons act on. A third-party success attaches a Firestore
 * snapshot listener, and its first event completes activation and removes the listener.
 * inappIDsList and paymentHandler are shared state, set by both the cache path and the fetch path.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PremiumListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;

import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager;

/**
 * Receives carousel taps through PremiumListAdapter.ItemClicked and third-party gateway results
 * through PaymentResultListener.
 */
public class PremiumNewActivity extends BaseActivity implements PremiumListAdapter.ItemClicked, PaymentResultListener {

    @BindView(R.id.rvPremiumList)
    RecyclerView premiumList;

    @BindView(R.id.tv_purchase)
    TextView pricePlaystore;

    @BindView(R.id.tv_purchase_paytm)
    TextView pricePaytm;

    @BindView(R.id.paytmLayout)
    LinearLayout paytmLayout;

    @BindView(R.id.purchaseLayout)
    RelativeLayout purchaseLayout;

    @BindView(R.id.iv_paymentType)
    ImageView paymentTypeLogo;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    private PremiumListAdapter premiumListAdapter;
    private Gson gson;
    /**
     * Stays "none" until init reads remote config, and "none" hides the third-party price row in
     * initPurchaseLayout.
     */
    private String paymentType = "none";

    /**
     * Assigned only when a non-empty listing is known, using the first item's currency, and both
     * onPurchaseThirdParty and onProductPurchased call into it.
     */
    private PaymentHandler paymentHandler;

    /**
     * May stay null when there is no cache and the fetch has not returned, which is why most
     * lookups check its size first.
     */
    ArrayList<PremiumFeatureEntity> inappIDsList;
    /**
     * Index of the carousel item whose row comes first in the visible range, clamped to 0. The
     * purchase buttons and the payment analytics read it.
     */
    int currentScreen = 0;

    /**
     * Optional "inappID" intent extra, used only after a fetch to scroll to that feature.
     */
    String featureID;

    /**
     * Kept so the snapshot listener can remove itself after handling one event.
     */
    ListenerRegistration listenerRegistration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_new);
        // Binding must come before init, because init and setupRecycler touch the bound views.
        ButterKnife.bind(this);
        initActionBar();
        init();
    }

    private void init() {
        paymentType = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.PAYMENT_TYPE);
        // Publishes the gateway name to a static field, which the price and order logic below
        // compare against.
        PaymentHandler.PAYMENT_GATEWAY = paymentType;


        gson = new Gson();
        // The purchase row stays hidden until a listing with at least one item is available.
        purchaseLayout.setVisibility(View.GONE);
        // Matching ignores case, and any other value keeps the layout's default logo.
        if(paymentType.equalsIgnoreCase("Paytm")) {
            paymentTypeLogo.setImageResource(R.drawable.purchase_paytm);
        } else if(paymentType.equalsIgnoreCase("Razorpay")) {
            paymentTypeLogo.setImageResource(R.drawable.razorpay);
        }

        // Runs after gson is created, because the cache path parses JSON with it.
        setupRecycler();
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.upgrade_premium));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecycler() {
        premiumList.setHasFixedSize(true);
        premiumList.setNestedScrollingEnabled(false);

        // Scale and alpha settings style the non-centred items, and LinearSnapHelper makes a fling
        // settle on a single item.
        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(this, PickerLayoutManager.HORIZONTAL, false);
        pickerLayoutManager.setChangeAlpha(true);
        pickerLayoutManager.setScaleDownBy(1f);
        pickerLayoutManager.setScaleDownDistance(5f);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(premiumList);

        premiumList.setLayoutManager(pickerLayoutManager);
        // The adapter starts without data, and setData fills it from the cache or the fetch.
        premiumListAdapter = new PremiumListAdapter(this, null);
        premiumList.setAdapter(premiumListAdapter);
        premiumListAdapter.setListner(this);

        premiumList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Acts only when the first visible position differs from currentScreen. It
                // re-reads the position 400 ms later so the value reflects where snapping settled.
                // For example, after swiping from item 0 to item 2, the delayed run sets
                // currentScreen to 2 and refreshes the labels for item 2.
                if (currentScreen != pickerLayoutManager.findFirstVisibleItemPosition()) {
                    premiumList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentScreen = pickerLayoutManager.findFirstVisibleItemPosition();
                            // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1)
                            // when nothing is visible.
                            if (currentScreen < 0)
                                currentScreen = 0;
                            if (inappIDsList != null && inappIDsList.size() > currentScreen) {
                                initPurchaseLayout(currentScreen);
                            }
                        }
                    }, 400);
                }
            }
        });


        String listingCache = MyApplication.getTinyDB().getString("inappListing");

        // With no cache, only the progress bar shows until the fetch callback fills the list.
        if (listingCache == null || listingCache.trim().isEmpty()) {
            showProgressBar(true, getResources().getString(R.string.fetching_inapp_products));
        } else {
            // The TypeToken keeps the generic element type so Gson builds PremiumFeatureEntity
            // objects.
            inappIDsList = gson.fromJson(listingCache, new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType());

            if (inappIDsList != null && inappIDsList.size() > 0) {
                purchaseLayout.setVisibility(View.VISIBLE);
                paymentHandler = new PaymentHandler(this, inappIDsList.get(0).getCurrency());
                initPurchaseLayout(0);
            }
            premiumListAdapter.setData(inappIDsList);
        }


        // The timestamp defaults to 0, so the first run always fetches. At 20000 ms after a fetch
        // the method returns; at 31000 ms it fetches again. Returning here also skips the intent
        // pre-scroll below.
        long latest = MyApplication.getTinyDB().getLong("lastPremiumFetchedTime", 0l);

        // Skip refetching if the listing was fetched within the last 30 seconds
        if(System.currentTimeMillis() - latest < 30000l) {
            return;
        }

        fetchInAppListing(new IOnListingFetched() {
            @Override
            public void onListingFetched(ArrayList<PremiumFeatureEntity> inappIDsListResp) {
                inappIDsList = inappIDsListResp;

                // Stamped when the response arrives, which starts the 30-second window.
                MyApplication.getTinyDB().putLong("lastPremiumFetchedTime", System.currentTimeMillis());

                if (inappIDsList != null && inappIDsList.size() > 0) {
                    purchaseLayout.setVisibility(View.VISIBLE);
                    paymentHandler = new PaymentHandler(PremiumNewActivity.this, inappIDsList.get(0).getCurrency());
                    initPurchaseLayout(0);
                }
                premiumListAdapter.setData(inappIDsList);

                if (getIntent().getExtras() != null) {
                    featureID = getIntent().getExtras().getString("inappID", null);
                }

                if(featureID != null) {
                    // getFeaturePosition falls back to 0, so an unknown id lands on the first
                    // item.
                    currentScreen = getFeaturePosition(featureID.trim());
                }

                // Posted 200 ms after setData so the scroll acts on the newly set items.
                premiumList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        premiumList.scrollBy(10, 0);
                        premiumList.smoothScrollToPosition(currentScreen);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps whose index is outside the current list.
        if (inappIDsList != null && inappIDsList.size() > position) {
            PremiumFeatureEntity featureEntity = inappIDsList.get(position);
            // Ids containing "subscription" go to bp.subscribe, and all other ids go to
            // bp.purchase.
            if(featureEntity.getId().contains("subscription")) {
                bp.subscribe(this, featureEntity.getId());
            } else {
                bp.purchase(this, featureEntity.getId());
            }
        }
    }

    /**
     * Called for index 0 when a listing loads and for currentScreen after a scroll settles, so the
     * labels follow the carousel.
     */
    private void initPurchaseLayout(int position) {
        if (inappIDsList != null && inappIDsList.size() > position) {
            PremiumFeatureEntity featureEntity = inappIDsList.get(position);
            pricePlaystore.setText(featureEntity.getPriceLabel());
            String purchaseID = featureEntity.getPaytmID();

            // Reset to visible on each call, so moving from a hidden item to an eligible one shows
            // the row again.
            paytmLayout.setVisibility(View.VISIBLE);

            if(!featureEntity.isThirdParyEnabled() || paymentType.equalsIgnoreCase("none")) {
                paytmLayout.setVisibility(View.GONE);
            } else {
                // Shows "₹ " plus the special price when the currency is INR, the special price is
                // positive, or the gateway is Paytm. For example, a USD item with special price 0
                // under Razorpay shows its price label instead.
                if (featureEntity.getCurrency().equalsIgnoreCase("INR")
                        || featureEntity.getSpecialPrice() > 0
                        || PaymentHandler.PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
                    pricePaytm.setText("\u20b9" + " " + featureEntity.getSpecialPrice());
                } else {
                    pricePaytm.setText(featureEntity.getPriceLabel());
                }
            }
        }
    }

    @OnClick(R.id.tv_purchase)
    protected void onPurchaseGoogle() {
        PremiumFeatureEntity featureEntity = null;
        if(inappIDsList != null && inappIDsList.size() > currentScreen) {
            featureEntity = inappIDsList.get(currentScreen);
        }

        if (featureEntity == null) {
            return;
        }

        if(featureEntity.getId().contains("subscription")) {
            bp.subscribe(this, featureEntity.getId());
        } else {
            bp.purchase(this, featureEntity.getId());
        }

        // Analytics failures are swallowed after the purchase has already started.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", "Google");
            bundle.putString("featureID", featureEntity.getId());
            MyApplication.getAnalytics().logEvent("PaymentInitiated", bundle);
        } catch (Exception e) {
        }

    }

    @OnClick(R.id.tv_purchase_paytm)
    protected void onPurchaseThirdParty() {
        PremiumFeatureEntity featureEntity = null;
        if(inappIDsList != null && inappIDsList.size() > currentScreen) {
            featureEntity = inappIDsList.get(currentScreen);
        }

        if (featureEntity == null)
            return;


        String priceValue = featureEntity.getPriceValue();
        // && binds tighter than ||, so the special price is used when (INR and special price > 0)
        // or the gateway is Paytm. An INR item with special price 0 under Razorpay keeps
        // getPriceValue.
        if (featureEntity.getCurrency().equalsIgnoreCase("INR") && featureEntity.getSpecialPrice() > 0
                || PaymentHandler.PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
            priceValue = String.valueOf(featureEntity.getSpecialPrice());
        }
        // Appending the current milliseconds gives each tap a distinct order id. This needs a
        // signed-in user and a paymentHandler, which exists only once a non-empty listing has
        // loaded.
        paymentHandler.preparePaytmOrder(featureEntity.getPaytmID() + "_" + System.currentTimeMillis(), FirebaseAuth.getInstance().getCurrentUser().getUid(), priceValue, featureEntity.getPaytmID());
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY);
            bundle.putString("featureID", featureEntity.getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentInitiated", bundle);
        } catch (Exception e) {
        }

    }

    @Override
    public void onPaymentSuccess(String s) {
        // Gateway success goes straight to server-side activation tracking.
        paymentSuccessFromThirdPary();
    }

    @Override
    public void onPaymentError(int i, String s) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY);
            // This lookup is inside the try, so an empty list only skips the log, and the toast
            // still shows.
            bundle.putString("featureID", inappIDsList.get(currentScreen).getPaytmID());
            bundle.putString("error", s);
            MyApplication.getAnalytics().logEvent("PaymentFailed", bundle);
        } catch (Exception e) {
        }
        Toast.makeText(this, "Transaction Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // bp gets the result first, and only results it does not handle reach super.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        super.onProductPurchased(productId, details);
        // A product id not found in the list maps to index 0, whose paytmID is then reported.
        int bought = getFeaturePosition(productId);
        if(inappIDsList != null && inappIDsList.size() > bought) {
            paymentHandler.onProductPurchased(inappIDsList.get(bought).getPaytmID());
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", "GooglePlay");
            bundle.putString("featureID", inappIDsList.get(bought).getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentSuccess", bundle);
        } catch (Exception e) {

        }
    }

    public void paymentSuccessFromThirdPary() {
        showProgressBar(true, "Activating Feature...");

        // Listens on PaytmRecords/{uid}/latest. Firestore sends an initial snapshot as soon as a
        // listener attaches, so the first event can reflect records already present.
        listenerRegistration = MyApplication.getFireStore().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("latest").addSnapshotListener(paymentSuccessListner);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("PaymentType", PaymentHandler.PAYMENT_GATEWAY);
            bundle.putString("featureID", inappIDsList.get(currentScreen).getPaytmID());
            MyApplication.getAnalytics().logEvent("PaymentSuccess", bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Reads neither the snapshot nor the exception, so any first event, including one carrying an
     * error, completes activation.
     */
    private EventListener paymentSuccessListner = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {

            // The progress bar is hidden 4 seconds later rather than at once.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgressBar(false, "");
                }
            }, 4000l);

            paymentHandler.onPaymentSuccessfull();
            fetchCallStatusRecord();
            // Removing the registration means each listener handles one event.
            listenerRegistration.remove();
        }
    };

    /**
     * Linear search ignoring case. For ids [a, b, c], "B" gives 1 and "z" gives 0. A null list or
     * null id throws inside the try, which also returns 0.
     */
    private int getFeaturePosition(String featureID) {
        try {
            for (int i = 0; i < inappIDsList.size(); i++) {
                if(inappIDsList.get(i).getId().equalsIgnoreCase(featureID)){
                    return i;
                }
            }
        } catch (Exception e) {
            return 0;
        }

        return 0;
    }

}
