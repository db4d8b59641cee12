package shared.modules.detail.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.detail.bean.DetailTabChatHouseData;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.newdetail.data.BaseAtmosphereData;
import com.youku.newdetail.data.CommentAtmoData;
import com.youku.newdetail.data.PraiseAtmoData;
import com.youku.newdetail.data.TabAtmoData;
import com.youku.newdetail.data.ThemeIdentifierAtmoData;
import com.youku.newdetail.data.dto.DetailFeedGuideData;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import detail.util.DetailUtils;
import shared.modules.base.atmosphere.model.AtmosphereData;
import shared.modules.base.live.LiveTabData;
import shared.modules.detail.data.track.DetailTrackerUtils;

/**
 * Reads the blocks of the detail page response's "global" object (and the page type of its
 * "data" object) into the page's data classes. Every method takes a missing block as "not sent":
 * null, 0, "" or the stated default.
 */
public class DetailDataParser {

    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_PIP = "SMALL_WINDOW_PLAYER";
    public static final String KEY_TAB_CONFIG = "TAB_CONFIG";
    public static final String KEY_LIVE_TAB = "LIVE_TAB";
    public static final String KEY_TRACKER = "TRACKER";
    public static final String KEY_FEED_GUIDE = "FEED_GUIDE";
    public static final String KEY_FILM_FRIEND_GIFT = "FILM_FRIEND_GIFT";
    public static final String KEY_SCENE = "SCENE";
    public static final String KEY_DSP_END_JUMP = "DSP_END_JUMP";
    public static final String KEY_TITLE_EX = "titleEx";
    public static final String KEY_ENABLE_RECORDED = "enableRecorded";
    public static final String KEY_GRAY_UI = "grayUiMode";
    public static final String KEY_BOTTOM_BAR_ATMOSPHERE = "BOTTOM_BAR_ATMOSPHERE";
    public static final String KEY_CHAT_HOUSE = "CHAT_HOUSE";
    public static final String KEY_ATMOSPHERE = "ATMOSPHERE";
    public static final String KEY_MULTI_SCREEN = "MULTI_SCREEN_CONFIG";
    public static final String KEY_EXTRA = "EXTRA";
    public static final String KEY_SCENE_STYLE = "SCENE_STYLE";

    public static int parsePageType(JSONObject data) {
        return data == null ? 0 : data.getIntValue(KEY_PAGE_TYPE);
    }

    public static PipConfigBean parsePipConfig(JSONObject global) {
        JSONObject config = global.getJSONObject(KEY_PIP);
        return config == null ? null : DetailUtils.parsePipConfig(config);
    }

    public static List<DetailTabData> parseTabs(JSONObject global) {
        return DetailUtils.createDetailTabDataList(global.getJSONObject(KEY_TAB_CONFIG));
    }

    public static LiveTabData parseLiveTab(JSONObject global) {
        return LiveTabData.parse(global.getJSONObject(KEY_LIVE_TAB));
    }

    public static DetailTrackerUtils parseTracker(JSONObject global) {
        return DetailTrackerUtils.parse(global.getJSONObject(KEY_TRACKER));
    }

    public static DetailFeedGuideData parseFeedGuide(JSONObject global) {
        JSONObject guide = global.getJSONObject(KEY_FEED_GUIDE);
        return guide == null ? null : guide.toJavaObject(DetailFeedGuideData.class);
    }

    /** The tab config's "selectTabs" array. */
    public static List<DetailSelectTabData> parseSelectTabs(JSONObject global) {
        JSONObject tabConfig = global.getJSONObject(KEY_TAB_CONFIG);
        if (tabConfig == null) {
            return null;
        }
        JSONArray selectTabs = tabConfig.getJSONArray("selectTabs");
        return selectTabs == null ? null : DetailUtils.parseSelectTabs(selectTabs.toJSONString());
    }

    /** The tab config's "floatingSwitch"; 0 (no floating tab bar) when absent. */
    public static int parseFloatingSwitch(JSONObject global) {
        JSONObject tabConfig = global.getJSONObject(KEY_TAB_CONFIG);
        return tabConfig == null ? 0 : tabConfig.getIntValue("floatingSwitch");
    }

    /** The tab config's "tabDefault", the tab the page opens on; "" when absent. */
    public static String parseTabDefault(JSONObject global) {
        JSONObject tabConfig = global.getJSONObject(KEY_TAB_CONFIG);
        String tabDefault = tabConfig == null ? null : tabConfig.getString("tabDefault");
        return tabDefault == null ? "" : tabDefault;
    }

    public static DetailFilmFriendGiftData parseFilmFriendGift(JSONObject global) {
        JSONObject gift = global.getJSONObject(KEY_FILM_FRIEND_GIFT);
        return gift == null ? null : DetailFilmFriendGiftData.parserDetailExtraData(gift);
    }

    public static int parseSceneScore(JSONObject global) {
        JSONObject scene = global.getJSONObject(KEY_SCENE);
        return scene == null ? 0 : scene.getIntValue("score");
    }

