package app.danmaku.filter;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.DanmakuTimer;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

/**
 * Decides which danmaku are hidden: by the filters registered under their keys (banned words,
 * line limit) and by the context's settings (fixed-top / fixed-bottom shown, colour whitelist).
 * The result is kept on the danmaku until the context's filter flag changes.
 */
public class FilterConfig {
    /** Hides danmaku containing one of the words (data: a list of strings). */
    public static final String BANNED_WORDS_FILTER = "1020_Filter";
    /** Hides danmaku laid out at or below the line limit (data: an Integer). */
    public static final String LINE_LIMIT_FILTER = "1026_Filter";

    private static final int TYPE_FIX_BOTTOM = 4;
    private static final int TYPE_FIX_TOP = 5;

    /** A registered filter and the data it filters by. */
    public static class FilterItem {
        public final String key;
        public volatile Object data;

        public FilterItem(String key) {
            this.key = key;
        }

        public void setData(Object data) {
            this.data = data;
        }

        /** Whether this filter, by its key and data, hides the danmaku. */
        public boolean filter(BaseDanmaku danmaku, int index, int totalSizeInScreen, DanmakuTimer timer,
                              boolean fromCachingTask, DanmakuContext context) {
            return hides(danmaku);
        }

        boolean hides(BaseDanmaku danmaku) {
            if (BANNED_WORDS_FILTER.equals(key)) {
                if (data instanceof List && !TextUtils.isEmpty(danmaku.text)) {
                    String text = danmaku.text.toString();
                    for (Object word : (List<?>) data) {
                        if (word instanceof String && !((String) word).isEmpty() && text.contains((String) word)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return LINE_LIMIT_FILTER.equals(key) && data instanceof Integer
                    && danmaku.getDanmakuLine() >= (Integer) data;
        }
    }

    private final Map<String, FilterItem> primaryFilters = new ConcurrentHashMap<>();
    private final Map<String, FilterItem> secondaryFilters = new ConcurrentHashMap<>();

    /** The filter under the key, made if needed. */
    public FilterItem registerFilter(String key, boolean primary) {
        if (key == null) {
            return null;
        }
        Map<String, FilterItem> filters = primary ? primaryFilters : secondaryFilters;
        FilterItem item = filters.get(key);
        if (item == null) {
            item = new FilterItem(key);
            filters.put(key, item);
        }
        return item;
    }

    /** The filter registered under the key, or null when none is. */
    public FilterItem getFilter(String key, boolean primary) {
        return key == null ? null : (primary ? primaryFilters : secondaryFilters).get(key);
    }

    public void unregisterFilter(String key, boolean primary) {
        if (key != null) {
            (primary ? primaryFilters : secondaryFilters).remove(key);
        }
    }

    /** Filters the danmaku and records the result on it for the current filter flag. */
    public void applyFilter(BaseDanmaku danmaku, int index, int totalSizeInScreen, DanmakuTimer timer,
                            boolean fromCachingTask, DanmakuContext context) {
        danmaku.mFilterParam = isHidden(danmaku, context) ? 1 : 0;
        danmaku.filterResetFlag = context.flags.FILTER_RESET_FLAG;
    }

    /** Filters the danmaku when the filters changed since its last run, and tells if it is hidden. */
    public boolean shouldHide(BaseDanmaku danmaku, int index, int totalSizeInScreen, DanmakuTimer timer,
                              boolean fromCachingTask, DanmakuContext context) {
        if (danmaku.filterResetFlag != context.flags.FILTER_RESET_FLAG) {
            applyFilter(danmaku, index, totalSizeInScreen, timer, fromCachingTask, context);
        }
        return danmaku.mFilterParam != 0;
    }

    private boolean isHidden(BaseDanmaku danmaku, DanmakuContext context) {
        int type = danmaku.getType();
        if (type == TYPE_FIX_TOP && !context.ftDanmakuVisible || type == TYPE_FIX_BOTTOM && !context.fbDanmakuVisible) {
            return true;
        }
        if (!context.colorValueWhiteList.isEmpty() && !context.colorValueWhiteList.contains(danmaku.textColor)) {
            return true;
        }
        return hiddenBy(primaryFilters, danmaku) || hiddenBy(secondaryFilters, danmaku);
    }

    private static boolean hiddenBy(Map<String, FilterItem> filters, BaseDanmaku danmaku) {
        FilterItem words = filters.get(BANNED_WORDS_FILTER);
        FilterItem lineLimit = filters.get(LINE_LIMIT_FILTER);
        return words != null && words.hides(danmaku) || lineLimit != null && lineLimit.hides(danmaku);
    }
}
