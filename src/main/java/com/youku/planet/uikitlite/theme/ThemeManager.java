package com.youku.planet.uikitlite.theme;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Theme of the community pages. A scene ("defaultScence", "blackScence", or a page style) is
 * loaded by name; colors, drawables and images are the app's resources of the token's name.
 * Pages can save the scene they found and put it back when they leave.
 */
public class ThemeManager {
    public static final String SCENE_DEFAULT = "defaultScence";
    public static final String SCENE_BLACK = "blackScence";

    private static volatile ThemeManager sInstance;

    private String scene = SCENE_DEFAULT;
    private Map<String, Object> obscureBgMap;
    private final Map<Object, String> savedScenes = new WeakHashMap<>();

    public static ThemeManager getInstance() {
        if (sInstance == null) {
            synchronized (ThemeManager.class) {
                if (sInstance == null) {
                    sInstance = new ThemeManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void loadScene(String sceneName) {
        scene = sceneName == null ? SCENE_DEFAULT : sceneName;
    }

    public synchronized String getThemeScene() {
        return scene;
    }

    public boolean isBlackTheme() {
        return SCENE_BLACK.equals(getThemeScene());
    }

    /** True while a scene other than the default one is loaded. */
    public boolean isStyleTheme() {
        return !SCENE_DEFAULT.equals(getThemeScene());
    }

    public synchronized void savePageThemeScene(Object page) {
        if (page != null) {
            savedScenes.put(page, scene);
        }
    }

    public synchronized void restorePageThemeScene(Object page) {
        String saved = page == null ? null : savedScenes.remove(page);
        if (saved != null) {
            scene = saved;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void setObscureBgMap(Map<String, ?> map) {
        obscureBgMap = map == null ? null : new HashMap<>((Map<String, Object>) map);
    }

    public synchronized Object getObscure(String key) {
        return obscureBgMap == null ? null : obscureBgMap.get(key);
    }

    private static int resourceId(String name, String type) {
        Context context = DebugConfig.getAppContext();
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The color of a token; 0 (transparent) when the app has no such color. */
    public int getColor(String token) {
        if ("transparent".equals(token)) {
            return Color.TRANSPARENT;
        }
        int id = resourceId(token, "color");
        if (id == 0) {
            return Color.TRANSPARENT;
        }
        return DebugConfig.getAppContext().getResources().getColor(id);
    }

    /** The color of a token, or of the fallback token when the app has no color of that name. */
    public int getColor(String token, String fallbackToken) {
        if (resourceId(token, "color") != 0) {
            return getColor(token);
        }
        return getColor(fallbackToken);
    }

    /** The drawable resource id of a token; 0 when the app has none. */
    public int getDrawable(String token) {
        return resourceId(token, "drawable");
    }

    /** The image of a token as a resource URL, or "" when the app has no such drawable. */
    public String getRemoteImage(String token) {
        int id = resourceId(token, "drawable");
        if (id == 0) {
            return "";
        }
        return "android.resource://" + DebugConfig.getAppContext().getPackageName() + "/" + id;
    }

    public static void setTextColorAndEnableOpt(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }
}
