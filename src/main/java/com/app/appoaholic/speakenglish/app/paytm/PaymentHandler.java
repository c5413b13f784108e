/*
 * Starts in-app purchases through Paytm or Razorpay, chosen by the static PAYMENT_GATEWAY string,
 * and keeps a local Room table of Paytm purchases that are still valid. For a Paytm purchase, the
 * app's server first returns a checksum; the full order parameters are then saved in TinyDB under
 * a pending key, and the Paytm SDK is launched. If a pending order is found at the next attempt,
 * its status is queried from Paytm before the new order starts. A successful payment is written to
 * Firestore, ads are removed, and fetchPaytmInApps rebuilds the local table that isValidPaytmInapp
 * reads.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.APIConstants;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.RemoteConfigKeys;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import library.android.adsengine.AdsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PaymentHandler {

    /**
     * preparePaytmOrder compares this case-insensitively with "Paytm" and "Razorpay". While it
     * holds "none" or any other value, preparePaytmOrder does nothing. Because it is static, one
     * assignment applies to every instance.
     */
    public static String PAYMENT_GATEWAY = "none";
    /**
     * Updates call records for a purchased product id, both after a recorded Paytm payment and in
     * onProductPurchased.
     */
    CallRequestHandler callRequestHandler;
    Gson gson;
    /**
     * TinyDB key holding the JSON of the last Paytm order parameters. A non-empty value marks an
     * order that was launched but not yet resolved; an empty string means there is none.
     */
    private final String PREF_TEMP_TRANS_PAYTM = "PaytmTempTransaction";
    /**
     * Set to the production service only in the Paytm branch of preparePaytmOrder. startPaytmSDK
     * returns without doing anything while it is null.
     */
    private PaytmPGService service;
    /**
     * Activity used for toasts, resources, the Room database, the Paytm and Razorpay screens, and
     * the instanceof checks for BaseActivity and PremiumNewActivity.
     */
    private Activity mContext;
    /**
     * Only the two-argument constructor sets it; otherwise it stays null, and JSONObject.put with
     * a null value leaves "currency" out of the Razorpay options.
     */
    private String currency;

    /**
     * Product id of the Paytm order in progress, kept so the SDK callback can record the purchase
     * under it.
     */
    String myinappID = null;

    /**
     * Status-query body that checkPaytmTransactionDetail builds from the stored order and sends
     * straight after.
     */
    JsonObject jsonObject;

    public PaymentHandler(Activity mContext) {
        this.mContext = mContext;
        gson = new Gson();
        callRequestHandler = new CallRequestHandler();
    }

    public PaymentHandler(Activity mContext, String currency) {
        this.mContext = mContext;
        this.currency = currency;
        gson = new Gson();
        callRequestHandler = new CallRequestHandler();
    }

    /**
     * Entry point for a purchase. orderID, customerID and amount are passed through to the chosen
     * gateway, and for Razorpay the amount must parse as a number.
     */
    public void preparePaytmOrder(String orderID, String customerID, String amount, String inappID) {
        if (PAYMENT_GATEWAY.equalsIgnoreCase("Paytm")) {
            service = PaytmPGService.getProductionService();
            myinappID = inappID;
            // A stored non-empty order means an earlier launch never reached a recorded result, so
            // its status is checked first. That check starts this new order once Paytm answers.
            if ((MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM) != null && !MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM).isEmpty())) {
                checkPaytmTransactionDetail(orderID, customerID, amount, inappID);
            } else {
                initPayment(orderID, customerID, amount, inappID);
            }
        } else if (PAYMENT_GATEWAY.equalsIgnoreCase("Razorpay")) {
            System.out.println("currency is ="+currency);
            // Loads Razorpay checkout resources ahead of the checkout opened in the next call.
            Checkout.preload(mContext.getApplicationContext());
            startRazorPayCheckout(orderID, amount, inappID, currency);
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The hint toast appears 2.5 seconds
            // after the checkout opens.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Toast.makeText(mContext, "Enter your Mobile & Email to get Invoice", Toast.LENGTH_LONG).show();
              }
            }, 2500);
        }
    }

    private void startRazorPayCheckout(String orderID, String amount, String inappID, String currency) {
        final Checkout checkout = new Checkout();
        // The key id comes from Firebase Remote Config, so its value depends on the last config
        // fetch.
        String key = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.RAZORPAY_KEY);
        System.out.println("keyis = "+key);
        checkout.setKeyID(key);

        checkout.setFullScreenDisable(false);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Speak English Online");
            options.put("description", "Upgrade " + inappID);
            options.put("currency", currency);
            // Razorpay takes the amount in the smallest currency unit: "499" becomes 49900.0 and
            // "12.5" becomes 1250.0. A non-numeric amount throws here and ends in the error toast
            // below.
            options.put("amount", Double.parseDouble(amount) * 100);
            JSONObject preFill = new JSONObject();
            // getCurrentUser() is null when nobody is signed in; the exception that follows is
            // caught below, so the checkout never opens.
            preFill.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            preFill.put("contact", "");
            options.put("prefill", preFill);
            JSONObject notes = new JSONObject();
            // The notes attach the user id and product id to the Razorpay payment.
            notes.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            notes.put("inappid", inappID);
            options.put("notes", notes);
            JSONObject theme = new JSONObject();
            theme.put("color", "#3598db");
            theme.put("hide_topbar", true);
            options.put("theme", theme);
            checkout.open(mContext, options);
        } catch (Exception e) {
            Toast.makeText(mContext, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    private void initPayment(String orderID, String customerID, String amount, String inappID) {
        // Paytm orders always use the production flow. preparePaytmOrderLive returns at once for a
        // null orderID, which is how the no-argument status check ends without starting a new
        // order.
        preparePaytmOrderLive(orderID, customerID, amount, inappID);
    }

    private void startPaytmSDK(final PaytmOrder paytmOrder) {
        // service is set only in preparePaytmOrder, so it is null when PAYMENT_GATEWAY was not
        // "Paytm" there.
        if (service == null) return;
        service.initialize(paytmOrder, null);

        service.startPaymentTransaction(mContext, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String s) {
                //A UIError has occurred
                Log.d("Paytm Error 1 ", s);
                Toast.makeText(mContext, "UI Error " + s, Toast.LENGTH_LONG).show();
                // Each failure or cancel callback empties the pending key, so the next purchase
                // skips the status check for this order.
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                // A response with any other status leaves the pending key set, so the next
                // preparePaytmOrder or checkPaytmTransactionDetail asks Paytm about this order
                // again.
                if (bundle != null && bundle.getString("STATUS").equalsIgnoreCase("TXN_SUCCESS")) {
                    // PremiumNewActivity handles success itself; in that branch this class neither
                    // writes to Firestore nor clears the pending key.
                    if (mContext instanceof PremiumNewActivity) {
                        ((PremiumNewActivity) mContext).paymentSuccessFromThirdPary();
                    } else {
                        String tranID = bundle.getString("TXNID");
                        String amount = bundle.getString("TXNAMOUNT");
                        String orderID = bundle.getString("ORDERID");
                        String paymentMode = bundle.getString("PAYMENTMODE");
                        String gateway = bundle.getString("GATEWAYNAME");
                        // myinappID is the product that was given to preparePaytmOrder for this
                        // order.
                        updatePaytmPurchase(tranID, amount, orderID, paymentMode, gateway, myinappID);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void networkNotAvailable() {
                Toast.makeText(mContext, "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void clientAuthenticationFailed(String s) {
                Log.d("Paytm Error 2", s);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Log.d("Paytm Error 3", s);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onBackPressedCancelTransaction() {
                Log.d("Paytm Error 4", "Cancel click");
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }

            @Override
            public void onTransactionCancel(String s, Bundle bundle) {
                Log.d("Paytm Error 5", s);
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
            }
        });
    }

    private void updatePaytmPurchase(String tranID, final String amount,
                                     String orderID, String paymentMode, String gateway, final String inappID) {
        final PaytmRecordServerEntity paytmRecordEntity = new PaytmRecordServerEntity();
        paytmRecordEntity.setAmount(amount);
        paytmRecordEntity.setOrderID(orderID);
        paytmRecordEntity.setPaymentGateway(gateway);
        paytmRecordEntity.setPaymentMode(paymentMode);
        paytmRecordEntity.setTranID(tranID);
        // Validity comes from InAppConstants for this product; fetchPaytmInApps later compares it
        // with the seconds elapsed since purchase.
        paytmRecordEntity.setValidityDuration(InAppConstants.getPaytmValidity(inappID));

        // Call records are updated right away, before the Firestore write and whatever its
        // outcome.
        callRequestHandler.updateCallRecordOnPaytmPurchase(inappID);

        // PaytmRecords/<uid>/latest/<inappID> holds one record per product, so a repeat purchase
        // overwrites the earlier one. Only a success listener is attached: if the write fails, the
        // pending key stays set and the status check runs again later.
        MyApplication.getFireStore().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("latest")
                .document(inappID)
                .set(paytmRecordEntity)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The purchase is now stored remotely, so the pending order is cleared.
                        MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                        paytmRecordEntity.setInappID(inappID);
                        // The history copy carries the product id and is keyed by the current time
                        // in milliseconds, so every purchase adds a new document.
                        MyApplication.getFireStore().collection("PaytmRecords")
                                .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                .collection("history")
                                .document(String.valueOf(System.currentTimeMillis()))
                                .set(paytmRecordEntity);

                        // Runs as soon as the latest record is stored, without waiting for the
                        // history write.
                        onPaymentSuccessfull();
                    }
                });

    }

    /**
     * Ends a purchase: shows the success message, turns off ads and reloads the local table of
     * valid purchases without a completion listener.
     */
    public void onPaymentSuccessfull() {

        Utils.showToast(mContext, mContext.getResources().getString(R.string.paytm_success));
        removeAds();
        fetchPaytmInApps(null);
    }

    //this function converts the bundle to Map<String, String>
    private Map<String, String> bundleToMap(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();

        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Bundle.getString gives null for a value that is not a String, so such keys map to
            // null; an empty bundle gives an empty map.
            map.put(key, extras.getString(key));
        }
        return map;
    }


    /**
     * Staging counterpart of preparePaytmOrderLive that uses PaytmConstantsStag. It shows no
     * progress bar and does not store the order under the pending key, so an interrupted staging
     * payment is never status-checked.
     */
    private void preparePaytmOrderStaging(final String orderID, final String customerID, final String amount, String inappID) {
        final String merchantID = PaytmConstantsStag.merchantID;
        final String channelID = PaytmConstantsStag.channelID;
        final String website = PaytmConstantsStag.website;
        final String industryType = PaytmConstantsStag.industryType;
        final String callbackURL = PaytmConstantsStag.callbackURL + orderID;
        Call call = APIClient.getInstance().generatePaytemChecksumStaging(
                APIConstants.GENERATE_CHECKSUM_STAG, merchantID,
                orderID, customerID, channelID, amount, website, industryType, callbackURL);
        call.enqueue(new GenericApiResponse(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                // The map repeats the values sent for checksum generation, adds the returned
                // checksum, and becomes the order handed to the SDK.
                String checksumHash = response.get("checksum").getAsString();
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("MID", merchantID);
                paramMap.put("ORDER_ID", orderID);
                paramMap.put("CUST_ID", customerID);
                paramMap.put("CHANNEL_ID", channelID);
                paramMap.put("TXN_AMOUNT", amount);
                paramMap.put("WEBSITE", website);
                paramMap.put("INDUSTRY_TYPE_ID", industryType);
                paramMap.put("CALLBACK_URL", callbackURL);
                paramMap.put("CHECKSUMHASH", checksumHash);
                startPaytmSDK(new PaytmOrder(paramMap));
            }

            @Override
            public void onError(String message) {
                System.out.println("111 value is 222" + message.toString());
            }

            @Override
            public void onConnectionFailed(String message) {
                System.out.println("111 value is 333" + message.toString());
            }
        }));
    }

    /**
     * Production order flow: gets a checksum from the app's server, stores the full order, then
     * hands it to the Paytm SDK. A null orderID returns before any progress bar or request.
     */
    private void preparePaytmOrderLive(final String orderID, final String customerID, final String amount, String inappID) {
        if (orderID == null) return;
        final String merchantID = PaytmConstants.merchantID;
        final String channelID = PaytmConstants.channelID;
        final String website = PaytmConstants.website;
        final String industryType = PaytmConstants.industryType;
        final String callbackURL = PaytmConstants.callbackURL + orderID;
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showProgressBar(true,mContext.getResources().getString(R.string.please_wait));
        }

        Call call = APIClient.getInstance().generatePaytemChecksumProduction(
                APIConstants.GENERATE_CHECKSUM_PRODUCTION, merchantID,
                orderID, customerID, channelID, amount, website, industryType, callbackURL);

        GenericApiResponse.GenericApiResponseListener listener = new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                String checksumHash = response.get("checksum").getAsString();
                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("MID", merchantID);
                paramMap.put("ORDER_ID", orderID);
                paramMap.put("CUST_ID", customerID);
                paramMap.put("CHANNEL_ID", channelID);
                paramMap.put("TXN_AMOUNT", amount);
                paramMap.put("WEBSITE", website);
                paramMap.put("INDUSTRY_TYPE_ID", industryType);
                paramMap.put("CALLBACK_URL", callbackURL);
                paramMap.put("CHECKSUMHASH", checksumHash);
                System.out.println("value is = "+gson.toJson(paramMap));
                // Stored before the SDK starts, so that if the payment is interrupted,
                // checkPaytmTransactionDetail can later read MID, ORDER_ID and CHECKSUMHASH from
                // it and query the outcome.
                MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM,gson.toJson(paramMap));
                // The progress bar is hidden on each of the three outcomes: success, error and
                // connection failure.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showProgressBar(false,mContext.getResources().getString(R.string.please_wait));
                }
                startPaytmSDK(new PaytmOrder(paramMap));
            }

            @Override
            public void onError(String message) {
                System.out.println("111 value is 222" + message.toString());
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showProgressBar(false,mContext.getResources().getString(R.string.please_wait));
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onConnectionFailed(String message) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).showProgressBar(false,mContext.getResources().getString(R.string.please_wait));
                }
                Toast.makeText(mContext, mContext.getResources().getString(R.string.some_thing_wrong), Toast.LENGTH_SHORT).show();
            }
        };
        call.enqueue(new GenericApiResponse(listener));
    }

    /**
     * Replaces the local paytmrecord table with the user's server records that are still valid.
     * With no signed-in user it returns without a request. The listener is called only after a
     * successful response, so a caller waiting on it gets no callback on errors.
     */
    public void fetchPaytmInApps(final IPaytmFetcherListner paytmFetcherListener) {
        if (gson == null) gson = new Gson();
        if(FirebaseAuth.getInstance().getCurrentUser()==null)return;
        Call call = APIClient.getInstance().getPaytmRecords(FirebaseAuth.getInstance().getCurrentUser().getUid());
        GenericApiResponse.GenericApiResponseListener listener = new GenericApiResponse.GenericApiResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray response) {
                // The fetch time is saved whenever the server answers, even if parsing fails
                // later.
                MyApplication.getTinyDB().putLong("lastFetchedTime", System.currentTimeMillis());
                // The table is emptied before parsing, so records that expired or vanished on the
                // server also disappear locally.
                AppDatabase.getAppDatabase(mContext).paytmRecordDAO().truncateTable();
                try {
                    if (response != null) {
                        if (response.size() > 0) {
                            for (int i = 0; i < response.size(); i++) {
                                JsonObject obj = response.get(i).getAsJsonObject();
                                PaytmRecordEntity paytmRecordBackendEntity = gson.fromJson(obj, PaytmRecordEntity.class);
                                long txDate = obj.get("purchasedDate").getAsJsonObject().get("_seconds").getAsLong();
                                long currenttimeStamp = obj.get("currentTime").getAsJsonObject().get("_seconds").getAsLong();
                                // Both timestamps come from the server response, so the device
                                // clock plays no part. Example: purchasedDate 1,000,000 and
                                // currentTime 1,086,400 give 86,400 seconds. A validity of
                                // 2,592,000 keeps the record, while a validity of 86,400 drops it
                                // because the test is strict.
                                long timeDiff = currenttimeStamp - txDate;
                                // A validity of -1 means no expiry, so such a record is always
                                // kept.
                                if (timeDiff < paytmRecordBackendEntity.getValidityDuration() || paytmRecordBackendEntity.getValidityDuration() == -1) {
                                    PaytmRecordEntity paytmRecordEntity = new PaytmRecordEntity();
                                    paytmRecordEntity.setInappID(paytmRecordBackendEntity.getInappID());
                                    paytmRecordEntity.setValidityDuration(paytmRecordBackendEntity.getValidityDuration());
                                    paytmRecordEntity.setTranID(paytmRecordBackendEntity.getTranID());
                                    paytmRecordEntity.setOrderID(paytmRecordBackendEntity.getOrderID());
                                    paytmRecordEntity.setPaymentMode(paytmRecordBackendEntity.getPaymentMode());
                                    paytmRecordEntity.setAmount(paytmRecordBackendEntity.getAmount());
                                    paytmRecordEntity.setPaymentGateway(paytmRecordBackendEntity.getPaymentGateway());

                                    Log.d("Paytm Payment", "Paytm valide records " + gson.toJson(paytmRecordEntity));
                                    AppDatabase.getAppDatabase(mContext).paytmRecordDAO().insertPaytmRecord(paytmRecordEntity);//Add only valid subscriptions
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                } finally {
                    // A malformed record stops the loop in the empty catch above, and rows
                    // inserted before it stay in the table; the listener still fires from here.
                    if (paytmFetcherListener != null)
                        paytmFetcherListener.onFetchComplete();
                }
            }

            @Override
            public void onError(String message) {
                System.out.println("Response isonError == " + message);
            }

            @Override
            public void onConnectionFailed(String message) {
                System.out.println("Response isonConnectionFailed == " + message);
            }
        };
        call.enqueue(new GenericApiResponse(listener));
    }

    /**
     * Returns the locally stored row for the product, or null if there is none. Since only
     * unexpired records are inserted, a non-null result means the purchase was valid as of the
     * last successful fetch.
     */
    public PaytmRecordEntity isValidPaytmInapp(String inappID) {
        return AppDatabase.getAppDatabase(mContext).paytmRecordDAO().getPaytmRecordByInappID(inappID);
    }

    /**
     * With all-null order arguments, any follow-up initPayment ends at the null orderID check, so
     * this only resolves the stored order.
     */
    public void checkPaytmTransactionDetail() {
        checkPaytmTransactionDetail(null, null, null, null);
    }

    /**
     * Does nothing when no order is stored. Otherwise it queries Paytm's order status API with the
     * stored ids and then starts the requested order.
     */
    private void checkPaytmTransactionDetail(final String orderID, final String customerID, final String amount, final String inappID) {
        System.out.println("Log value is = 11 ");

        if ((MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM) != null && !MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM).isEmpty())) {
            try {
                JSONObject prevData = new JSONObject(MyApplication.getTinyDB().getString(PREF_TEMP_TRANS_PAYTM));
                jsonObject = new JsonObject();
                // The stored map uses ORDER_ID, while the status request field is ORDERID.
                jsonObject.addProperty("MID", String.valueOf(prevData.optString("MID")));
                jsonObject.addProperty("ORDERID", String.valueOf(prevData.optString("ORDER_ID")));
                jsonObject.addProperty("CHECKSUMHASH", String.valueOf(prevData.optString("CHECKSUMHASH")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call call = APIClient.getInstance("https://securegw.paytm.in/order/")
                    .checkPaytmTransactionStatus(jsonObject);
            GenericApiResponse.GenericApiResponseListener listener = new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    try {
                        // A field missing from the response makes get() return null; the resulting
                        // exception is swallowed below, which leaves the pending key set and
                        // starts no new order.
                        String RESPCODE = response.get("RESPCODE").getAsString();
                        String ORDERID = response.get("ORDERID").getAsString();
                        String TXNAMOUNT = response.get("TXNAMOUNT").getAsString();
                        String STATUS = response.get("STATUS").getAsString();
                        String TXNDATE = response.get("TXNDATE").getAsString();
                        String RESPMSG = response.get("RESPMSG").getAsString();
                        String TXNID = response.get("TXNID").getAsString();
                        String paymentMode = response.get("PAYMENTMODE") != null ? response.get("PAYMENTMODE").getAsString() : null;
                        //Update to backend history
                        if (STATUS.equalsIgnoreCase("TXN_SUCCESS")) {
                            // The stored earlier order was paid: record it for its own product (order ids are
                            // "<paytmID>_<time>"), then start the payment asked for now.
                            updatePaytmPurchase(TXNID, TXNAMOUNT, ORDERID, paymentMode, "Paytm", ORDERID.substring(0, ORDERID.lastIndexOf('_')));
                            // The new order starts without waiting for the Firestore write. When
                            // its checksum arrives, preparePaytmOrderLive overwrites the pending
                            // key with the new order.
                            initPayment(orderID, customerID, amount, inappID);
                        } else if (STATUS.equalsIgnoreCase("TXN_FAILURE")) {
                            // A failed order is dropped from tracking and the new one starts.
                            MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                            initPayment(orderID, customerID, amount, inappID);
                        } else if (STATUS.equalsIgnoreCase("PENDING")) {
                            // A pending order is likewise dropped and never queried again. Any
                            // status other than these three leaves the key set and starts nothing.
                            MyApplication.getTinyDB().putString(PREF_TEMP_TRANS_PAYTM, "");
                            initPayment(orderID, customerID, amount, inappID);
                        }


                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String message) {
                    System.out.println("111 value is 222" + message.toString());
                }

                @Override
                public void onConnectionFailed(String message) {
                    System.out.println("111 value is 333" + message.toString());
                }
            };
            call.enqueue(new GenericApiResponse(listener));
        }
    }

    /**
     * Grants a purchase completed elsewhere: removes ads and updates call records, with no
     * Firestore record and no refresh of the local table.
     */
    public void onProductPurchased(String productID) {
        removeAds();
        callRequestHandler.updateCallRecordOnPaytmPurchase(productID);
    }

    /**
     * Turns ads off in the ads engine and persists the removed-ads flag in SharedData.
     */
    private void removeAds() {
        new AdsHandler(mContext).removeAds();
        new SharedData(mContext).setAdsRemoved(true);
    }

    /**
     * Callback for fetchPaytmInApps, fired from its finally block once a server response has been
     * handled.
     */
    public interface IPaytmFetcherListner {
        void onFetchComplete();
    }
}
