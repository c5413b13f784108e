/*
 * Builds the admin menu from four labels in the layout, and each opens a page through the host
 * AdminPortalActivity's addFragment. Two pages need no input. The other two take the trimmed user
 * ID from the text field as a "userID" argument and are not opened while the field is empty. The
 * host must be AdminPortalActivity, because openPage casts getActivity() to it.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;

/**
 * Admin portal menu. Opens the female users list, the gender verification samples, and, for the
 * user ID typed in, that user's profile or complaints. Each page goes on the back stack.
 */
public class AdminPortalFragment extends BaseFragment {

    /**
     * Read at click time, so whatever ID was typed last is used.
     */
    EditText userIdEdit;

    /**
     * The framework recreates fragments through a no-argument constructor, so this one has to stay
     * public and empty.
     */
    public AdminPortalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_portal, container, false);
        userIdEdit = view.findViewById(R.id.et_userID);
        view.findViewById(R.id.tv_femaleList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(new FemaleListFragment());
            }
        });
        view.findViewById(R.id.tv_genderVerification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(new GenderVerificationFragment());
            }
        });
        view.findViewById(R.id.tv_userProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserPage(new BlockedUserProfileFragment());
            }
        });
        view.findViewById(R.id.tv_complaints).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserPage(new ComplainListFragment());
            }
        });
        return view;
    }

    /**
     * Both user pages read the user's ID from their "userID" argument.
     */
    private void openUserPage(Fragment fragment) {
        // Trimming removes surrounding spaces, so "  abc123 " becomes "abc123" and a field of only
        // spaces counts as empty and shows the toast.
        String userID = userIdEdit.getText().toString().trim();
        if (userID.isEmpty()) {
            Toast.makeText(getContext(), getResources().getString(R.string.admin_user_id_required), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        // The arguments are attached before the page is added, so they exist when the page first
        // reads them and are kept when it is recreated.
        fragment.setArguments(bundle);
        openPage(fragment);
    }

    /**
     * The host activity decides how the page is shown.
     */
    private void openPage(Fragment fragment) {
        ((AdminPortalActivity) getActivity()).addFragment(fragment);
    }
}
