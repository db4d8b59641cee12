/*
 * A dialog callback whose onAction does nothing, for slots that require a callback.
 */
package app.privacy.dialog;

import com.youku.resource.widget.YKCommonDialog;

public final class EmptyDialogListenerA implements YKCommonDialog.DialogCallback {
    public EmptyDialogListenerA() {
    }

    @Override
    public void onAction() {
    }
}
