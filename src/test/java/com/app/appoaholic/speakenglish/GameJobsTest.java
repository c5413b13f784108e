/*
 * Plays the memory-grid brain games level by level. openGame signs up, opens the chosen game from
 * GameMenuActivity through its how-to dialog, and lets 600 ms of looper time pass for level 1's
 * hint. A test reads the grid's cells to find what the hint revealed. It then waits out the hint
 * and taps cells through tap, which clicks and idles. Finally it checks the level counter.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.games.views.activity.GameMenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Brain games: the memory grid, level by level. */
public class GameJobsTest extends AppTestBase {

    @Test
    public void numberGameLevelIsWonByTappingTheNumbersInAscendingOrder() throws Exception {
        Activity game = openGame(R.id.btn_number);
        RecyclerView grid = game.findViewById(R.id.numberRecycler);
        // The TreeMap sorts shown numbers ascending, so its values give the tap order. For
        // example, 7 at cell 2, 3 at cell 5 and 9 at cell 0 produce taps on cells 5, 2, 0.
        TreeMap<Integer, Integer> shown = new TreeMap<>();
        for (int cell = 0; cell < grid.getChildCount(); cell++) {
            String number = text(grid.getChildAt(cell), R.id.tv_number);
            // Cells with empty text carry no number and are skipped.
            if (!number.isEmpty()) shown.put(Integer.parseInt(number), cell);
        }
        // Level 1 reveals three numbers.
        assertEquals(3, shown.size());
        hideHint();
        for (int cell : shown.values()) tap(grid, cell);
        assertEquals("2", text(game.getWindow().getDecorView(), R.id.tv_level));
        assertEquals("Level 2", text(game.getWindow().getDecorView(), R.id.tv_changeLevel));
    }

    @Test
    public void boxGameCountsEachRevealedBoxOnce() throws Exception {
        Activity game = openGame(R.id.btn_box);
        RecyclerView grid = game.findViewById(R.id.numberRecycler);
        // Drawables loaded from the same resource share a ConstantState, so comparing identity
        // picks out the cells lit with innercircle.
        Drawable.ConstantState lit = game.getDrawable(R.drawable.innercircle).getConstantState();
        List<Integer> shown = new ArrayList<>();
        for (int cell = 0; cell < grid.getChildCount(); cell++) {
            if (grid.getChildAt(cell).getBackground().getConstantState() == lit) shown.add(cell);
        }
        assertEquals(3, shown.size());
        hideHint();
        // Tapping the same lit box three times must count only once, so the level stays at 1.
        for (int i = 0; i < 3; i++) tap(grid, shown.get(0));
        assertEquals("1", text(game.getWindow().getDecorView(), R.id.tv_level));
        tap(grid, shown.get(1));
        tap(grid, shown.get(2));
        assertEquals("2", text(game.getWindow().getDecorView(), R.id.tv_level));
    }

    /** Opens a game from the menu (the first time through its how-to dialog) and waits for level 1's hint. */
    private static Activity openGame(int button) {
        signUp("Asha", "asha@example.org");
        Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ln_getitNow).performClick();
        Activity game = startNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return game;
    }

    /**
     * Advances the main looper by 600 ms of virtual time, enough for the hint shown at the start
     * of a level to go away.
     */
    private static void hideHint() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void tap(RecyclerView grid, int cell) {
        grid.getChildAt(cell).performClick();
        idle();
    }
}
