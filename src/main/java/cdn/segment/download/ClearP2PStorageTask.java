package cdn.segment.download;

import android.content.Context;

import com.taobao.tao.log.TLog;
import com.youku.service.acc.AcceleraterManager;

import java.util.Timer;
import java.util.TimerTask;

import app.download.common.SpHelper;

/**
 * Clears the P2P engine's cache when the download storage runs low: it asks the accelerator to
 * clean, notes today under key_clear_p2p_storage_date (so it runs once a day), then stops its timer.
 */
public class ClearP2PStorageTask extends TimerTask {
    public final Context context;

    public ClearP2PStorageTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int result = AcceleraterManager.getInstance(context).cleanCache();
        TLog.logi("YKDownload", "VDC_DownloadUtils", "clearP2PStorage result: " + result);
        SpHelper.putInt("key_clear_p2p_storage_date", HomePageContentDelegate.today);
        Timer timer = HomePageContentDelegate.clearTimer;
        HomePageContentDelegate.clearTimer = null;
        cancel();
        if (timer != null) {
            timer.cancel();
        }
    }
}
