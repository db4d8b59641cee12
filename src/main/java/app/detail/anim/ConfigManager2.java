package app.detail.anim;

import android.view.View;

import com.youku.style.StyleVisitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.platform.api.config.RemoteConfig;

/**
 * The atmosphere (immersive style) of a detail page: the style its cards paint with, the
 * background image behind them, and the view that shows it. Without a style the page is plain.
 * One instance per page code, kept in {@link Registry}; the page drops its own when it goes.
 */
public class ConfigManager2 {

    /** The instances of the open detail pages, by page code. */
    public static class Registry {
        public static final Map<String, ConfigManager2> INSTANCES = new ConcurrentHashMap<>();

        /** The page code of the page in front; "" before any. */
        public static volatile String current = "";
    }

    /** The style of the page's atmosphere, or null for a plain page. */
    public StyleVisitor styleVisitor;

    /** The atmosphere's background image. */
    public String backgroundImageUrl;

    /** The page's view that shows the background image. */
    public View backgroundView;

    /** The scene the page data sends: its score, type and title (kept while later data lacks one). */
    public int sceneScore;
    public int sceneType;
    public String sceneTitle;

    /** The device scores below the scene style's minimum: the style is shown in its light form. */
    public boolean lowDevice;

    /** The instance of the page in front. */
    public static ConfigManager2 getInstance() {
        String pageCode = Registry.current == null ? "" : Registry.current;
        ConfigManager2 manager = Registry.INSTANCES.get(pageCode);
        if (manager == null) {
            synchronized (Registry.INSTANCES) {
                manager = Registry.INSTANCES.get(pageCode);
                if (manager == null) {
                    manager = new ConfigManager2();
                    Registry.INSTANCES.put(pageCode, manager);
                }
            }
        }
        return manager;
    }

    public StyleVisitor getStyleProvider() {
        return styleVisitor;
    }

    public StyleVisitor getStyleVisitor() {
        return styleVisitor;
    }

    public StyleVisitor getStyleHolder() {
        return styleVisitor;
    }

    /** Paints the page with the style from here on. */
    public void applyStyle(StyleVisitor visitor) {
        this.styleVisitor = visitor;
    }

    /** Back to the plain page. */
    public void clearStyle() {
        this.styleVisitor = null;
    }

    public void markLowDevice() {
        this.lowDevice = true;
    }

    public void setSceneScore(int sceneScore) {
        this.sceneScore = sceneScore;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSceneTitle(String sceneTitle) {
        this.sceneTitle = sceneTitle;
    }

    /** The page shows an atmosphere. */
    public boolean isEnabled() {
        return styleVisitor != null;
    }

    public boolean isImmersive() {
        return isEnabled();
    }

    public boolean isImmersiveMode() {
        return isEnabled();
    }

    /** Half-screen cards take the page atmosphere too. */
    public boolean isImmersiveEnabled() {
        return isEnabled();
    }

    /** The atmosphere is a dark one. */
    public boolean isDarkMode() {
        return styleVisitor != null && !styleVisitor.isLight();
    }

    /** Selected tab and episode titles are bold. */
    public boolean isBoldEnabled() {
        return "1".equals(RemoteConfig.getString("one_config_detail_page", "enable_selected_bold", "1"));
    }

    /** Locally cached episodes get a coloured "本地" label instead of a plain one. */
    public boolean isLocalCacheEnabled() {
        return "1".equals(RemoteConfig.getString("one_config_detail_page", "enable_local_cache_label", "1"));
    }
}
