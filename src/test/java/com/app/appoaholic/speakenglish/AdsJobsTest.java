/*
 * Drives the app through Robolectric to check credit earning, the ads that remote config switches
 * on, the rating prompt and drawer feedback. The ads under test are native ads on the dashboard,
 * the forced update and entry house ads. Each test seeds state first: published remote-config
 * keys, Realtime Database values or a signed-up user. It then starts the screens the app asks for
 * through the AppTestBase helpers and asserts on views, toasts, dialogs and stored data. Config
 * keys and the static native-ads flag are put back after every test so one test's console values
 * don't reach the next.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.EarnActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.app.views.fragment.ProfileFragmentV2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.HouseAdsActivity;
import library.android.adsengine.UpdateAppActivity;

/** Earning credits, the ads engine (forced update, house ads), rating and feedback. */
public class AdsJobsTest extends AppTestBase {
    /**
     * The remote-config keys that tests in this class publish; restoreConsole resets exactly
     * these, so a key published by a new test belongs in this list as well.
     */
    private static final String[] CONSOLE_KEYS = {"isNativeAdsEnabled", "updateApp", "isEntryHouseEnabled", "countNavigationEntryAds", "jsonHouseAds"};

    /**
     * JUnit runs this after every test, including one whose assertions failed, so a failed test
     * still leaves the console as it found it.
     */
    @After
    public void restoreConsole() {
        // Publishes null for each listed key, undoing whatever the finished test set.
        for (String key : CONSOLE_KEYS) FirebaseRemoteConfig.publish(key, null);
        // This flag is a static and outlives the test's application, so it is set back to off by
        // hand.
        AppConstant.isNativeEnabled = false;
    }

    /**
     * Checks the whole credit path: seeded balance, the Earn screen, one rewarded video, and the
     * stored balance afterwards.
     */
    @Test
    public void watchingARewardedVideoEarnsTenCredits() throws Exception {
        String uid = signUp("Meena", "meena@example.org").getUid();
        // Seeds 20 credits under the user's node before the dashboard opens, so the Earn screen's
        // first read shows a known starting balance.
        FirebaseDatabase.getInstance().getReference(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + uid + "/TotalCredits").setValue(20L);
        DashboardNew dashboard = splashToDashboard().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_earnCredit, 0);
        // next() skips any other activities the drawer tap started, such as a permission prompt,
        // and builds only the Earn screen.
        Activity earn = Robolectric.buildActivity(EarnActivity.class, next(EarnActivity.class)).setup().get();
        // The balance is read back asynchronously, so the label is polled rather than checked
        // once.
        waitFor(() -> "20 Credits".equals(text(earn, R.id.tv_totalCredits)));

