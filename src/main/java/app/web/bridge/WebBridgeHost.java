/*
 * Implemented by the screen that hosts the WebView. UiJsBridge closes the screen or changes its
 * title and share menu only when its context implements this interface.
 */
package app.web.bridge;

public interface WebBridgeHost {
  void showShareMenu(boolean share, boolean copy, boolean web);
  long getLoadDuration();
  void reloadPage2();
}
