/*
 * Downloads a URL synchronously on the calling thread with HttpURLConnection and reads the whole
 * body into memory. It logs the body's MD5 and then hands the bytes to the callback. Any failure
 * reaches the callback as error -100 with an empty message. The instance lock is held for the
 * whole transfer, so a second download or a cancel on the same object waits until the first one
 * finishes; cancel never interrupts anything.
 */
package app.opr.download;

import android.util.Log;

import com.youku.android.utils.OPRUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Android原生下载器
 */
public class HttpDownloader extends Downloader2 {

    @Override
    public void download(final String mUrl, final DownloaderCallback mCallback) {
        // Concurrent calls on one instance run one after another, each for the full length of its
        // network transfer.
        synchronized (this) {
            synchronized (this) {
            }

            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(mUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The connect step and each read are bounded, at 3000 ms.
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(3000);
                // For HTTP error statuses this call throws, so they take the error path with code
                // -100.
                InputStream inputStream = urlConnection.getInputStream();

                final byte[] data = OPRUtils.convertInputStreamToByteArray(inputStream);
                Log.e("OPRDownloaderHttp", "OPRDownloaderHttp ass url: " + mUrl + ", md5: " + OPRUtils.generateMD5(data));
                // An exception thrown by the callback is caught below, so the same callback then
                // also receives OnOPRDownloaderError.
                mCallback.OnOPRDownloaderDataReady(data);

                // The finally block still disconnects after this return.
                return;
            } catch (Throwable error) {
                error.printStackTrace();

                // Malformed URLs, timeouts, HTTP errors and MD5 failures all collapse into this
                // single code.
                final int errorCode = -100;
                final String errorMsg = "";
                mCallback.OnOPRDownloaderError(errorCode, errorMsg);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            synchronized (this) {
            }
        }
    }
}
