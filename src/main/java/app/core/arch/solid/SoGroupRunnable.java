package app.core.arch.solid;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.solid.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the libraries of a group that are not yet downloaded or being downloaded.
 */
public class SoGroupRunnable implements Runnable {

    public final SoGroupTask task;

    public SoGroupRunnable(SoGroupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        List<ReleaseCallback> pending = new ArrayList<>();
        for (ReleaseCallback item : task.soItems) {
            if (item.getStatus() != Status.DOWNLOADED && item.getStatus() != Status.LOADED
                    && item.getStatus() != Status.DOWNLOADING) {
                pending.add(item);
            }
        }
        DebugModule.downloadSoList(pending);
    }
}
