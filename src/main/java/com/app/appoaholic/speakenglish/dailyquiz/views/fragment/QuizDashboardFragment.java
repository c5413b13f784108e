/*
 * Shows the daily-quiz landing screen. When its view is built it subscribes the device to the
 * "DailyQuiz" messaging topic and, for a signed-in user, fetches today's quiz from the server. The
 * reply is kept in quizResponse and drives initViews, which reveals one of three panels (message,
 * play or winners) according to the quiz state code. The play action passes the stored reply to
 * QuizFragment as the "quizDetail" argument, after checking that the host is QuizActivity. The
 * info action casts the host to QuizActivity directly and opens QuizInfoFragment.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;
import com.app.appoaholic.speakenglish.dailyquiz.views.adapter.QuizWinnerAdapter;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

public class QuizDashboardFragment extends BaseFragment {
    @BindView(R.id.quizAviliableLayout)
    RelativeLayout quizAviliableLayout;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.winnerLayout)
    LinearLayout winnerLayout;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_title_close)
    TextView messageTitle;
    @BindView(R.id.tv_desc)
    TextView desc;
    @BindView(R.id.tv_playNow)
    TextView playNow;

    @BindView(R.id.rv_winnerList)
    RecyclerView winnerList;


    QuizWinnerAdapter quizWinnerAdapter;

    /**
     * Latest server reply for today's quiz. It stays null until fetchQuizDetail succeeds and is
     * read by initViews, initWinnerScreen and onPlayNow.
     */
    private QuestionResponseEntity quizResponse;

    static {
        // Runs once when the class loads and turns on AppCompat's process-wide support for vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public QuizDashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quiz_dashboard, container, false);
        // Binds the @BindView fields and @OnClick handlers through
        // QuizDashboardFragment_ViewBinding. It must come before fetchQuizDetail, because the
        // reply is written into those views.
        ButterKnife.bind(this, rootView);
        // Called with true on every view creation, so the device is registered to the "DailyQuiz"
        // topic whenever this screen opens.
        subscribeQuizNotification(true);
        fetchQuizDetail();
        return rootView;
    }

    /**
     * Wraps the stored reply as the "quizDetail" argument that QuizFragment.init reads back. If
     * the host is not QuizActivity, nothing happens.
     */
    @OnClick(R.id.tv_playNow)
    protected void onPlayNow() {
        if (getActivity() instanceof QuizActivity) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("quizDetail", quizResponse);
            QuizFragment fragment = new QuizFragment();
            fragment.setArguments(bundle);
            ((QuizActivity) getActivity()).loadFragment(fragment, false);
        }
    }

    @OnClick(R.id.infoLayout)
    protected void onInfoClick() {
        ((QuizActivity) getActivity()).loadFragment(new QuizInfoFragment(), true);
    }

    /**
     * Builds a fresh adapter each time state 4 is shown. It fills the adapter only when the reply
     * carries a player list, so a missing list leaves the winners list empty. Nested scrolling is
     * turned off so the list does not run its own nested scroll inside the layout.
     */
    private void initWinnerScreen() {
        winnerList.setHasFixedSize(true);
        winnerList.setNestedScrollingEnabled(false);
        winnerList.setLayoutManager(new LinearLayoutManager(getContext()));
        quizWinnerAdapter = new QuizWinnerAdapter();
        winnerList.setAdapter(quizWinnerAdapter);
        if (quizResponse != null && quizResponse.getPlayerList() != null) {
            quizWinnerAdapter.setData(quizResponse.getPlayerList());
        }
    }


    /**
     * When no Firebase user is signed in, this does nothing, not even the spinner, because the
     * request is keyed by that user's uid. Otherwise it shows a wait spinner and enqueues an
     * asynchronous request. Every callback hides the spinner, but only success stores the reply
     * and redraws, so after an error the panels keep whatever state they had.
     */
    public void fetchQuizDetail() {
        if(FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        showProgressBar(true, getResources().getString(R.string.please_wait));
        APIClient.getInstance().getTodayQuizQuestion(
                FirebaseAuth.getInstance().getCurrentUser().getUid()
        ).enqueue(new GenericApiResponse<QuestionResponseEntity>(new GenericApiResponse.GenericApiResponseListener<QuestionResponseEntity>() {
            @Override
            public void onSuccess(QuestionResponseEntity responce) {
                quizResponse = responce;
                initViews();
                showProgressBar(false, "");
            }

            @Override
            public void onError(String msz) {
                // Failures are only printed to standard output; the user sees no error message.
                System.out.println("Response isonError == " + msz);
                showProgressBar(false, "");
            }

            @Override
            public void onConnectionFailed(String errorMsz) {
                System.out.println("Response isonConnectionFailed == " + errorMsz);
                showProgressBar(false, "");
            }
        }));
    }

    /**
     * Hides all three panels and resets the title to red before the switch. As a result exactly
     * one panel is visible for codes 1 to 6, and none for any other code. The red reset stops the
     * green from code 5 carrying over to a later redraw. The description text from the reply is
     * shown whatever the code. For example, code 5 shows messageLayout with a green title, and
     * code 4 shows winnerLayout and fills the winner list.
     */
    private void initViews() {
        // The screen may have been closed before the reply came.
        if (quizResponse == null || !isAdded()) {
            return;
        }
        quizAviliableLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        winnerLayout.setVisibility(View.GONE);
        desc.setText(quizResponse.getMessage());
        messageTitle.setTextColor(getResources().getColor(R.color.red_600));
        // The state code is cast to int before switching. Code 2 only reveals the play panel and
        // leaves the message title untouched.
        switch ((int) quizResponse.getQuestionStat()) {
            case 1:
                messageTitle.setText(getResources().getString(R.string.quiz_not_started));//not started
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                quizAviliableLayout.setVisibility(View.VISIBLE);

                break;
            case 3:
                messageTitle.setText(getResources().getString(R.string.quiz_result_notpublished));//result not published
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                winnerLayout.setVisibility(View.VISIBLE);//Winner
                initWinnerScreen();
                break;
            case 5:
                messageTitle.setTextColor(getResources().getColor(R.color.green_600));
                messageTitle.setText(getResources().getString(R.string.quiz_played_correct));//quiz played correct
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                messageTitle.setText(getResources().getString(R.string.quiz_played_wrong));//quiz played wrong
                messageLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * True subscribes to the "DailyQuiz" topic through a success listener that does nothing; false
     * unsubscribes. Neither outcome changes this screen.
     */
    private void subscribeQuizNotification(boolean subscribe) {
        if (subscribe) {
            FirebaseMessaging.getInstance().subscribeToTopic("DailyQuiz")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    });
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("DailyQuiz");
        }
    }
}
