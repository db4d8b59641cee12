/*
 * Downloads the model zip into the app files directory when the model is not ready, checks its MD5
 * against ModelConfig, and unzips it into the PixelAISegment folder. The whole job, including the
 * network transfer, runs under the manager's lock. Concurrent runs therefore queue up, and each
 * later run re-checks readiness, skipping the work if an earlier run already finished. Failures
 * are only printed; the next run simply tries again.
 */
package app.opr.model;

import android.content.Context;

import app.config.ConfigCenter;

import com.youku.android.utils.OPRUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 模型下载Task
 */
public class ModelDownloadTask implements Runnable {

    public final PixelAIModelManager manager;
    public final Context context;

    public ModelDownloadTask(final PixelAIModelManager manager, final Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        synchronized (manager) {
            // Readiness needs a zip with the matching MD5 and a non-empty folder, so a valid zip
            // next to an empty folder still triggers a full download.
            if (!manager.isModelReady(context)) {
                final String defaultUrl = "https://cdn.example/sr-config/PixelAISegment.zip";
                // Remote config may override the download URL; the default is used otherwise.
                final String url = ConfigCenter.getInstance().getConfig("ns_dna2_opr2", "player_pixelai_url", defaultUrl);
                final String dirPath = manager.getDirPath(context);
                // Must match the path isModelReady checks, or a successful download would never
                // count as ready.
                final String localZipPath = dirPath + "/PixelAISegment.zip";
                File localZipFile = null;
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    final File dir = new File(dirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    localZipFile = new File(localZipPath);
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read are bounded, at 3000 ms.
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(3000);
                    inputStream = httpURLConnection.getInputStream();

                    // Overwrites any earlier zip at this path.
                    fileOutputStream = new FileOutputStream(localZipFile);
                    final byte[] buffer = new byte[1024];

                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                } catch (final Exception error) {
                    error.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (final IOException ignored) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // On a mismatch the method returns without unzipping, and the next run downloads
                // again.
                if (localZipFile == null || !ModelConfig.MODEL_ZIP_MD5.equals(OPRUtils.getFileMD5(localZipPath))) {
                    return;
                }

                try {
                    // Extracts into the same folder isModelReady inspects.
                    manager.unzip(localZipFile, dirPath + "/" + ModelConfig.MODEL_NAME);
                } catch (final Exception error) {
                    error.printStackTrace();
                    // Deleting the zip makes isModelReady false, so the next run downloads again;
                    // files already extracted stay in place.
                    localZipFile.delete();
                }
            }
        }
    }
}
