/*
 * Robolectric tests for the paid features: the premium plan list, Play, Paytm and Razorpay
 * purchases, payment history, the remove-ads dialog and country exclusion. Each test calls
 * dashboard() first. It installs PlayBilling with three products, writes the matching plan listing
 * to Firestore, signs up, optionally writes a paid Paytm record, and runs SplashScreen until
 * DashboardNew starts. Screens are then opened by building the next started intent's activity.
 * waitFor covers the asynchronous Firestore and network answers. restoreConsoles clears the
 * remote-config value and the reflected HTTP client that single tests change.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants.FeatureID;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.CountryListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.razorpay.Checkout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Buying premium, payment history, removing ads and excluding countries. */
public class PremiumJobsTest extends AppTestBase {
    private static final String REMOVE_ADS = "removeads_lifetime";
    /**
     * Contains "subscription", so PlayBilling lists it with type subs; the other two ids are
     * listed as inapp.
     */
    private static final String EXCLUDE = "excludecountry_subscription";
    private static final String TALK_TIME = "talktime_pack";

    @After
    public void restoreConsoles() throws Exception {
        // Both settings are global, so without this reset one test's payment type or intercepting
        // client would carry over into the next test.
        FirebaseRemoteConfig.publish("paymentType", null);
        // httpClient is a static field, so it is set with a null target; here it is cleared back
        // to null.
        field(APIClient.class, "httpClient").set(null, null);
    }

    @Test
    public void premiumScreenListsThePlansAndUnpaidAnswersLeaveThemLocked() throws Exception {
        DashboardNew dashboard = dashboard(false);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.premiumLayout).performClick();
        PremiumNewActivity premium = (PremiumNewActivity) open(PremiumNewActivity.class);
        // Three plans appear only once both the Play details and the Firestore listing have
        // loaded.
        waitFor(() -> plans(premium) == 3);
        // "INR 99.0" is PlayBilling's price string for remove-ads at 99. The 79 entry is the same
        // plan's Firestore specialPrice, shown as the second price.
        assertTrue(texts(premium).containsAll(Arrays.asList("Remove ads", "INR 99.0", "\u20b9 79")));

        premium.findViewById(R.id.tv_purchase).performClick();
        // A Play purchase shows up as an activity started for result whose action is
        // PURCHASE_SHEET.
        Intent sheet = shadowOf(premium).getNextStartedActivityForResult().intent;
        assertEquals(PlayBilling.PURCHASE_SHEET, sheet.getAction());
        // The sheet is answered as cancelled, so nothing is bought through Play.
        shadowOf(premium).receiveResult(sheet, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        idle();

        // The Paytm button first stores a pending order id made of the plan's paytmID and an
        // underscore. Its attempt then ends with the generic error toast.
        premium.findViewById(R.id.tv_purchase_paytm).performClick();
        waitFor(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyApplication.getTinyDB().getString("PaytmTempTransaction").contains("RemoveAdsLifetime_"));
        assertFalse(premium.bp.isPurchased(REMOVE_ADS));
        // Neither attempt counts as paid: no valid Paytm record exists for the plan and ads are
        // not marked as removed.
        assertNull(new PaymentHandler(premium).isValidPaytmInapp("RemoveAdsLifetime"));
        assertFalse(new SharedData(premium).isAdsRemoved());
    }

