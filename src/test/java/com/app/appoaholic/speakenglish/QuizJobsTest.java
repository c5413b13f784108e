/*
 * Runs the daily quiz screens against a backend server: enrolling from the practice tab, the timed
 * question with its ticking clock sound, answering, and the winners list after the quiz day
 * closes. Tests that touch the clock register ShadowMediaPlayer listeners, so the last player
 * created can be checked for the STARTED and END states. idleFor of 4500 ms moves the main looper
 * far enough for the clock player to start and the options to show. Several tests close the screen
 * while a request is in flight by synchronizing on the backend object. waitForReplies then reads
 * APIClient's private OkHttpClient and waits until no call is running. playTodaysQuiz is the
 * shared setup that signs in and taps Play Now.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionDetailEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizDashboardFragment;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;

/** The daily quiz: enrol, answer today's question against the clock, see the winners. */
public class QuizJobsTest extends AppTestBase {

    @Test
    public void enrolledUserAnswersTodaysQuestionAndAppearsAmongTheWinners() throws Exception {
        // A quiz day of its own, so closing it touches no other test.
        BackendServer quizDay = new BackendServer();
        // Points APIClient at the new server; the finally block restores the shared backend's URL
        // and stops this server even when an assertion fails.
        System.setProperty(APIClient.API_HOST_PROPERTY, quizDay.start());
        try {
            List<ShadowMediaPlayer> players = new ArrayList<>();
            // Keeps every player's shadow as it is created, so the clock can be taken as the last
            // player once the question shows.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            Uri tick = Uri.parse("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.clock_tick);
            // Gives the clock_tick resource a duration of 1000 ms and no preparation delay, so the
            // shadow player knows the media it is asked to play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tick),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));

            DashboardNew dashboard = signedInDashboard();
            // Item 0 of the dashboard pager is the practice page, whose view holds the quiz tile.
            View practice = dashboard.dashboardViewpagerAdapter.getItem(0).getView();
            practice.findViewById(R.id.quizLayout).performClick();
            idle();
            // The enrol dialog's button subscribes the user, which is stored as the
            // isQuizSubscribed flag in TinyDB.
            ShadowDialog.getLatestDialog().findViewById(R.id.ln_getitNow).performClick();
            assertTrue(MyApplication.getTinyDB().getBoolean("isQuizSubscribed"));
            Activity quiz = startNext();
            waitFor(() -> quiz.findViewById(R.id.quizAviliableLayout).getVisibility() == View.VISIBLE);

            // Fetches today's question straight from the same server, so the expected text and
            // answer come from the backend rather than being hard-coded.
            QuestionDetailEntity today = APIClient.getInstance()
                    .getTodayQuizQuestion(FirebaseAuth.getInstance().getCurrentUser().getUid()).execute().body().getQuestionDetail();
            quiz.findViewById(R.id.tv_playNow).performClick();
            idle();
            assertEquals(today.getQuestion(), text(quiz.getWindow().getDecorView(), R.id.tv_question));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
            // The clock is the most recently created player.
            ShadowMediaPlayer ticker = players.get(players.size() - 1);
            assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tick), ticker.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, ticker.getState());

            RecyclerView answers = quiz.findViewById(R.id.rv_answers);
            assertEquals(today.getOptions().size(), answers.getChildCount());
            // Clicks the row at the correct option's index in the options list, so options [a, b,
            // c] with answer b click row 1; this relies on the rows keeping the list's order.
            answers.getChildAt(today.getOptions().indexOf(today.getAnswer())).performClick();
            // Answering must end the clock player, not just pause it.
            assertEquals(ShadowMediaPlayer.State.END, ticker.getState());
            waitFor(() -> dialogShows(quiz.getString(R.string.congratulation_title)));

