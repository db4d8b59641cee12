// Stand-in for the casting-ad SDK's config (app.ads2.config): no remote ad config is fetched,
// so every setting answers the caller's default.
package app.ads2.config;

public class AdConfig {
    public static int getInt(String key, int defaultValue) {
        return defaultValue;
    }
}
