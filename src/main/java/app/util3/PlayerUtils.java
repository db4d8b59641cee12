/*
 * Collects static player helpers that read state rather than keep it. They cover download checks
 * against DownloadManager records, event-bus queries on a PlayerContext, unit conversion and time
 * formatting, dialog and list layout, and styled labels. The download checks share
 * isDefaultOrEmpty and equalsIgnoreDefault, which treat a "default" play type like no play type.
 * tryConsumeQuota keeps a per-video counter in PlayerPreferences.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.LogTags;
import app.common.helpers.MiscUtils;
import com.youku.service.download.DownloadManager;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.log3.Logger2;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.span.RoundedBackgroundSpan;
import app.player2.Player;
import app.support.format.TimeFormatter;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.service.download.DownloadInfo;

import java.util.HashMap;

public class PlayerUtils {
    /**
     * Built as "OldPlayer-" plus the simple class name and used as the log tag in scrollToCenter.
     */
    public static final String TAG;

    static {
        String baseTag = LogTags.TAG;
        TAG = "OldPlayer-" + PlayerUtils.class.getSimpleName();
    }

    /**
     * Turns a download's saved progress into a resume point: -1 when progress is 0, 0 when
     * progress exceeds duration - 60, else progress times 1000. E.g. with duration 1200, progress
     * 1150 gives 0 and progress 300 gives 300000.
     */
    public static int getDownloadedMillis(DownloadInfo downloadInfo) {
        int i = downloadInfo.playProgress;
        if (i == 0) {
            return -1;
        }
        if (i > downloadInfo.duration - 60) {
            return 0;
        }
        return i * 1000;
    }

    /**
     * VIP users never get the entry. Others get it only when fromTpp is true and the config value,
     * default "0", is not "1".
     */
    public static boolean isAutoPayEntryEnabled(boolean fromTpp) {
        if (LoginHelper.isVipUser()) {
            return false;
        }
        String Configret = OrangeConfigImpl.a.a("Shortvideo_Internalflow","disable_auto_pay_manager_entry","0");
        return fromTpp && !TextUtils.equals(Configret, "1");
    }

    /**
     * Posts the quality-tip event with a data map holding showTopTip and quality; a null context
     * posts nothing.
     */
    public static void postQualityTip(PlayerContext playerContext, int quality, boolean showTopTip) {
        if (playerContext == null) {
            return;
        }
        Event event = new Event("kubus://player/notification/play_online_tip_change_quality");
        HashMap eventData = new HashMap();
        eventData.put("showTopTip", Boolean.valueOf(showTopTip));
        eventData.put("quality", Integer.valueOf(quality));
        event.data = eventData;
        playerContext.getEventBus().post(event);
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. density
     * 2.75 and 3dp give 8.25 + 0.5, so 8. The float return still holds a whole number.
     */
    public static float dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but with DebugConfig's app context for callers that have no
     * context.
     */
    public static int dpToPxApp(float dp) {
        return (int) ((DebugConfig.getAppContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Splits seconds into hours, minutes and seconds, padding each with a leading 0 below 10; e.g.
     * 3725 gives 1, 2 and 5. Hours of 10 or more get no padding.
     */
    public static String formatDuration(int durationInSeconds) {
        int hours = durationInSeconds / 3600;

        String hoursStr = null;
        if (hours > 0) {
            StringBuilder hourBuilder = new StringBuilder();
            if (hours >= 10) {
                hourBuilder.append("");
            } else {
                hourBuilder.append("0");
            }

            hourBuilder.append(hours);

            hoursStr = hourBuilder.toString();
        }


        // Minutes and seconds come from the remainder after whole hours, so for non-negative input
        // the minute part stays within 0 to 59.
        int remainder = durationInSeconds % 3600;
        int minutes = remainder / 60;

        StringBuilder minuteBuilder = new StringBuilder();
        if (minutes >= 10) {
            minuteBuilder.append("");
        } else {
            minuteBuilder.append("0");
        }
        minuteBuilder.append(minutes);

        String minutesStr = minuteBuilder.toString();

        int seconds = remainder % 60;

        String secondsStr = null;

        if (seconds >= 10) {
            secondsStr = MiscUtils.concatWithNumber("", seconds);
        } else {
            secondsStr = MiscUtils.concatWithNumber("0", seconds);
        }


        // The hour part and its separator are joined in only when hours > 0.
        StringBuilder builder = null;
        if (hours > 0) {
            builder = MiscUtils.joinStrings(hoursStr, ":", minutesStr, ":", secondsStr);
        } else {
            builder = new StringBuilder(MiscUtils.joinStrings(minutesStr, ":", secondsStr));
        }

        return builder.toString();
    }

    /**
     * Both helper checks receive null, so isDefaultOrEmpty(null) is true and the play-type test
     * never rejects; the result is the download record whenever one exists.
     */
    public static DownloadInfo getDownloadInfoIfEligible(String videoId, String quality) {
        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(videoId);
        if (downloadInfo == null || !isDefaultOrEmpty(null) && !equalsIgnoreDefault(null, downloadInfo.playType)) {
            return null;
        }
        return downloadInfo;
    }

    /**
     * Uses the real display metrics, which include system decoration areas, and returns the
     * smaller side, so portrait and landscape give the same value; a null activity gives -1.
     */
    public static int getScreenShortSide(Activity activity) {
        if (activity == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Builds a fixed in-app route with its query parameters and hands it to Nav; a null context
     * opens nothing.
     */
    public static void openAutoPayManager(Context context) {
        if (context == null) {
            return;
        }
        Nav nav = new Nav(context);
        StringBuilder sb = new StringBuilder();
        sb.append("xingchen://dynamic/multiTabs");
        sb.append("?disableRefresh=1");
        sb.append("&nodeKey=DISCOVER_AUTOPAYSHOW");
        sb.append("&mscode=2019071900");
        sb.append("&bizKey=PGC");
        sb.append("&title=自动购买管理");
        nav.k(sb.toString());
    }

    /**
     * Takes the id from getVideoInfo first and falls back to getCurrentVideoInfo. An empty id
     * gives false, and any downloaded play type counts because isDownloaded gets null.
     */
    public static boolean isCurrentVideoDownloaded(Player player) {
        if (player == null) {
            return false;
        }
        String vid = null;
        if (player.getVideoInfo() != null) {
            vid = player.getVideoInfo().getVideoId();
        } else if (player.getCurrentVideoInfo() != null) {
            vid = player.getCurrentVideoInfo().videoId;
        }
        if (!TextUtils.isEmpty(vid) && isDownloaded(vid, null)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the bus replies with code 200 and a true body. Any throwable, such as from a
     * null context, a null body or a body that is not a Boolean, is swallowed and gives false.
     */
    public static boolean isDspPage(PlayerContext playerContext) {
        Event event = new Event("kubus://detail/request/is_dsp_page");
        try {
            Response request = playerContext.getEventBus().request(event);
            if (request.code == 200) {
                return ((Boolean) request.body).booleanValue();
            }
        } catch (Throwable th) {
        }
        return false;
    }

    /**
     * True for "default", null and the empty string.
     */
    public static boolean isDefaultOrEmpty(String value) {
        return "default".equals(value) || TextUtils.isEmpty(value);
    }

    /**
     * Whether the two ids are the two ids (numeric and encoded) of the video the player plays,
     * e.g. one list knowing the video by its encoded id and the player by its vid.
     */
    public static boolean containsBothVideoIds(com.youku.oneplayer.PlayerContext playerContext, String id1, String id2) {
        if (playerContext == null || playerContext.getPlayer() == null || id1 == null || id2 == null) {
            return false;
        }
        com.youku.playerservice.data.SdkVideoInfo info = playerContext.getPlayer().getVideoInfo();
        if (info == null) {
            return false;
        }
        java.util.Set<String> ids = new java.util.HashSet<String>();
        if (info.getVid() != null) {
            ids.add(info.getVid());
        }
        if (info.getEncodeId() != null) {
            ids.add(info.getEncodeId());
        }
        // The set holds at most the vid and the encoded id, so passing the same id twice is true
        // when it matches either one.
        return ids.contains(id1) && ids.contains(id2);
    }

    /**
     * True when the screen is wider than the responsive base width and its long side is at most
     * 1.5 times its short side; e.g. 1600 by 1200 has a ratio of about 1.33 and passes if 1600
     * exceeds the base width.
     */
    public static boolean isNearSquareScreen(Context context) {
        float screenWidth = (float) ResponsiveHelper.getInstance().getScreenWidth(context);
        float screenHeight = (float) ResponsiveHelper.getInstance().getScreenHeight(context);
        float max = Math.max(screenHeight, screenWidth);
        return screenWidth > ((float) ResponsiveLayout.getBaseWidth()) && max / Math.min(screenHeight, screenWidth) <= 1.5f;
    }

    public static boolean isFvvVideo(PlayerContext playerContext) {
        return app.player.util3.PlayerUtils.requestBooleanByName(playerContext, "kubus://detail/request/is_fvv_video");
    }

    /** A dsp page or an interactive video offers no episode (series) list entry. */
    public static boolean isSeriesEntryDisabled(PlayerContext playerContext) {
        // The dsp request is sent first; the interactive check runs only when that request answers
        // false.
        return isDspPage(playerContext) || isInteractive(playerContext);
    }

    /** The player plays in the small floating (tiny) window. */
    public static boolean isMiniWindow(PlayerContext playerContext) {
        return com.youku.oneplayer.ModeManager.isTinyWindowMode(playerContext);
    }

    /** A feed card's player over its cover: it answers the player-cover request. */
    public static boolean isCoverPlayer(PlayerContext playerContext) {
        // Any non-null response counts, whatever its code or body.
        return app.player.helpers.PlayerUtils2.requestPlayEvent(playerContext, new Event("kubus://player/request/player_cover")) != null;
    }

    /**
     * Allows an action while the stored count for videoId is below maxValue, and adds one when
     * shouldConsume is set; empty ids or play types are refused. E.g. with maxValue 3 and a stored
     * 2, the call returns true and stores 3, and the next call returns false. A maxValue of 0 or
     * less always refuses.
     */
    public static boolean tryConsumeQuota(String videoId, String playType, int maxValue, boolean shouldConsume) {
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(playType)) {
            return false;
        }
        TimeFormatter.recordValue(videoId, playType);
        // The count is stored in PlayerPreferences under the video id itself, so it goes to
        // whichever store isAllowedKey picks for that string; a missing count reads as 0.
        int quotaValue = PlayerPreferences.getIntWithDefault(videoId, 0);
        if (quotaValue >= maxValue) {
            return false;
        }
        if (shouldConsume) {
            PlayerPreferences.putInt(videoId, PlayerPreferences.getIntWithDefault(videoId, 0) + 1);
        }
        return true;
    }

    /** Whether the context's player plays an interactive video (its play request says so). */
    public static boolean isInteractive(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getPlayVideoInfo() != null
                && playerContext.getPlayer().getPlayVideoInfo().interactive;
    }

    public static boolean isSeltenexPage(PlayerContext playerContext) {
        // The feature switch is checked first, so no event is sent while it is off.
        return FeatureSwitch.isSeltenexEnabled() && app.player.util3.PlayerUtils.requestBoolean(playerContext, new Event("kubus://seltenex_player/is_current_seltenex_page"));
    }

    public static boolean isSeltenexRoomOwner(PlayerContext playerContext) {
        return FeatureSwitch.isSeltenexEnabled() && app.player.util3.PlayerUtils.requestBoolean(playerContext, new Event("kubus://seltenex_player/is_seltenex_room_owner"));
    }

    public static boolean isPlayerReady(PlayerContext playerContext) {
        // Each test guards the dereference after it, so the order matters. The player is ready
        // only with stream info, video info of a type other than 9, and media info reporting
        // available.
        return (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getMediaInfo().getStreamInfo() == null || playerContext.getPlayer().getVideoInfo() == null || playerContext.getPlayer().getVideoInfo().getVideoType() == 9 || !playerContext.getPlayer().getMediaInfo().isAvailable()) ? false : true;
    }

    /**
     * Maps "default" to null before comparing, so "default" equals null. "default" does not equal
     * "", because TextUtils.equals(null, "") is false.
     */
    public static boolean equalsIgnoreDefault(String first, String second) {
        if ("default".equals(first)) {
            first = null;
        }
        if ("default".equals(second)) {
            second = null;
        }
        return TextUtils.equals(first, second);
    }

    /**
     * An empty or "default" playType accepts any record for the video. Otherwise the play types
     * must match after "default" is mapped to null; e.g. "hls" against a record typed "default"
     * gives false.
     */
    public static boolean isDownloaded(String videoId, String playType) {
        DownloadInfo findDownloadInfo = DownloadManager.getInstance().getDownloadInfo(videoId);
        return findDownloadInfo != null && (isDefaultOrEmpty(playType) || equalsIgnoreDefault(playType, findDownloadInfo.playType));
    }

    /**
     * Runs the play-type check first, then fetches the record again and requires an exact quality
     * match.
     */
    public static boolean isDownloadedAtQuality(String videoId, String playType, int quality) {
        boolean isDownloaded = isDownloaded(videoId, playType);
        boolean matches = false;
        if (!isDownloaded) {
            return false;
        }

        DownloadInfo findDownloadInfo = DownloadManager.getInstance().getDownloadInfo(videoId);

        if (findDownloadInfo != null && findDownloadInfo.quality == quality) {
            matches = true;
        }
        return matches;
    }

    /**
     * Uses scaledDensity, so the user's font scale is applied, with the same rounding as dpToPx.
     */
    public static float spToPx(Context context, float sp) {
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    /**
     * Centres the item at position, assuming items are the size of the first attached child.
     * Requires a LinearLayoutManager, since any other manager fails the cast. Does nothing before
     * any child is laid out.
     */
    public static void scrollToCenter(final RecyclerView recyclerView, int position) {
        if (recyclerView != null && position >= 0) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, MiscUtils.concatWithNumber("scrollToPosition:", position));
            }
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View childAt = recyclerView.getChildAt(0);
            if (childAt != null && linearLayoutManager != null) {
                int offset;
                // Orientation 0 measures widths and the other orientation measures heights. E.g. a
                // 1000px-wide list and a 200px child give an offset of 400; a child larger than
                // the list gives a negative offset.
                if (linearLayoutManager.getOrientation() == 0) {
                    int childWidth = childAt.getWidth();
                    int parentWidth = recyclerView.getWidth();
                    offset = (parentWidth / 2) - (childWidth / 2);
                } else {
                    int childHeight = childAt.getHeight();
                    int parentHeight = recyclerView.getHeight();
                    offset = (parentHeight / 2) - (childHeight / 2);
                }
                linearLayoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }

    /**
     * A delay of 0 or less scrolls at once. Otherwise the scroll is posted to the view after the
     * same null and negative-position checks that scrollToCenter makes.
     */
    public static void scrollToCenterDelayed(final RecyclerView recyclerView, final int i2, long delayMs) {
        if (delayMs <= 0) {
            scrollToCenter(recyclerView, i2);
        } else if (recyclerView != null && i2 >= 0) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerUtils.scrollToCenter(recyclerView, i2);
                }
            }, delayMs);
        }
    }

    /**
     * Sets bottom gravity and a height of -2. With responsive support, a phone gets 375dp width on
     * a near-square screen, a non-phone tablet gets 450dp, and every other case gets -1. Without
     * support the width is -1; null arguments leave the params untouched.
     */
    public static void applyDialogLayout(Activity activity, WindowManager.LayoutParams layoutParams) {
        if (!(activity == null || layoutParams == null)) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                layoutParams.gravity = Gravity.BOTTOM;
                int dialogWidth = -1;
                int tabletWidth = DeviceUtils.isTablet() ? (int) dpToPx(activity, 450.0f) : -1;
                if (DeviceUtils.isPhone()) {
                    dialogWidth = isNearSquareScreen(activity) ? (int) dpToPx(activity, 375.0f) : -1;
                } else {
                    dialogWidth = tabletWidth;
                }
                layoutParams.width = dialogWidth;
                layoutParams.height = -2;
                return;
            }
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
    }

    /**
     * Renders tagLabel, a space and label as one spannable text: the tag gets a rounded background
     * span and 10sp size, and the rest, space included, gets 14sp. E.g. tag "VIP" and label
     * "Title" give spans over 0..3 and 3..9. tagLabel must be non-null because its length is read,
     * and an empty label leaves the view unchanged.
     */
    public static void setStyledLabel(TextView textView, String label, String tagLabel) {
        if (textView != null && !TextUtils.isEmpty(label)) {

            float r = dpToPx(textView.getContext(), 2.0f);


            textView.setText(null);
            Context context = textView.getContext();
            int textSizeSp = (int) 14.0f;
            SpannableStringBuilder built = new SpannableStringBuilder(MiscUtils.concatStrings(tagLabel, " ", label));
            built.setSpan(new RoundedBackgroundSpan(-1291845633, -13421773, (int) r, (int) (textSizeSp * context.getResources().getDisplayMetrics().scaledDensity)), 0, tagLabel.length(), 33);
            built.setSpan(new AbsoluteSizeSpan((int) (context.getResources().getDisplayMetrics().scaledDensity * 10.0f)), 0, tagLabel.length(), 18);
            built.setSpan(new AbsoluteSizeSpan((int) (textSizeSp * context.getResources().getDisplayMetrics().scaledDensity)), tagLabel.length(), built.length(), 18);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append((CharSequence) built);
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    /** Fades the view's alpha from fromAlpha to toAlpha over durationMs; the callback (may be null) runs at the end. */
    public static void animateAlpha(android.view.View view, int durationMs, int fromAlpha, int toAlpha,
            app.player.helpers.AnimationEndCallback callback) {
        app.player.util3.PlayerUtils.fadeAnimate(view, durationMs, fromAlpha, toAlpha, callback);
    }

    /** Tags the view with its spm for exposure and click tracking. */
    public static void setSpm(android.view.View view, String spm) {
        app.player.util3.PlayerUtils.bindSpm(view, spm);
    }

    /**
     * Whether the video is downloaded at this quality in this language (any language when langCode
     * is empty).
     */
    public static boolean isLocalQuality(String videoId, String langCode, int quality) {
        // A null videoId gives false without a lookup; the language check passes when either
        // side's language is empty.
        DownloadInfo info = videoId == null ? null : DownloadManager.getInstance().getDownloadInfo(videoId);
        return info != null && info.quality == quality
                && (TextUtils.isEmpty(langCode) || TextUtils.isEmpty(info.langCode) || TextUtils.equals(langCode, info.langCode));
    }
}
