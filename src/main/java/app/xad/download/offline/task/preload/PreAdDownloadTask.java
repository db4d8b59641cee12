package app.xad.download.offline.task.preload;

import android.text.TextUtils;

import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.ad.listener.AdMarker;

/**
 * Fetches the videos of offline pre-roll ads into the offline video directory, one after another
 * on a background thread; a video already there (named by its video id) is not fetched again.
 */
public class PreAdDownloadTask implements AdMarker {
    private static final String TAG = "PreAdDownloadTask";

    public void download(final File videoDir, List<AdFileModel> files) {
        if (videoDir == null || files == null || files.isEmpty()) {
            return;
        }
        final List<AdFileModel> todo = new ArrayList<>(files);
        new Thread(new Runnable() {
            @Override
            public void run() {
                videoDir.mkdirs();
                for (AdFileModel model : todo) {
                    String url = model.getDownloadUrl();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    String name = !TextUtils.isEmpty(model.getRsVid()) ? model.getRsVid()
                            : Integer.toHexString(url.hashCode());
                    File target = new File(videoDir, name);
                    if (target.exists() && target.length() > 0) {
                        continue;
                    }
                    fetch(url, target);
                }
            }
        }, TAG).start();
    }

    private static void fetch(String url, File target) {
        HttpURLConnection connection = null;
        File part = new File(target.getPath() + ".part");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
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
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (Exception e) {
            part.delete();
            android.util.Log.w(TAG, "download failed: " + url + " " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
