package barrage.tips;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.android.dynamicfeature.AppBundleHelper;

import app.widget.loading.LoadingDialogManager;

/**
 * Runs tasks that need a dynamic-feature bundle (bundleName): at once when the bundle is there,
 * otherwise after installing it (BundleInstallCallback runs the success or the failure task), with
 * loadingText shown meanwhile when set. Also posts delayed updates of a video to its delegate
 * (DelayedCallback). Tasks run on the main thread.
 */
public class PendingTaskHost {

    /** Told to update for a video id. */
    public interface Delegate {
        void update(String vid);
    }

    public final String bundleName;
    public final Delegate delegate;
    /** Shown in the loading dialog while the bundle installs; empty shows none. */
    public String loadingText;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PendingTaskHost(String bundleName, Delegate delegate) {
        this.bundleName = bundleName;
        this.delegate = delegate;
    }

    /**
     * Runs successTask when the bundle is installed; otherwise installs it and runs successTask or
     * failureTask by the outcome.
     */
    public void runWithBundle(Context context, Runnable successTask, Runnable failureTask) {
        if (!AppBundleHelper.isRemoteBundle(bundleName) || AppBundleHelper.isRemoteBundleInstalled(bundleName)) {
            runTask(successTask);
            return;
        }
        if (!TextUtils.isEmpty(loadingText)) {
            LoadingDialogManager.getInstance().show(context, loadingText);
        }
        AppBundleHelper.startInstall(bundleName, new BundleInstallCallback(this, successTask, failureTask));
    }

    /** Runs task on the main thread; null does nothing. */
    public void runTask(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Tells the delegate to update for vid after delayMillis (the vid given now). */
    public void postUpdate(String vid, long delayMillis) {
        if (delegate != null) {
            mainHandler.postDelayed(new DelayedCallback(this, vid), delayMillis);
        }
    }
}
