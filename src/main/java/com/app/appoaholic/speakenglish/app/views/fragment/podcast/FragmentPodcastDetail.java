/*
 * Shows one podcast: the conversation HTML from the fragment arguments goes into a WebView and the
 * audio URL into an AudioPlayerView. onCreateView inflates the layout and binds both views through
 * ButterKnife. It then passes the "conversation" and "audio" argument strings to loadWebview,
 * which also attaches a player listener that shows a toast when no network is found while the
 * audio is preparing. The player is released in both onDetach and onDestroy, each behind a null
 * check.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.hugomatilla.audioplayerview.AudioPlayerView;

public class FragmentPodcastDetail extends BaseFragment {

    @BindView(R.id.conversationWebview)WebView conversationWebview;
    @BindView(R.id.player)
    AudioPlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcastdetail, container, false);
        ButterKnife.bind(this,view);
        // getArguments() must be non-null here and must hold both keys; FragmentPodcastList puts
        // "audio" and "conversation" into the Bundle before showing this fragment.
        loadWebview(getArguments().getString("conversation"),getArguments().getString("audio"));
        return view;
    }

    private void loadWebview(String conversation, String audio) {
        conversationWebview.getSettings().setJavaScriptEnabled(true);
        // Loaded with a base URL, the HTML string is taken as given, '%' and '#' included.
        conversationWebview.loadDataWithBaseURL(null, conversation, "text/html", "UTF-8", null);
        // The audio URL is given to the player before the listener is attached below.
        playerView.withUrl(audio);
        AudioPlayerView.OnAudioPlayerViewListener onAudioPlayerViewListener = new AudioPlayerView.OnAudioPlayerViewListener() {
            @Override
            public void onAudioReady() {

            }

            @Override
            public void onAudioFinished() {

            }

            @Override
            public void onAudioPreparing() {
                // Only the preparing step reacts: a missing connection at that moment shows the
                // no_network toast, and ready and finished events do nothing.
                if (!Utils.isOnline(getContext()))
                    Toast.makeText(getContext(), getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
            }
        };
        // And just set this listener
        playerView.setOnAudioPlayerViewListener(onAudioPlayerViewListener);
    }

    @Override
    public void onDetach() {

        // The null check covers a fragment whose views were never bound; both this method and
        // onDestroy can reach the player.
        if (playerView!= null)
        playerView.destroy();

        super.onDetach();
    }

    @Override
    public void onDestroy() {

        if (playerView!= null)
        playerView.destroy();

        super.onDestroy();
    }
}
