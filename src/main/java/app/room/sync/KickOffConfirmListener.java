package app.room.sync;

import android.app.Dialog;
import android.view.View;

/**
 * Answer to a confirm dialog (such as the one before a user is removed from a room): which of
 * its two buttons was clicked.
 */
public interface KickOffConfirmListener {

    void onConfirm(Dialog dialog, View v);

    void onCancel(Dialog dialog, View v);
}
