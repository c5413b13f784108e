/*
 * Shows a daily English word with its meaning, two example lines in a two-page pager, a favourite
 * toggle and text-to-speech. On creation, initilize loads the history list and today's word. If no
 * word is dated today, it picks a random "easy" word, stamps it with today's date, saves it and
 * puts it at the front of the list. initValues then renders the entry at currentPosition.
 * refreshView later swaps the list for favourites or history. The arrows, favourite toggle and
 * rendering all share shownWords and currentPosition, and most actions run inside an
 * adsHandler.showAds completion callback.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.FeatureLists;
import com.app.appoaholic.speakenglish.analytics.PracticeScreenEvent;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;

import me.relex.circleindicator.CircleIndicator;

public class FragmentWord extends Fragment {
    /**
     * List being browsed; stays null until a load succeeds, and every render indexes it by
     * currentPosition.
     */
    List<WordEntity> shownWords = null;
    /**
     * Index into shownWords of the word on screen; the arrows move it by one and initValues reads
     * it.
     */
    int currentPosition;
    /**
     * Reassigned by initValues to the displayed entry, so the speak action and the pager always
     * use the word on screen.
     */
    WordEntity todayWord;
    EditText enterWord;
    TextView word, meaning;
    @BindView(R.id.tv_favourite)
    TextView favouriteView;
    @BindView(R.id.tv_speakword)
    TextView showExample;
    ImageView favouriteTop, arrowLeft, arrowRight;
    @BindView(R.id.divider)
    ImageView divider;
    LinearLayout speak;
    @BindView(R.id.lineCard)
    LinearLayout exampleLayout;
    @BindView(R.id.adsLayout)
    LinearLayout adsLayout;
    @BindView(R.id.prononLayout)
    LinearLayout prononceLayout;
    @BindView(R.id.rlFavLayout)
    RelativeLayout favLayout;
    AdsHandler adsHandler;
    CircleIndicator indicator;
    /**
     * Created on the first setupViewPager call and reused afterwards.
     */
    MyPagerAdapter lineAdapter = null;
    ViewPager lineViewPager;
    LayoutInflater inflater;
    TextToSpeech textSpeech;
    Button prononc, newWord;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.content_dashboard, container, false);
        // Binding must come before initView, which immediately uses the bound exampleLayout and
        // showExample.
        ButterKnife.bind(this, view);
        initView();
        // Runs after initView because initValues needs the arrows, text views and pager already
        // looked up.
        initilize();
        new IntentFilter("VideoAdsLoaded");
        adsHandler.showBannerAds(AdsType.BANNER, adsLayout);
        return view;
    }

    private void initView() {
        // Created here so it exists before onCreateView asks it for the banner.
        adsHandler = new AdsHandler(getContext());
        exampleLayout.setVisibility(View.GONE);
        showExample.setText(getResources().getString(R.string.show_example));
        prononc = view.findViewById(R.id.btn_prononc);
        enterWord = view.findViewById(R.id.et_word);
        lineViewPager = view.findViewById(R.id.appintroViewpager);
        indicator = view.findViewById(R.id.appintroRubberIndicator);
        arrowLeft = view.findViewById(R.id.iv_left);
        arrowRight = view.findViewById(R.id.iv_right);
        speak = view.findViewById(R.id.speakLayout);
        favouriteTop = view.findViewById(R.id.iv_favourite);
        word = view.findViewById(R.id.tv_word);
        meaning = view.findViewById(R.id.tv_meaning);
        // The top favourite icon stays hidden in the daily view; refreshView makes it visible for
        // the detail lists.
        favouriteTop.setVisibility(View.GONE);
        arrowRight.setOnClickListener(mClick);
        arrowLeft.setOnClickListener(mClick);
        speak.setOnClickListener(mClick);
        favouriteTop.setOnClickListener(mClick);
        prononc.setOnClickListener(mClick);
        newWord = view.findViewById(R.id.btn_moreword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view gets its own engine from initilize.
        if (textSpeech != null) {
            textSpeech.stop();
            textSpeech.shutdown();
        }
    }

    private void setupViewPager(WordEntity todayWord) {
        // The adapter is built once per view; later words reuse its two TextViews and only replace
        // their text.
        if (lineViewPager.getAdapter() == null) {
            lineAdapter = new MyPagerAdapter(todayWord.getLine1(), todayWord.getLine2());
            lineViewPager.setAdapter(lineAdapter);
            indicator.setViewPager(lineViewPager);
        } else {
            lineAdapter.updateData(todayWord.getLine1(), todayWord.getLine2());
            lineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs the view already created. A type other than "Fav" or "History" keeps the current list,
     * and position must be a valid index into whichever list is used, because initValues calls get
     * on it.
     */
    public void refreshView(String typeOfWordData, int position) {
        exampleLayout.setVisibility(View.VISIBLE);
        favLayout.setVisibility(View.GONE);
        favouriteTop.setVisibility(View.VISIBLE);
        currentPosition = position;
        if (typeOfWordData.equalsIgnoreCase("Fav")) {
            shownWords = AppDatabase.getAppDatabase(getContext()).wordDAO().getAllFavourites(true);
        } else if (typeOfWordData.equalsIgnoreCase("History")) {
            shownWords = AppDatabase.getAppDatabase(getContext()).wordDAO().getAllHistory(true);
        }
        initForDetail();
        initValues();
    }

    private void initForDetail() {
        prononceLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        showExample.setVisibility(View.GONE);
    }

    private void initilize() {
        inflater = getActivity().getLayoutInflater();
        // Engine setup finishes asynchronously; the UK locale is applied only when initialisation
        // does not report ERROR.
        textSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textSpeech.setLanguage(Locale.UK);
                }
            }
        });
        // With an empty word table nothing is loaded, shownWords keeps its previous value and the
        // check below decides whether anything is rendered.
        if (AppDatabase.getAppDatabase(getContext()).wordDAO().getAll().size() > 0) {
            shownWords = AppDatabase.getAppDatabase(getContext()).wordDAO().getAllHistory(true);
            // Today's word is found by matching the formatted current date against the stored
            // fetch date.
            todayWord = AppDatabase.getAppDatabase(getContext()).wordDAO().getTodaysData(Utils.formatDateTime(System.currentTimeMillis(), null));
            if (todayWord == null) {
                List<WordEntity> wordEntityList = AppDatabase.getAppDatabase(getContext()).wordDAO().getAllByType("easy");
                if (wordEntityList.size() != 0) {
                    Random randomWord = new Random(System.nanoTime());
                    // nextInt(size) yields 0 to size-1; with 5 easy words the index is 0 to 4.
                    int wordPos = randomWord.nextInt(wordEntityList.size());
                    todayWord = wordEntityList.get(wordPos);
                    // Stamping and saving the pick lets getTodaysData return the same word on
                    // later launches the same day.
                    todayWord.setFetchedDate(Utils.formatDateTime(System.currentTimeMillis(), null));
                    todayWord.setShown(true);
                    AppDatabase.getAppDatabase(getContext()).wordDAO().insertWord(todayWord);
                    if (todayWord != null) {
                        // Putting the new word at index 0 means getIndex below finds it at
                        // position 0.
                        shownWords.add(0, todayWord);
                    }
                } else {
                    // No easy words: returns without rendering, so the screen keeps its initial
                    // state.
                    return;
                }
            }
        }
        if (shownWords != null && shownWords.size() > 0) {
            if (todayWord != null) {
                // If today's word was already in history, its existing position is used instead.
                currentPosition = getIndex(todayWord, shownWords);
            } else {
                currentPosition = shownWords.size() - 1;
            }
            initValues();
        }
    }

    /**
     * Keys are compared as case-insensitive strings, so the key's type does not matter; returns
     * the first match, or -1 when no entry has that key.
     */
    private int getIndex(WordEntity word, List<WordEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (String.valueOf(word.getKey()).equalsIgnoreCase(String.valueOf(list.get(i).getKey()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * pos 0, 1 and 2 select the easy, medium and hard asset; any other pos leaves the stream null,
     * and the resulting exception makes the method return null.
     */
    public String readJSONFromAsset(int pos) {
        String json = null;
        InputStream is = null;
        try {
            if (pos == 0)
                is = getContext().getAssets().open("easy.json");
            else if (pos == 1)
                is = getContext().getAssets().open("medium.json");
            else if (pos == 2)
                is = getContext().getAssets().open("hard.json");

            // The whole asset is read in one call into a buffer sized by available(), then decoded
            // as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Requires a non-empty shownWords and an in-range currentPosition.
     */
    private void initValues() {
        arrowRight.setVisibility(View.VISIBLE);
        arrowLeft.setVisibility(View.VISIBLE);
        // Left arrow is hidden at index 0 and right arrow at the last index; with 3 words at
        // position 2 only the left shows, and with 1 word neither does. INVISIBLE keeps their
        // space, and invisible views receive no clicks, which bounds the arrow handlers.
        if (currentPosition <= 0) {
            arrowLeft.setVisibility(View.INVISIBLE);
        }
        if (currentPosition == (shownWords.size() - 1)) {
            arrowRight.setVisibility(View.INVISIBLE);
        }
        todayWord = shownWords.get(currentPosition);
        favouriteTop.setImageResource(todayWord.isFavourite() ? R.drawable.fav_s : R.drawable.fav_us);
        // Both favourite indicators are kept in step with the entry's flag.
        favouriteView.setCompoundDrawablesWithIntrinsicBounds(!todayWord.isFavourite() ? R.drawable.fav_us : R.drawable.fav_s, 0, 0, 0);
        word.setText(todayWord.getWord());
        meaning.setText(todayWord.getMeaning());
        setupViewPager(todayWord);
    }

    /**
     * Runs after the ad callback whatever isSuccess is. It flips the flag on the list entry,
     * updates both icons and saves the entry through insertWord. The size check skips the toggle
     * when currentPosition is past the list end.
     */
    @OnClick(R.id.tv_favourite)
    protected void onFavouriteClick() {
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isSuccess, boolean isPremium) {
                if (shownWords != null && shownWords.size() > currentPosition) {
                    boolean isFavourite = !shownWords.get(currentPosition).isFavourite();
                    shownWords.get(currentPosition).setFavourite(isFavourite);
                    if (isFavourite) {
                        favouriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_s, 0, 0, 0);
                        favouriteTop.setImageResource(R.drawable.fav_s);
                    } else {
                        favouriteTop.setImageResource(R.drawable.fav_us);
                        favouriteView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_us, 0, 0, 0);
                    }
                    System.out.println("size and pos = " + shownWords.size() + "==" + currentPosition);
                    AppDatabase.getAppDatabase(getContext()).wordDAO().insertWord(shownWords.get(currentPosition));
                }
            }
        });
    }

    /**
     * Despite its name, it toggles the example pager's visibility and swaps the label between show
     * and hide text once the ad callback fires.
     */
    @OnClick(R.id.tv_speakword)
    protected void onPrononceWord() {
        PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordExample);
        adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
            @Override
            public void onAdsInteractionComplition(boolean isSuccess, boolean isPremium) {
                System.out.println("Speak Called ");
                if (exampleLayout.getVisibility() == View.VISIBLE) {
                    exampleLayout.setVisibility(View.GONE);
                    showExample.setText(getResources().getString(R.string.show_example));
                } else {
                    exampleLayout.setVisibility(View.VISIBLE);
                    showExample.setText(getResources().getString(R.string.hide_example));
                }
            }
        });
    }

    /**
     * Single listener that dispatches on the clicked view's id; any exception thrown in a branch
     * is caught and ignored.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            try {
                if (id == arrowLeft.getId()) {
                    if (currentPosition > 0) {
                        currentPosition = currentPosition - 1;
                        initValues();
                    }
                } else if (id == arrowRight.getId()) {
                    // No upper bound check here; the right arrow is invisible at the last index,
                    // so it cannot be clicked there.
                    currentPosition = currentPosition + 1;
                    initValues();
                } else if (id == speak.getId()) {
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordSpeak);
                    // The ad callback is empty; speech of the displayed word starts straight after
                    // showAds returns, without waiting for it.
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isSuccess, boolean isPremium) {
                        }
                    }); textSpeech.speak(todayWord.getWord(), TextToSpeech.QUEUE_FLUSH, null);
                } else if (id == favouriteTop.getId()) {
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordFavourite);
                    // Goes through its own showAds call, then onFavouriteClick calls showAds again
                    // before toggling.
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isSuccess, boolean isPremium) {
                            onFavouriteClick();
                        }
                    });
                } else if (id == prononc.getId()) {
                    PracticeScreenEvent.getInstance().logItemClicked(FeatureLists.WordPronounce);
                    adsHandler.showAds(AdsType.FULL_ADS_NAVIGATION, new IAdsInteractionComplete() {
                        @Override
                        public void onAdsInteractionComplition(boolean isSuccess, boolean isPremium) {
                            // Speaks whatever the user typed in the input field, not the daily
                            // word.
                            textSpeech.speak(enterWord.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Two fixed pages, each backed by a TextView inflated once; instantiateItem adds the same
     * instance every time, and isViewFromObject matches by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {
        public static final int POSITION_LINE1 = 0;
        public static final int POSITION_LINE2 = 1;
        private TextView line1 = null, line2 = null;
        String value1 = null, value2 = null;

        public MyPagerAdapter(String value1, String value2) {
            //Get the relevant views to pass data to.
            View view1 = inflater.inflate(R.layout.line_layout, null);
            View view2 = inflater.inflate(R.layout.line_layout, null);
            line1 = view1.findViewById(R.id.tv_line);
            line2 = view2.findViewById(R.id.tv_line);
            updateData(value1, value2);


        }

        /**
         * Writes the text straight into the existing TextViews, so pages already on screen update
         * at once.
         */
        public void updateData(String value1, String value2) {
            this.value1 = value1;
            this.value2 = value2;

            line1.setText(value1);
            line2.setText(value2);
        }

        // This method returns the view associated with
        // the specified position.
        public TextView getViewAtPosition(int position) {
            TextView view = null;
            // Positions outside 0 and 1 return null; getCount of 2 keeps the pager from asking for
            // them.
            switch (position) {
                case POSITION_LINE1:
                    view = line1;
                    break;
                case POSITION_LINE2:
                    view = line2;
                    break;
            }
            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView view = getViewAtPosition(position);
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TextView view = (TextView) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((TextView) object);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
