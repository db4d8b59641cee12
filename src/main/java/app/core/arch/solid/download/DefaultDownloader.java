package app.core.arch.solid.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core.arch.solid.log.SolidLog;
import app.core.arch.solid.util.Md5Util;

/**
 * Downloads over HTTP into path/name on the calling thread, through a temporary file; with an
 * expected MD5 the file is kept only when it matches.
 */
public class DefaultDownloader implements Downloader {

    @Override
    public void download(DownloadRequest request) {
        boolean success = false;
        if (request != null && !TextUtils.isEmpty(request.url) && request.path != null && request.name != null) {
            File dir = new File(request.path);
            File target = new File(dir, request.name);
            File temp = new File(dir, request.name + ".tmp");
            HttpURLConnection connection = null;
            try {
                dir.mkdirs();
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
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
                    boolean md5Ok = TextUtils.isEmpty(request.md5) || request.md5.equalsIgnoreCase(Md5Util.fileMd5(temp));
                    success = md5Ok && (!target.exists() || target.delete()) && temp.renameTo(target);
                }
            } catch (Exception e) {
                SolidLog.log("Solid", "download failed: " + request.url + ", " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (temp.exists()) {
                    temp.delete();
                }
            }
        }
        if (request != null && request.listener != null) {
            request.listener.onFinished(request, success);
        }
    }
}
