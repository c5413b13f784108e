/*
 * Shows the feedback entries filed against one user, read once from Firestore. onCreateView
 * inflates the layout and binds the recycler. init then reads the "userID" argument, attaches an
 * empty adapter and starts fetchComplaints. The query reads the subcollection named by that user
 * ID under the "AbusiveFeedback" document and turns each document into an EnglishTipsEntity. Each
 * entity's title is "name(email)" and its description is the feedback text, and the finished list
 * goes to the adapter in one call.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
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
import com.app.appoaholic.speakenglish.app.model.EnglishTipsEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.ComplainListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ComplainListFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife.bind in onCreateView, so it is null until the view has been
     * created.
     */
    @BindView(R.id.rv_podcastList)  RecyclerView complaintRecycler;
    ComplainListAdapter adapter;
    Gson gson;
    List<String> idList;
    String userID;

    public ComplainListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockedusers, container, false);
        // Binding has to happen before init, because init configures complaintRecycler right away.
        ButterKnife.bind(this, view);

        init();

        return view;

    }


    private void init() {
        // The fragment must be given a "userID" string argument; it names the Firestore
        // subcollection that fetchComplaints reads.
        userID = getArguments().getString("userID");
        // Being offline only shows a warning toast; the setup and the query below still run.
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        gson = new Gson();
        complaintRecycler.setHasFixedSize(true);
        complaintRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        complaintRecycler.setLayoutManager(mLayoutManager);
        // The adapter starts with no data and gets its whole list when the query completes.
        adapter = new ComplainListAdapter(getContext(), null);
        complaintRecycler.setAdapter(adapter);

        fetchComplaints();
    }



    private void fetchComplaints() {
        // The progress bar shown here is hidden first thing in onComplete, before the success
        // check, so a failed query also clears it.
        showProgressBar(true, "Fetching Data...");
        FirebaseFirestore historyRef = FirebaseFirestore.getInstance();
        historyRef.collection("SpeakEnglish")
                .document("AbusiveFeedback")
                .collection(userID)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        showProgressBar(false, null);
                        // On failure nothing is shown to the user and the adapter keeps its empty
                        // state.
                        if (task.isSuccessful()) {
                            List<EnglishTipsEntity> list = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                EnglishTipsEntity entity = new EnglishTipsEntity();
                                entity.setId(document.getId());
                                String name = document.getString("name");
                                String email = document.getString("email");
                                String feedback = document.getString("feedback");
                                entity.setId(document.getString("name"));
                                // String concatenation turns a missing field into the text "null";
                                // for example, name "Ann" with no email gives the title
                                // "Ann(null)".
                                entity.setTitle(name+"("+email+")");
                                entity.setDesc(feedback);
                                list.add(entity);
                            }
                            // The adapter receives the complete list in a single call, not one
                            // entry at a time.
                            adapter.setData(list);
                        }
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
