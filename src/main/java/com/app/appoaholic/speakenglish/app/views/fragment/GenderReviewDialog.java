/*
 * A dialog that lets the user report that the last caller's stated gender is wrong. Reports are
 * counted per caller under a report node in the realtime database, keyed by the reporter's auth
 * id. If a new reporter arrives when more than three reports already exist, or the isThisMe flag
 * is set, the caller's stored gender is flipped. Once that flip is written, the caller's report
 * node is removed. Destroying the dialog clears the remembered caller id and the gender-call flag.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

public class GenderReviewDialog extends DialogFragment {
    FirebaseFirestore db;
    Context mContext;
    SharedData sharedData;
    /**
     * The reported caller's id, read from shared data; the dialog dismisses itself when it is
     * blank.
     */
    String userID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_review_gender, container);
        ButterKnife.bind(this, view);
        db = FirebaseFirestore.getInstance();
        sharedData = new SharedData(getContext());
        userID = sharedData.getLastCallerID();
        if (userID == null || userID.trim().isEmpty())
            dismissAllowingStateLoss();
        return view;
    }

    @OnClick(R.id.tv_wrong_gender)
    protected void reportWrongGender() {
        dismissAllowingStateLoss();
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER_STATUS).child(this.userID).setValue(null);
        DatabaseReference df = FirebaseDatabase.getInstance().getReference(AppConstant.DB_REPORT_PREMIUM_WRONG_GENDER).child(this.userID).getRef();
        df.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getChildrenCount() > 0) {
                    boolean alreadyReported = false;
                    Long count = Long.valueOf(1);
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        if (dataSnapshot.getKey().equalsIgnoreCase(userID)) {
                            alreadyReported = true;
                            // A repeat report from the same user increments that user's own count,
                            // e.g. stored 2 becomes 3, and never triggers a gender flip.
                            count = ((Long) dataSnapshot.getValue()) + 1;
                            break;
                        }
                    }
                    if (!alreadyReported) {
                        // Counts reporters before this one: with 4 existing reporters, a new one
                        // writes 1 and flips the caller's gender; with 3 or fewer it only records
                        // the report.
                        if (snapshot.getChildrenCount() > 3 || AppConstant.isThisMe) {
                            snapshot.getRef().child(userID).setValue(count);
                            changeUserFakeGenderToCorrect(GenderReviewDialog.this.userID);
                        } else {
                            snapshot.getRef().child(userID).setValue(count);
                        }
                    } else {
                        snapshot.getRef().child(userID).setValue(count);
                    }
                } else {
                    // First report for this caller; the flip happens at once only when isThisMe is
                    // set.
                    df.child(userID).setValue(Long.valueOf(1));
                    if (AppConstant.isThisMe) {
                        changeUserFakeGenderToCorrect(GenderReviewDialog.this.userID);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(GenderReviewDialog.this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Full width and content height, applied in onStart once the dialog window exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @OnClick(R.id.tv_close)
    protected void onDialogFinish() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the caller id and gender flag so the next onCreateView finds no caller and
        // dismisses itself.
        sharedData.setLastCallerID("");
        sharedData.setGenderBasedCall(false);
    }

    /**
     * Reads the caller's user record once and passes it to changeGender only when the node has
     * children and maps to a UserEntity.
     */
    private void changeUserFakeGenderToCorrect(String userID) {
        DatabaseReference df = FirebaseDatabase.getInstance().getReference()
                .child(AppConstant.DB_USER)
                .child(userID).getRef();
        df.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getChildrenCount() > 0) {
                    UserEntity userEntity = snapshot.getValue(UserEntity.class);
                    if (userEntity != null) {
                        changeGender(userEntity);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * "F" in any case becomes "M", and every other value becomes "F". The write uses the userID
     * field, and the report node is deleted only after the write succeeds.
     */
    protected void changeGender(UserEntity userEntity) {
        String myGender = userEntity.getGender();
        if (myGender.equalsIgnoreCase("F")) {
            myGender = "M";
        } else {
            myGender = "F";
        }
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("gender").setValue(myGender).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                FirebaseDatabase.getInstance().getReference(AppConstant.DB_REPORT_PREMIUM_WRONG_GENDER).child(userID).setValue(null);
                Log.d("Gender Changed", "Gender Changed Successfully");
            }
        });
    }
}
