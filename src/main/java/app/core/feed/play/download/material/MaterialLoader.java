package app.core.feed.play.download.material;

import java.io.File;

import app.context.AppContext;
import app.core.feed.play.download.task.DownloadTask2;

/**
 * Where the downloaded video segments (materials) of the play-efficiency cache are kept, and how
 * a download reports its end.
 */
public class MaterialLoader {

    private static final String DIR_NAME = "velveza_material";

    /** Told how each segment download ended. */
    public interface Listener {
        /** url is where the segment now is. */
        void onDownloadSuccess(DownloadTask2 task, String url);

        void onDownloadFailed(DownloadTask2 task, String reason);
    }

    /** The folder of the downloaded segments, made when missing. */
    public static String getCacheDir() {
        File dir = new File(AppContext.getAppContext().getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
