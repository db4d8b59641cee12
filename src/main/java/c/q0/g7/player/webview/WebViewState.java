/*
 * Mutable holder for whether a web view has finished loading; it starts as false.
 */
package c.q0.g7.player.webview;

public class WebViewState {
    public boolean loaded = false;
}
