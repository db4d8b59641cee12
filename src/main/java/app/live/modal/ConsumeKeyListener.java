/*
 * Dialog key listener that returns true for every key event, so the dialog consumes all keys, Back
 * included.
 */
package app.live.modal;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    public ConsumeKeyListener(DialogHost dialogHost) {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return true;
    }
}
