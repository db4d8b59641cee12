package app.login.ui.widget;

import android.content.Context;

import com.youku.uikit.widget.TransparentVideoPlayer;

/**
 * Connects a MediaLoader download to a TransparentVideoPlayer. With playDirectly the player starts
 * the downloaded file itself; without, the player's status callback is told the local file
 * (onDownloadStart) and decides. Either way the callback hears of completion or failure.
 */
public class PlayerViewAdapter {
    public final TransparentVideoPlayer player;
    public final boolean playDirectly;

    public PlayerViewAdapter(TransparentVideoPlayer player, boolean playDirectly) {
        this.player = player;
        this.playDirectly = playDirectly;
    }

    public Context getContext() {
        return player.getContext();
    }

    /** The url is in the local file path now (called on the main thread). */
    public void onLoaded(String localPath) {
        TransparentVideoPlayer.DownloadStatusCallback callback = callback();
        if (playDirectly) {
            player.localPath = localPath;
            player.startPlayback(localPath);
        } else if (callback != null) {
            callback.onDownloadStart(localPath);
        }
        if (callback != null) {
            callback.onDownloadComplete();
        }
    }

    /** The url could not be loaded (called on the main thread). */
    public void onFailed() {
        TransparentVideoPlayer.DownloadStatusCallback callback = callback();
        if (callback != null) {
            callback.onDownloadFailed();
        }
    }

    private TransparentVideoPlayer.DownloadStatusCallback callback() {
        return player.playCallback != null ? player.playCallback : player.downloadCallback;
    }
}
