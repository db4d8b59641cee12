package ad.model;

import ad.deeplink.config.NavigationListener;
import ad.deeplink.config.SchemeFilter;
import vendor.ads.core.click.config.ShareHandler;

/**
 * Copies the builder's values once, at construction. Later changes to the builder do not reach an
 * existing AdParams, and the builder's enabled flag is not copied.
 */
public class AdParams {


    public NavigationListener source;

    public SchemeFilter target;


    public String title;


    public int maxRetries;

    public int timeoutMs;


    public boolean autoPlay;

    public boolean silent;
    /** How long (ms) a click is tested for being a real one. */
    public int hitTestTime;
    public boolean debug;
    /** Apps may be downloaded from a click (not on the channels that forbid it). */
    public boolean enableAppDownload;
    public boolean enableInternalDownloader;
    /** Added to the landing pages' user agent. */
    public String userAgentExtra;
    /** The landing web view: 0 WindVane, 2 system, otherwise UC. */
    public int webViewType;
    /** The host's share handler; landing pages are shared only with one. */
    public ShareHandler shareHandler;


    public AdParams(AdParamsBuilder builder) {
        source = builder.source;
        target = builder.target;
        title = builder.title;

        maxRetries = builder.maxRetries;
        timeoutMs = builder.timeoutMs;

        autoPlay = builder.autoPlay;
        silent = builder.silent;
        hitTestTime = builder.hitTestTime;
        debug = builder.debug;
        enableAppDownload = builder.enableAppDownload;
        enableInternalDownloader = builder.enableInternalDownloader;
        userAgentExtra = builder.userAgentExtra;
        webViewType = builder.webViewType;
        shareHandler = builder.shareHandler;
    }


    public static class AdParamsBuilder {


        public NavigationListener source;

        public SchemeFilter target;

        public boolean enabled;

        public String title;


        public int maxRetries;

        public int timeoutMs;

        public boolean autoPlay;

        public boolean silent;
        public int hitTestTime;
        public boolean debug;
        public boolean enableAppDownload;
        public boolean enableInternalDownloader;
        public String userAgentExtra;
        public int webViewType;
        public ShareHandler shareHandler;



        /**
         * Only silent is set here. The other fields keep the Java defaults: null, 0 or false.
         */
        public AdParamsBuilder() {
            silent = false;
        }

    }

}
