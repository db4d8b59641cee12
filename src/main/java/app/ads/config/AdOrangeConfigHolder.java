package app.ads.config;

import android.app.Application;

import app.context.AppContext;
import com.youku.xadsdk.config.AdOrangeConfig;

/**
 * Lazily creates and holds the shared AdOrangeConfig.
 */
public class AdOrangeConfigHolder {
    public static AdOrangeConfigHolder instance = new AdOrangeConfigHolder();

    // Orange config holder, mainly used to manage the configs that are read from orange
    public AdOrangeConfig adOrangeConfig;

    /**
     * Synchronized so concurrent first calls create only one AdOrangeConfig. initApplication() is
     * called before AppContext.application is read.
     */
    synchronized
    public AdOrangeConfig getAdOrangeConfig() {
        if (adOrangeConfig == null) {
            AppContext.initApplication();
            Application context = AppContext.application;
            adOrangeConfig = new AdOrangeConfig(context);
        }
        return adOrangeConfig;
    }

    /** The ad remote config (getAdOrangeConfig). */
    public AdOrangeConfig getConfig() {
        return getAdOrangeConfig();
    }
}
