/*
 * Releases the resources preloaded during boot through the preload manager's shared instance.
 */
package app.boot.task2;

import app.boot.task.BootTask;
import com.youku.phone.boot.BootPreLoadResManger;

/**
 *
 * 释放启动时预加载的资源
 *
 */
public final class ReleaseDrawableCacheTask extends BootTask {

    public ReleaseDrawableCacheTask() {
        super("ReleaseDrawableTask");
    }

    @Override
    public void run() {
        BootPreLoadResManger.getInstance.release();
    }
}
