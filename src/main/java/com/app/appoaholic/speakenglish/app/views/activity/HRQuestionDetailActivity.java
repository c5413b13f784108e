/*
 * Shows the answer page for one HR interview question in a WebView. The page is picked by the
 * question title passed in the launching intent's "from" extra. The screen also has a toolbar
 * titled from a string resource and a small banner ad at the bottom. onCreate inflates the layout
 * and binds the views through ButterKnife, then sets up the toolbar, the ad and the page in that
 * order, so each later step can use the bound fields. loadQuestionDetail turns the title into a
 * local asset URL by exact string comparison and keeps it in filePath before loading it.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

import library.android.adsengine.AdsHandler;
import library.android.adsengine.AdsType;

public class HRQuestionDetailActivity extends AppCompatActivity {

    /**
     * ButterKnife fills this and the other annotated fields in onCreate. They are null until
     * ButterKnife.bind runs, so no view field may be used before that call.
     */
    @BindView(R.id.wv_questionDetail)
    WebView questionDetail;
    @BindView(R.id.bottomAds)
    LinearLayout bottomLayout;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    /**
     * Created in initAds and kept as a field for the activity's lifetime.
     */
    AdsHandler adsHandler;

    /**
     * Asset URL chosen by loadQuestionDetail. It is reassigned on each call and stays null if no
     * title matches on the first load.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hrquestion_detail);
        // Binding must come before the three init calls below, since each of them reads a field
        // annotated with BindView.
        ButterKnife.bind(this);
        initActionBar();
        initAds();
        loadQuestionDetail();
    }


    /**
     * Maps the intent title to one of 65 asset pages ("General Guidelines" plus questions 1 to
     * 64), then configures the WebView and loads that page.
     */
    private void loadQuestionDetail() {

        // getStringExtra returns null when the extra is absent, and the first equals call below
        // then throws, so every caller must supply "from".
        String question_header = getIntent().getStringExtra("from");

        if (question_header.equals("General Guidelines")) {
            filePath = "file:///android_asset/interview/hr/guidelines.html";
        } else if (question_header.equals("1.Tell me about yourself")) {
            filePath = "file:///android_asset/interview/hr/qone.html";
        } else if (question_header.equals("2.What are your greatest strengths?")) {
            filePath = "file:///android_asset/interview/hr/qtwo.html";
        } else if (question_header.equals("3.What are your greatest weaknesses?")) {
            filePath = "file:///android_asset/interview/hr/qthree.html";
        } else if (question_header.equals("4.Tell me about something you did – or failed to do – that you now feel a little\nashamed of")) {
            filePath = "file:///android_asset/interview/hr/qfour.html";
        } else if (question_header.equals("5.Why are you leaving (or did you leave) this position?")) {
            filePath = "file:///android_asset/interview/hr/qfive.html";
        } else if (question_header.equals("6.The Silent Treatment")) {
            filePath = "file:///android_asset/interview/hr/qsix.html";
        } else if (question_header.equals("7.Why should I hire you?")) {
            filePath = "file:///android_asset/interview/hr/qseven.html";
        } else if (question_header.equals("8.Aren’t you overqualified for this position?")) {
            filePath = "file:///android_asset/interview/hr/qeight.html";
        } else if (question_header.equals("9.Where do you see yourself five years from now?"))

        {
            filePath = "file:///android_asset/interview/hr/qnine.html";
        } else if (question_header.equals("10.Describe your ideal company, location and job")) {
            filePath = "file:///android_asset/interview/hr/qten.html";
        } else if (question_header.equals("11.Why do you want to work at our company?")) {
            filePath = "file:///android_asset/interview/hr/qeleven.html";
        } else if (question_header.equals("12.What are your career options right now?")) {
            filePath = "file:///android_asset/interview/hr/qtwelve.html";
        } else if (question_header.equals("13.Why have you been out of work so long?")) {
            filePath = "file:///android_asset/interview/hr/qthirteen.html";
        } else if (question_header.equals("14.Tell me honestly about the strong points and weak points of your boss\n(company, management team, etc.)")) {
            filePath = "file:///android_asset/interview/hr/qfourteen.html";
        } else if (question_header.equals("15.What good books have you read lately?")) {
            filePath = "file:///android_asset/interview/hr/qfifteen.html";
        } else if (question_header.equals("16.Tell me about a situation when your work was criticized.")) {
            filePath = "file:///android_asset/interview/hr/qsixteen.html";
        } else if (question_header.equals("17.What are your outside interest?")) {
            filePath = "file:///android_asset/interview/hr/qseventeen.html";
        } else if (question_header.equals("18.The Fatal Flaw question")) {
            filePath = "file:///android_asset/interview/hr/qeighteen.html";
        } else if (question_header.equals("19.How do you feel about reporting to a younger person (minority, woman, etc)?")) {
            filePath = "file:///android_asset/interview/hr/qnineteen.html";
        } else if (question_header.equals("20.On confidential matters")) {
            filePath = "file:///android_asset/interview/hr/qtwenty.html";
        } else if (question_header.equals("21.Would you lie for the company?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyone.html";
        } else if (question_header.equals("22.Looking back, what would you do differently in your life?")) {
            filePath = "file:///android_asset/interview/hr/qtwentytwo.html";
        } else if (question_header.equals("23.Could you have done better in your last job?")) {
            filePath = "file:///android_asset/interview/hr/qtwentythree.html";
        } else if (question_header.equals("24.Can you work under pressure?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyfour.html";
        } else if (question_header.equals("25.What makes you angry?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyfive.html";
        } else if (question_header.equals("26.Why aren’t you earning more money at this stage of your career?")) {
            filePath = "file:///android_asset/interview/hr/qtwentysix.html";
        } else if (question_header.equals("27.Who has inspired you in your life and why?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyseven.html";
        } else if (question_header.equals("28.What was the toughest decision you ever had to make?")) {
            filePath = "file:///android_asset/interview/hr/qtwentyeight.html";
        } else if (question_header.equals("29.Tell me about the most boring job you’ve ever had.")) {
            filePath = "file:///android_asset/interview/hr/qtwentynine.html";
        } else if (question_header.equals("30.Have you been absent from work more than a few days in any previous\nposition?")) {
            filePath = "file:///android_asset/interview/hr/qthirty.html";
        } else if (question_header.equals("31.What changes would you make if you came on board?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyone.html";
        } else if (question_header.equals("32.I’m concerned that you don’t have as much experience as we’d like in.")) {
            filePath = "file:///android_asset/interview/hr/qthirtytwo.html";
        } else if (question_header.equals("33.How do you feel about working nights and weekends?")) {
            filePath = "file:///android_asset/interview/hr/qthirtythree.html";
        } else if (question_header.equals("34.Are you willing to relocate or travel?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyfour.html";
        } else if (question_header.equals("35.Do you have the stomach to fire people? Have you had experience firing many\npeople?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyfive.html";
        } else if (question_header.equals("36.Why have you had so many jobs?")) {
            filePath = "file:///android_asset/interview/hr/qthirtysix.html";
        } else if (question_header.equals("37.What do you see as the proper role/mission of… …a good (job title you’re\nseeking); …a good manager; …an executive in serving the community; …a\nleading company in our industry; etc.")) {
            filePath = "file:///android_asset/interview/hr/qthirtyseven.html";
        } else if (question_header.equals("38.What would you say to your boss if he’s crazy about an idea, but you think it\nstinks?")) {
            filePath = "file:///android_asset/interview/hr/qthirtyeight.html";
        } else if (question_header.equals("39.How could you have improved your career progress?")) {
            filePath = "file:///android_asset/interview/hr/qthirtynine.html";
        } else if (question_header.equals("40.What would you do if a fellow executive on your own corporate level wasn’t\npulling his/her weight…and this was hurting your department?")) {
            filePath = "file:///android_asset/interview/hr/qfourty.html";
        } else if (question_header.equals("41.You’ve been with your firm a long time. Won’t it be hard switching to a new\ncompany?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyone.html";
        } else if (question_header.equals("42.May I contact your present employer for a reference?")) {
            filePath = "file:///android_asset/interview/hr/qfourtytwo.html";
        } else if (question_header.equals("43.Give me an example of your creativity (analytical skill…managing ability, etc.)")) {
            filePath = "file:///android_asset/interview/hr/qfourtythree.html";
        } else if (question_header.equals("44.Where could you use some improvement?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyfour.html";
        } else if (question_header.equals("45.What do you worry about?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyfive.html";
        } else if (question_header.equals("46.How many hours a week do you normally work?")) {
            filePath = "file:///android_asset/interview/hr/qfourtysix.html";
        } else if (question_header.equals("47.What’s the most difficult part of being a (job title)?")) {
            filePath = "file:///android_asset/interview/hr/qfourtyseven.html";
        } else if (question_header.equals("48.The Hypothetical Problem")) {
            filePath = "file:///android_asset/interview/hr/qfourtyeight.html";
        } else if (question_header.equals("49.What was the toughest challenge you’ve ever faced?")) {
            filePath = "file:///android_asset/interview/hr/qfourtynine.html";
        } else if (question_header.equals("50.Have you consider starting your own business?")) {
            filePath = "file:///android_asset/interview/hr/qfifty.html";
        } else if (question_header.equals("51.What are your goals?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyone.html";
        } else if (question_header.equals("52.What do you for when you hire people?")) {
            filePath = "file:///android_asset/interview/hr/qfiftytwo.html";
        } else if (question_header.equals("53.Sell me this stapler…(this pencil…this clock…or some other object on\ninterviewer’s desk)")) {
            filePath = "file:///android_asset/interview/hr/qfiftythree.html";
        } else if (question_header.equals("54.The Salary Question – How much money do you want?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyfour.html";
        } else if (question_header.equals("55.The Illegal Question")) {
            filePath = "file:///android_asset/interview/hr/qfiftyfive.html";
        } else if (question_header.equals("56.The Secret Illegal Question")) {
            filePath = "file:///android_asset/interview/hr/qfiftysix.html";
        } else if (question_header.equals("57.What was the toughest part of your last job?")) {
            filePath = "file:///android_asset/interview/hr/qfiftyseven.html";
        } else if (question_header.equals("58.How do you define success…and how do you measure up to your own\ndefinition?.")) {
            filePath = "file:///android_asset/interview/hr/qfiftyeight.html";
        } else if (question_header.equals("59.The Opinion Question – What do you think about …Abortion…The\nPresident…The Death Penalty…(or any other controversial subject)?")) {
            filePath = "file:///android_asset/interview/hr/qfiftynine.html";
        } else if (question_header.equals("60.If you won $10 million lottery, would you still work?")) {
            filePath = "file:///android_asset/interview/hr/qsixty.html";
        } else if (question_header.equals("61.Looking back on your last position, have you done your best work?")) {
            filePath = "file:///android_asset/interview/hr/qsixtyone.html";
        } else if (question_header.equals("62.Why should I hire you from the outside when I could promote someone from\nwithin?")) {
            filePath = "file:///android_asset/interview/hr/qsixtytwo.html";
        } else if (question_header.equals("63.Tell me something negative you’ve heard about our company")) {
            filePath = "file:///android_asset/interview/hr/qsixtythree.html";
        } else if (question_header.equals("64.On a scale of one to ten, rate me as an interviewer.")) {
            filePath = "file:///android_asset/interview/hr/qsixtyfour.html";
        }

        // JavaScript is enabled before loadUrl so that scripts in the asset page can run from the
        // first load.
        questionDetail.getSettings().setJavaScriptEnabled(true);
        questionDetail.loadUrl(filePath);
        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of being handed to an external browser app.
        questionDetail.setWebViewClient(new WebViewClient());


    }


    /**
     * Builds the ad handler for this activity and places a small banner inside bottomLayout, so it
     * needs the binding done first.
     */
    private void initAds() {
        adsHandler = new AdsHandler(this);
        adsHandler.showBannerAds(AdsType.BANNER_SMALL, bottomLayout);
    }

    /**
     * setSupportActionBar must run before getSupportActionBar so the latter returns this toolbar's
     * action bar. The title is written into the toolbar's own toolbarTitle TextView, not the
     * action bar title.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            final TextView textView = toolbar.findViewById(R.id.toolbarTitle);
            textView.setText(getResources().getString(R.string.hr_interview));
        }

    }

    /**
     * The toolbar's home/up item (android.R.id.home) acts as the back button, and every other item
     * falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
