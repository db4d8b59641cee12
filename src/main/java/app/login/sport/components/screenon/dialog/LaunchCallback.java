package app.login.sport.components.screenon.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.youku.sport.components.sportscreenon.dialog.ScreenOnDialog;

import app.login.weex.render.BundleLauncher;

/** The screen-on page is rendered: its view goes into the dialog, which opens; a failed render shows nothing. */
public class LaunchCallback implements BundleLauncher.Listener {
    public final ScreenOnDialog dialog;

    public LaunchCallback(ScreenOnDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewCreated(View view) {
        if (view == null || dialog.webViewContainer == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.webViewContainer.addView(view);
        dialog.showDialog();
    }

    @Override
    public void onFailed(String message) {
        dialog.cancel();
    }
}
