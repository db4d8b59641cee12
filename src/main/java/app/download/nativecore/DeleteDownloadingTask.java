package app.download.nativecore;

import android.content.Context;
import android.content.Intent;

import com.youku.service.download.DownloadInfo;

import java.io.File;

/** Deletes an unfinished download's folder, then tells the app (ACTION_TASK_DELETE). */
public class DeleteDownloadingTask implements Runnable {
    public final NativeDownloadManager manager;
    public final DownloadInfo info;

    public DeleteDownloadingTask(NativeDownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.savePath != null) {
            delete(new File(info.savePath));
        }
        Context context = manager.context;
        if (context != null) {
            context.sendBroadcast(new Intent("com.youku.service.download.ACTION_TASK_DELETE")
                    .setPackage(context.getPackageName()).putExtra("videoid", info.videoid));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
