/*
 * Tests the dashboard's Learn page and the screens its tiles open. Several tests compare screen
 * contents with the bundled JSON assets: grammer.json, conversation.json, englishtips.json and
 * twisters.json. Other checks cover Firestore podcasts, remote-config cross-promotion tiles and
 * the AudioRecorder module path. Taps go through tapTile, which finds a tile by its label in three
 * grids and clicks it. Started screens are taken from the application shadow's queue by
 * nextIntent, which fails when nothing was queued. ShadowMediaPlayer create listeners collect
 * every player, so the most recently created player is the one the last click made.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.EnglishTipsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.FAQActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GrammerLessonActivity;
import com.app.appoaholic.speakenglish.app.views.activity.HRInterviewQuestionsActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PodcastActivity;
import com.app.appoaholic.speakenglish.app.views.activity.TwisterActivity;
import com.app.appoaholic.speakenglish.app.views.activity.WordListActivity;
import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;
import com.app.appoaholic.speakenglish.recorderfeature.RecorderActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Learn tab and the screens its tiles open. */
public class LearnJobsTest extends AppTestBase {

    @Test
    public void eachLearnTileOpensItsScreenAndTheBannerShows() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        // The pager's second page holds the Learn tiles.
        View learn = dashboard.dashboardViewpagerAdapter.getItem(1).getView();
        // LinkedHashMap keeps insertion order, so tiles are tapped in this order. Each label also
        // serves as the failure message.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Tongue Twister", TwisterActivity.class);
        screens.put("English Tips", EnglishTipsActivity.class);
        screens.put("Conversation", GrammerLessonActivity.class);
        screens.put("Grammar", GrammerActivity.class);
        screens.put("HR Interview", HRInterviewQuestionsActivity.class);
        screens.put("Listening", PodcastActivity.class);
        screens.put("Call History", CallHistoryActivity.class);
        screens.put("Word History", WordListActivity.class);
        screens.put("Favourite Words", WordListActivity.class);
        // Collects each opened intent's from extra, which is null when the intent has none.
        Map<String, String> from = new HashMap<>();
        for (Map.Entry<String, Class<?>> tile : screens.entrySet()) {
            tapTile(learn, tile.getKey());
            Intent next = nextIntent();
            assertEquals(tile.getKey(), tile.getValue().getName(), next.getComponent().getClassName());
            from.put(tile.getKey(), next.getStringExtra("from"));
        }
        // Tiles that share a screen are told apart only by this extra. Conversation opens
        // GrammerLessonActivity with conversation, and the two word tiles open WordListActivity
        // with History or Fav.
        assertEquals("conversation", from.get("Conversation"));
        assertEquals("History", from.get("Word History"));
        assertEquals("Fav", from.get("Favourite Words"));
        // The game entry sits outside the three tile grids, so it is clicked by its id.
        learn.findViewById(R.id.ll_game).performClick();
        idle();
        assertEquals(GameMenuActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The banner slot's first child must be an AdMob AdView.
        assertTrue(((android.view.ViewGroup) learn.findViewById(R.id.adsLayout)).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void grammarTopicsOpenTheirLessonsFromGrammerJson() throws Exception {
        JsonObject grammar = asset("grammer.json").getAsJsonObject();
        Activity topics = Robolectric.buildActivity(GrammerActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.grammerList);
        // Each pair gives a topic key in grammer.json and the field of lesson "1" that the list
        // shows as its name. Speech uses formula, while the others use name.
        String[][] expected = {
                {"Tense", "name"}, {"Speech", "formula"}, {"Idioms", "name"}};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int topic = 0; topic < 3; topic++) {
            list.getChildAt(topic).findViewById(R.id.parentLayout).performClick();
            idle();
            Activity lesson = startNext();
            JsonObject first = grammar.getAsJsonObject(expected[topic][0]).getAsJsonObject("1");
            String name = first.get(expected[topic][1]).getAsString();
            assertEquals(lesson.getString(R.string.basic_grammer), text(lesson.getWindow().getDecorView(), R.id.toolbarTitle));
            RecyclerView lessons = lesson.findViewById(R.id.grammerList);
            // The number of lessons equals the number of keys in the topic's object.
            assertEquals(grammar.getAsJsonObject(expected[topic][0]).size(), lessons.getAdapter().getItemCount());
            assertEquals(name, text(lessons.getChildAt(0), R.id.tv_topicname));
            lessons.getChildAt(0).findViewById(R.id.parentLayout).performClick();
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(name, text(dialog.getWindow().getDecorView(), R.id.tense_name));
            // Topic 1 is Speech. Its dialog shows example 1's indirect form in tense_example and
            // example 2's direct form in example_lbl1.
            if (topic == 1) {
                JsonObject examples = first.getAsJsonObject("example");
                assertEquals(examples.getAsJsonObject("1").get("indirect").getAsString(),
                        text(dialog.getWindow().getDecorView(), R.id.tense_example));
                assertEquals(examples.getAsJsonObject("2").get("direct").getAsString(),
                        text(dialog.getWindow().getDecorView(), R.id.example_lbl1));
            }
            // Dismissed so that the next topic's dialog is the only one open.
            dialog.dismiss();
        }
    }

    @Test
    public void conversationsShowTheirDecodedText() throws Exception {
        JsonArray conversations = asset("conversation.json").getAsJsonArray();
        // Launched with the same from extra the Conversation tile sends.
        Activity screen = Robolectric.buildActivity(GrammerLessonActivity.class,
                new Intent().putExtra("from", "conversation")).setup().get();
        assertEquals(screen.getString(R.string.daily_conversation), text(screen.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView list = screen.findViewById(R.id.grammerList);
        assertEquals(conversations.size(), list.getAdapter().getItemCount());
        JsonObject first = conversations.get(0).getAsJsonObject();
        assertEquals(first.get("topic").getAsString(), text(list.getChildAt(0), R.id.tv_topicname));
        list.getChildAt(0).findViewById(R.id.parentLayout).performClick();
        idle();
        // Conversations are stored Base64 encoded. The MIME decoder tolerates line breaks inside
        // the encoded text, and the bytes are read as UTF-8.
        String decoded = new String(Base64.getMimeDecoder().decode(first.get("conversation").getAsString()), "UTF-8");
        assertEquals(decoded, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tense_name));
    }

    @Test
    public void englishTipsListTheBundledTips() throws Exception {
        JsonArray tips = asset("englishtips.json").getAsJsonArray();
        Activity screen = Robolectric.buildActivity(EnglishTipsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.wordRecycler);
        assertEquals(tips.size(), list.getAdapter().getItemCount());
        assertEquals(tips.get(0).getAsJsonObject().get("title").getAsString(), text(list.getChildAt(0), R.id.tv_tips_title));
        // The empty-state view stays gone while the list has items.
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void hrQuestionOpensItsAnswerPage() throws Exception {
        Activity screen = Robolectric.buildActivity(HRInterviewQuestionsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.grammerList);
        // The bundled HR list holds 65 questions.
        assertEquals(65, list.getAdapter().getItemCount());
        // The fourth question's title runs over two lines; the detail screen matches it whole.
        list.getChildAt(4).findViewById(R.id.parentLayout).performClick();
        idle();
        Activity detail = startNext();
        assertEquals("file:///android_asset/interview/hr/qfour.html",
                shadowOf((WebView) detail.findViewById(R.id.wv_questionDetail)).getLastLoadedUrl());
        // AssetManager.open throws for a missing file, so this proves the page the WebView loaded
        // exists.
        RuntimeEnvironment.getApplication().getAssets().open("interview/hr/qfour.html").close();
    }

    @Test
    public void twistersPlayTheirBundledRecording() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        JsonArray twisters = asset("twisters.json").getAsJsonArray();
        String firstAudio = twisters.get(0).getAsJsonObject().get("audio").getAsString();
        // The recording is expected at a path under filesDir named by the asset's audio field.
        // ShadowMediaPlayer needs MediaInfo for that exact source: 60000 ms long, with a
        // preparation delay of 0.
        String copy = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), firstAudio).getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity screen = Robolectric.buildActivity(TwisterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_twisterList);
        assertEquals(twisters.size(), list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(twisters.get(0).getAsJsonObject().get("message").getAsString(), text(row, R.id.tv_message));
        row.findViewById(R.id.tv_playNow).performClick();
        idle();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // Tapping play on the first row creates a new player, which must be started, and the label
        // switches to stop.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(screen.getString(R.string.twister_stop), text(row, R.id.tv_playNow));
        row.findViewById(R.id.tv_playNow).performClick();
        // A second tap releases the player, which is the END state, and restores the play label.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(screen.getString(R.string.twister_play), text(row, R.id.tv_playNow));
    }

    @Test
    public void rotatingTheTwisterScreenKeepsOneList() throws Exception {
        ActivityController<TwisterActivity> screen = Robolectric.buildActivity(TwisterActivity.class).setup();
        // Recreating the activity, as on rotation, must still leave one child in the container
        // rather than a second copy.
        screen.recreate();
        assertEquals(1, ((android.view.ViewGroup) screen.get().findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void podcastsListFromFirestoreAndPlayTheEpisode() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String audio = "https://media.example/podcasts/ordering-food.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Map<String, Object> episode = new HashMap<>();
        episode.put("title", "Ordering food");
        episode.put("desc", "A waiter and a guest");
        episode.put("audio", audio);
        episode.put("conversation", "<p>Waiter: What would you like?</p>");
        signUp("Asha", "asha@example.org");
        // The episode is written to SpeakEnglish/Podcasts/PodcastList before the screen opens, and
        // idle() lets the write settle.
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("Podcasts")
                .collection("PodcastList").document("ep1").set(episode);
        idle();
        Activity screen = Robolectric.buildActivity(PodcastActivity.class).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_podcastList);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ordering food", text(list.getChildAt(0), R.id.tv_title));
        list.getChildAt(0).findViewById(R.id.clickCard).performClick();
        idle();
        WebView page = screen.findViewById(R.id.conversationWebview);
        // The episode's HTML conversation is loaded with loadDataWithBaseURL, unchanged.
        assertEquals("<p>Waiter: What would you like?</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        screen.findViewById(R.id.player).performClick();
        idle();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        // The player streams the episode's audio URL.
        assertEquals(DataSource.toDataSource(audio), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void faqFromTheDrawerShowsTheFaqPage() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // Calls the activity's selection handler directly instead of going through the menu.
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_faq));
        Activity faq = startNext();
        assertTrue(faq instanceof FAQActivity);
        assertEquals("https://faq.example/", shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** No Play Store here: the module request ends in Play Core's error, which the app logs, and it carries on. */
    @Test
    public void recorderTileAsksForTheMicrophoneThenPlayCoreEndsTheModuleRequest() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        View learn = dashboard.dashboardViewpagerAdapter.getItem(1).getView();
        tapTile(learn, "Record Voice");
        // The first tap, made without permission, only requests RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        // Drops starts queued so far, so the null check below sees only what the second tap
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears earlier logs, so the waits below match only lines produced by the second tap.
        ShadowLog.clear();
        tapTile(learn, "Record Voice");
        waitFor(() -> playCoreLog("onError(-14)"));
        waitFor(() -> ShadowLog.getLogsForTag("").stream().anyMatch(l -> l.msg.equals("Error -14 for module AudioRecorder")));
        idle();
        // After the error, no screen opens, the Learn page stays resumed and no dialog is shown.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dashboard.dashboardViewpagerAdapter.getItem(1).isResumed());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** On a phone where the Play Store has installed the AudioRecorder module, the tile opens its recorder. */
    @Test
    @Config(shadows = VoiceSampleTest.Microphone.class)
    public void recorderTileOpensTheRecorderWhichRecordsPlaysRestartsAndSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lists AudioRecorder among the app's installed split names, so the module counts as
        // present.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).splitNames = new String[]{"AudioRecorder"};
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 2000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        tapTile(signedInDashboard().dashboardViewpagerAdapter.getItem(1).getView(), "Record Voice");
        // The recorder is built from the intent that next() returns for RecorderActivity.
        ActivityController<RecorderActivity> controller = Robolectric.buildActivity(RecorderActivity.class, next(RecorderActivity.class)).setup();
        RecorderActivity screen = controller.get();
        View view = screen.getWindow().getDecorView();
        screen.findViewById(R.id.record).performClick();
        // 3500 ms of virtual time shows as 00:03 on the timer, since only whole seconds are
        // displayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(screen.getString(R.string.aar_recording), text(view, R.id.status));
        assertEquals("00:03", text(view, R.id.timer));
        screen.findViewById(R.id.record).performClick();
        // Stopping the recording leaves exactly one recording_ file in filesDir.
        File[] recorded = screen.getFilesDir().listFiles((dir, name) -> name.startsWith("recording_"));
        assertEquals(1, recorded.length);
        screen.findViewById(R.id.play).performClick();
        assertEquals(screen.getString(R.string.aar_playing), text(view, R.id.status));
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(recorded[0].getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Restart releases the player, returns the status to recording and resets the timer to
        // 00:00.
        screen.findViewById(R.id.restart).performClick();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertEquals(screen.getString(R.string.aar_recording), text(view, R.id.status));
        assertEquals("00:00", text(view, R.id.timer));
        screen.findViewById(R.id.action_save).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // After save and destroy, the recording file must hold data.
        assertTrue(recorded[0].length() > 0);
    }

    @Test
    public void crossPromotionTileOpensThePromotedAppsStorePage() throws Exception {
        // Publishes a single cross-promotion entry, and the finally block clears it so later tests
        // see no such tile.
        FirebaseRemoteConfig.publish("cpAds",
                "[{\"appName\":\"Math Drills\",\"appIcon\":\"\",\"appPackage\":\"org.example.mathdrills\"}]");
        try {
            View learn = signedInDashboard().dashboardViewpagerAdapter.getItem(1).getView();
            tapTile(learn, "Math Drills");
            Intent store = nextIntent();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store link is the Play details URL followed by the entry's appPackage.
            assertEquals("https://play.google.com/store/apps/details?id=org.example.mathdrills", store.getDataString());
        } finally {
            FirebaseRemoteConfig.publish("cpAds", null);
        }
    }

    /**
     * Searches rv_learn, then rv_listening, then rv_more for the first child whose tv_menuName
     * equals name, clicks it and idles. Only children currently laid out are searched, and if none
     * matches the test fails.
     */
    private static void tapTile(View learn, String name) {
        for (int grid : new int[]{R.id.rv_learn, R.id.rv_listening, R.id.rv_more}) {
            RecyclerView tiles = learn.findViewById(grid);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                if (name.equals(text(tiles.getChildAt(i), R.id.tv_menuName))) {
                    tiles.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
        }
        fail("no tile " + name);
    }

    /**
     * Takes the next queued start without idling first, and fails the test when nothing was
     * started.
     */
    private static Intent nextIntent() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) fail("nothing was opened");
        return next;
    }

    /**
     * True when any log line under the PlayCore tag contains message as a substring.
     */
    private static boolean playCoreLog(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains(message)) return true;
        }
        return false;
    }

    /**
     * Parses a bundled asset as UTF-8 JSON.
     */
    private static com.google.gson.JsonElement asset(String name) throws Exception {
        return new JsonParser().parse(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(name), "UTF-8"));
    }
}
