package com.app.appoaholic.speakenglish.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.analytics.OnBoardingEvent;
import com.app.appoaholic.speakenglish.analytics.UserProperty;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.paytm.PaymentHandler;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SuccessfulCallSyncer;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Email sign-in. An existing account signs in; otherwise a new one is created with the given
 * name. The user record is then loaded from (or created in) DB_USER and kept locally, and the user
 * goes on to the dashboard the way SplashScreen takes a signed-in user there.
 */
public class RegistrationActivity extends BaseActivity {

    EditText nameEdit, emailEdit, passwordEdit;
    /**
     * An anonymous user's call counts, cached by BoardingActivity, move to the signed-in account.
     */
    private boolean wasAnonymous;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        nameEdit = findViewById(R.id.et_name);
        emailEdit = findViewById(R.id.et_email);
        passwordEdit = findViewById(R.id.et_password);
        wasAnonymous = firebaseUser != null && firebaseUser.isAnonymous();
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick();
            }
        });
    }

    private void onRegisterClick() {
        final String name = nameEdit.getText().toString().trim();
        final String email = emailEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.registration_fields_required), Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.hideKeyboard(this);
        OnBoardingEvent.getInstance().logLoginInitiated("Email");
        showProgressBar(true, getResources().getString(R.string.registration_signing_in));
        mAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loadUser(name);
                    return;
                }
                // No account signs in with these details, so a new one is created.
                mAuth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(RegistrationActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> created) {
                        if (created.isSuccessful()) {
                            created.getResult().getUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
                            loadUser(name);
                        } else if (created.getException() instanceof FirebaseAuthUserCollisionException) {
                            // The account exists, so the sign-in's own error (a wrong password) is told.
                            showLoginError(task.getException().getMessage());
                        } else {
                            showLoginError(created.getException().getMessage());
                        }
                    }
                });
            }
        });
    }

    private void showLoginError(String message) {
        showProgressBar(false, null);
        OnBoardingEvent.getInstance().logLoginComplete(false, message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the user's record, or writes a new active one, and stores it locally.
     */
    private void loadUser(final String name) {
        firebaseUser = mAuth.getCurrentUser();
        dbRef.child(AppConstant.DB_USER).child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                UserEntity userEntity = dataSnapshot.getValue(UserEntity.class);
                if (userEntity == null) {
                    userEntity = new UserEntity();
                    userEntity.setName(name);
                    userEntity.setEmail(firebaseUser.getEmail());
                    userEntity.setActive(true);
                    dataSnapshot.getRef().setValue(userEntity);
                }
                userEntity.save(RegistrationActivity.this);
                new UserProperty().log();
                if (wasAnonymous) {
                    SuccessfulCallSyncer.syncSuccessfulCalls();
                }
                OnBoardingEvent.getInstance().logLoginComplete(true, null);
                openDashboard();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showLoginError(getResources().getString(R.string.some_thing_wrong));
            }
        });
    }

    /**
     * Same steps as SplashScreen for a signed-in user: a token for this account (the one held
     * belongs to the previous user, if any), the Paytm records, the call status record, then the
     * dashboard.
     */
    private void openDashboard() {
        AppConstant.USER_TOKEN = null;
        MyApplication.getTinyDB().putString("token", "");
        MyApplication.getUserToken(new MyApplication.ITokenRefresh() {
            @Override
            public void onTokenRefreshed() {
                new PaymentHandler(RegistrationActivity.this).fetchPaytmInApps(new PaymentHandler.IPaytmFetcherListner() {
                    @Override
                    public void onFetchComplete() {
                        fetchCallStatusRecord(new IOnCallRecordFetchListner() {
                            @Override
                            public void onRecordFetched() {
                                showProgressBar(false, null);
                                startActivity(new Intent(RegistrationActivity.this, DashboardNew.class));
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
