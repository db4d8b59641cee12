/*
 * Empty marker interface that declares no methods.
 */
package c.q0.g7.player.webview;

public interface WebViewTag {
}
