/*
 * Handles a row's delete button by showing a confirm dialog. "Yes" hands this listener, with its
 * adapter and row position, to ConfirmDeleteListener; "No" just closes the dialog.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prirara.videostatus.hukostatus.R;

class DeleteClickListener implements View.OnClickListener {

    final CreationListAdapter adapter;
    final int position;

    DeleteClickListener(CreationListAdapter creationListAdapter, int position) {
        this.adapter = creationListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad1 = new AlertDialog.Builder(this.adapter.context, R.style.Dialog);
        ad1.setTitle("Delete Video");
        ad1.setMessage("Are you sure you want to delete?");
        // Back presses and outside taps do not close the dialog, so the user must pick one of the
        // two buttons.
        ad1.setCancelable(false);
        ad1.setPositiveButton("Yes", new ConfirmDeleteListener(this));
        ad1.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ad1.create().show();
    }
}
