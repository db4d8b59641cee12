/*
 * Static readers of per-card configuration flags. Most lookups go through getExtendValue, which
 * tries the item's own feed value extend map first and falls back to the module's data extend
 * object, treating empty strings as missing. Flags are mostly true only for the exact string "1";
 * isScrollAutoPlay also accepts "play" or "true" in any case, and isShareToMiniProgram counts an
 * unset value as true. putExtendValue writes into the item-level map, which getExtendValue then
 * prefers over the module value.
 */
package app.feed.interaction;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import app.main.feed.common.util.FeedUtils;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取卡片 extend 配置的静态方法
 */
public class FeedConfigs {

    /**
     * A null bundle, or a mobileAutoPlay value other than "1", gives false.
     */
    public static boolean isMobileAutoPlay(Bundle bundle) {
        if (bundle == null) return false;
        return "1".equals(bundle.getString("mobileAutoPlay"));
    }

    /**
     * Reads only the module's data extend object, never an item; any missing step in the module,
     * property, data, extend chain yields false.
     */
    public static boolean isFullScreenAutoPlay(IModule module) {
        if (module != null
            && module.getProperty() != null
            && module.getProperty().getData() != null
            && module.getProperty().getData().containsKey("extend")) {
            JSONObject jsonObject = module.getProperty().getData().getJSONObject("extend");
            if (jsonObject != null && jsonObject.containsKey("fullScreenAutoPlayEnabled")) {
                return "1".equals(jsonObject.getString("fullScreenAutoPlayEnabled"));
            }
        }
        return false;
    }

    /** Whether the card plays the next one when it ends: its extend autoPlayNext is "1". */
    public static boolean isAutoPlayNext(ComponentItem item) {
        return "1".equals(getExtendValue(item, "autoPlayNext"));
    }

    /**
     * Reads isMutePlay through the item-then-module lookup; the verbose log line runs only when
     * debug is enabled.
     */
    public static boolean isForceMute(ComponentItem item) {
        String isMutePlay = getExtendValue(item, "isMutePlay");
        boolean retValue = "1".equals(isMutePlay);
        if (DebugConfig.isDebugEnabled()) Logger2.logVerbose("FeedConfigs_oneFeed", MiscUtils.concat("getIsForceMute : ", retValue));
        return retValue;
    }

    /**
     * True for an autoPlayType of "play" in any case, or when the page context marks the feed as a
     * series video.
     */
    public static boolean isPlayOrSeries(ComponentItem item) {
        return "play".equalsIgnoreCase(getAutoPlayType(item)) || isSeriesVideo(item);
    }

    /**
     * Exact, case-sensitive match on "dampen"; null gives false.
     */
    public static boolean isDampenType(String listScrollType) {
        return "dampen".equals(listScrollType);
    }

    /**
     * A null item or an empty autoPlayType falls back to "stop", so this never returns null.
     */
    public static String getAutoPlayType(ComponentItem item) {
        if (item == null) {
            return "stop";
        } else {
            String autoPlayType = getExtendValue(item, "autoPlayType");
            if (!TextUtils.isEmpty(autoPlayType)) {
                return autoPlayType;
            } else {
                return "stop";
            }
        }
    }

    /**
     * Uses the item-then-module lookup first; if that value is not "1", the item property's own
     * data extend is read and replaces it, even with null. Empty becomes "stop". Example: "TRUE"
     * passes the case-insensitive check, "0" gives false, and a null item keeps "stop".
     */
    public static boolean isScrollAutoPlay(ComponentItem item) {
        String automaticStart = "stop";
        if (item != null) {
            automaticStart = getExtendValue(item, "scrollAutoPlay");
            if (!"1".equals(automaticStart) && item.getProperty() != null && item.getProperty().data != null) {
                JSONObject exetnd = item.getProperty().data.getJSONObject("extend");
                if (exetnd != null) {
                    automaticStart = exetnd.getString("scrollAutoPlay");
                }
            }
            if (TextUtils.isEmpty(automaticStart)) {
                automaticStart = "stop";
            }
        }
        return "play".equalsIgnoreCase(automaticStart) || "1".equalsIgnoreCase(automaticStart) || "true"
            .equalsIgnoreCase(automaticStart);
    }

