/*
 * Shows an admin one user's profile by ID and lets the admin unblock or block that user, flip
 * their gender, grant a premium pack, look up another user by email, and open complaint, call
 * history, payment history and chat screens for them. onCreateView reads the ID from the fragment
 * arguments, loads the profile once from the realtime database, and fills the premium spinner from
 * a pack list cached as JSON. Every action reads the shared userID field. searchUserByEmail
 * replaces that field and reloads the profile, so later clicks act on the user it found. Granting
 * a pack goes through a spinner selection, then a confirmation dialog, then a server call.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paymenthistory.views.PaymentHistoryActivity;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.AdminPremiumListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class BlockedUserProfileFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView profileName;
    @BindView(R.id.tv_email)
    TextView profileEmail;
    @BindView(R.id.tv_gender)
    TextView profileGender;
    @BindView(R.id.tv_status)
    TextView profileStatus;
    @BindView(R.id.tv_authID)
    TextView authID;
    @BindView(R.id.sp_premiumPack)
    AppCompatSpinner premiumPack;
    @BindView(R.id.et_email)
    EditText email;

    /**
     * Target of every action. It is set from the "userID" argument in onCreateView and overwritten
     * by searchUserByEmail.
     */
    String userID = "";
    /**
     * Spinner position of the chosen pack, used as an index into featureList. It is -1 until the
     * spinner reports a selection, and onActivateClick ignores clicks while it is -1.
     */
    int selectedPremiumPack = -1;
    /**
     * Set asynchronously by showUserProfile. It stays null until a non-empty snapshot arrives, and
     * onChangeGender does nothing until then.
     */
    UserEntity userEntity;
    /**
     * Packs parsed from the cached "inappListing" JSON, and the same list handed to the spinner
     * adapter. showPurchaseAlert and purchaseNow read it at selectedPremiumPack. It stays null
     * when the cache string is null or empty.
     */
    List<PremiumFeatureEntity> featureList = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blocked_user_profile, container, false);
        ButterKnife.bind(this, view);

        // The argument bundle is read without a null check, so the fragment must be created with
        // arguments.
        userID = getArguments().getString("userID");
        authID.setText(userID);

        // The profile load is asynchronous, so the text views stay empty until the snapshot
        // arrives.
        showUserProfile(userID);
        activatePremiumAdapter();

        return view;
    }

    private void activatePremiumAdapter() {

        // Packs come from the local TinyDB cache, not the network. A null or empty string skips
        // parsing and leaves featureList unchanged.
        String inapps = MyApplication.getTinyDB().getString("inappListing");
        if (inapps != null && !inapps.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List element type, so Gson builds
            // PremiumFeatureEntity objects rather than generic maps.
            Type type = new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType();
            featureList = gson.fromJson(inapps, type);
        }

        AdminPremiumListAdapter adapter = new AdminPremiumListAdapter(getContext(), featureList);
        premiumPack.setAdapter(adapter);
        premiumPack.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is stored here. The pack itself is looked up when the
                // confirmation dialog is built.
                selectedPremiumPack = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showUserProfile(String userID) {

        // Reads the user node a single time, so later changes to that node do not refresh the
        // screen.
        dbRef.child(AppConstant.DB_USER).child(userID).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node has zero children and leaves both the text views and userEntity
                // as they were. After a search for an unknown user, the previous profile stays on
                // screen.
                if (dataSnapshot != null && dataSnapshot.getChildrenCount() > 0) {
                    userEntity = dataSnapshot.getValue(UserEntity.class);

                    if (userEntity != null) {
                        profileName.setText(userEntity.getName());
                        // Shows the active flag as the text "true" or "false". The empty-string
                        // prefix turns the boolean into a String.
                        profileStatus.setText("" + userEntity.isActive());
                        profileEmail.setText(userEntity.getEmail());
                        profileGender.setText(userEntity.getGender());
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }


    @OnClick(R.id.btn_unblockNow)
    protected void onUnblock() {

        // Sets active back to true without waiting for the result and before the rating document
        // is read.
        FirebaseDatabase.getInstance().getReference().
                child(AppConstant.DB_USER). child(userID).child("active").setValue(true);


        // Removing the blacklist entry and showing the toast both depend on this read succeeding.
        // If it fails, the user is active again but the blacklist node stays.
        FirebaseFirestore.getInstance().collection("RatingReview").document(userID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful() && task.getResult() != null) {
                    double totalRating = 0.0;
                    long ratingCount = 0L;
                    long totalAbuse = 0L;
                    // Absent fields default to zero, so the set below always writes all three
                    // fields, even for a document that lacked them or does not exist.
                    if (task.getResult().contains("totalRating")) {
                        // The casts expect the number types Firestore returns: a double for the
                        // rating and a long for each count.
                        totalRating = (double) task.getResult().getData().get("totalRating");
                    }
                    if (task.getResult().contains("ratingCount")) {
                        ratingCount = (long) task.getResult().getData().get("ratingCount");
                    }
                    if (task.getResult().contains("totalAbuse")) {
                        totalAbuse = (long) task.getResult().getData().get("totalAbuse");
                    }

                    // Keep the rating but reset the abuse counter
                    HashMap<String, Object> current = new HashMap<>();
                    current.put("totalRating", totalRating);
                    current.put("ratingCount", ratingCount);
                    current.put("totalAbuse", 0);

                    // set without merge replaces the whole document, so any other fields on it are
                    // dropped.
                    task.getResult().getReference().set(current);

                    // Writing null deletes the user's blacklist node.
                    FirebaseDatabase.getInstance().getReference()
                            .child(AppConstant.DB_USER_BLACKLIST)
                            .child(userID).setValue(null);

                    Toast.makeText(getContext(), "Successfully Unblocked", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @OnClick(R.id.btn_changeGender)
    protected void onChangeGender() {

        // Guards the time before showUserProfile has delivered a user.
        if (userEntity == null) {
            return;
        }
        // Toggles the gender. "F" or "f" becomes "M". Anything else, including "M" or a null
        // gender, becomes "F".
        String gender = "F";
        if ("F".equalsIgnoreCase(userEntity.getGender())) {
            gender = "M";
        }

        // Effectively final copy that the anonymous listener can capture.
        String finalGender = gender;
        FirebaseDatabase.getInstance().getReference().
                child(AppConstant.DB_USER).child(userID).child("gender").setValue(gender).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The local entity and the label change only after the write succeeds, so a failed
                // write leaves the old gender on screen.
                userEntity.setGender(finalGender);
                profileGender.setText(finalGender);
                Toast.makeText(getContext(), "Gender updated to " + (finalGender.equalsIgnoreCase("M") ? "Male" : "Female"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.btn_complain)
    protected void onShowComplain() {
        // Opens the complaints for the current userID in the host's fragment stack. The cast
        // requires the host to be AdminPortalActivity.
        ComplainListFragment fragment = new ComplainListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("userID", userID);
        fragment.setArguments(bundle);

        ((AdminPortalActivity) getActivity()).addFragment(fragment);
    }

    @OnClick(R.id.btn_showHistory)
    protected void onCallHistory() {
        // Call history and payment history both receive the current userID under the "userID"
        // extra.
        Intent intent = new Intent(getContext(), CallHistoryActivity.class);
        intent.putExtra("userID", userID);
        startActivity(intent);
    }

    @OnClick(R.id.btn_startChat)
    protected void startChat() {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // The chat is keyed by a group ID combined from this user's ID and a fixed ID, not by the
        // user ID alone.
        intent.putExtra("groupID", getChatGroupID());
        startActivity(intent);
    }

    @OnClick(R.id.btn_paymentHistory)
    protected void onPaymentHistoryClicked() {
       Intent i = new Intent(getContext(), PaymentHistoryActivity.class);
        i.putExtra("userID", userID);
        startActivity(i);
    }


    // Group ID is built from both IDs in lexicographic order
    private String getChatGroupID() {
        String hassCode = "1a1a1a";
        // The fixed ID leads only when it sorts before the user's ID. For "abc", '1' sorts
        // before 'a', so the result is "1a1a1aabc".
        if (hassCode.compareTo(userID) < 0) {
            return hassCode + userID;
        } else {
            return userID + hassCode;
        }

    }

    @OnClick(R.id.btn_blockUser)
    protected void blockUser() {

        // Deletes the status node without waiting, independently of the active write below.
        FirebaseDatabase.getInstance().getReference().
                child(AppConstant.DB_USER_STATUS).child(userID).setValue(null);

        // Only this write triggers the toast. Blocking does not add a blacklist entry, although
        // onUnblock removes one.
        FirebaseDatabase.getInstance().getReference().
                child(AppConstant.DB_USER).child(userID).child("active").setValue(false).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getContext(), "User Blocked Successfully", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the confirmation dialog for the selected pack. It is called only from
     * onActivateClick, after that method checks that a position is selected.
     */
    protected void showPurchaseAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Reuses the permission alert layout and relabels its warning text and enable button for
        // the purchase.
        View view = getLayoutInflater().inflate(R.layout.permission_alert_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        // show both creates and displays the dialog. The returned instance is the one both buttons
        // dismiss.
        AlertDialog dialog = builder.show();

        TextView enableButton = (TextView) view.findViewById(R.id.tv_enable);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

        TextView warningText = (TextView) view.findViewById(R.id.tv_eps_warning);
        warningText.setText("Do you want to activate " + featureList.get(selectedPremiumPack).getPaytmID() + " for this user ?");
        enableButton.setText("Activate Now");

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // purchaseNow starts the request before the dialog closes. The request and its
                // callbacks keep running after the dismissal.
                purchaseNow();
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @OnClick(R.id.btn_activatePremium)
    protected void onActivateClick() {

        // -1 means the spinner has not reported a selection yet, so the click does nothing.
        if (selectedPremiumPack != -1)
            showPurchaseAlert();
    }

    /**
     * Records a manual purchase of the chosen pack at its special price for the user shown. The
     * progress bar shown here is hidden by the callbacks.
     */
    private void purchaseNow() {
        showProgressBar(true, getString(R.string.please_wait));
        // Sends the user ID, the pack's Paytm ID and its special price. The empty-string
        // concatenation turns the price into text.
        APIClient.getInstance().updateManualPurchase(userID,
                featureList.get(selectedPremiumPack).getPaytmID(),
                featureList.get(selectedPremiumPack).getSpecialPrice() + "").enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject objResponse) {

                // The server's "message" field is shown as is. onError and onConnectionFailed only
                // hide the progress bar and give the admin no message.
                String message = objResponse.get("message").getAsString();
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                showProgressBar(false, getString(R.string.please_wait));

            }

            @Override
            public void onError(String arrResponse) {
                showProgressBar(false, getString(R.string.please_wait));

            }

            @Override
            public void onConnectionFailed(String call_no) {
                showProgressBar(false, getString(R.string.please_wait));

            }
        }));
    }

    /**
     * Replaces the local Paytm record table with the user's server records, keeping only those
     * still within their validity. Each record is judged against the "currentTime" the server
     * returns, not the device clock.
     */
    public void fetchPaytmInApps() {

        Gson gson = new Gson();
        APIClient.getInstance().getPaytmRecords(userID).enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonArray>() {
            @Override
            public void onSuccess(JsonArray arrResponse) {
                // The timestamp is stored before parsing, so it is updated even when the loop
                // below throws.
                MyApplication.getTinyDB().putLong("lastFetchedTime", System.currentTimeMillis());
                AppDatabase localDB = AppDatabase.getAppDatabase(getContext());
                // The table is cleared before anything is inserted. An empty response leaves it
                // empty, and a failure partway leaves only the records inserted before it.
                localDB.paytmRecordDAO().truncateTable();

                try {
                    if (arrResponse != null && arrResponse.size() > 0) {
                        for (int i = 0; i < arrResponse.size(); i++) {
                            JsonObject obj = arrResponse.get(i).getAsJsonObject();

                            PaytmRecordEntity entity = gson.fromJson(obj, PaytmRecordEntity.class);

                            // Both times are read from the "_seconds" field of nested objects, so
                            // they share one unit.
                            long purchasedTime = obj.get("purchasedDate").getAsJsonObject().get("_seconds").getAsLong();
                            long currentTime = obj.get("currentTime").getAsJsonObject().get("_seconds").getAsLong();
                            // Store only records still valid; -1 means unlimited validity
                            if ((currentTime - purchasedTime) < entity.getValidityDuration() || entity.getValidityDuration() == -1) {
                                // Copies only the listed fields into a new entity instead of
                                // inserting the parsed one.
                                PaytmRecordEntity paytmRecordEntity = new PaytmRecordEntity();
                                paytmRecordEntity.setInappID(entity.getInappID());
                                paytmRecordEntity.setValidityDuration(entity.getValidityDuration());
                                paytmRecordEntity.setTranID(entity.getTranID());
                                paytmRecordEntity.setOrderID(entity.getOrderID());
                                paytmRecordEntity.setPaymentMode(entity.getPaymentMode());
                                paytmRecordEntity.setAmount(entity.getAmount());
                                paytmRecordEntity.setPaymentGateway(entity.getPaymentGateway());

                                localDB.paytmRecordDAO().insertPaytmRecord(paytmRecordEntity);
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs whether or not parsing threw, so the progress bar is always hidden.
                    showProgressBar(false, getString(R.string.please_wait));
                }
            }

            @Override
            public void onError(String arrResponse) {
                showProgressBar(false, getString(R.string.please_wait));

                System.out.println("Response isonError == " + arrResponse);
            }

            @Override
            public void onConnectionFailed(String call_no) {
                showProgressBar(false, getString(R.string.please_wait));

                System.out.println("Response isonConnectionFailed == " + call_no);
            }
        }));


    }

    @OnClick(R.id.btn_searchUser)
    protected void searchUserByEmail() {

        // Input of ten characters or fewer is ignored without feedback. The length check uses the
        // untrimmed text, while the request sends the trimmed text.
        if (email.getText().toString().length()  > 10) {
        APIClient.getInstance().getUserID(email.getText().toString().trim()).enqueue(
                new GenericApiResponse<>( new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject objResponse) {
                        System.out.println("User id is =" + objResponse.get("userID").getAsString());
                        // Replaces userID, so every later action targets the user found by email.
                        // userEntity still holds the previous user until the new snapshot arrives.
                        userID = objResponse.get("userID").getAsString();
                        authID.setText(userID);

                        showUserProfile(userID);

                    }

                    @Override
                    public void onError(String arrResponse) {
                        System.out.println("Response isonError == " + arrResponse);
                    }

                    @Override
                    public void onConnectionFailed(String call_no) {
                        System.out.println("Response isonConnectionFailed == " + call_no);
                    }
                }));
        }
    }
}
