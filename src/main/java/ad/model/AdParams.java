package ad.model;

import ad.deeplink.config.NavigationListener;
import ad.deeplink.config.SchemeFilter;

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


    public AdParams(AdParamsBuilder builder) {
        source = builder.source;
        target = builder.target;
        title = builder.title;

        maxRetries = builder.maxRetries;
        timeoutMs = builder.timeoutMs;

        autoPlay = builder.autoPlay;
        silent = builder.silent;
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



        /**
         * Only silent is set here. The other fields keep the Java defaults: null, 0 or false.
         */
        public AdParamsBuilder() {
            silent = false;
        }

    }

}
