/*
 * Key listener for the splash dialog, kept as a single stateless instance. It returns true only
 * for KEYCODE_BACK, so back presses are consumed before the dialog's default handling. Any other
 * key returns false.
 */
package ads.splash.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.youku.hihonor.ads.splash.SplashAdDialogFragment;

public final class SplashBackKeyListener implements DialogInterface.OnKeyListener {
    public static final SplashBackKeyListener INSTANCE = new SplashBackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int style = SplashAdDialogFragment.dialogStyle;
        // Consume the back key
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
