package app.aisearch.result;

import app.player.proxy.ScreenShotListener;

/**
 * Player screenshot listener for the asynchronous capture path. When the player reports the shot
 * finished, it uploads the file name that ScreenShotTask stored in helper.pendingFile. Its other
 * callbacks do nothing.
 */
public class ScreenShotCallback implements ScreenShotListener {
    public final AiSearchShotHelper helper;

    public ScreenShotCallback(AiSearchShotHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScreenShotProgress(int i) {

    }

    @Override
    public void onScreenShotError(int i) {

    }

    @Override
    public void onScreenShotFinished() {
        AiSearchShotHelper.uploadShot(helper, helper.pendingFile);
    }

    @Override
    public void onPreviewEnd() {

    }

    @Override
    public void onPreviewChange(Object o) {

    }

    @Override
    public void onScreenShotVideoEncoderMode(int i) {

    }
}
