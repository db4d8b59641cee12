/*
 * Holds the panel's current settings in three collections: float display values, boolean filter
 * flags and the banned-word list. The instance initializer fills every default before any
 * constructor runs. The two setters change only keys already present, so each map keeps its
 * initial key set.
 */
package danmaku.settings.panel;

import app.common.helpers.MiscUtils;

import com.youku.danmaku.core.common.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmuSettingValue {
    
    public Map<String, Float> displayConfig;
    public Map<String, Boolean> filterConfig;
    public List<String> bannedWordList;


    /**
     * An unknown key is ignored, not added.
     */
    public void setDisplayValue(String key, float value) {
        if (displayConfig.containsKey(key)) {
            displayConfig.put(key, value);
        }
    }

    public void setFilterValue(String key, boolean value) {
        if (filterConfig.containsKey(key)) {
            filterConfig.put(key, value);
        }
    }

    {
        final int initFloatSizes = 6;
        final int initBooleanSizes = 5;
        final int initBannedWordSize = 50;
        displayConfig = new HashMap<>(initFloatSizes);
        displayConfig.put("danmaku_grade", 2.0f);
        displayConfig.put("danmaku_alpha", 0.85f);
        displayConfig.put("danmaku_speed", 1.0f); // 速度
        displayConfig.put("danmaku_density", 20f);
        displayConfig.put("danmaku_text_scale", 1.0f); // 文本缩放比
        // A security area of 0 makes the presenter reserve no security pixels until the setting
        // changes.
        displayConfig.put("danmaku_security_area", 0.0f);
        displayConfig.put("danmaku_display_area", (float) Constants.DEFAULT_DISPLAY_AREA);

        filterConfig = new HashMap<>(initBooleanSizes);
        // Only the contour flag starts on; every other filter flag starts off.
        filterConfig.put("barrage_contour", true);
        filterConfig.put("danmaku_top", false);
        filterConfig.put("danmaku_color", false);
        filterConfig.put("danmaku_bw_state", false);
        filterConfig.put("danmaku_magic_state", false);
        filterConfig.put("danmaku_theme_state", false);

        // Starts empty and is filled later by the holder.
        bannedWordList = new ArrayList<>(initBannedWordSize);
    }

    @Override
    public String toString() {
        StringBuilder builder = MiscUtils.startBuilder("DanmuSettingValue{ displayConfig=");
        builder.append(displayConfig.toString())
            .append(",\t filterConfig=")
            .append(filterConfig.toString())
            .append(",\t bannedWordList=")
            .append(bannedWordList.toString());
        return builder.toString();
    }
}
