package app.video.prefetch;

import java.io.ByteArrayOutputStream;

import app.video.network.NetRequest;
import app.video.network.NetResponse;

/**
 * Fetches a page's html in the background as soon as the page is known, so the web view can show
 * it without waiting for the network: ready once the fetch ended, cached when it brought the html
 * (in content).
 */
public class HtmlPrefetcher {

    public final String url;
    public volatile boolean ready;
    public volatile boolean cached;
    public volatile ByteArrayOutputStream content;

    public HtmlPrefetcher(final String url) {
        this.url = url;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, "HtmlPrefetcher");
        thread.setDaemon(true);
        thread.start();
    }

    void fetch() {
        try {
            NetRequest.Builder builder = new NetRequest.Builder();
            builder.request.url = url;
            NetResponse response = builder.build().execute();
            if (response.isSuccessful()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream(response.bytes.length);
                out.write(response.bytes, 0, response.bytes.length);
                content = out;
                cached = true;
            }
        } finally {
            ready = true;
        }
    }
}
