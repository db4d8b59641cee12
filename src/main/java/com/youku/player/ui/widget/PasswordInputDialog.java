/*
 * Shows a dialog that asks for a video password and hands the entered text to the player reached
 * through its callback, which then retries playback. The callback field has to be set before the
 * confirm button is pressed, or confirming does nothing beyond closing the dialog.
 */
package com.youku.player.ui.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.player2.Player;
import player.error.PasswordInputListener;

import com.hihonor.youku.video.R;

public class PasswordInputDialog extends DialogFragment {
    public static final int DEFAULT_CODE = 0;
    public PasswordCallback callback;
    /**
     * The confirm handler treats the callback as a PasswordInputListener, so the object stored in
     * the field has to be one.
     */
    public interface PasswordCallback {
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title resource id from the "title" argument; with no arguments it stays -1, and with
        // arguments but no such key Bundle.getInt returns 0.
        int title = -1;
        if (getArguments() != null) {
            title = getArguments().getInt("title");
        }
        // Inflated with no parent because AlertDialog supplies the container; the lint suppression
        // covers that null root.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.yp_youku_dialog_password_interact, null);
        return new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setView(view)
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The field is read at click time, so the text is whatever the user typed
                    // before confirming.
                    EditText mEditText = (EditText) view.findViewById(R.id.password_edit);
                    String value = mEditText.getText().toString();
                    // With no callback set, confirming only dismisses the dialog.
                    if(callback != null){
                        // Store the password on the current video and play it again.
                        PasswordInputListener listener = (PasswordInputListener) callback;
                        listener.errorView.player.getPlayVideoInfo().password = value;
                        Player player = listener.errorView.player;
                        player.playVideo(player.getPlayVideoInfo());
                    }
                }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling only dismisses the dialog.
                }
            })
            .create();
    }
}
