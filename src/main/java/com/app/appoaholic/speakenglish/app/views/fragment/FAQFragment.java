/*
 * Shows the FAQ as a web page: onCreateView inflates the layout, binds the WebView, and
 * initWebView loads a fixed address with JavaScript enabled.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.R;

public class FAQFragment extends Fragment {
    @BindView(R.id.webview)
    WebView faqWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, view);
        initWebView();
        return view;
    }

    private void initWebView() {
        // JavaScript is enabled before loadUrl, so the page's scripts already run on the first
        // load.
        faqWebView.getSettings()
                .setJavaScriptEnabled(true);
        faqWebView.loadUrl("https://faq.example/");

    }
}
