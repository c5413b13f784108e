/*
 * Shows a dialog that cannot be cancelled, holding one line of text that setMessage supplies
 * before show. onCreateDialog inflates the layout and puts the stored message into its text view.
 * onDestroyView clears the message, so a dialog shown again is blank unless setMessage runs again.
 * show adds the fragment with commitAllowingStateLoss, so it may run after the activity has saved
 * its state, and an IllegalStateException from the transaction is only logged.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.appoaholic.speakenglish.R;

public class MyProgressDialog extends DialogFragment {
    TextView progressBarTxt;

    private String message = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_myprogressbar, null);

        progressBarTxt = v.findViewById(R.id.imeProgressDialogTextView);
        progressBarTxt.setText(message);

        builder.setView(v);
        // Create the AlertDialog object and return it
        setCancelable(false);
        return builder.create();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBarTxt.setText(message);
    }
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.message = "";

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Allowing state loss means the dialog may not be restored if the activity is
            // recreated.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.d("ABSDIALOGFRAG", "Exception", e);
        }

    }
}
