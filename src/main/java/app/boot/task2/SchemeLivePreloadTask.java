/*
 * Boot task that looks up a live preloader class by name and, through reflection, calls its static
 * loadFromAppStart with the launch Uri.
 */
package app.boot.task2;

import android.net.Uri;

import com.alibaba.android.alpha.ExecuteThread;

import java.lang.reflect.Method;

import app.boot.task.BootTask;
import app.core.feature.launch.check.ProcessHelper;

public final class SchemeLivePreloadTask extends BootTask {
    public SchemeLivePreloadTask(ExecuteThread executeThread) {
        super("SchemeIlproomTaskPreloadInfo", 0, executeThread);
    }

    @Override
    public void run() {
        try {
            Uri uri = ProcessHelper.getLaunchUri();
            Class<?> livePreloader = Class.forName("com.youku.wedome.nativeplayer.LivePreloader");
            Method loadFromAppStart = livePreloader.getDeclaredMethod("loadFromAppStart", Uri.class);
            // A null receiver makes this a static call. A missing class or method, or an exception
            // raised inside the call, is caught below and only printed.
            loadFromAppStart.invoke(null, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
