/*
 * Hosts FAQFragment in a container below a toolbar whose home button acts as back. onCreate binds
 * the views, sets up the action bar, and then adds the fragment.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.fragment.FAQFragment;

/**
 * Shows the FAQ page (FAQFragment) under the toolbar.
 */
public class FAQActivity extends AppCompatActivity {
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        initActionBar();
        // commitAllowingStateLoss commits even when the state has already been saved, and accepts
        // that this transaction may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.faqContainer, new FAQFragment())
                .commitAllowingStateLoss();
    }

    private void initActionBar() {
        // Must run after ButterKnife.bind, because toolbar is null until then.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's home button, and here it behaves exactly like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
