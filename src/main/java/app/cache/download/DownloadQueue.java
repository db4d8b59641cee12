package app.cache.download;

import android.text.TextUtils;

import com.youku.onepcache.download.data.DownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cache.PrefetchCacheFacade;
import app.logging.core.Logger2;

/**
 * Downloads queued prefetch files one after another into the prefetch cache. A file already
 * cached is skipped; a failed download leaves nothing behind.
 */
public class DownloadQueue {

    /** Made by the first caller that queues files. */
    public static volatile DownloadQueue instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(List<DownloadBean> beans) {
        if (beans == null) {
            return;
        }
        for (final DownloadBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.url)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(bean);
                }
            });
        }
    }

    void download(DownloadBean bean) {
        PrefetchCacheFacade cache = PrefetchCacheFacade.CacheInstance.instance;
        File target = cache.getCacheFile(cache.getCacheKey(bean));
        if (target == null) {
            return;
        }
        if (target.isFile() && target.length() > 0) {
            bean.cachePath = target.getAbsolutePath();
            return;
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(bean.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            if (temp.renameTo(target)) {
                bean.cachePath = target.getAbsolutePath();
            }
        } catch (Exception e) {
            if (Logger2.enabled) {
                Logger2.log("OccBllManager", "prefetch failed " + bean.url + " " + e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
