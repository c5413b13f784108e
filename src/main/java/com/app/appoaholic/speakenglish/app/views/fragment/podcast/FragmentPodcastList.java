/*
 * Lists podcasts read from Firestore and opens a detail screen for the one tapped. onCreateView
 * binds the RecyclerView and runs init, which warns when offline, sets up a vertical list whose
 * adapter starts with no data, registers the click handler and starts the fetch. The fetch reads
 * the PodcastList collection under SpeakEnglish/Podcasts and shows a progress bar until the query
 * completes. It turns each document into a PodcastEntity and hands the list to the adapter. The
 * click handler reads podcastEntityList by position, so it relies on the list the fetch stored in
 * that field.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.podcast;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.PodcastEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.PodcastActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.PodcastListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FragmentPodcastList extends BaseFragment {

    /**
     * Created in init before the fetch starts; the completion callback uses it to convert each
     * document.
     */
    Gson gson;
    /**
     * Null until a fetch succeeds, then replaced by a new list on each success; the click handler
     * indexes it with adapter positions.
     */
    List<PodcastEntity> podcastEntityList;
    PodcastListAdapter adapter;
    @BindView(R.id.rv_podcastList)RecyclerView podcastListRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcastlist, container, false);
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    private void init() {
        // The offline toast is only a warning: the list setup and the Firestore fetch still go
        // ahead.
        if (!Utils.isOnline(getContext()))
            Toast.makeText(getContext(), getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();

        gson = new Gson();
        // Tells RecyclerView that adapter content changes do not change the RecyclerView's own
        // size.
        podcastListRecycler.setHasFixedSize(true);

        podcastListRecycler.setNestedScrollingEnabled(false);
        podcastListRecycler.setLayoutManager( new LinearLayoutManager(getContext()));
        adapter =new PodcastListAdapter(getContext(),null);
        adapter.setListner(new PodcastListAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position) {
                // These two keys match what FragmentPodcastDetail reads; a tap at position 2
                // passes the audio and conversation of the third fetched entity.
                Bundle arguments = new Bundle();
                arguments.putString("audio", podcastEntityList.get(position).getAudio());
                arguments.putString("conversation", podcastEntityList.get(position).getConversation());
                FragmentPodcastDetail fragmentPodcastDetail = new FragmentPodcastDetail();
                fragmentPodcastDetail.setArguments(arguments);
                // getActivity() returns null once the fragment is detached, so the switch is
                // skipped then; otherwise the host is cast to PodcastActivity, which must be the
                // activity holding this fragment.
                if(getActivity() != null){
                    ((PodcastActivity)FragmentPodcastList.this.getActivity()).replaceFragment(fragmentPodcastDetail);
                }
                }
        });
        podcastListRecycler.setAdapter(adapter);
        fetchPodcastConversation();
    }

    private void fetchPodcastConversation() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        showProgressBar(true,getResources().getString(R.string.fetching_listening_topic));
        db.collection("SpeakEnglish").document("Podcasts").collection("PodcastList").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // The progress bar is hidden on every completion, successful or not; on
                        // failure the adapter keeps whatever it held and no message appears.
                        showProgressBar(false,null);
                        if (task.isSuccessful()) {
                            podcastEntityList = new ArrayList<PodcastEntity>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Turning document.getData() into JSON and parsing it back lets
                                // Gson fill a PodcastEntity from the Firestore field map.
                                podcastEntityList.add(gson.fromJson(gson.toJson(document.getData()),PodcastEntity.class));
                                Log.d("Podcast", document.getId() + " => " + document.getData());
                            }
                            // The adapter is filled only after every document in the result has
                            // been converted.
                            adapter.setData(podcastEntityList);
                        }
                    }
                });
    }
}
