package com.youku.danmaku.engine.danmaku.model.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.youku.danmaku.engine.danmaku.model.GlobalFlagValues;

import app.danmaku.filter.FilterConfig;
import app.danmaku.layout.TypesettingInfo;
import app.danmaku.render.BaseRenderer;

/**
 * Display settings of one danmaku engine: speed, text scale, which kinds of danmaku are shown,
 * and the listeners told of each change. A change of what is shown raises the filter flag, so
 * every danmaku is filtered again.
 */
public class DanmakuContext {

    /** What changed, handed to {@link ConfigChangeListener}s with the new values. */
    public enum DanmakuConfigTag {
        FT_DANMAKU_VISIBILITY,
        FB_DANMAKU_VISIBILITY,
        MAGIC_DANMAKU_VISIBILIY,
        COLOR_VALUE_WHITE_LIST,
        BANNED_WORDS_DANMAKU,
        SCALE_TEXTSIZE,
        SCROLL_SPEED_FACTOR
    }

    /** Told of every setting change; the answer says whether the listener acted on it. */
    public interface ConfigChangeListener {
        boolean onDanmakuConfigChanged(DanmakuContext context, DanmakuConfigTag tag, Object... values);
    }

    public final GlobalFlagValues flags = new GlobalFlagValues();
    /** Filters deciding which danmaku are hidden; they read the settings below. */
    public final FilterConfig filter = new FilterConfig();
    /** Engine mode; 2 takes the speed setting unscaled. */
    public int danmakuMode;
    public float scrollSpeedFactor = 1.0f;
    public float scaleTextSize = 1.0f;
    /** Fixed-top and fixed-bottom danmaku shown. */
    public boolean ftDanmakuVisible = true;
    public boolean fbDanmakuVisible = true;
    /** Special (magic, animated) danmaku and effects shown. */
    public boolean magicDanmakuVisible = true;
    /** Only danmaku of these colours are shown; empty shows all. */
    public final List<Integer> colorValueWhiteList = new ArrayList<>();

    private final List<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** Draws the danmaku of this context into bitmaps; set by the engine that owns the view. */
    public BaseRenderer displayer;

    /** A fresh start: every danmaku is measured and filtered again. */
    public void init() {
        flags.MEASURE_RESET_FLAG++;
        flags.updateFilterFlag();
    }

    /** A copy of the display settings as they are now (listeners and renderer not copied). */
    public DanmakuContext snapshot() {
        DanmakuContext copy = new DanmakuContext();
        copy.danmakuMode = danmakuMode;
        copy.scrollSpeedFactor = scrollSpeedFactor;
        copy.scaleTextSize = scaleTextSize;
        copy.ftDanmakuVisible = ftDanmakuVisible;
        copy.fbDanmakuVisible = fbDanmakuVisible;
        copy.magicDanmakuVisible = magicDanmakuVisible;
        copy.colorValueWhiteList.addAll(colorValueWhiteList);
        copy.lineCount = lineCount;
        return copy;
    }

    /** Makes the danmaku shown with this context. */
    public final DanmakuFactory danmakuFactory = new DanmakuFactory(this);

    /** Lines of danmaku on screen, as laid out by the engine. */
    public volatile int lineCount = 3;

    /** Theme styles of props by prop id, filled as their backgrounds load. */
    public final java.util.Map<Long, app.danmaku.model.ThemeStyle> themeStyles = new java.util.concurrent.ConcurrentHashMap<>();
    /** Background images cut in three (left, centre, right), by style id. */
    public final java.util.Map<Long, app.danmaku.list.CachedBitmapSet> d = new java.util.concurrent.ConcurrentHashMap<>();

    /** The current layout, read from this context's settings. */
    private final TypesettingInfo typesettingInfo = new TypesettingInfo() {
        @Override
        public int getLineCount() {
            return lineCount;
        }

        @Override
        public float getUniformSpeed() {
            return scrollSpeedFactor;
        }

        @Override
        public boolean isNewTypesetting() {
            return false;
        }

        @Override
        public boolean isNewCompose() {
            return false;
        }

        @Override
        public boolean enableColorFilter() {
            return !colorValueWhiteList.isEmpty();
        }
    };

    public TypesettingInfo getTypesettingInfo() {
        return typesettingInfo;
    }

    public void addPlugin(ConfigChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConfigCallback(ConfigChangeListener listener) {
        listeners.remove(listener);
    }

    public void notifyConfigChanged(DanmakuConfigTag tag, Object... values) {
        for (ConfigChangeListener listener : listeners) {
            listener.onDanmakuConfigChanged(this, tag, values);
        }
    }

    public void setFTDanmakuVisibility(boolean visible) {
        flags.updateFilterFlag();
        if (ftDanmakuVisible != visible) {
            ftDanmakuVisible = visible;
            notifyConfigChanged(DanmakuConfigTag.FT_DANMAKU_VISIBILITY, visible);
        }
    }

    public void setFBDanmakuVisibility(boolean visible) {
        flags.updateFilterFlag();
        if (fbDanmakuVisible != visible) {
            fbDanmakuVisible = visible;
            notifyConfigChanged(DanmakuConfigTag.FB_DANMAKU_VISIBILITY, visible);
        }
    }

    public void setSpecialDanmakuVisibility(boolean visible) {
        flags.updateFilterFlag();
        if (magicDanmakuVisible != visible) {
            magicDanmakuVisible = visible;
            notifyConfigChanged(DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY, visible);
        }
    }

    /** Shows only danmaku of the given colours; no colours shows all. */
    public void setColorValueWhiteList(Integer... colors) {
        colorValueWhiteList.clear();
        if (colors != null) {
            colorValueWhiteList.addAll(Arrays.asList(colors));
        }
        flags.updateFilterFlag();
        notifyConfigChanged(DanmakuConfigTag.COLOR_VALUE_WHITE_LIST, (Object[]) colors);
    }

    /** Scales the text; sizes are measured again. */
    public void setScaleTextSize(float scale) {
        scaleTextSize = scale;
        flags.MEASURE_RESET_FLAG++;
        notifyConfigChanged(DanmakuConfigTag.SCALE_TEXTSIZE, scale);
    }

    public void setScrollSpeedFactor(float factor) {
        if (scrollSpeedFactor != factor) {
            scrollSpeedFactor = factor;
            notifyConfigChanged(DanmakuConfigTag.SCROLL_SPEED_FACTOR, factor);
        }
    }
}
