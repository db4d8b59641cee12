/*
 * Delivers one tracking entity according to its sdkId. For sdkId 0 it first records the URL in a
 * file in the cache directory, then requests the URL and schedules that file's deletion on a 200,
 * so an undelivered URL stays on disk for CacheCleaner to retry. For sdkId 1 it hands the URL to
 * TrackReporter instead; other ids do nothing.
 */
package ad.cache;

import com.renvomex.searchsdk.ad.TrackEntity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import admonitor.sdk.core.track.report.api.TrackReporter;
import app.seltenex.util.TaskExecutor2;
import app.common.helpers.MiscUtils;
import search.util.SearchUtils;

public class TrackUploader implements Runnable {
    public final AdCache cache;
    public final TrackEntity entity;

    public TrackUploader(AdCache adCache, TrackEntity trackEntity) {
        super();
        this.cache = adCache;
        this.entity = trackEntity;
    }

    @Override
    public void run() {
        if(this.entity.sdkId == 0) {
            // The directory is created on demand because the file write below needs it.
            if(!this.cache.cacheDir.exists()) {
                this.cache.cacheDir.mkdirs();
            }
            // The name comes from the hex hash of the URL, so equal URLs share one file; for
            // example the URL "a" hashes to 97, giving "61". String.valueOf turns a null URL into
            // "null" here.
            File file = new File(this.cache.cacheDir, MiscUtils.appendSuffix(new StringBuilder(Integer.toHexString(String.valueOf(this.entity.url).hashCode())), ".track"));
            // An existing file already records this URL, so it is not rewritten.
            if(!file.exists()) {
                String url = this.entity.url;
                FileWriter writer = null;
                try {
                    // A failed write is swallowed; the request below still runs, so only its own
                    // outcome decides delivery.
                    SearchUtils.ensureParentDir(file.getAbsolutePath());
                    writer = new FileWriter(file, false);
                    writer.write(url);
                    writer.flush();
                }
                catch(IOException ignored) {
                }
                finally {
                    if(writer != null) {
                        try {
                            writer.close();
                        }
                        catch(IOException ignored) {
                        }
                    }
                }
            }

            HttpURLConnection httpURLConnection = null;
            InputStream inputStream;
            try {
                httpURLConnection = (HttpURLConnection)new URL(this.entity.url).openConnection();
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setRequestProperty("Connection", "close");
                httpURLConnection.connect();
                // The delete is queued before the body stream is opened, so a later failure there
                // cannot undo it.
                if(httpURLConnection.getResponseCode() == 200) {
                    TaskExecutor2.execute(new FileDeleter(this.cache, file));
                }
                inputStream = httpURLConnection.getInputStream();
            }
            catch(Exception ignored) {
                if(httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                // On any exception the file stays for CacheCleaner to retry.
                return;
            }
            catch(Throwable throwable) {
                if(httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                throw throwable;
            }

            if(inputStream != null) {
                try {
                    inputStream.close();
                }
                catch(IOException ignored) {
                }
            }

            httpURLConnection.disconnect();
        }
        else if(this.entity.sdkId != 2 && this.entity.sdkId != 9 && this.entity.sdkId == 1) {
            if(this.entity.cumulative) {
                TrackReporter.getInstance().reportCumulative(this.entity.url);
            }
            else {
                TrackReporter.getInstance().report(this.entity.url);
            }
        }
    }
}
