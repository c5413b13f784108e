/*
 * Runs a memory grid game level by level. Each level sets a grid size and a target count, rebuilds
 * the grid and adapter, and plays a level banner. It then picks distinct random cells and distinct
 * random numbers, flashes the numbers for half a second and hides them. In box mode the hidden
 * cells may be tapped in any order; in number mode their numbers must be tapped in ascending
 * order. Filling every target moves to the next level, while a miss shakes the grid, spends an
 * attempt and replays the same level.
 */
package com.app.appoaholic.speakenglish.games.views.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.games.adapter.GamePuzzleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

public class GamePuzzleActivity extends BaseActivity {

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    private SharedData sharedData;
    RecyclerView recyclerView;
    GamePuzzleAdapter adapter;
    boolean isBoxGame = false;
    TextView levelValue, attemptValue, levelChange;
    /**
     * Grid side length and target count; goToNextLevel overwrites both for levels 1 to 12.
     */
    int GRID_DIMEN = 3;
    int OPTION_COUNT = 3;
    /**
     * Attempts left for the whole session. initView displays it but never resets it, so misses
     * carry over across levels.
     */
    int ATTEMPT_LEFT = 3;
    /**
     * Correct taps in the current level; initView resets it to 0.
     */
    int attemptCount;
    /**
     * Numbers already tapped in number mode; its size is the index of the next expected number.
     */
    List<Integer> selectedList;
    LinearLayout adsLayout;
    Handler handler;
    AdsHandler adsManager;

    int currentLevel = 1;
    Animation shakeAnim, hideAnimation;

