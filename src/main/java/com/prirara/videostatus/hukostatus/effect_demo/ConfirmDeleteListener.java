/*
 * Runs when the user confirms a delete. It removes the saved video file at the position held by
 * the DeleteClickListener that built the dialog. Only when the file existed and was deleted does
 * it drop the path from the adapter's list, refresh the view and show a toast; otherwise nothing
 * visible happens.
 */
package com.prirara.videostatus.hukostatus.effect_demo;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener deleteClickListener;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File videoToDeleteFile = new File(this.deleteClickListener.adapter.videoPaths.get(this.deleteClickListener.position));
        if (videoToDeleteFile.exists() && videoToDeleteFile.delete()) {
            this.deleteClickListener.adapter.videoPaths.remove(this.deleteClickListener.position);
            this.deleteClickListener.adapter.notifyItemRemoved(this.deleteClickListener.position);
            // The full refresh rebinds every row, so listeners that captured old positions get the
            // shifted ones. After index 2 is removed, the row that was 3 binds as 2.
            this.deleteClickListener.adapter.notifyDataSetChanged();
            Toast.makeText(this.deleteClickListener.adapter.context, "Delete Successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