    public static int parseSceneType(JSONObject global) {
        JSONObject scene = global.getJSONObject(KEY_SCENE);
        return scene == null ? 0 : scene.getIntValue("type");
    }

    public static String parseSceneTitle(JSONObject global) {
        JSONObject scene = global.getJSONObject(KEY_SCENE);
        return scene == null ? null : scene.getString("title");
    }

    /** The jump a DSP page makes at its end, as its JSON text; null when absent. */
    public static String parseDspEndJump(JSONObject global) {
        Object jump = global.get(KEY_DSP_END_JUMP);
        if (jump == null) {
            return null;
        }
        return jump instanceof String ? (String) jump : global.getJSONObject(KEY_DSP_END_JUMP).toJSONString();
    }

    public static String parseTitleEx(JSONObject global) {
        return global.getString(KEY_TITLE_EX);
    }

    /** Screen recording is allowed unless the page says "0" (or false). */
    public static boolean parseEnableRecorded(JSONObject global) {
        String value = global.getString(KEY_ENABLE_RECORDED);
        return TextUtils.isEmpty(value) || !("0".equals(value) || "false".equalsIgnoreCase(value));
    }

    /** The mourning (gray) look: "1" or true. */
    public static boolean parseGrayUiMode(JSONObject global) {
        String value = global.getString(KEY_GRAY_UI);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static AtmosphereData parseAtmosphere(JSONObject global) {
        return AtmosphereData.parse(global.getJSONObject(KEY_BOTTOM_BAR_ATMOSPHERE));
    }

    public static DetailTabChatHouseData parseChatHouse(JSONObject global) {
        return DetailTabChatHouseData.parse(global.getJSONObject(KEY_CHAT_HOUSE));
    }

    /**
     * The page's atmospheres by part: "tab" (tab bar), "10128" (praise), "10081" (comment),
     * "player", "10009" (introduction), "10013" (episodes), "10079" (theater), "10082" (follow), "10274" (binge watch) and "themeIdentifier". A small refresh keeps the page's theme, so it skips the theme part.
     * Null when the block is absent; parts of other keys are not read.
     */
    public static Map<String, BaseAtmosphereData> parseAtmospheres(JSONObject global, boolean isRefresh) {
        JSONObject block = global.getJSONObject(KEY_ATMOSPHERE);
        if (block == null) {
            return null;
        }
        Map<String, BaseAtmosphereData> result = new HashMap<>();
        JSONObject tab = block.getJSONObject("tab");
        if (tab != null) {
            result.put("tab", tab.toJavaObject(TabAtmoData.class));
        }
        JSONObject praise = block.getJSONObject("10128");
        if (praise != null) {
            result.put("10128", praise.toJavaObject(PraiseAtmoData.class));
        }
        JSONObject comment = block.getJSONObject("10081");
        if (comment != null) {
            result.put("10081", comment.toJavaObject(CommentAtmoData.class));
        }
        JSONObject player = block.getJSONObject("player");
        if (player != null) {
            result.put("player", player.toJavaObject(com.youku.newdetail.data.PlayerAtmoData.class));
        }
        JSONObject introduction = block.getJSONObject("10009");
        if (introduction != null) {
            result.put("10009", introduction.toJavaObject(com.youku.newdetail.data.IntroductionAtmoData.class));
        }
        JSONObject theater = block.getJSONObject("10079");
        if (theater != null) {
            result.put("10079", theater.toJavaObject(com.youku.newdetail.data.TheaterAtmoData.class));
        }
        JSONObject anthology = block.getJSONObject("10013");
        if (anthology != null) {
            result.put("10013", anthology.toJavaObject(com.youku.newdetail.data.AnthologyAtmosphereData.class));
        }
        JSONObject follow = block.getJSONObject("10082");
        if (follow != null) {
            result.put("10082", follow.toJavaObject(com.youku.newdetail.data.FollowAtmoData.class));
        }
        JSONObject binge = block.getJSONObject("10274");
        if (binge != null) {
            result.put("10274", binge.toJavaObject(com.youku.newdetail.data.BottomBarZhuijuAtmosphereData.class));
        }
        String theme = block.getString("themeIdentifier");
        if (!isRefresh && !TextUtils.isEmpty(theme)) {
            ThemeIdentifierAtmoData themeData = new ThemeIdentifierAtmoData();
            themeData.themeIdentifier = theme;
            result.put("themeIdentifier", themeData);
        }
        return result;
    }

    public static MultiScreenConfigData parseMultiScreen(JSONObject global) {
        JSONObject config = global.getJSONObject(KEY_MULTI_SCREEN);
        return config == null ? null : MultiScreenConfigData.parser(config);
    }

    public static JSONObject parseExtraObject(JSONObject global) {
        return global.getJSONObject(KEY_EXTRA);
    }

    /** The scene style (theme colors); null when absent or empty. */
    public static StyleVisitor parseStyleVisitor(JSONObject global) {
        JSONObject style = global.getJSONObject(KEY_SCENE_STYLE);
        if (style == null || style.isEmpty()) {
            return null;
        }
        return new StyleVisitor(new HashMap<String, Object>(style));
    }
}
