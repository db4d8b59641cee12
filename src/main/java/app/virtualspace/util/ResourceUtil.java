package app.virtualspace.util;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.api.config.LoginHelper;
import app.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ids and marks of the virtual-lover resources, kept in the "sp_resource" store. The default
 * character is the one of the novice guide: its story always reads chapter "0".
 */
public final class ResourceUtil {
    public static final ResourceUtil INSTANCE = new ResourceUtil();

    /** Run when a story's completion is reported. */
    public static final List<Function0<Unit>> callbacks = new CopyOnWriteArrayList<>();

    private static final String SP = "sp_resource";
    /** Id of the novice guide's character. */
    private static final String KEY_DEFAULT_VIRTUAL_ID = "key_default_virtual_id";
    /** Ids of characters whose default story was played to its end, comma separated. */
    private static final String KEY_PLAYED_VIRTUAL_IDS = "key_played_virtual_ids";
    /** Chapter of the novice guide. */
    private static final String GUIDE_CHAPTER_ID = "0";

    private ResourceUtil() {
    }

    /** A new page starts with no completion callbacks of an earlier page. */
    public static void initialize(Object pageContext) {
        callbacks.clear();
    }

    public static String getYtid() {
        UserInfoProvider provider = ServiceLocator.get(UserInfoProvider.class);
        String ytid = provider == null ? null : provider.getYtid();
        return ytid == null ? "" : ytid;
    }

    /** Whether the id is the novice guide's character (an unknown character id counts as the guide's). */
    public static boolean isDefaultVirtualId(String virtualId) {
        String defaultId = LoginHelper.getString(SP, KEY_DEFAULT_VIRTUAL_ID);
        return TextUtils.isEmpty(virtualId) || virtualId.equals(defaultId);
    }

    public static boolean isGuideVirtualId(String virtualId) {
        return isDefaultVirtualId(virtualId);
    }

    public static boolean isNoviceGuide(String virtualId) {
        return isDefaultVirtualId(virtualId);
    }

    /** Story mode is every character but the guide's. */
    public static boolean isStoryMode(String virtualId) {
        return !isNoviceGuide(virtualId);
    }

    /** A character whose default story was played to its end plays without the protocol dialog. */
    public static boolean isPlayableVirtualId(String virtualId) {
        if (virtualId == null) {
            return false;
        }
        String played = LoginHelper.getString(SP, KEY_PLAYED_VIRTUAL_IDS, "");
        for (String id : played.split(",")) {
            if (virtualId.equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static void markPlayed(String virtualId) {
        if (virtualId == null || isPlayableVirtualId(virtualId)) {
            return;
        }
        String played = LoginHelper.getString(SP, KEY_PLAYED_VIRTUAL_IDS, "");
        LoginHelper.putString(SP, KEY_PLAYED_VIRTUAL_IDS, TextUtils.isEmpty(played) ? virtualId : played + "," + virtualId);
    }

    /** Chapter id of the scenes: "0" for the guide, else the stored chapter. */
    public static String sceneCodeOf(String virtualId) {
        return isDefaultVirtualId(virtualId) ? GUIDE_CHAPTER_ID : LoginHelper.getString(SP, "key_resource_path_chapter_id", "");
    }

    /** Category id: "0" for the guide, else the stored category. */
    public static String getCategoryId(String virtualId) {
        return isDefaultVirtualId(virtualId) ? GUIDE_CHAPTER_ID : LoginHelper.getString(SP, "key_resource_path_category_id", "");
    }
}
