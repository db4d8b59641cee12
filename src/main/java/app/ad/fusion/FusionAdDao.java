package app.ad.fusion;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.ad.util3.OneAdLog;
import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.AdDataBase;
import player.ad.AdPluginBase;

/**
 * The data of the fusion (scene) ad of the current video: which ad place (point) is current, the
 * ad got for it and the window (startTime..endTime, seconds of the video) it shows in, and the
 * download of its video (high, mid, low url) into the cache.
 */
public class FusionAdDao extends AdDataBase implements FusionAdPresenter {
    /** Tries of the next url after a failed download. */
    public static final int MAX_RETRY = 3;

    public FusionAdView adView;
    public final AdEventReporter eventReporter = AdEventReporter.getInstance();
    /** The ad place (index in the point info) being requested / shown; -1 for none. */
    public int currentPointIndex = -1;
    public int lastPointIndex = -1;
    /** The ad video's urls: high, mid, low. */
    public final String[] videoUrls = new String[3];
    public int urlIndex;
    public int retryCount;
    public long downloadStartTime;
    public long requestStartTime;
    /** The window the ad shows in, in seconds of the video. */
    public int startTime = -1;
    public int endTime = -1;
    /** The user closed the ad of this video. */
    public boolean closed;
    /** Seconds before its window the ad video is fetched. */
    public int preloadSeconds;
    /** The downloaded ad video, or null. */
    public volatile String cachedFilePath;
    private volatile boolean released;
    /** Bumped by clear(); a download of an earlier ad no longer stores or retries. Guarded by this. */
    private int generation;

    public FusionAdDao(AdContext adContext) {
        super(adContext);
    }

    /** The main video's position in seconds. */
    public int getPlayPositionSeconds() {
        if (adContext != null && adContext.playerHost instanceof AdPluginBase) {
            return ((AdPluginBase) adContext.playerHost).getPosition() / 1000;
        }
        return 0;
    }

    /** The position (seconds) lies in the ad's window. */
    public boolean isInRange(int positionSeconds) {
        return startTime >= 0 && endTime > startTime && positionSeconds >= startTime && positionSeconds < endTime;
    }

    /** The items joined with commas, "" for none. */
    public String listToString(List<?> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** Fetches the ad video from url into the cache; on failure the next url is tried. */
    public void startDownload(final String url) {
        if (TextUtils.isEmpty(url) || released) {
            return;
        }
        final Context context = adContext == null ? null : adContext.context;
        if (context == null) {
            return;
        }
        final int gen;
        synchronized (this) {
            gen = generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getCacheDir(), "fusion_ad");
                File target = new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
                if (target.exists() && target.length() > 0) {
                    synchronized (FusionAdDao.this) {
                        if (gen == generation) {
                            cachedFilePath = target.getAbsolutePath();
                        }
                    }
                    return;
                }
                HttpURLConnection connection = null;
                try {
                    dir.mkdirs();
                    File part = new File(dir, target.getName() + ".part");
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    try {
                        byte[] buffer = new byte[16384];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (part.renameTo(target)) {
                        synchronized (FusionAdDao.this) {
                            if (gen == generation) {
                                cachedFilePath = target.getAbsolutePath();
                                OneAdLog.logLong("FusionAdDao", "download done in "
                                        + (System.currentTimeMillis() - downloadStartTime) + " ms: " + cachedFilePath);
                            }
                        }
                    }
                } catch (Exception e) {
                    OneAdLog.logInfo("FusionAdDao", "download failed: " + url + " " + e);
                    synchronized (FusionAdDao.this) {
                        if (gen == generation) {
                            retryNext();
                        }
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "FusionAdDownload").start();
    }

    private void retryNext() {
        if (released || retryCount >= MAX_RETRY) {
            eventReporter.reportPrepareError(advInfo, "download failed");
            return;
        }
        retryCount++;
        for (int i = urlIndex + 1; i < videoUrls.length; i++) {
            if (!TextUtils.isEmpty(videoUrls[i])) {
                urlIndex = i;
                startDownload(videoUrls[i]);
                return;
            }
        }
        eventReporter.reportPrepareError(advInfo, "download failed");
    }

    /** Forgets the ad and its window (a new video or a closed ad). */
    @Override
    public void clear() {
        synchronized (this) {
            generation++;
        }
        super.clear();
        startTime = -1;
        endTime = -1;
        urlIndex = 0;
        retryCount = 0;
        cachedFilePath = null;
        for (int i = 0; i < videoUrls.length; i++) {
            videoUrls[i] = null;
        }
    }

    /** The presenter is gone: no more downloads, no view. */
    public void release() {
        released = true;
        clear();
        adView = null;
    }
}
