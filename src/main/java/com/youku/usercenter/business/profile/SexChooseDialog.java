package com.youku.usercenter.business.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Lets the user pick a gender (男 or 女); the current one is preselected and the pick goes to
 * the listener.
 */
public class SexChooseDialog {
    public interface OnSexChosenListener {
        void onSexChoosed(String sex);
    }

    static final String[] SEXES = {"男", "女"};

    private final AlertDialog dialog;

    public SexChooseDialog(Activity activity, String current, final OnSexChosenListener listener) {
        int checked = -1;
        for (int i = 0; i < SEXES.length; i++) {
            if (SEXES[i].equals(current)) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(SEXES, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onSexChoosed(SEXES[which]);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
