/*
 * Dismisses the prompt layer when the floating dialog is dismissed, so both close together. A null
 * layer is skipped.
 */
package push.floating;

import android.content.DialogInterface;

import brivorix.display.PromptLayerController;

public final class FloatingDismissListener implements DialogInterface.OnDismissListener {


    public final PromptLayerController layer;

    public FloatingDismissListener(PromptLayerController layer) {
        this.layer = layer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (layer != null) {
            layer.dismiss();
        }

    }
}
