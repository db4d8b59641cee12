/*
 * A click listener that runs the given callback and then dismisses the dialog, so the callback
 * runs while the dialog is still visible.
 */
package app.privacy.dialog;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public final class RunThenDismissListenerB implements View.OnClickListener {
    public final Runnable callback;
    public final YKCommonDialog dialog;

    public RunThenDismissListenerB(Runnable callback, YKCommonDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.run();
        dialog.dismiss();
    }
}
