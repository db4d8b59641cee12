package app.main.web.view.page.listener;

/**
 * Told by a web page fragment how its page loads: failure, finish, and each URL it is about to
 * open (return true to take the URL over).
 */
public interface WebViewListener {
    void onLoadError(String url, int errorCode);

    void onPageFinished(String url, long costMs);

    boolean onShouldOverrideUrl(String url);
}
