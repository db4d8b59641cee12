/*
 * Cancel listener tied to one InteractionConfirmDialog, which is passed in at construction and
 * kept in a final field for the cancel callback.
 */
package ad.boot.dialog.ui;

import android.content.DialogInterface;

import com.youku.xadsdk.bootad.view.component.InteractionConfirmDialog;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final InteractionConfirmDialog dialog;

    public DialogCancelListener(InteractionConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        int tag = this.dialog.DEFAULT_FLAG;
    }
}
