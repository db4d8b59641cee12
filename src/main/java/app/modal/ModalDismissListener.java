/*
 * Clears a modal module's dialog reference once its dialog is dismissed.
 */
package app.modal;

import android.content.DialogInterface;

import com.alibaba.unikraken.module.modal.KrakenModalModule;

public class ModalDismissListener implements DialogInterface.OnDismissListener {

    public final KrakenModalModule module;

    public ModalDismissListener(KrakenModalModule module) {
        this.module = module;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dropping the reference here lets the module treat the dialog as gone after any kind of
        // dismissal.
        module.dialog = null;
    }

}
