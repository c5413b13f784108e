/*
 * Shows the bundled tongue twisters and plays one recording at a time. onCreateView runs init,
 * which wires the adapter's click callback and loads the entries through readTwisters.
 * readTwisters copies each audio asset into the app's files directory and points the entry at that
 * copy. mediaPlayer and playText together mark the current playback. stopPlaying clears both, and
 * it runs before every new play, when a recording ends, when a play fails and in onDestroy.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.TwisterEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.TwisterListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Lists the tongue twisters bundled in twisters.json. "Play Now" on a row plays its recording,
 * and "Stop" (or the end of the recording) stops it.
 */
public class TwisterListFragment extends BaseFragment {

    RecyclerView twisterRecycler;
    TwisterListAdapter adapter;
    /**
     * The list given to the adapter; play looks up an entry by the clicked adapter position in
     * this same list.
     */
    List<TwisterEntity> twisterEntityList;
    /**
     * Set only while a recording has been prepared and started; each play builds a new one, and
     * stopPlaying releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The label of the row that is playing, or null.
     */
    private TextView playText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twister_list, container, false);
        twisterRecycler = view.findViewById(R.id.rv_twisterList);
        init();
        return view;
    }

    private void init() {
        twisterRecycler.setHasFixedSize(true);
        twisterRecycler.setNestedScrollingEnabled(false);
        twisterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built with null data and filled by setData once the list is read.
        adapter = new TwisterListAdapter(getContext(), null);
        adapter.setListner(new TwisterListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int postion, TextView audio) {
                // Checked before stopPlaying clears playText. A tap on the playing row therefore
                // only stops it, while a tap on another row stops the old one and starts the new
                // one.
                boolean wasPlaying = audio == playText;
                stopPlaying();
                if (!wasPlaying) {
                    play(postion, audio);
                }
            }
        });
        twisterRecycler.setAdapter(adapter);
        // Parsing and copying run here, on the thread that creates the view, before the adapter
        // gets any data.
        twisterEntityList = readTwisters();
        adapter.setData(twisterEntityList);
    }

    /**
     * The recordings ship in assets/twisters; players take a file path, so each one is copied to
     * the app's files once and the entry then points at that copy.
     */
    private List<TwisterEntity> readTwisters() {
        List<TwisterEntity> twisters = new Gson().fromJson(Utils.readJSONFromAsset(getContext(), "twisters.json"), new TypeToken<List<TwisterEntity>>() {
        }.getType());
        for (TwisterEntity twister : twisters) {
            // The copy carries the asset's own name in the files directory, so a copy from an
            // earlier run is reused as it is.
            File file = new File(getContext().getFilesDir(), twister.getAudio());
            if (!file.exists()) {
                try (InputStream in = getContext().getAssets().open("twisters/" + twister.getAudio());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // A failed copy is only logged, and the entry still gets the target path
                    // below, whether that file is missing or partial.
                    e.printStackTrace();
                }
            }
            twister.setAudio(file.getAbsolutePath());
        }
        return twisters;
    }

    private void play(int position, TextView audio) {
        try {
            // A fresh player for each play; the click handler has already released the previous
            // one through stopPlaying.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(twisterEntityList.get(position).getAudio());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying();
                }
            });
            // prepare is synchronous, so the local file is ready when start runs.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds, so a failure leaves no row labelled Stop.
            playText = audio;
            playText.setText(getResources().getString(R.string.twister_stop));
        } catch (Exception e) {
            // Releases the half-built player and resets any label, so the next tap starts from a
            // clean state.
            stopPlaying();
            Toast.makeText(getContext(), getResources().getString(R.string.twister_play_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The label goes back to Play before the reference is dropped; otherwise the row would
        // keep showing Stop.
        if (playText != null) {
            playText.setText(getResources().getString(R.string.twister_play));
            playText = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player so playback does not outlive the fragment.
        stopPlaying();
        super.onDestroy();
    }
}
