/*
 * Reports a Throwable delivered through Lottie's LottieListener to the error log for the
 * ScreenShotButton given at construction.
 */
package player.screenshot;

import com.youku.player2.plugin.screenshot2.view.ScreenShotButton;

import com.airbnb.lottie.LottieListener;
import game.adapter.GameLog;

/**
 * Treats every result as a failure: it logs the throwable, then calls showIconView on the button.
 */
public class ScreenShotButtonResultHandler implements LottieListener<Throwable> {
    public final ScreenShotButton button;

    public ScreenShotButtonResultHandler(ScreenShotButton button) {
        this.button = button;
    }

    @Override
    public void onResult(Throwable result) {
        Throwable e = result;
        // The throwable is logged twice: once as text in the GameLog error message, and once as a
        // stack trace on standard error.
        String msg = "onResult() - caught exception:" + e;
        GameLog.error("ScreenShotButton", msg);
        e.printStackTrace();

        ScreenShotButton screenShotButton = this.button;

        int DEFAULT_STATE = ScreenShotButton.DEFAULT_STATE;
        screenShotButton.showIconView();
    }

}
