/*
 * Stands in for the Play in-app billing service in Robolectric tests. install() registers an
 * instance with the shadow application, so a bind to the Play billing intent receives this stub.
 * product() fills the map that getSkuDetails answers from. getPurchases and getPurchaseHistory
 * always report empty lists. Every buy request returns a PendingIntent for the PURCHASE_SHEET
 * action carrying the sku, which a test picks up as a started activity and answers with a result.
 */
package com.app.appoaholic.speakenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Play billing service as the billing library binds it: it lists the products set up in
 * the Play console (price, currency) and holds no purchases; a purchase opens Play's purchase sheet,
 * whose answer a test gives through the activity's result.
 */
class PlayBilling extends IInAppBillingService.Stub {
    /**
     * The action of the intent that a buy request launches; tests compare the action of a started
     * intent with this value.
     */
    static final String PURCHASE_SHEET = "com.android.vending.billing.PURCHASE";
    /**
     * Maps a product id to its JSON detail object; getSkuDetails returns these as strings.
     */
    private final Map<String, JSONObject> products = new HashMap<>();

    /** Binds this service for the billing library of every activity created from now on. */
    static PlayBilling install() {
        PlayBilling play = new PlayBilling();
        // Only bind intents with this action and package are matched, so other service binds are
        // unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), play);
        return play;
    }

    /** A product of the Play console: id, currency and price (e.g. "INR", 199). */
    PlayBilling product(String id, String currency, double price) throws JSONException {
        // The type is taken from the id: ids containing "subscription" are listed as subs and all
        // others as inapp. For a price of 199, micros become 199000000. The display price joins
        // the currency and the double, so 99 shows as "INR 99.0", the text PremiumJobsTest looks
        // for.
        products.put(id, new JSONObject().put("productId", id).put("type", id.contains("subscription") ? "subs" : "inapp")
                .put("price_currency_code", currency).put("price_amount_micros", (long) (price * 1000000))
                .put("price", currency + " " + price));
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        // Only requested ids that were set up with product() are returned; unknown ids are dropped
        // without error, so the details list can be shorter than the request.
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(id)) details.add(products.get(id).toString());
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        // Request code and flags are 0. The sku extra lets a test check which product a buy was
        // for.
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent(PURCHASE_SHEET).putExtra("sku", sku), 0));
        return reply;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        // All three parallel lists are empty, so the library finds no owned purchases.
        reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return reply;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Returns 8 for every token, unlike the 0 the other calls return.
        return 8;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        // Replacing SKUs is handled as a plain buy of the new sku; the old skus are ignored.
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        // The extra parameters are ignored; the reply is the same as for a plain buy.
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // History is the same empty listing as current purchases.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return 0;
    }
}
