package app.login.sport.components.screenon.dialog;

import android.view.View;

import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;

/** Tap on the screen-on image: its jump url opens and the dialog goes. */
public class ImageClickListener implements View.OnClickListener {
    public final ScreenOnDialog dialog;

    public ImageClickListener(ScreenOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.openJumpUrl();
        dialog.cancel();
    }
}
