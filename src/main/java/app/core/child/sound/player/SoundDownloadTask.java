package app.core.child.sound.player;

import android.text.TextUtils;
import android.util.Log;

import app.tracking.SoundPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a card's sound (url) to path (through a ".tmp" file, renamed when complete) and then
 * loads it into the sound player. A failed download leaves no file, so the next bind tries again.
 */
public class SoundDownloadTask implements Runnable {
    public final SoundPlayer soundPlayer;
    public final String url;
    public final String path;

    public SoundDownloadTask(SoundPlayer soundPlayer, String url, String path) {
        this.soundPlayer = soundPlayer;
        this.url = url;
        this.path = path;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return;
        }
        File target = new File(path);
        File temp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (temp.renameTo(target) && soundPlayer != null) {
                soundPlayer.loadSound(target.getAbsolutePath());
            }
        } catch (Exception e) {
            Log.e("SoundDownloadTask", "download failed: " + e);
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
