package app.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.core.debug.api.config.DebugConfig;
import emoji.anim.AnimationCallback;
import app.log4.ViewUtils;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.PlayerUtils2;
import app.player.watchsomeone.WatchInfo;
import app.player.watchsomeone.WatchSomeoneItem;
import app.share.model.platform.OpenPlatformInfo;
import app.task.util.AppUtils2;

/**
 * Player view helpers: test tags, talkback texts, the control bar's slide animations, small
 * preference values and the "watch someone" star names.
 */
public class PlayerUtils {

    /** Tags the view for UI automation with its spm, e.g. "fullplayer.nextvideo". */
    public static void setViewAutoTestTag(View view, String tag) {
        if (view != null) {
            view.setTag(R.id.auto_test_view_tag, tag);
        }
    }

    /** Talkback reads the description, then the text, e.g. "current time 01:20". */
    public static void postDefault(View view, String text, String description) {
        if (view != null) {
            view.setContentDescription(description + (text == null ? "" : text));
        }
    }

    public static void slideInFromBottom(View view, AnimationCallback callback) {
        AppUtils2.slideInFromBottom(view, callback);
    }

    /** Tells TalkBack users that the player's controls appeared (shown) or went away. */
    public static void announceTalkbackState(PlayerContext playerContext, boolean shown) {
        View container = playerContext == null ? null : playerContext.getPlayerContainerView();
        if (container == null) {
            return;
        }
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager)
                container.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            container.announceForAccessibility(shown ? "player controls shown" : "player controls hidden");
        }
    }

    /** Tells the user that the function cannot be used in the current screen mode. */
    public static void showFunctionUnavailableTip(PlayerContext playerContext) {
        Context context = playerContext == null ? null : playerContext.getContext();
        if (context != null) {
            android.widget.Toast.makeText(context, context.getString(R.string.more_function_is_not_supported, ""),
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void slideOutToBottom(View view, AnimationCallback callback) {
        AppUtils2.slideOutToBottom(view, callback);
    }

    public static Object requestEvent(PlayerContext playerContext, Event event) {
        return PlayerUtils2.requestPlayEvent(playerContext, event);
    }

    public static boolean isSimpleFullScreen(Activity activity) {
        return PlayerUtils2.isSimpleFullScreen(activity);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String addUrlParam(String url, String key, String value) {
        return ViewUtils.appendQueryParam(url, key, value);
    }

    /** The vid of the video the player holds; null without one. */
    public static String getVideoId(PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return playerContext.getPlayer().getVideoInfo().getVideoId();
    }

    /** Loads the animation from the url (cached under cacheKey) and plays it. */
    public static void playLottieUrl(LottieAnimationView view, String url, String cacheKey) {
        if (view == null || url == null) {
            return;
        }
        view.setAnimationFromUrl(url, cacheKey);
        view.playAnimation();
    }

    /** A value kept in the preference file "name"; null when none was saved. */
    public static Object readObjectPref(String name, String key) {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
    }

    /** Saves a String, Boolean, Integer, Long, Float or string set; other values as their text. */
    @SuppressWarnings("unchecked")
    public static void saveObjectPref(String name, String key, Object value) {
        Context context = DebugConfig.getAppContext();
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The stars' names as stored for the chosen item, e.g. "A,B". */
    public static String joinNames(List<WatchInfo> clips) {
        return join(clips, ",");
    }

    /** The stars' names as shown to the user, e.g. "A&B". */
    public static String joinCNames(List<WatchInfo> clips) {
        return join(clips, "&");
    }

    private static String join(List<WatchInfo> clips, String separator) {
        StringBuilder builder = new StringBuilder();
        if (clips != null) {
            for (WatchInfo clip : clips) {
                if (clip == null || clip.title == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(clip.title);
            }
        }
        return builder.toString();
    }

    /** The index of the item whose stored names equal the stored choice; -1 when none does. */
    public static int findMatchingSlot(String stored, List<WatchSomeoneItem> items) {
        if (stored == null || stored.length() == 0 || items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            WatchSomeoneItem item = items.get(i);
            if (item != null && item.clips != null && stored.equals(joinNames(item.clips))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pads the overlay so its content sits over the picture: a videoWidth x videoHeight picture
     * fitted into the video view (the screen when the view has no size yet). In vertical full
     * screen only the sides are padded, so the overlay keeps the screen's full height.
     */
    public static void fitVideoPadding(View root, View videoView, Activity activity, boolean verticalFullScreen,
                                       int videoWidth, int videoHeight) {
        if (root == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int containerWidth = videoView == null ? 0 : videoView.getWidth();
        int containerHeight = videoView == null ? 0 : videoView.getHeight();
        if ((containerWidth <= 0 || containerHeight <= 0) && activity != null) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            containerWidth = metrics.widthPixels;
            containerHeight = metrics.heightPixels;
        }
        if (containerWidth <= 0 || containerHeight <= 0) {
            return;
        }
        float scale = Math.min((float) containerWidth / videoWidth, (float) containerHeight / videoHeight);
        int horizontal = Math.max(0, (int) ((containerWidth - videoWidth * scale) / 2));
        int vertical = verticalFullScreen ? 0 : Math.max(0, (int) ((containerHeight - videoHeight * scale) / 2));
        root.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /** Whether the page's play info carries a dialogue ("lines") poster to share. */
    public static boolean hasDialoguePoster(DetailServiceProxy detailService) {
        JSONObject playInfo = detailService == null ? null : detailService.getPlayInfo();
        return playInfo != null && playInfo.getJSONObject("DIALOGUE_POSTER") != null;
    }

    /** The platforms without the lines-poster entry, for pages that have no poster to share. */
    public static List filterPlatformList(List platforms) {
        if (platforms == null) {
            return null;
        }
        List<OpenPlatformInfo> result = new ArrayList<>();
        for (Object item : platforms) {
            OpenPlatformInfo info = (OpenPlatformInfo) item;
            if (!ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_LINESPOSTER.getId().equals(info.getPlatformId())) {
                result.add(info);
            }
        }
        return result;
    }
}
