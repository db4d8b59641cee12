package base.common;

/**
 * Switches of the scanned-link handlers: whether an unhandled http(s) link may open in the web
 * view, and whether a Weex devtool link may connect the debugger (off unless a debug build turns
 * it on).
 */
public class AppContextHolder {
    public static volatile boolean webViewEnabled = true;
    public static volatile boolean weexDevtoolEnabled = false;
}
