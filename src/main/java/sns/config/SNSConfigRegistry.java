package sns.config;

import com.taobao.android.sns4android.SNSPlatform;

import java.util.concurrent.ConcurrentHashMap;

/** The sign-in settings of each platform, as registered at start; a later one replaces an earlier. */
public class SNSConfigRegistry {
    private static final ConcurrentHashMap<SNSPlatform, SNSConfig> CONFIGS = new ConcurrentHashMap<>();

    public static void register(SNSPlatform platform, String appId, String appSecret, String redirectUrl) {
        SNSConfig config = new SNSConfig();
        config.platform = platform;
        config.appId = appId;
        config.appSecret = appSecret;
        config.redirectUrl = redirectUrl;
        registerConfig(config);
    }

    public static void registerConfig(SNSConfig config) {
        if (config != null && config.platform != null) {
            CONFIGS.put(config.platform, config);
        }
    }

    public static SNSConfig get(SNSPlatform platform) {
        return platform == null ? null : CONFIGS.get(platform);
    }
}
