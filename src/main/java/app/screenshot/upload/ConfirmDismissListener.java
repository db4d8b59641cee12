/*
 * Click listener that dismisses its dialog and then calls exitCutMode on the plugin, so confirming
 * both closes the dialog and leaves cut mode.
 */
package app.screenshot.upload;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class ConfirmDismissListener implements View.OnClickListener {
    public final ScreenShotOptPlugin host;
    public final YKCommonDialog dialog;

    public ConfirmDismissListener(ScreenShotOptPlugin host,YKCommonDialog dialog){
        this.host=host;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        host.exitCutMode();
    }
}