        earn.findViewById(R.id.btn_viewAds).performClick();
        // One video adds ten credits: 20 + 10 = 30 on the label.
        waitFor(() -> "30 Credits".equals(text(earn, R.id.tv_totalCredits)));
        // The stored value is checked as well, so a label updated without a database write would
        // fail here.
        assertEquals(30L, value(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + uid + "/TotalCredits"));
        // Guards against the no-video path, whose toast would otherwise go unnoticed since the
        // balance label is checked separately.
        assertFalse(earn.getString(R.string.no_video_ads_aviliable).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void consoleTurningNativeAdsOnReplacesTheDashboardBanner() throws Exception {
        // Published before sign-up and the splash, so the dashboard sees native ads enabled on its
        // first load.
        FirebaseRemoteConfig.publish("isNativeAdsEnabled", "true");
        signUp("Meena", "meena@example.org");
        DashboardNew dashboard = splashToDashboard().get();
        FrameLayout nativeAd = dashboard.findViewById(R.id.fl_adplaceholder);
        // The native ad view must be the placeholder's only child.
        waitFor(() -> nativeAd.getChildCount() == 1 && nativeAd.getChildAt(0) instanceof UnifiedNativeAdView);
        // Advances the main looper three seconds so posted work, such as a late banner load, has
        // run before the empty bottom slot is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View pages = dashboard.findViewById(R.id.view_pager);
        ViewGroup column = (ViewGroup) pages.getParent();
        // The dashboard's bottom ads layout is found as the view right after the view pager,
        // because the profile fragment holds a layout with the same id and findViewById could
        // return either.
        LinearLayout bottomAds = (LinearLayout) column.getChildAt(column.indexOfChild(pages) + 1);
        assertEquals(R.id.adsLayout, bottomAds.getId());
        assertEquals(0, bottomAds.getChildCount());
        View profile = null;
        // Scans the attached fragments for the profile page, whose own ads slot is expected to
        // keep its banner.
        for (androidx.fragment.app.Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProfileFragmentV2) profile = fragment.getView();
        }
        // If no profile fragment is attached, profile stays null and this line throws rather than
        // failing an assertion.
        assertTrue(((LinearLayout) profile.findViewById(R.id.adsLayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tooOldVersionIsSentToTheStoreWithNoWayPast() throws Exception {
        // This update value makes the splash route straight to UpdateAppActivity.
        FirebaseRemoteConfig.publish("updateApp", "45_true");
        Robolectric.buildActivity(SplashScreen.class).setup();
        // peekNextStartedActivity does not consume the intent, so the getNextStartedActivity call
        // below still receives it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        // The not-now button is invisible, so the update screen offers no way past it.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.notNow).getVisibility());
        screen.findViewById(R.id.updateApp).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The update button opens the store listing for the app's own package through a market
        // URI.
        assertEquals("market://details?id=" + screen.getPackageName(), store.getDataString());
        // Nothing else was started after the store, so the user cannot reach onboarding from here.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void entryHouseAdAdvertisesAnAppThatIsNotInstalled() throws Exception {
        FirebaseRemoteConfig.publish("isEntryHouseEnabled", "true");
        // With a count of 2, the first entry shows no ad and the second shows the house ad.
        FirebaseRemoteConfig.publish("countNavigationEntryAds", "2");
        FirebaseRemoteConfig.publish("jsonHouseAds", "{\"adsImage\":\"android.resource://com.app.appoaholic.speakenglish/drawable/app_icon\","
                + "\"adsUrl\":\"\",\"adsPackageName\":\"com.example.quizgame\"}");
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity boarding = Robolectric.buildActivity(BoardingActivity.class, next(BoardingActivity.class)).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals; each
        // callback adds one.
        final int[] done = new int[1];

        // The first entry is below the count, the second shows the house ad; the caller goes on after each.
        new AdsHandler(boarding).showAds(AdsType.ENTRY_ADS, (isCompleted, isDismiss) -> done[0]++);
        // The callback has already run when showAds returns, so the count can be checked at once.
        assertEquals(1, done[0]);
        new AdsHandler(boarding).showAds(AdsType.ENTRY_ADS, (isCompleted, isDismiss) -> done[0]++);
        assertEquals(2, done[0]);
        // The second call started the house ad screen; next() picks its intent out of the started
        // activities.
        Activity houseAd = Robolectric.buildActivity(HouseAdsActivity.class, next(HouseAdsActivity.class)).setup().get();
        // The house ad has an empty adsUrl, so tapping the image opens the store page for
        // adsPackageName instead.
        houseAd.findViewById(R.id.iv_adsImage).performClick();
        assertEquals("market://details?id=com.example.quizgame", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        houseAd.findViewById(R.id.iv_close).performClick();
        // The close button finishes the house ad screen.
        assertTrue(houseAd.isFinishing());
    }

    @Test
    public void ratingPromptAfterTwoCallsSendsALowRatingAsFeedback() throws Exception {
        String uid = signUp("Meena", "meena@example.org").getUid();
        ActivityController<DashboardNew> dashboard = splashToDashboard();
        // SharedData holds the flag the call screen sets when a call ends.
        SharedData shared = new SharedData(dashboard.get());
        for (int call = 0; call < 2; call++) {
            // The call screen asks for the rating prompt as a call ends; the user is back on the dashboard.
            shared.setShowAppRatingDialog(true);
            // Pausing and resuming runs the dashboard's onResume, where the pending rating request
            // is read; idle() lets the resulting dialog show.
            dashboard.pause().resume();
            idle();
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        RatingBar stars = find(prompt.getWindow().getDecorView(), RatingBar.class);
        // A D-pad right key on the rating bar moves it one step, from 0 to 1 star, through the
        // bar's own listener as a user's change would.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The low rating opens a feedback AlertDialog, which is now the latest dialog.
        android.app.AlertDialog feedback = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        find(feedback.getWindow().getDecorView(), EditText.class).setText("Calls drop too often");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The saved rating is read back from the AppRating document keyed by the user's uid.
        Map<String, Object> rating = FirebaseFirestore.getInstance().collection("AppRating").document(uid).get().getResult().getData();
        assertEquals("Calls drop too often", rating.get("feedback"));
        // The stored rating may come back as a long or a double, so it is compared through Number.
        assertEquals(1.0, ((Number) rating.get("rating")).doubleValue(), 0);
    }

    @Test
    public void drawerFeedbackIsSavedForTheUser() throws Exception {
        String uid = signUp("Meena", "meena@example.org").getUid();
        DashboardNew dashboard = splashToDashboard().get();
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_feedback, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting an empty feedback shows the invalid-feedback toast and keeps the dialog open.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals(dashboard.getString(R.string.invalid_feedback), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_youFeedback)).setText("Please add a night mode");
        dialog.findViewById(R.id.tv_submit).performClick();
        idle();
        // A successful save closes the dialog.
        assertFalse(dialog.isShowing());
        Map<String, Object> saved = FirebaseFirestore.getInstance().collection("UserFeedback").document(uid).get().getResult().getData();
        assertEquals("Please add a night mode", saved.get("feedback"));
        // The signed-in user's email is stored with the feedback.
        assertEquals("meena@example.org", saved.get("email"));
    }

    /**
     * Reads a Realtime Database path through AppTestBase.snapshot, which waits one looper turn for
     * the single-value listener.
     */
    private static Object value(String path) {
        return snapshot(FirebaseDatabase.getInstance().getReference(path)).getValue();
    }
}