    @Test
    @Config(qualifiers = "w411dp-h820dp")
    public void theCentredPlanIsTheOnePricedAndBought() throws Exception {
        DashboardNew dashboard = dashboard(false);
        dashboard.openPremiumActivity(null);
        PremiumNewActivity premium = (PremiumNewActivity) open(PremiumNewActivity.class);
        waitFor(() -> plans(premium) == 3);
        RecyclerView list = premium.findViewById(R.id.rvPremiumList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A finger drags the first plan more than half way off, rests, and lets go; the list snaps.
        float y = list.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, 300 - Math.min(step, 10) * 20, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 420, MotionEvent.ACTION_UP, 100, y, 0));
        // Two seconds of looper time let the snap scroll settle and the buttons update to the
        // centred plan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The second plan, exclude-countries, is now centred: 59 from Play and a specialPrice of
        // 49.
        assertEquals("INR 59.0", ((TextView) premium.findViewById(R.id.tv_purchase)).getText().toString());
        assertEquals("\u20b9 49", ((TextView) premium.findViewById(R.id.tv_purchase_paytm)).getText().toString());
        premium.findViewById(R.id.tv_purchase).performClick();
        // The buy intent carries the sku of the centred plan, not the first one.
        assertEquals(EXCLUDE, shadowOf(premium).getNextStartedActivityForResult().intent.getStringExtra("sku"));
    }

    @Test
    public void failedRazorpayCheckoutSaysSoAndIsNotLoggedAsAPayment() throws Exception {
        // Switches the payment type to Razorpay for this test only; restoreConsoles publishes null
        // afterwards.
        FirebaseRemoteConfig.publish("paymentType", "Razorpay");
        DashboardNew dashboard = dashboard(false);
        // Opens the premium screen with the talk-time id passed along.
        dashboard.openPremiumActivity(TALK_TIME);
        PremiumNewActivity premium = (PremiumNewActivity) open(PremiumNewActivity.class);
        waitFor(() -> plans(premium) == 3);
        premium.findViewById(R.id.tv_purchase_paytm).performClick();
        idle();
        Intent checkout = shadowOf(premium).getNextStartedActivityForResult().intent;
        // Only the started checkout activity's class is checked, because the checkout itself
        // cannot run here.
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());

        // The checkout screen can't start on this host (its own set-up fails under Robolectric), so the
        // checkout ends the way a payment that could not be made does.
        premium.onPaymentError(Checkout.NETWORK_ERROR, "Network error");
        // The error path shows "Transaction Failed" and must log no PaymentSuccess analytics
        // event.
        assertEquals("Transaction Failed", ShadowToast.getTextOfLatestToast());
        for (Pair<String, Bundle> event : FirebaseAnalytics.getLoggedEvents()) {
            assertFalse(event.first.equals("PaymentSuccess"));
        }
        // No Paytm record marks the talk-time pack as valid after the failed checkout.
        assertNull(new PaymentHandler(premium).isValidPaytmInapp("TalkTimePack"));
    }

    @Test
    public void playPurchaseIsRecordedForTheProductBought() throws Exception {
        DashboardNew dashboard = dashboard(false);
        dashboard.openPremiumActivity(null);
        PremiumNewActivity premium = (PremiumNewActivity) open(PremiumNewActivity.class);
        waitFor(() -> plans(premium) == 3);
        // A baseline is taken so the check is relative to whatever call count sign-up left behind.
        final int calls = CallRecordStatusEntity.getInstance().getOutgoingCallCount();

        // Play's answer for a verified purchase of the talk-time pack, while the first plan is on screen.
        premium.onProductPurchased(TALK_TIME, null);
        // The talk-time pack adds exactly 5 outgoing calls; waitFor covers the asynchronous
        // recording.
        waitFor(() -> CallRecordStatusEntity.getInstance().getOutgoingCallCount() == calls + 5);
    }

    @Test
    public void paidEarlierPaytmOrderIsRecordedForItsOwnPlanAndTheNewPaymentStarts() throws Exception {
        DashboardNew dashboard = dashboard(false);
        // Opens the premium screen with the exclude-countries id; its Paytm click stores a pending
        // order prefixed ExcludeCountryMonth_.
        dashboard.openPremiumActivity(EXCLUDE);
        PremiumNewActivity first = (PremiumNewActivity) open(PremiumNewActivity.class);
        waitFor(() -> plans(first) == 3);
        first.findViewById(R.id.tv_purchase_paytm).performClick();
        waitFor(() -> MyApplication.getTinyDB().getString("PaytmTempTransaction").contains("ExcludeCountryMonth_"));
        // Finishing the screen leaves that pending order in TinyDB, unpaid.
        first.finish();

        // From here on, every order status reply says paid, so the next premium screen finds the
        // old pending order paid.
        gatewayReportsOrdersPaid();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.premiumLayout).performClick();
        PremiumNewActivity second = (PremiumNewActivity) open(PremiumNewActivity.class);
        // This screen gets no plan id, so its Paytm click targets remove-ads, the plan with order
        // 1, and replaces the stored pending order.
        second.findViewById(R.id.tv_purchase_paytm).performClick();
        waitFor(() -> MyApplication.getTinyDB().getString("PaytmTempTransaction").contains("RemoveAdsLifetime_"));
        // The paid earlier order is recorded under its own plan, ExcludeCountryMonth, and not
        // under the plan being paid now.
        assertTrue(paytmRecord("latest", "ExcludeCountryMonth").get().getResult().exists());
        assertFalse(paytmRecord("latest", "RemoveAdsLifetime").get().getResult().exists());
        // The validity check reads Firestore asynchronously, so the test waits for it.
        waitFor(() -> new PaymentHandler(second).isValidPaytmInapp("ExcludeCountryMonth") != null);
        assertNull(new PaymentHandler(second).isValidPaytmInapp("RemoveAdsLifetime"));
    }

    @Test
    public void paymentHistoryListsTheUsersPayments() throws Exception {
        DashboardNew dashboard = dashboard(false);
        // A history record shaped as the backend stores it; a validityDuration of -1 is expected
        // to show as "Lifetime".
        Map<String, Object> record = new HashMap<>();
        record.put("inappID", "RemoveAdsLifetime");
        record.put("tranID", "TXN100");
        record.put("amount", "79");
        record.put("paymentGateway", "Paytm");
        record.put("paymentMode", "UPI");
        record.put("orderID", "RemoveAdsLifetime_1700000000000");
        record.put("validityDuration", -1L);
        record.put("purchasedDate", Timestamp.now());
        // The record is stored under history, keyed by the timestamp part of its order id.
        paytmRecord("history", "1700000000000").set(record);

        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_paymentHistory, 0);
        Activity history = open(PaymentHistoryActivity.class);
        waitFor(() -> texts(history).contains("RemoveAdsLifetime"));
        assertTrue(texts(history).containsAll(Arrays.asList("RemoveAdsLifetime_1700000000000", "79", "Lifetime")));
        // The empty-list image is hidden once a record is shown.
        assertEquals(View.GONE, history.findViewById(R.id.iv_noCall).getVisibility());
    }

    @Test
    public void removeAdsTileOffersTheRemoveAdsPlan() throws Exception {
        DashboardNew dashboard = dashboard(false);
        // The tile is found by its text inside the dashboard's view pager and clicked through its
        // clickable ancestor.
        clickText(dashboard.findViewById(R.id.view_pager), "Remove Ads");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ln_getitNow).performClick();
        // "Get it now" starts the premium screen with the remove-ads id as its inappID extra.
        Intent premium = next(PremiumNewActivity.class);
        assertEquals(REMOVE_ADS, premium.getStringExtra("inappID"));
        // Cancel closes the same dialog.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void excludingCountriesIsLockedWithoutThePlan() throws Exception {
        DashboardNew dashboard = dashboard(false);
        CountryListActivity countries = openCountryList(dashboard);
        pick(countries, "Nepal");
        countries.findViewById(R.id.btn_save).performClick();
        // Without the plan, saving sends the user to the premium screen with the exclude id.
        // Nothing is stored and the country list stays open.
        assertEquals(EXCLUDE, next(PremiumNewActivity.class).getStringExtra("inappID"));
        assertEquals("", MyApplication.getTinyDB().getString("excludedCountries"));
        assertFalse(countries.isFinishing());
    }

    @Test
    public void boughtPlanSavesExcludedCountriesAndTheProfileTabShowsThem() throws Exception {
        // true writes a latest Paytm record for the exclude plan, so the plan counts as bought.
        DashboardNew dashboard = dashboard(true);
        CountryListActivity countries = openCountryList(dashboard);
        pick(countries, "Nepal");
        pick(countries, "Kenya");
        countries.findViewById(R.id.btn_save).performClick();
        assertTrue(countries.isFinishing());
        // The finished activity's result is handed back to the dashboard by hand.
        returnResult(dashboard, countries);
        // The picked names are joined by commas in the order they were picked.
        assertEquals("Nepal,Kenya", ((TextView) dashboard.findViewById(R.id.tv_selectCountry)).getText().toString());
    }

    @Test
    public void resetOnAPhoneWithoutPlayBillingReachesTheProfileTab() throws Exception {
        // Removing the resolve info for the bind intent leaves the phone with no Play billing
        // service to bind; the dashboard must still start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), "com.android.vending");
        // Excluded countries are stored as a JSON list of country objects, and the profile tab
        // shows their names.
        MyApplication.getTinyDB().putString("excludedCountries", "[{\"code\":\"np\",\"name\":\"Nepal\",\"selected\":true}]");
        DashboardNew dashboard = dashboard(false);
        assertNull(dashboard.bp);
        assertEquals("Nepal", ((TextView) dashboard.findViewById(R.id.tv_selectCountry)).getText().toString());
        CountryListActivity countries = openCountryList(dashboard);
        // Reset clears the stored list, and the label falls back to the default string.
        countries.findViewById(R.id.btn_reset).performClick();
        returnResult(dashboard, countries);
        assertEquals("", MyApplication.getTinyDB().getString("excludedCountries"));
        assertEquals(dashboard.getString(R.string.select_exclude_country), ((TextView) dashboard.findViewById(R.id.tv_selectCountry)).getText().toString());
    }

    /** The plans as set up in the Play console and in the SpeakEnglish/PaymentInApps document, then a signed-in start. */
    private DashboardNew dashboard(boolean ownsExcludeCountries) throws Exception {
        // Play prices are 99, 59 and 49; the Firestore specialPrice values 79, 49 and 39 are the
        // second prices shown.
        PlayBilling.install().product(REMOVE_ADS, "INR", 99).product(EXCLUDE, "INR", 59).product(TALK_TIME, "INR", 49);
        Map<String, Object> listing = new HashMap<>();
        // The order field sets the list position. Durations are -1 for remove-ads, 30 for
        // exclude-countries and 0 for the talk-time pack.
        listing.put(REMOVE_ADS, plan("Remove ads", 1, FeatureID.REMOVEADS, -1, "RemoveAdsLifetime", 79));
        listing.put(EXCLUDE, plan("Exclude countries", 2, FeatureID.EXCLUDECOUNTRY, 30, "ExcludeCountryMonth", 49));
        listing.put(TALK_TIME, plan("Talk time", 3, FeatureID.TALKTIME, 0, "TalkTimePack", 39));
        // The listing document is keyed by the same product ids given to PlayBilling.
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("PaymentInApps").set(listing);
        signUp("Asha", "asha@example.org");
        if (ownsExcludeCountries) {
            // The record the backend keeps once a Paytm payment for the plan went through.
            Map<String, Object> record = new HashMap<>();
            record.put("tranID", "TXN200");
            record.put("amount", "49");
            record.put("paymentMode", "UPI");
            record.put("paymentGateway", "Paytm");
            record.put("orderID", "ExcludeCountryMonth_1700000000000");
            // 30 days in seconds: 30 * 24 * 60 * 60 = 2592000, computed as a long.
            record.put("validityDuration", 30L * 24 * 60 * 60);
            record.put("purchasedDate", Timestamp.now());
            paytmRecord("latest", "ExcludeCountryMonth").set(record);
        }
        // peekNextStartedActivity leaves the intent queued, so startNext can still take the
        // dashboard start afterwards.
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && DashboardNew.class.getName().equals(next.getComponent().getClassName());
        });
        return (DashboardNew) startNext();
    }

    private static Map<String, Object> plan(String title, long order, FeatureID feature, long days, String paytmID, long specialPrice) {
        Map<String, Object> plan = new HashMap<>();
        plan.put("title", title);
        plan.put("description", title + " for your practice calls");
        plan.put("order", order);
        plan.put("thirdParyEnabled", true);
        // The feature id is stored as a long, the type Firestore uses for whole numbers.
        plan.put("featureID", (long) feature.getValue());
        plan.put("duration", days);
        plan.put("paytmID", paytmID);
        plan.put("specialPrice", specialPrice);
        plan.put("notes", Arrays.asList(title));
        return plan;
    }

    private static int plans(PremiumNewActivity premium) {
        // Counts the adapter's items, not the rows currently laid out on screen.
        return ((RecyclerView) premium.findViewById(R.id.rvPremiumList)).getAdapter().getItemCount();
    }

    private static DocumentReference paytmRecord(String part, String id) {
        // The path is PaytmRecords/<uid>/<part>/<id>, so a user must be signed in before this is
        // called.
        return FirebaseFirestore.getInstance().collection("PaytmRecords")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection(part).document(id);
    }

    /** Profile tab: "Exclude some", then the countries label. */
    private CountryListActivity openCountryList(DashboardNew dashboard) {
        // Settings tab, then the "exclude some" radio button, then the label that opens the
        // country list.
        dashboard.findViewById(R.id.navigation_setting).performClick();
        dashboard.findViewById(R.id.rb_country).performClick();
        dashboard.findViewById(R.id.tv_selectCountry).performClick();
        // The activity is built from the started intent so it receives that intent's extras.
        return Robolectric.buildActivity(CountryListActivity.class, next(CountryListActivity.class)).setup().get();
    }

    private static void pick(CountryListActivity countries, String name) {
        // Opens search and sets the query without submitting it, so the list filters down to the
        // name before its row is clicked.
        countries.findViewById(R.id.action_search).performClick();
        find(countries.getWindow().getDecorView(), SearchView.class).setQuery(name, false);
        idle();
        clickText(countries.findViewById(R.id.countryRecycler), name);
    }

    private static void returnResult(DashboardNew dashboard, Activity finished) {
        // The request intent only names the finished class; the result code and data are taken
        // from the finished activity.
        shadowOf(dashboard).receiveResult(new Intent(dashboard, finished.getClass()), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    private static Activity open(Class<? extends Activity> type) {
        // Builds the activity from the next started intent of that class, so it gets the extras
        // the app passed.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** The Paytm gateway's order status says TXN_SUCCESS: a payment went through after all. */
    private static void gatewayReportsOrdersPaid() throws Exception {
        // getHttpClient is private and static; its client is rebuilt with an extra interceptor,
        // which keeps the other settings, and stored back into the static field.
        Method client = APIClient.class.getDeclaredMethod("getHttpClient");
        client.setAccessible(true);
        field(APIClient.class, "httpClient").set(null, ((OkHttpClient) client.invoke(null)).newBuilder().addInterceptor(chain -> {
            Response status = chain.proceed(chain.request());
            // Only order status replies are rewritten; all other requests pass through unchanged.
            if (!chain.request().url().encodedPath().endsWith("/order/status")) return status;
            // string() consumes the body, so a new body is built from the edited JSON with the
            // original content type.
            JsonObject reply = new JsonParser().parse(status.body().string()).getAsJsonObject();
            reply.addProperty("STATUS", "TXN_SUCCESS");
            reply.addProperty("RESPCODE", "01");
            reply.addProperty("TXNID", "TXN300");
            reply.addProperty("PAYMENTMODE", "UPI");
            return status.newBuilder().body(ResponseBody.create(status.body().contentType(), reply.toString())).build();
        }).build());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        // Hidden views and their children are skipped, so text on screens not shown is not
        // collected.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Clicks the clickable view that holds the text, as a tap on it would. */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen");
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Searches depth-first in child order, returning the first view whose text matches
        // exactly.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
