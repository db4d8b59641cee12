package core.module.ad;

/**
 * The app-market id this build gets its updates through (remote "app_update_config"
 * "market_app_id"); empty for a build that checks for updates by itself.
 */
public class AdAppConfig {
    public static String appId = com.taobao.orange.OrangeConfigImpl.a.a("app_update_config", "market_app_id", "");
}
