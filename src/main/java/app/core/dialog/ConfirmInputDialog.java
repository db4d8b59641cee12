package app.core.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

/**
 * Asks for a password (e.g. of a locked video before caching it) and hands it to the callback.
 * The title string id comes in the "title" argument.
 */
public class ConfirmInputDialog extends DialogFragment {

    public interface ConfirmDialogCallback {
        void onPositiveClick(String password);

        void onNegativeClick();
    }

    public ConfirmDialogCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments() == null ? 0 : getArguments().getInt("title");
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.yp_youku_dialog_password_interact, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(view);
        if (title != 0) {
            builder.setTitle(title);
        }
        return builder
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = (EditText) view.findViewById(R.id.password_edit);
                        if (callback != null) {
                            callback.onPositiveClick(editText == null ? "" : editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegativeClick();
                        }
                    }
                })
                .create();
    }

    /** Shows the dialog over the activity; nothing when the activity is gone. */
    public void showDialog(android.app.Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        show(((FragmentActivity) activity).getSupportFragmentManager(), "ConfirmInputDialog");
    }
}
