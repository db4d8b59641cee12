/*
 * Reports on the calling thread whether a fixed HTTPS address answers. checkAvailability creates a
 * Handler on the caller's thread, which must have a Looper. It runs the request through
 * TaskScheduler and posts the result back, and the last result also stays in the static available
 * flag.
 */
package app.release.download;

import android.os.Handler;

import app.main.service.api.task.TaskScheduler;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class VersionChecker {
    public volatile static boolean available = false;

    public interface CheckCallback {
        public void onResult(boolean isAvailable);
    }

    public static void checkAvailability(final CheckCallback callback) {
        final Handler handler = new Handler();

        TaskScheduler.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://gitlab.internal.example/static.css");
                    HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(1500);
                    // Any response code counts as reachable. Only an IOException, including a
                    // connect timeout of 2 s or a read timeout of 1.5 s, sets available to false.
                    connection.getResponseCode();

                    available = true;
                    connection.disconnect();
                } catch (IOException e) {
                    available = false;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(available);
                        }
                    }
                });
            }
        });
    }
}
