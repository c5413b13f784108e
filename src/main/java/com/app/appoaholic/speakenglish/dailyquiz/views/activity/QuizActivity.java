/*
 * Hosts the daily quiz fragments in fragmentContainer and starts with the dashboard on a fresh
 * launch. loadFragment adds a fragment on top of those already present, tagged with its class
 * name, and can also record it on the back stack. finishFragment pops the latest back stack entry,
 * so only fragments loaded with addToStack true are closed by it.
 */
package com.app.appoaholic.speakenglish.dailyquiz.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizDashboardFragment;

public class QuizActivity extends AppCompatActivity {

    /**
     * Set in onCreate and again in each loadFragment call; finishFragment does nothing while it is
     * null.
     */
    FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // A restored activity gets its fragments back from the saved state.
        fm = getSupportFragmentManager();
        if (savedInstanceState == null)
            loadFragment(new QuizDashboardFragment(),false);
    }

    public void loadFragment(Fragment fragment, boolean addToStack) {
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // add keeps earlier fragments in the container beneath the new one; the tag is the class's
        // toString, e.g. "class
        // com.app.appoaholic.speakenglish.dailyquiz.views.fragment.QuizDashboardFragment".
        transaction.add(R.id.fragmentContainer, fragment, fragment.getClass().toString());
        if (addToStack)
            transaction.addToBackStack(fragment.getClass().toString());
        transaction.commit();
    }

    public void finishFragment(){
        if (fm!=null){
            // popBackStack is asynchronous and runs later on the main thread; with an empty back
            // stack it changes nothing.
            fm.popBackStack();
        }
    }
}
