package app.core.svideo.media.prefetch;

import android.text.TextUtils;

import app.unic.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches images ahead of their use (a card's custom like icons), so they come from the image
 * cache when shown.
 */
public class ReportBatcher {

    public static class Holder {
        public static final ReportBatcher INSTANCE = new ReportBatcher();
    }

    /** Starts fetching the non-empty urls; done, when given, runs once they are asked for. */
    public void prefetch(List<String> urls, Runnable done) {
        if (urls != null) {
            List<String> wanted = new ArrayList<>(urls.size());
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    wanted.add(url);
                }
            }
            if (!wanted.isEmpty()) {
                CollectionUtils.preloadImages(wanted.toArray(new String[0]));
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
