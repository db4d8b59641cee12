package app.login.sport.components.screenon.dialog;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

/** The screen-on image is loaded: it is shown in the image view and the dialog opens. */
public class ImageSuccessListener implements b_2<g_2> {
    public final ScreenOnDialog dialog;
    public final TUrlImageView imageView;

    public ImageSuccessListener(ScreenOnDialog dialog, TUrlImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (event != null && event.c != null) {
            imageView.setImageDrawable(event.c);
        }
        dialog.showDialog();
        return true;
    }
}
