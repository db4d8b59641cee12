/*
 * Hooks a web view client calls to let its owner intercept URLs and learn how each load ended.
 */
package c.q0.g7.player.webview;

public interface WebViewCallback {
    boolean shouldInterceptUrl(String url); // 是否拦截指定URL
    void onLoadError(String url, int errType); // 加载错误事件
    void onLoadFinished(String url, long loadTime); // 加载成功事件
}
