// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.download): hears an ad app's download
// and install state and shows it on the download button (on the main thread; the button is held
// weakly so that a registered callback does not keep a closed page's view).
package com.hihonor.adsdk.base.view.download;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;

import java.lang.ref.WeakReference;

public class StateChangeCallback {
    /** States as the download handler reports them. */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_WAITING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DOWNLOAD_SUCCESS = 4;
    public static final int STATE_DOWNLOAD_FAIL = 5;
    public static final int STATE_INSTALLING = 6;
    public static final int STATE_INSTALL_SUCCESS = 7;
    public static final int STATE_INSTALL_FAIL = 8;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WeakReference<HnDownloadButton> buttonRef;

    public StateChangeCallback(HnDownloadButton button) {
        this.buttonRef = new WeakReference<>(button);
    }

    public HnDownloadButton getButton() {
        return buttonRef.get();
    }

    public void onStateChanged(final int state, final int progress) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> onStateChanged(state, progress));
            return;
        }
        HnDownloadButton button = buttonRef.get();
        if (button == null) {
            return;
        }
        switch (state) {
            case STATE_DOWNLOADING:
                button.onDownloading(progress);
                break;
            case STATE_WAITING:
                button.onDownloadWait(progress);
                break;
            case STATE_PAUSED:
                button.onDownloadPaused(progress);
                break;
            case STATE_DOWNLOAD_SUCCESS:
                button.onDownloadSuccess();
                break;
            case STATE_DOWNLOAD_FAIL:
                button.onDownloadFail();
                break;
            case STATE_INSTALLING:
                button.onInstalling();
                break;
            case STATE_INSTALL_SUCCESS:
                button.onInstallSuccess();
                break;
            case STATE_INSTALL_FAIL:
                button.onInstallFail();
                break;
            default:
                button.onStatusNone();
                break;
        }
    }
}
