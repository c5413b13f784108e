/*
 * Exercises the word features against the app's local word store, reached through AppDatabase's
 * wordDAO. The first test reads today's word from the dashboard's third tab and speaks it through
 * the shadowed TextToSpeech. It then stars the word and follows the drawer's favourites list into
 * the detail pager. The second test marks two more stored words as shown with dates one and two
 * days back, then checks that the History list and the pager pages match. The third test rebuilds
 * the word tab's view and checks its example lines and that the first speech engine was shut down.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordDAO;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.WordListActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/** Word of the day, its history and favourites. */
public class WordJobsTest extends AppTestBase {

    @Test
    public void wordOfTheDayIsShownSpokenAndKeptAsFavourite() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        // Index 2 of the dashboard pager adapter is taken as the word tab; its view must already
        // exist after signedInDashboard.
        View wordTab = dashboard.dashboardViewpagerAdapter.getItem(2).getView();
        // Today's record is looked up by today's date string as formatted by Utils.formatDateTime.
        WordEntity today = words().getTodaysData(Utils.formatDateTime(System.currentTimeMillis(), null));
        assertTrue(today.isShown());
        assertEquals("easy", today.getType());
        assertEquals(today.getWord(), text(wordTab, R.id.tv_word));
        assertEquals(today.getMeaning(), text(wordTab, R.id.tv_meaning));

        wordTab.findViewById(R.id.speakLayout).performClick();
        idle();
        // The last text handed to the most recent TextToSpeech instance must be the word.
        assertEquals(today.getWord(), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        wordTab.findViewById(R.id.tv_favourite).performClick();
        idle();
        // The single click must leave exactly one favourite, and it must be today's word.
        List<WordEntity> favourites = words().getAllFavourites(true);
        assertEquals(1, favourites.size());
        assertEquals(today.getWord(), favourites.get(0).getWord());

        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_favourite));
        Activity list = startNext();
        RecyclerView rows = list.findViewById(R.id.wordRecycler);
        assertEquals(today.getWord(), text(rows.getChildAt(0), R.id.tv_wordName));
        // Clicking the first row's card must open the detail pager at position 0, which page
        // asserts.
        rows.getChildAt(0).findViewById(R.id.clickCard).performClick();
        Activity detail = startNext();
        assertEquals(today.getWord(), text(page(detail, 0), R.id.tv_word));
    }

    @Test
    public void historyPagesThroughTheWordsOfEarlierDays() throws Exception {
        signedInDashboard();
        // Two words the Word tab picked on earlier days, as it stores them.
        List<WordEntity> unseen = words().getAllHistory(false);
        for (int day = 1; day <= 2; day++) {
            WordEntity earlier = unseen.get(day);
            earlier.setShown(true);
            // 86400000 ms is one day, so day 1 dates the word yesterday and day 2 the day before.
            earlier.setFetchedDate(Utils.formatDateTime(System.currentTimeMillis() - day * 86400000L, null));
            words().insertWord(earlier);
        }
        Activity list = Robolectric.buildActivity(WordListActivity.class,
                new Intent().putExtra("from", "History")).setup().get();
        RecyclerView rows = list.findViewById(R.id.wordRecycler);
        // Three rows: today's word plus the two earlier ones.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(1).findViewById(R.id.clickCard).performClick();
        Activity detail = startNext();
        assertEquals(text(rows.getChildAt(1), R.id.tv_wordName), text(page(detail, 1), R.id.tv_word));
        ((ViewPager) detail.findViewById(R.id.wordPager)).setCurrentItem(2);
        idle();
        assertEquals(text(rows.getChildAt(2), R.id.tv_wordName), text(page(detail, 2), R.id.tv_word));
    }

    @Test
    public void wordTabRebuiltShowsItsExamplesWithOneSpeechEngine() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        Fragment wordTab = dashboard.dashboardViewpagerAdapter.getItem(2);
        // The engine created when the tab was first built is kept so its shutdown can be checked
        // after the rebuild.
        TextToSpeech firstEngine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        dashboard.getSupportFragmentManager().beginTransaction().detach(wordTab).commitNow();
        dashboard.getSupportFragmentManager().beginTransaction().attach(wordTab).commitNow();
        // On the rebuilt view, clicking tv_speakword must show today's example lines in
        // appintroViewpager.
        wordTab.getView().findViewById(R.id.tv_speakword).performClick();
        idle();
        WordEntity today = words().getTodaysData(Utils.formatDateTime(System.currentTimeMillis(), null));
        ViewPager lines = wordTab.getView().findViewById(R.id.appintroViewpager);
        String shown = "";
        // Each page's text is joined with a newline, so the check matches a page whose text ends
        // with line1.
        for (int i = 0; i < lines.getChildCount(); i++) shown += ((TextView) lines.getChildAt(i)).getText() + "\n";
        assertTrue(shown, shown.contains(today.getLine1() + "\n"));
        // The first engine must be shut down, so the rebuild leaves only one engine running.
        assertTrue(shadowOf(firstEngine).isShutdown());
    }

    /** The view of the word pager's page at this position (the current page or its neighbour). */
    private static View page(Activity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.wordPager);
        // The pager must already stand at this position; instantiateItem then gives the adapter's
        // fragment for it, whose view is returned.
        assertEquals(position, pager.getCurrentItem());
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static WordDAO words() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).wordDAO();
    }
}
