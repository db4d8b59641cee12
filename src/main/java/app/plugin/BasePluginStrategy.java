/*
 * Base strategy that matches URLs by a prefix and reports priority 0.
 */
package app.plugin;

/**
 * 插件策略基类
 */
public abstract class BasePluginStrategy implements PluginStrategy {
    /**
     * Static, so every subclass shares one prefix. It must be set before matches is called, and a
     * null prefix makes startsWith throw.
     */
    public static String urlPrefix;

    @Override
    public boolean matches(String url) {
        return url.startsWith(urlPrefix);
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