    /**
     * The flag is read from the page context's concurrent map, not from the item's own data.
     */
    public static boolean isSeriesVideo(ComponentItem item) {
        return item != null
            && item.getPageContext() != null
            && "1".equals(item.getPageContext().getConcurrentMap().get("isSeriesVideo"));
    }

    /**
     * Unset or empty means allowed; only a non-empty value other than "1" (any case) turns sharing
     * off.
     */
    public static boolean isShareToMiniProgram(ComponentItem item) {
        String showShareToMiniProgram = getExtendValue(item, "showShareToMiniProgram");
        return TextUtils.isEmpty(showShareToMiniProgram) || "1".equalsIgnoreCase(showShareToMiniProgram);
    }

    /**
     * Needs the DISCOVER switch on; then reads data.qualityBorder.qualityBorderPositionType from
     * the property's raw JSON and is true only for "UP_DOWN".
     */
    public static boolean isQualityBorderUpDown(ComponentItem item) {
        if (!TaskScheduler.isEnabled("DISCOVER")) return false;
        if (item == null || item.getProperty() == null) return false;
        JSONObject data = JsonHelper.getJsonObject(item.getProperty().getRawJson(), "data");
        if (data == null) return false;
        JSONObject qualityBorder = JsonHelper.getJsonObject(data, "qualityBorder");
        if (qualityBorder != null) {
            return "UP_DOWN".equals(JsonHelper.getJsonString(qualityBorder, "qualityBorderPositionType"));
        }
        return false;
    }

    /**
     * Two-level lookup: the item's feed value extend map first, then the module's data extend. An
     * empty string at either level counts as absent, so an empty item value still falls through to
     * the module's.
     */
    public static String getExtendValue(@Nullable ComponentItem item, @NonNull String key) {
        if (item == null) {
            return null;
        }
        BasicItemValue value = FeedUtils.getItemFeedValue(item);
        if (value != null && value.extend != null) {
            String retValue = value.extend.get(key);
            if (!TextUtils.isEmpty(retValue)) {
                return retValue;
            }
        }
        if (item.getModule() == null) {
            return null;
        }
        JSONObject data = item.getModule().getProperty().getData();
        if (data != null) {
            if (data.containsKey("extend")) {
                JSONObject extend = data.getJSONObject("extend");
                if (extend != null && extend.containsKey(key)) {
                    String retVlaue = extend.getString(key);
                    if (!TextUtils.isEmpty(retVlaue)) {
                        return retVlaue;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates the item-level extend map if it is absent; does nothing when the item has no feed
     * value. Later getExtendValue calls return this value ahead of the module's, unless it is
     * empty.
     */
    public static void putExtendValue(ComponentItem item, String key, String value) {
        BasicItemValue itemValue = FeedUtils.getItemFeedValue(item);
        if (itemValue == null) {
            return;
        }
        Map<String, String> extend = itemValue.extend;
        if (extend == null) {
            extend = new HashMap<>();
            itemValue.extend = extend;
        }
        extend.put(key, value);
    }

    /**
     * Like getExtendValue without the module fallback: only the item's own non-empty extend value,
     * else null.
     */
    public static String getItemExtendValue(ComponentItem item, @NonNull String key) {
        if (item == null) {
            return null;
        }
        BasicItemValue value = FeedUtils.getItemFeedValue(item);
        if (value != null && value.extend != null) {
            String retValue = value.extend.get(key);
            if (!TextUtils.isEmpty(retValue)) {
                return retValue;
            }
        }
        return null;
    }

    /** A config value of the card (item extend, then module extend; see getExtendValue). */
    public static String getConfigValue(ComponentItem item, String key) {
        return getExtendValue(item, key);
    }

    /** The stream the card's data carries (see FeedItemHelper.getMaterialTiming), or null. */
    public static app.player2.stream.MaterialTiming getMaterialTiming(com.youku.arch.v2.pom.feed.FeedItemValue value) {
        return app.common.item.helper.FeedItemHelper.getMaterialTiming(value);
    }
}
