package app.core.widget.pop;

import android.util.Log;

import com.youku.uikit.pop.GlWidgetPop;
import com.youku.uikit.widget.TransparentVideoPlayer;

/**
 * Video state of the GL widget pop: the downloaded file is played once the pop is on screen, the
 * loading image goes when the video is prepared, and the pop closes when the video ends (opening
 * its action if it is set to open by itself) or fails.
 */
public class PlayStatusCallback extends TransparentVideoPlayer.PlayStatusCallback {
    public final GlWidgetPop pop;

    public PlayStatusCallback(GlWidgetPop pop) {
        this.pop = pop;
    }

    @Override
    public void onDownloadStart(String localPath) {
        pop.pendingUrl = localPath;
        pop.playerReady = true;
        pop.startVideoIfReady();
    }

    @Override
    public void onDownloadFailed() {
        Log.e("PopShock", "video download failed");
        pop.dismissSafely();
    }

    @Override
    public void onPrepared3() {
        pop.loadingShown = false;
        if (pop.loadingImage != null) {
            pop.updateViewSafely(false, pop.loadingImage);
        }
    }

    @Override
    public void onCompletion3() {
        pop.trackClose(true);
        GlWidgetPop.performAction(pop, true);
        pop.dismissSafely();
    }

    @Override
    public void onError3() {
        Log.e("PopShock", "video play error");
        pop.dismissSafely();
    }
}
