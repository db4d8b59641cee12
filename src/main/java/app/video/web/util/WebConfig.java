package app.video.web.util;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote settings of the web page (namespace webview_config), read once per process: "1" turns a
 * setting on.
 */
public class WebConfig {

    /** A cold start renders with the system web view instead of the UC core. */
    public static final String sysCoreEnabled = OrangeConfigImpl.a.getConfig("webview_config", "sysCoreEnabled", "0");

    /** On large screens the page keeps the responsive base width instead of the full width. */
    public static final String h5ResponseEnabled = OrangeConfigImpl.a.getConfig("webview_config", "h5ResponseEnabled", "0");
}
