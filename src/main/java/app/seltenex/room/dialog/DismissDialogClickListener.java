/*
 * Dismisses whichever dialog reports the click, for any button; the host argument is not used.
 */
package app.seltenex.room.dialog;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public DismissDialogClickListener(final RoomSettingDialog host) {
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
