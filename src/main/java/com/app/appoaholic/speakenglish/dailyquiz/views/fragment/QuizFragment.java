/*
 * Runs one round of the daily quiz from the reply passed in the "quizDetail" argument. The
 * question text appears at once and the options 4.5 s later, which starts the answer clock, a
 * looping tick sound and a 15-second countdown. The shown question is saved under "lastQuestion",
 * so opening the same question again before an answer is sent counts as disqualification. An
 * option tap, the time-out and that reopen check all lead to updateMyAnsweer. It stops the clock,
 * sends the answer and shows a result dialog whose dismissal closes the activity. The back key is
 * caught and only raises a warning.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.dailyquiz.modal.QuestionResponseEntity;
import com.app.appoaholic.speakenglish.dailyquiz.views.adapter.QuizAnswerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class QuizFragment extends BaseFragment implements QuizAnswerAdapter.ItemClicked {
    @BindView(R.id.rv_answers)
    RecyclerView answerRV;
    @BindView(R.id.tv_question)
    TextView question;
    @BindView(R.id.circularProgressBar)
    CircularProgressBar circularProgressBar;
    /**
     * Reply from the dashboard, read once in init. Its question detail supplies the text, options,
     * correct answer and question ID.
     */
    QuestionResponseEntity questionResponseEntity;
    @BindView(R.id.tv_tickCount)
    TextView tickCount;
    /**
     * Background timer that drives the countdown; stopTicker cancels it.
     */
    Timer timer;
    /**
     * Set true when the tapped option matches the answer. showDialog reads it to choose the
     * congratulation text.
     */
    boolean status = false;
    /**
     * Countdown steps of 100 ms, starting at 1. The ticker shows progress / 10 as whole seconds
     * and ends the round at 15; the circular bar is set to progress directly.
     */
    int progress = 1;
    /**
     * Time the options appeared, in epoch milliseconds. Answer time is measured from this point.
     */
    long initialTime;
    /**
     * Looping tick sound. It is null before setup, after a failed setup, and after stopTicker
     * releases it.
     */
    MediaPlayer mPlayer;

    private QuizAnswerAdapter quizAnswerAdapter;
    /**
     * Last answer submitted. The value "NA" marks a disqualification for showDialog.
     */
    private String answerOpted;
    public QuizFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quiz, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // The arguments must hold "quizDetail", as set by QuizDashboardFragment.onPlayNow.
        questionResponseEntity = (QuestionResponseEntity) getArguments().getSerializable("quizDetail");
        // A case-insensitive match with the stored "lastQuestion" means this question was already
        // shown without an answer being sent. It is then submitted as a disqualification straight
        // away, and the list and clock are never set up.
        if(questionResponseEntity.getQuestionDetail().getQuestion().equalsIgnoreCase(MyApplication.getTinyDB().getString("lastQuestion"))){
            disqualify();
            return;
        }else {
            answerRV.setHasFixedSize(true);
            answerRV.setNestedScrollingEnabled(false);
            answerRV.setLayoutManager(new LinearLayoutManager(getContext()));
            quizAnswerAdapter = new QuizAnswerAdapter();
            quizAnswerAdapter.setListner(this);
            answerRV.setAdapter(quizAnswerAdapter);
            question.setText(questionResponseEntity.getQuestionDetail().getQuestion());
            if (questionResponseEntity != null) {
                // The question appears alone for 4.5 s before the options. The answer clock starts
                // only once the options are in the list, so reading time is not counted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been left before the options are due.
                        if (!isAdded())
                            return;
                        quizAnswerAdapter.setData(questionResponseEntity.getQuestionDetail().getOptions());
                        initialTime = System.currentTimeMillis();
                        initTicker();
                    }
                }, 4500);
            }
            // Saved right after showing, so that leaving now and returning to the same question
            // triggers the check above. updateMyAnsweer clears it.
            MyApplication.getTinyDB().putString("lastQuestion", questionResponseEntity.getQuestionDetail().getQuestion());
        }
    }

    /**
     * postion indexes the options list given to the adapter. Matching is case-insensitive, so
     * "Paris" equals "paris". For example, options shown at 1000 ms and a tap at 4200 ms give
     * totalTime 3200.
     */
    @Override
    public void onItemClick(int postion) {
        long totalTime = System.currentTimeMillis() - initialTime;
        String selected = questionResponseEntity.getQuestionDetail().getOptions().get(postion);
        if (selected.equalsIgnoreCase(questionResponseEntity.getQuestionDetail().getAnswer())) {
            status = true;
        }
        updateMyAnsweer(selected, status, totalTime);
    }

    /**
     * answerOpted is stored before the sign-in check so that showDialog can recognise a
     * disqualification. Without a signed-in user the method returns before any other step.
     * Otherwise the clock and sound stop first, so no later countdown step runs while the answer
     * is being verified.
     */
    private void updateMyAnsweer(String answer, boolean isRight, long totalTime) {
        this.answerOpted = answer;
        if(FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        MyApplication.getTinyDB().putString("lastQuestion", "");
        stopTicker();
        showProgressBar(true, getResources().getString(R.string.verifying_answer));
        UserEntity userData = new UserEntity(getContext());
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // A missing display name is sent as "Anonymous" and a missing photo as "NA".
        APIClient.getInstance().updateQuizAnswer(
                firebaseUser.getUid(),
                questionResponseEntity.getQuestionDetail().getQuestionID(),
                answer, isRight, firebaseUser.getDisplayName() == null
                        ? "Anonymous" : firebaseUser.getDisplayName(),
                        firebaseUser.getPhotoUrl() == null ?
                                "NA" : firebaseUser.getPhotoUrl().toString(), totalTime
        ).enqueue(new GenericApiResponse<JsonObject>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject responce) {
                showProgressBar(false, "");
                showDialog(true);
            }

            // Both failure callbacks show the generic error dialog; only success reports the
            // actual result.
            @Override
            public void onError(String msz) {
                showProgressBar(false, "");
                showDialog(false);
            }

            @Override
            public void onConnectionFailed(String errorMsz) {
                showProgressBar(false, "");
                showDialog(false);
            }
        }));
    }

    /**
     * The title and message follow three cases. Saved and right gives congratulations. Saved and
     * wrong gives hard luck, with the disqualified text when answerOpted is "NA" and the
     * wrong-answer text otherwise, both filled in with the correct answer. Not saved gives a
     * generic error. Dismissing any of them finishes the host activity, which ends the quiz.
     */
    private void showDialog(boolean answerSaved) {
        // The screen may have been closed before the reply came.
        if (!isAdded())
            return;
        String title, message;
        if (answerSaved) {
            if (status) {
                title = getString(R.string.congratulation_title);
                message = getString(R.string.answer_correct_mesz);
            } else {
                title = getString(R.string.hard_luck);
                if (answerOpted.equalsIgnoreCase("NA")) {
                    message = getString(R.string.disqualified, questionResponseEntity.getQuestionDetail().getAnswer());
                } else {
                    message = getString(R.string.answer_wrong_mesz, questionResponseEntity.getQuestionDetail().getAnswer());
                }
            }
        } else {
            title = getString(R.string.oops);
            message = getString(R.string.some_thing_wrong);
        }
        showAlertMessage(message, title, "OK", false, new OnDialogDismiss() {
            @Override
            public void onDismiss() {
                getActivity().finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus to receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is consumed on release and only raises a warning whose button dismisses it,
                // so the quiz stays open. Every other key or action falls through as unhandled.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    showAlertMessage("Closing this screen will disqualify you from today's Quiz", "Warning!!!", "Play Now", false, new BaseFragment.OnDialogDismiss() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Loads the clock_tick raw resource through an android.resource URI on the ring stream and
     * prepares it synchronously. If that fails, the method returns before the timer is created, so
     * the sound, the countdown and the time-out never start.
     */
    private void initTicker() {
        mPlayer = new MediaPlayer();
        mPlayer.setAudioStreamType(AudioManager.STREAM_RING);

        try
        {

            mPlayer.setDataSource(getContext(),Uri.parse("android.resource://" + getContext().getPackageName() + "/" + R.raw.clock_tick));

            mPlayer.prepare();
        }
        catch (IOException e)
        {
            Log.e("gma_test", "Could not setup media player for ringtone");
            mPlayer = null;
            return;
        }
        mPlayer.setLooping(true);
        mPlayer.start();
        timer = new Timer();
        // The task runs on the timer's own thread, so view changes are posted to tickCount's UI
        // thread. The first run comes after 10 ms and then one every 100 ms. progress reaches 150
        // (value 15) on run 149, at about 14.81 s; that run cancels the timer, posts disqualify,
        // and still posts its final display update.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                progress++;
                final int value = (progress / 10);
                if (value >= 15) {
                    //disqualify
                    stopTicker();
                    tickCount.post(new Runnable() {
                        @Override
                        public void run() {
                            disqualify();
                        }
                    });
                }
                tickCount.post(new Runnable() {
                    @Override
                    public void run() {
                        circularProgressBar.setProgress(progress);
                        tickCount.setText(value + "");
                    }
                });
            }
        }, 10, 100);
    }

    /**
     * Can run repeatedly. It checks the player for null, nulls it after release, and cancelling an
     * already cancelled Timer has no further effect. It is reached from updateMyAnsweer, the
     * time-out and onDestroy.
     */
    private void stopTicker() {
        if (timer != null)
            timer.cancel();
        if(mPlayer != null && mPlayer.isPlaying()){
            mPlayer.stop();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The question's clock and its ticking end with the screen; its time-out needs the screen.
        stopTicker();
    }

    private void disqualify() {
        // Submits the marker answer "NA" as wrong with a fixed time of 11000 ms. It is reached
        // from the reopen check in init and from the countdown's time-out.
        updateMyAnsweer("NA", false, 11000);
    }
}
