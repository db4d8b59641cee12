package app.core.service.download;

import com.youku.playerservice.data.MediaMap;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

/**
 * Download helpers of the video cache: the stream type of a stream name, the default stream of
 * new tasks, and the writing of a task's info file (with its backup) under its save path.
 */
public class SpHelper {

    /** How info files are written: 0 the info file and its info.dat backup. */
    public static int mode = 0;

    /** The stream type of new tasks: the download format the user chose. */
    public static int getDefaultStream() {
        return DownloadManager.getInstance().getDownloadFormat();
    }

    /** The stream type of a stream type name ("mp4hd2" ...), -1 when unknown. */
    public static int streamTypeOf(String streamTypeName) {
        return MediaMap.getQualityType(streamTypeName);
    }

    /**
     * Lets a download the user asked for go on while the page that asked is still there; for a
     * closing page it is cancelled.
     */
    public static void runWithCheck(android.app.Activity activity, app.service.download.DownloadStartCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            callback.onCancel();
            return;
        }
        callback.onContinue();
    }

    /**
     * Writes the task's record to "info" under its save path, and in mode 0 also to the
     * "info.dat" backup. False when there is no save path or the write fails.
     */
    public static boolean writeInfo(DownloadInfo info, int mode) {
        return info != null && info.writeInfoFile(mode == 0);
    }
}
