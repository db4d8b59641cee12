/*
 * Sweeps the ad cache directory, dropping stale files and retrying the tracking request whose URL
 * each remaining file holds. Files come from TrackUploader, which writes a URL to a file before
 * requesting it, so a leftover file marks a request that has not yet had a 200 response. A 200
 * here hands the file to FileDeleter through TaskExecutor2; any other outcome keeps it for the
 * next sweep until it ages out.
 */
package ad.cache;

import android.text.TextUtils;

import app.seltenex.util.TaskExecutor2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheCleaner implements Runnable {
    public final AdCache cache;

    public CacheCleaner(AdCache adCache) {
        super();
        this.cache = adCache;
    }

    @Override
    public void run() {
        // cacheDir must be set before this runs; listFiles returns null for a missing or
        // unreadable directory, which the next check treats like an empty one.
        File[] files = this.cache.cacheDir.listFiles();
        if(files != null && files.length > 0) {
            // One timestamp serves the whole sweep, so every file is aged against the same moment.
            long now = System.currentTimeMillis();
            for(int index = 0; index < files.length; ++index) {
                File file = files[index];
                // files older than three days are dropped without reporting
                if(now - file.lastModified() >= 259200000L) {
                    // A file that vanished mid-sweep reports lastModified 0 and also lands here; a
                    // future timestamp gives a negative age and is kept.
                    file.delete();
                }
                else {
                    if(file.exists()) {
                        String content = null;
                        // Directories fail isFile and leave content null, so they are neither read
                        // nor requested.
                        if(file.isFile() && file.exists()) {
                            StringBuilder builder = new StringBuilder("");
                            Reader streamReader = null;
                            BufferedReader reader = null;
                            try {
                                streamReader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                                reader = new BufferedReader(streamReader);
                                String line;
                                while((line = reader.readLine()) != null) {
                                    // readLine strips line endings, so a multi-line file is joined
                                    // into one string; a read error keeps the lines read before
                                    // it.
                                    builder.append(line);
                                }
                            }
                            catch(Exception ignored) {
                            }
                            finally {
                                // Closing the BufferedReader also closes the reader it wraps; the
                                // second close is guarded the same way.
                                if(reader != null) {
                                    try {
                                        reader.close();
                                    }
                                    catch(IOException ignored) {
                                    }
                                }
                                if(streamReader != null) {
                                    try {
                                        streamReader.close();
                                    }
                                    catch(IOException ignored) {
                                    }
                                }
                            }
                            content = builder.toString();
                        }
                        // An empty file yields an empty string and is skipped, staying until it
                        // ages out.
                        if(!TextUtils.isEmpty(content)) {
                            HttpURLConnection httpURLConnection = null;
                            try {
                                // The whole file content is used as the URL; a malformed one
                                // throws into the catch that moves to the next file.
                                httpURLConnection = (HttpURLConnection)new URL(content).openConnection();
                                httpURLConnection.setReadTimeout(5000);
                                httpURLConnection.setConnectTimeout(5000);
                                httpURLConnection.setRequestProperty("Connection", "close");
                                httpURLConnection.connect();
                                // Only status 200 counts as delivered; any other code leaves the
                                // file for the next sweep.
                                if(httpURLConnection.getResponseCode() == 200) {
                                    TaskExecutor2.execute(new FileDeleter(this.cache, file));
                                }
                            }
                            catch(Exception ignored) {
                                if(httpURLConnection != null) {
                                    httpURLConnection.disconnect();
                                }
                                // A failed request disconnects and goes on to the next file rather
                                // than ending the sweep.
                                continue;
                            }
                            catch(Throwable throwable) {
                                if(httpURLConnection != null) {
                                    httpURLConnection.disconnect();
                                }
                                // Errors, which the Exception clause does not catch, still
                                // disconnect before propagating and end the sweep.
                                throw throwable;
                            }
                            httpURLConnection.disconnect();
                        }
                    }
                }
            }
        }
    }
}