    /**
     * viewPosition[i] is the cell that holds numberValue[i]; after initData both lists have
     * OPTION_COUNT entries.
     */
    List<Integer> viewPosition = new ArrayList<>();
    List<Integer> numberValue = new ArrayList<>();
    /**
     * Cell states shared with the adapter: 0 is blank, a positive value is shown, and -1 is
     * hidden.
     */
    int[] valueList;
    Random rand = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_screen);
        ButterKnife.bind(this);
        initActionBar();
        sharedData = new SharedData(getApplicationContext());
        adsManager = new AdsHandler(this);
        isBoxGame = getIntent().getBooleanExtra("isBoxGame", false);

        // A shake marks a miss: the device vibrates when it starts, and the current level is
        // rebuilt when it ends.
        shakeAnim = AnimationUtils.loadAnimation(GamePuzzleActivity.this, R.anim.shake);
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vibrator.vibrate(500); // For 500 milliseconds
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goToNextLevel(currentLevel);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts the game at level 1.
        goToNextLevel(currentLevel);
        adsLayout = findViewById(R.id.adsLayout);
        adsManager.showBannerAds(AdsType.BANNER_SMALL, adsLayout);
    }


    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initView() {
        levelValue = findViewById(R.id.tv_level);
        levelChange = findViewById(R.id.tv_changeLevel);
        attemptValue = findViewById(R.id.tv_attemptleft);
        levelValue.setText(currentLevel + "");
        attemptValue.setText(ATTEMPT_LEFT + "");
        attemptCount = 0;
        selectedList = new ArrayList<Integer>();

        recyclerView = findViewById(R.id.numberRecycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, GRID_DIMEN));
        adapter = new GamePuzzleAdapter(this, isBoxGame);
        recyclerView.setAdapter(adapter);
        adapter.registerListner(new GamePuzzleAdapter.OnItemClick() {
            @Override
            public void onItemClicked(int position) {
                // A result of -1 means the tapped cell holds no target, which counts as a miss
                // below.
                int index = viewPosition.indexOf(position);
                System.out.println("Index value is == " + index);
                if (index >= 0) {
                    // Targets were added to both lists at the same index, so this index gives the
                    // tapped cell's number.
                    int val = numberValue.get(index);
                    // In the box game each hidden cell counts once, in any order. The level is
                    // won after OPTION_COUNT cells; a re-tap of a revealed cell counts nothing.
                    if (isBoxGame) {
                        if (valueList[position] == val) {
                            return;
                        }
                        valueList[position] = val;
                        adapter.notifyItemChanged(position);
                        attemptCount++;
                        // Level 1 needs 3 correct taps; reaching OPTION_COUNT advances
                        // currentLevel and rebuilds the screen with the next level's grid.
                        if (attemptCount == OPTION_COUNT) {
                            currentLevel = currentLevel + 1;
                            goToNextLevel(currentLevel);
                            System.out.println("Result is == Win");
                        }
                    } else {
                        // Since numberValue is sorted and has no duplicates, this passes only for
                        // the next target in order. For numbers [2,5,9] at cells [4,1,7], the taps
                        // must go to cell 4, then 1, then 7.
                        if (isNextInOrder(val)) {
                            selectedList.add(val);
                            valueList[position] = val;
                            adapter.notifyItemChanged(position);
                            attemptCount++;
                            if (attemptCount == OPTION_COUNT) {
                                currentLevel = currentLevel + 1;
                                goToNextLevel(currentLevel);
                                System.out.println("Result is == Win");
                            }
                        } else {
                            // When no attempt is left, restartGame shows an ad and finishes;
                            // starting from 3, that happens on the fourth miss. The shake still
                            // starts and replays the level.
                            if (ATTEMPT_LEFT == 0) {
                                restartGame();
                            }
                            ATTEMPT_LEFT = ATTEMPT_LEFT - 1;
                            recyclerView.startAnimation(shakeAnim);
                            System.out.println("Result is == Lose");
                        }
                    }
                } else {

                    // A tap on a non-target cell is a miss in both modes and is handled like a
                    // wrong-order tap.
                    if (ATTEMPT_LEFT == 0) {
                        restartGame();
                    }
                    ATTEMPT_LEFT = ATTEMPT_LEFT - 1;
                    recyclerView.startAnimation(shakeAnim);
                    System.out.println("Result is == Lose");
                }

            }
        });
    }

    /**
     * The activity finishes once the ad interaction completes, whatever its result.
     */
    private void restartGame() {
        adsManager.showAds(AdsType.FULL_ADS_INSTANT, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isLoaded, boolean success) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the screen for a level and plays the banner; the grid is filled only after the
     * banner animation ends.
     */
    private void goToNextLevel(int level) {
        // Grid size and number of items to remember for each level
        switch (level) {
            case 1:
                GRID_DIMEN = 3;
                OPTION_COUNT = 3;
                break;
            case 2:
                GRID_DIMEN = 3;
                OPTION_COUNT = 4;
                break;
            case 3:
                GRID_DIMEN = 4;
                OPTION_COUNT = 4;
                break;
            case 4:
                GRID_DIMEN = 4;
                OPTION_COUNT = 5;
                break;
            case 5:
                GRID_DIMEN = 5;
                OPTION_COUNT = 5;
                break;
            case 6:
                GRID_DIMEN = 5;
                OPTION_COUNT = 6;
                break;
            case 7:
                GRID_DIMEN = 5;
                OPTION_COUNT = 7;
                break;
            case 8:
                GRID_DIMEN = 6;
                OPTION_COUNT = 7;
                break;
            case 9:
                GRID_DIMEN = 6;
                OPTION_COUNT = 8;
                break;
            case 10:
                GRID_DIMEN = 6;
                OPTION_COUNT = 9;
                break;
            case 11:
                GRID_DIMEN = 6;
                OPTION_COUNT = 10;
                break;
            case 12:
                GRID_DIMEN = 6;
                OPTION_COUNT = 11;
                break;

        }
        // Levels above 12 match no case and keep the values last set, those of level 12 (6 and
        // 11). initView runs after the switch so the new GridLayoutManager uses the updated
        // GRID_DIMEN; it also creates a fresh adapter and resets the per-level counters.
        initView();
        recyclerView.setVisibility(View.GONE);
        levelChange.setVisibility(View.VISIBLE);
        levelChange.setText("Level " + currentLevel);
        // The banner animation and its listener are created once and reused for every level.
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(GamePuzzleActivity.this, R.anim.shake);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    initData();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        levelChange.startAnimation(hideAnimation);
    }

    /**
     * Compares with the entry of numberValue at the index equal to the count already tapped.
     */
    private boolean isNextInOrder(int number) {
        int selectedIndex = selectedList.size();
        return number == numberValue.get(selectedIndex);
    }

    private void initData() {
        levelChange.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A fresh array for each level, sized to the grid, with every cell blank.
        valueList = new int[(GRID_DIMEN * GRID_DIMEN)];
        if (viewPosition != null) {
            viewPosition.clear();
        }
        if (numberValue != null) {
            numberValue.clear();
        }
        // Positions are picked before numbers; both use the OPTION_COUNT set by goToNextLevel.
        initViewPos();
        initNumberValue();
        adapter.setData(valueList);
        showHint();
    }

    /**
     * After 500 ms the targets show their numbers; 500 ms later they are set to -1, which the
     * adapter animates out. Both loops need at least OPTION_COUNT entries in each list.
     */
    private void showHint() {
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int x = 0; x < OPTION_COUNT; x++) {
                    valueList[viewPosition.get(x)] = numberValue.get(x);
                }
                adapter.setData(valueList);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int x = 0; x < OPTION_COUNT; x++) {
                            valueList[viewPosition.get(x)] = -1;
                        }
                        adapter.setData(valueList);
                    }
                }, 500);
            }
        }, 500);

    }

    private void initViewPos() {
        // Repeats until OPTION_COUNT distinct positions exist. nextInt(length - 1) + 1 yields 1 to
        // length - 1, so cell 0 never holds a target; on a 3x3 grid the range is 1 to 8. Each
        // repeated draw adds one recursion level.
        int value = rand.nextInt(valueList.length - 1) + 1;
        if (!viewPosition.contains(value)) {
            viewPosition.add(value);
        }
        if (viewPosition.size() < OPTION_COUNT) {
            initViewPos();
        }
    }

    private void initNumberValue() {
        // Draws from 1 to 11 and repeats on duplicates until OPTION_COUNT distinct values exist,
        // then sorts them ascending, which sets the tap order in number mode. At level 12 the 11
        // targets use every value from 1 to 11.
        int value = rand.nextInt(11) + 1;
        if (!numberValue.contains(value)) {
            numberValue.add(value);
        }
        if (numberValue.size() < OPTION_COUNT) {
            initNumberValue();
        } else {
            Collections.sort(numberValue);
        }
    }
}
