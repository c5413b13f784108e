/*
 * Lists up to ten entries from the female-user node of the Realtime Database and opens a profile
 * screen for the row that is tapped. init sets up the recycler and adapter, then fetchFemaleUsers
 * attaches a value listener that rebuilds the list whenever that node changes. Each row string
 * joins the child's value and key with "#". The click handler splits the string again and passes
 * the key as "userID" to BlockedUserProfileFragment through the hosting AdminPortalActivity.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.BlockedUserListAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FemaleListFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView, before init uses it.
     */
    @BindView(R.id.rv_podcastList)  RecyclerView userRecycler;
    BlockedUserListAdapter adapter;
    Gson gson;
    List<String> idList;


    public FemaleListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blockedusers, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;

    }


    private void init() {
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        gson = new Gson();
        userRecycler.setHasFixedSize(true);
        userRecycler.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        userRecycler.setLayoutManager(mLayoutManager);
        adapter = new BlockedUserListAdapter(getContext(), null);
        adapter.setListner(new BlockedUserListAdapter.ItemClicked() {
            @Override
            public void onItemClick(String value) {
                // A tap while offline shows a toast and does not navigate.
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, "Ann#u42" splits into ["Ann", "u42"], and "u42" becomes the userID.
                // Index 1 holds the key only while the stored value itself contains no "#".
                String[] values = value.split("#");
                // The key travels to the profile screen as the "userID" argument.
                Fragment fragment = new BlockedUserProfileFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", values[1]);
                fragment.setArguments(bundle);
                ((AdminPortalActivity)getActivity()).replaceFragment(fragment);
            }
        });
        userRecycler.setAdapter(adapter);

        fetchFemaleUsers();
    }



    private void fetchFemaleUsers() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference().child(AppConstant.DB_USER_FEMALE_USER)
                .limitToFirst(10)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        idList = new ArrayList<>();
                        // When the node is missing or has no children, the adapter is not updated
                        // and keeps whatever it showed last.
                        if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                            Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
                            while (children.hasNext()) {
                                DataSnapshot child = children.next();
                                // For example, a child with key "u42" and value "Ann" becomes the
                                // row string "Ann#u42".
                                String userEntry = child.getValue()+"#"+child.getKey();
                                idList.add(userEntry);
                            }
                            adapter.setData(idList);
                        }
                    }

                    // A cancelled or denied read is ignored, and the list stays as it was.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
