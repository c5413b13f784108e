/*
 * Shows the static quiz-rules layout. Its only behaviour is the close action, which asks the host
 * QuizActivity to finish this fragment.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.dailyquiz.views.activity.QuizActivity;

public class QuizInfoFragment extends BaseFragment {

    public QuizInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_quiz_info, container, false);
        // Binding here attaches the tv_close handler through QuizInfoFragment_ViewBinding; the
        // class has no bound fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.tv_close)
    protected void onClose() {
        ((QuizActivity) getActivity()).finishFragment();
    }
}
