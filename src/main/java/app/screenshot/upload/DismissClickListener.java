/*
 * Click listener that only dismisses its dialog; unlike ConfirmDismissListener, it never calls
 * exitCutMode.
 */
package app.screenshot.upload;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DismissClickListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public DismissClickListener(ScreenShotOptPlugin host,YKCommonDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
