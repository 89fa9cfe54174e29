/*
 * Builds an AlertDialog with the dialog_fragment layout, a title and SAVE and CANCEL buttons. Both
 * click handlers are empty, so either button only dismisses the dialog.
 */
package com.app.progo.apk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AddReminderDialog extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //Build the dialog and set up the button click handlers

        //Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with no parent, because the AlertDialog supplies its own
        // container for the view.
        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment, null))
                .setTitle("Add goal reminder")
                .setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Close the dialog
                    }
                });

        return builder.create();
    }
}
