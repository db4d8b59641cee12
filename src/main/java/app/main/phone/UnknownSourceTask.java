package app.main.phone;

import android.net.Uri;

import com.ut.mini.UTAnalytics;

/** Records a launch from an unknown source (its uri's "source") for the next analytics events. */
public class UnknownSourceTask implements Runnable {

    private final Uri uri;

    public UnknownSourceTask(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void run() {
        String source = uri.getQueryParameter("source");
        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("unknown_source", source == null ? "" : source);
    }
}
