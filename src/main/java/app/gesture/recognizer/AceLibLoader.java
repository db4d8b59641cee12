/*
 * Makes the native Ace libraries available. The constructor asks SolidLoader for the status of the
 * "AceLib" package and then either loads it at once, downloads it and loads it, or reports
 * failure. Loading resolves the paths of two .so files, calls System.load on each and sets the
 * static loaded flag. Results go to callback, which must be a GestureManager.AceLoadCallback.
 * After a successful load, recognition starts if the manager is started and its models are ready.
 */
package app.gesture.recognizer;

import android.util.Log;

import app.gesture.GestureManager;
import app.solid.SolidLoader;
import app.solid.request.DownloadCallback;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.solid.request.DownloadResponse;

import com.youku.arch.solid.Status;

import java.util.Objects;

/**
 * Ace库加载器
 */
public class AceLibLoader {

    public static final String TAG = "c.q0.t1.c.g";

    /**
     * The flag is static and volatile, so every instance and thread sees one load state; once it
     * is true, loadLibraries returns at once.
     */
    public static volatile boolean loaded;

    /**
     * Assigned by the owner after construction, so any path taken inside the constructor itself
     * finds it null and fires no callback.
     */
    public LoadCallback callback;

    public AceLibLoader() {
        DownloadRequest2 request = new DownloadRequest2();
        request.name = "AceLib";

        Status status = SolidLoader.getStatus(request);
        if (status == Status.DOWNLOADED) {
            loadLibraries();
        } else if (status == Status.WAIT_TO_DOWNLOAD) {
            SolidLoader.download(request, new DownloadCallback() {
                @Override
                public void onResponse(DownloadResponse response) {
                    String message = String.format("solid response, %s, %s, %s", response.name, response.path, response.status);
                    // The download counts as a success only if the response names "AceLib" and
                    // reports DOWNLOADED; any other response is reported as a failure.
                    if ("AceLib".equals(response.name) && response.status == Status.DOWNLOADED) {
                        loadLibraries();
                    } else {
                        if (callback != null) {
                            ((GestureManager.AceLoadCallback) callback).onLoadFail();
                        }

                    }
                }
            });
        } else {
            Log.e(TAG, String.format("unknown solid status: %s", status.toString()));
            if (callback != null) {
                ((GestureManager.AceLoadCallback) callback).onLoadFail();
            }
        }
    }

    public boolean isLoaded() {
        if (!loaded) {
            Log.e(TAG, "ace library not loaded yet");
        }
        return loaded;
    }

    /**
     * Being synchronized, together with the flag check, stops two threads from loading the
     * libraries twice.
     */
    public final synchronized void loadLibraries() {
        if (loaded){
            return;
        }
        try {
            DownloadRequest2 request = new DownloadRequest2() {{
                this.name = "libace.so";
            }};

            DownloadRequest2 manager = new DownloadRequest2() {{
                this.name = "libaceManager.so";
            }};

            String aceLib = SolidLoader.getLibInfo(request).path;
            String aceLibManager = SolidLoader.getLibInfo(manager).path;
            // libace.so is loaded before libaceManager.so; if either path is null, neither is
            // loaded and failure is reported.
            if (aceLib != null && aceLibManager != null) {
                System.load(aceLib);
                System.load(aceLibManager);
                loaded = true;

                if (callback != null) {
                    GestureManager.AceLoadCallback loadCallback = (GestureManager.AceLoadCallback) callback;
                    Objects.requireNonNull(loadCallback);
                    // 模型已就绪时开始识别
                    if (loadCallback.manager.started && loadCallback.manager.modelManager.isModelReady()) {
                        loadCallback.manager.start();
                    }
                }
            } else {
                if (callback != null) {
                    ((GestureManager.AceLoadCallback) callback).onLoadFail();
                }

            }

        } catch (Throwable e) {
            // Any Throwable, including UnsatisfiedLinkError from System.load, is logged and
            // reported as a load failure instead of being thrown.
            Log.e(TAG, String.valueOf(e.getMessage()));
            Log.e(TAG, "load ace library fail");
            if (callback != null) {
                ((GestureManager.AceLoadCallback) callback).onLoadFail();
            }
        }
    }
}
