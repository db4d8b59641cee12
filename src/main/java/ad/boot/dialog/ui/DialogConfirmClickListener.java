/*
 * Click listener for a confirm control. Each click dismisses the InteractionConfirmDialog given at
 * construction, the same action as the close listener.
 */
package ad.boot.dialog.ui;

import android.view.View;

import com.youku.xadsdk.bootad.view.component.InteractionConfirmDialog;

public class DialogConfirmClickListener implements View.OnClickListener {

    public final InteractionConfirmDialog dialog;

    public DialogConfirmClickListener(InteractionConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        int tag = this.dialog.DEFAULT_FLAG;
    }
}