            // Closes the quiz day on this server; a fresh quiz screen then shows the winners
            // instead of a question.
            quizDay.closeQuiz(true);
            Activity results = Robolectric.buildActivity(quiz.getClass()).setup().get();
            waitFor(() -> results.findViewById(R.id.winnerLayout).getVisibility() == View.VISIBLE);
            RecyclerView winners = results.findViewById(R.id.rv_winnerList);
            // The user who answered correctly must be listed first.
            assertEquals("Asha", text(winners.getChildAt(0), R.id.tv_winnerName));
        } finally {
            System.setProperty(APIClient.API_HOST_PROPERTY, backend.getBaseUrl());
            quizDay.stop();
        }
    }

    @Test
    public void rotatingTheQuizScreenKeepsOneDashboard() throws Exception {
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class).setup();
        // recreate runs the rotation path, and the restored screen must not add a second dashboard
        // fragment.
        quiz.recreate();
        assertEquals(1, quiz.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof QuizDashboardFragment).count());
    }

    @Test
    public void closingTheQuizScreenBeforeTodaysQuestionArrives() throws Exception {
        signedInDashboard();
        // The backend answers only once the screen is closed.
        synchronized (backend) {
            // The screen is built and destroyed while the test holds the backend's lock.
            Robolectric.buildActivity(QuizActivity.class).setup().pause().stop().destroy();
        }
        // Passes only once the held request has finished and its callback has run against the
        // destroyed screen.
        waitForReplies();
    }

    @Test
    public void leavingTheQuizBeforeItsOptionsShow() throws Exception {
        ActivityController<QuizActivity> controller = playTodaysQuiz();
        idle();
        controller.pause().stop().destroy();
        // Lets the delayed work that follows Play Now run after the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
    }

    @Test
    public void closingTheQuizScreenBeforeTheAnswersReplyArrives() throws Exception {
        // Any media source gets a 1000 ms duration, so the clock can start whatever URI it is
        // given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<QuizActivity> controller = playTodaysQuiz();
        Activity quiz = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        // The backend answers only once the screen is closed.
        synchronized (backend) {
            ((RecyclerView) quiz.findViewById(R.id.rv_answers)).getChildAt(0).performClick();
            // Tapping the first option sends the answer request, and the screen is destroyed
            // before its reply arrives.
            controller.pause().stop().destroy();
        }
        // Lets the delayed answer reply and its callback run after the screen is gone.
        waitForReplies();
    }

    /** QuizFragment: a closed quiz screen (e.g. rotated) stops its question's clock, whose time-out would run on a detached screen. */
    @Test
    public void closingTheQuizStopsItsClock() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<QuizActivity> controller = playTodaysQuiz();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        ShadowMediaPlayer ticker = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, ticker.getState());
        controller.pause().stop().destroy();
        // Destroying the screen must take the clock player from STARTED to END.
        assertEquals(ShadowMediaPlayer.State.END, ticker.getState());
    }

    /** Asha, signed in, opens the quiz screen and taps Play Now on today's question. */
    private static ActivityController<QuizActivity> playTodaysQuiz() throws Exception {
        signedInDashboard();
        ActivityController<QuizActivity> controller = Robolectric.buildActivity(QuizActivity.class).setup();
        Activity quiz = controller.get();
        // Play Now is tapped only after the question-available layout shows, because the screen
        // shows it once today's question has been loaded.
        waitFor(() -> quiz.findViewById(R.id.quizAviliableLayout).getVisibility() == View.VISIBLE);
        quiz.findViewById(R.id.tv_playNow).performClick();
        return controller;
    }

    /** Until every request the app sent has had its reply, and the reply has run. */
    private static void waitForReplies() throws Exception {
        // httpClient is a private static field, so it is read by reflection with a null receiver;
        // its dispatcher counts calls that are still in flight.
        Field client = APIClient.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        waitFor(() -> ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0);
        idle();
    }

    private static boolean dialogShows(String text) {
        // Before any dialog has been shown there is nothing to match.
        if (ShadowDialog.getLatestDialog() == null) return false;
        // Until the answer's reply arrives, the latest dialog is still the enrol dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Either title view may carry the text; a view missing from this dialog's layout is
        // skipped.
        for (int id : new int[]{R.id.tense_name, R.id.tv_unlocktitle})
            if (dialog.findViewById(id) != null && text.equals(text(dialog, id))) return true;
        return false;
    }
}
