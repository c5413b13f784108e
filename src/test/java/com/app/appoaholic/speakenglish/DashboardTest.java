/*
 * Tests the signed-in dashboard in three ways. The first checks the drawer header, the toolbar,
 * and that each of the four bottom tabs selects its pager page. The second checks that each drawer
 * item opens its screen, share intent, dialog or link. The third checks that logout clears every
 * piece of session state it seeded and hands over to the splash screen. Each check of an opened
 * screen takes exactly one queued start from Robolectric's application shadow through nextIntent.
 * The order of clicks and checks must therefore match the order of launches.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.EarnActivity;
import com.app.appoaholic.speakenglish.app.views.activity.FAQActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ProfileActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.app.views.activity.WordListActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.DashboardFragmentPracticeV2;
import com.app.appoaholic.speakenglish.app.views.fragment.FragmentWord;
import com.app.appoaholic.speakenglish.app.views.fragment.LearnFragment;
import com.app.appoaholic.speakenglish.app.views.fragment.ProfileFragmentV2;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Inherits helpers from AppTestBase, among them signedInDashboard, idle, startNext, snapshot,
 * waitFor and lastEvent. The tests only rely on what those helpers return.
 */
public class DashboardTest extends AppTestBase {
    @Test
    public void dashboardShowsTheUserToolbarToggleAndItsFourPages() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        View header = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha", ((TextView) header.findViewById(R.id.tv_userName)).getText().toString());
        assertTrue(header.findViewById(R.id.iv_userIcon).isShown());
        header.findViewById(R.id.premiumLayout).performClick();
        // This consumes the Premium start, so the Profile start that follows is the next one in
        // the queue.
        assertEquals(PremiumNewActivity.class.getName(), nextIntent().getComponent().getClassName());
        dashboard.findViewById(R.id.toolbarProfileIcon).performClick();
        assertEquals(ProfileActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(dashboard.findViewById(R.id.toggle_status).isShown());
        // The status toggle starts out Offline, before anything has switched it.
        assertEquals("Offline", ((TextView) dashboard.findViewById(R.id.tv_status)).getText().toString());

        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        // Parallel arrays, where tab i must select pager page i and show fragment pages[i]. Going
        // by the code, navigation_word shows LearnFragment and navigation_chat shows FragmentWord.
        int[] tabs = {R.id.navigation_call, R.id.navigation_word, R.id.navigation_chat, R.id.navigation_setting};
        Class<?>[] pages = {DashboardFragmentPracticeV2.class, LearnFragment.class, FragmentWord.class, ProfileFragmentV2.class};
        // Declared outside the loop so that the last page, ProfileFragmentV2, is still at hand for
        // the date check after the loop.
        Fragment page = null;
        for (int i = 0; i < tabs.length; i++) {
            dashboard.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            // getItem must hand back the instance the pager shows, because its view is checked as
            // shown on the next line.
            page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
        // The Profile page dates today's call quota in English, the language of the app's texts.
        Date today = new Date(CallRecordStatusEntity.getInstance().getCurrentDate() * 1000L);
        // In SimpleDateFormat, three y letters print the full year, since only exactly two letters
        // cut it to two digits.
        assertEquals(new SimpleDateFormat("dd MMM yyy", Locale.ENGLISH).format(today),
                ((TextView) page.getView().findViewById(R.id.tv_callrecord_date_count)).getText().toString());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        Menu menu = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        // The admin portal item must stay hidden for this ordinary signed-up account.
        assertFalse(menu.findItem(R.id.nav_adminportal).isVisible());
        // Parallel arrays. History and Favourite both open WordListActivity, and Setting opens
        // ProfileActivity.
        int[] items = {R.id.nav_history, R.id.nav_favourite, R.id.nav_callhistory, R.id.nav_paymentHistory,
                R.id.nav_earnCredit, R.id.nav_setting, R.id.nav_support, R.id.nav_faq};
        Class<?>[] screens = {WordListActivity.class, WordListActivity.class, CallHistoryActivity.class, PaymentHistoryActivity.class,
                EarnActivity.class, ProfileActivity.class, ChatActivity.class, FAQActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Flags 0 run the menu's item-selected callback just as a tap on the item would.
            menu.performIdentifierAction(items[i], 0);
            idle();
            Activity screen = startNext();
            assertEquals(screens[i], screen.getClass());
            // The screen must really open and stay open. A screen that finishes during its start
            // fails here.
            assertFalse(screen.isFinishing());
        }
        menu.performIdentifierAction(R.id.nav_share, 0);
        // The share action arrives wrapped the way Intent.createChooser wraps it, so the text is
        // read from the inner intent in EXTRA_INTENT.
        Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // The rate link must name this app's package in its URI.
        assertTrue(nextIntent().getData().toString().contains(dashboard.getPackageName()));
        menu.performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        menu.performIdentifierAction(R.id.nav_feedback, 0);
        // Feedback opens a dialog rather than a screen, so the test looks for its input field in
        // the latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_youFeedback));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToTheSplash() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        // Granted before the toggle, so the click below writes the presence entry checked next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        dashboard.findViewById(R.id.toggle_status).performClick();
        idle();
        // Presence node for this user: DB_USER_STATUS followed by the Firebase uid.
        String presence = AppConstant.DB_USER_STATUS + "/" + FirebaseAuth.getInstance().getUid();
        assertTrue(snapshot(FirebaseDatabase.getInstance().getReference(presence)).exists());
        SharedData sharedData = new SharedData(RuntimeEnvironment.getApplication());
        // Seeds each piece of state that logout must clear: the stored profile, the admin flag,
        // the call-record preference and the saved words.
        sharedData.setUserProfile("{\"name\":\"Asha\"}");
        AppConstant.isThisMe = true; // as an admin session leaves it
        assertFalse(MyApplication.getTinyDB().getString(CallRecordStatusEntity.CallRecord_Status_PrefKey).isEmpty());
        assertFalse(AppDatabase.getAppDatabase(dashboard).wordDAO().getAll().isEmpty());

        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_logout, 0);
        // Logout asks for confirmation first, and tv_enable is the confirming button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_enable).performClick();
        idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Other learners can no longer pick her as a partner.
        assertFalse(snapshot(FirebaseDatabase.getInstance().getReference(presence)).exists());
        assertFalse(AppConstant.isThisMe);
        assertEquals("", sharedData.getUserProfile());
        assertEquals("", MyApplication.getTinyDB().getString(CallRecordStatusEntity.CallRecord_Status_PrefKey));
        assertTrue(AppDatabase.getAppDatabase(dashboard).wordDAO().getAll().isEmpty());
        assertTrue(dashboard.isFinishing());
        Activity splash = startNext();
        assertEquals(SplashScreen.class, splash.getClass());
        // The splash launch event must no longer carry a user id once the user is signed out.
        assertFalse(lastEvent("AppLaunched").containsKey("user_id"));
        // Signed out, the app starts over at onboarding.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(BoardingActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Idles first, so starts posted by the last click are queued before one is taken. Returns null
     * when nothing was started.
     */
    private static Intent nextIntent() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
