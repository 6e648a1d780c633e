/*
 * Shows a confirmation dialog as soon as it is created, with no layout of its own; the answer
 * either closes the task's screens or reopens Start.
 */
package com.melvanex.photoeditsppm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks whether to leave: yes closes the app, no goes back to Start.
 */
public class Exit extends Activity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setCancelable(false) stops back and outside taps from dismissing the dialog, so the user
        // must press one of the two buttons.
        new AlertDialog.Builder(this).setMessage("Do you want to exit?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity finishes this activity and the activities below it in the
                        // task that share its affinity.
                        finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getApplicationContext(), Start.class));
                        // finish removes this screen so that back from Start does not return to
                        // the question.
                        finish();
                    }
                })
                .show();
    }
}
