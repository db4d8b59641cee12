/*
 * Fallback runnable that hides the fake cover fragment when a timeout fires, logging whether it
 * had already been hidden.
 */
package app.login.home.page.module.preload;

import com.youku.v2.home.page.preload.PreloadDataManager;

import app.common.helpers.MiscUtils;

/**
 * 隐藏底纹兜底任务
 */
public class DismissFakeCoverTask implements Runnable {
    public final PreloadDataManager manager;
    public final long timeoutMs;

    public DismissFakeCoverTask(PreloadDataManager manager, long delayMs) {
        this.manager = manager;
        this.timeoutMs = delayMs;
    }

    @Override
    public void run() {
        PreloadDataManager.logError("PreloadDataManager", MiscUtils.newBuilder("setDismissFakeCoverTimeout.run: hasRemoved before, ").append(manager.fakeCoverHidden).toString());
        // Runs even if the cover was hidden earlier; the log above records fakeCoverHidden first,
        // and the reason reads, for example, "timeout, ms = 3000" for a 3000 ms delay.
        manager.hideFakeCoverFragment(MiscUtils.newBuilder("timeout, ms = ").append(timeoutMs).toString());
    }
}
