package app.video.web.util;

/** A web page was left (run in the background): what was prefetched for it is released. */
public class WebPageEvent implements Runnable {

    public final String url;

    public WebPageEvent(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        PrefetchManager2.release(url);
    }
}
