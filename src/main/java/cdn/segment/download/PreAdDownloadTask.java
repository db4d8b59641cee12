package cdn.segment.download;

import android.text.TextUtils;

import com.taobao.tao.log.TLog;
import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import cdn.segment.download.config.DownloadConfig;

/**
 * Downloads one pre-roll ad video of an offline task over HTTP into the ad folder, under its
 * rsVid (through a ".tmp" file, so a broken download leaves no ad file).
 */
public class PreAdDownloadTask implements Runnable {
    /** The ad quality names by the task's quality index. */
    public static final String[] QUALITY_NAMES = {"mp4", "flv", "hd2", "3gphd", "hd3"};

    public final AdFileModel model;
    public final File outPath;
    public final DownloadConfig config;

    public PreAdDownloadTask(AdFileModel model, File outPath, DownloadConfig config) {
        this.model = model;
        this.outPath = outPath;
        this.config = config;
    }

    @Override
    public void run() {
        String url = model.getDownloadUrl();
        String rsVid = model.getRsVid();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(rsVid)) {
            return;
        }
        outPath.mkdirs();
        File target = new File(outPath, rsVid);
        File tmp = new File(outPath, rsVid + ".tmp");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            tmp.delete();
            TLog.loge("YKDownload", "downloadPreAd", "pre ad " + rsVid + " failed: " + e);
            return;
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
        }
    }
}
