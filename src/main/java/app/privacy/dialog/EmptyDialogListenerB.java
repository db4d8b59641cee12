/*
 * A dialog callback whose onAction does nothing, for slots that require a callback.
 */
package app.privacy.dialog;

import com.youku.resource.widget.YKCommonDialog;

public final class EmptyDialogListenerB implements YKCommonDialog.DialogCallback {
    public EmptyDialogListenerB() {
    }

    @Override
    public void onAction() {
    }
}
