package cdn.segment.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youku.service.download.DownloadInfo;

/**
 * Announces a task's record to the app (the download-finish broadcast with the task's vid, show
 * and the extras given), as recovery does for the finished tasks it finds on the cards.
 */
public class DownloadInfoNotifier {
    public final DownloadInfo info;
    public final Bundle extras;

    public DownloadInfoNotifier(DownloadInfo info, Bundle extras) {
        this.info = info;
        this.extras = extras;
    }

    public void send() {
        Context context = DlnaUtils.getInstance().context;
        Intent intent = new Intent("com.youku.service.download.ACTION_DOWNLOAD_FINISH").setPackage(context.getPackageName());
        intent.putExtra("videoid", info.videoid);
        intent.putExtra("showid", info.showid);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
