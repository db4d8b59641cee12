/*
 * Closes the full-screen gesture guide and, when the dialog has a listener, reports the cancel
 * through it as a GestureGuideCallback.
 */
package app.gesture.dialog;

import android.view.View;

import com.youku.gesture.business.dialog.GestureFullScreenGuideDialog;
import com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl.GestureGuideCallback;

/**
 * @description 取消按钮监听器
 */
public class FullScreenGuideCloseListener implements View.OnClickListener {

    public final GestureFullScreenGuideDialog dialog;

    public FullScreenGuideCloseListener(GestureFullScreenGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when no listener is set.
        this.dialog.dismiss();
        if (dialog.listener != null) {
            ((GestureGuideCallback) this.dialog.listener).onCancel();
        }
    }
}
