package app.login.sport.components.screenon.dialog;

import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;

/** The screen-on image could not be loaded: the dialog is not shown. */
public class ImageFailListener implements b_2<a_2> {
    public final ScreenOnDialog dialog;

    public ImageFailListener(ScreenOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onHappen(a_2 event) {
        dialog.cancel();
        return true;
    }
}
