package app.login.sport.components.screenon.dialog;

import android.view.View;

import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;

/** Close icon of the screen-on dialog. */
public class CloseClickListener implements View.OnClickListener {
    public final ScreenOnDialog dialog;

    public CloseClickListener(ScreenOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
