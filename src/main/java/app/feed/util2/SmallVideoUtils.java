/*
 * Static helpers for the small-video feed pages. They read fragment arguments and remote config
 * flags, check layout and device state, and look up the fully visible feed item. They also encode
 * user ids, update like counts, build image URLs and post events to the page and player buses.
 * Several results are memoized in static fields: the two column counts, the logged-out check, the
 * fake-card flag and the discover provider. None of these is reset anywhere in this class, so each
 * keeps the value from the conditions of its first computation. Many methods return false, 0 or
 * null for a null fragment or activity.
 */
package app.feed.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import app.arch.util.ArchLog;
import app.core.context.holder.AppContextHolder;
import app.core.service.api.discover.DiscoverProvider;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import device.DeviceUtil;
import app.preload.SmallVideoPreloadConfig;
import app.player.pip.PlayerManager;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import pay.util.PayUtils;
import app.pip.state.ResponsiveIntelligence;
import video.prefs.VideoPreferences;
import app.common.helpers.MiscUtils;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.device.UTDevice;
import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.entry.SmallVideoLandingActivity;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.util.List;

public class SmallVideoUtils {
    /** Debug logging of the small-video pages (the arch debug flag at load). */
    public static boolean DEBUG = ArchLog.DEBUG;
    /** Same as {@link #DEBUG}. */
    public static boolean debug = DEBUG;

    /**
     * Both flags are evaluated once when the class loads, so a later change of the debug config is
     * not seen.
     */
    public static final boolean BOARD = DebugConfig.isDebug();
    public static final boolean debugEnabled = DebugConfig.isDebug();

    /**
     * -1 means not yet computed, since isValidIndex treats only -1 as invalid. This one value is
     * shared by every fragment that is not find-video style.
     */
    public static int cachedColumnCount = -1;

    /**
     * Memo for isFeatureEnabled; null until the first call.
     */
    public static Boolean mainTabCache;

    /**
     * -1 until getColumnCount computes it for the first find-video style fragment.
     */
    public static int cachedFindVideoCount = -1;

    /**
     * Memo for isLoggedOut; null until the first call.
     */
    public static Boolean notLoginCache;

    /**
     * Returns the negation of DeviceUtil.isLowScoreDevice(), read on the first call and cached for
     * the rest of the process.
     */
    public static boolean isLoggedOut() {
        if (notLoginCache == null) {
            notLoginCache = !DeviceUtil.isLowScoreDevice();
        }
        return notLoginCache;
    }

    /**
     * True only when the fragment's groupType argument is non-empty and
     * SmallVideoPreloadConfig.containsValue matches it against the
     * enableRecommendVideoInSeriesPage config, whose default is "Album,album,scg,show".
     */
    public static boolean isRecommendEnabledInSeries(GenericFragment fragment) {
        String type = PayUtils.getFragmentString(fragment, "groupType");
        return !TextUtils.isEmpty(type)
            && SmallVideoPreloadConfig.Holder.INSTANCE.containsValue("enableRecommendVideoInSeriesPage", type, "Album,album,scg,show");
    }

    /** True when the user turned the system's auto-rotate off (or it cannot be read). */
    public static boolean isRotationDisabled(Context context) {
        if (context == null) {
            return true;
        }
        try {
            return android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION) == 0;
        } catch (android.provider.Settings.SettingNotFoundException e) {
            return true;
        }
    }

    public static boolean isCustomGroupType(String groupType) {
        // Compared case-insensitively: "Album" is custom, while "TOPIC", "Video", null and empty
        // are not.
        return !TextUtils.isEmpty(groupType) && !"topic".equalsIgnoreCase(groupType) && !"video".equalsIgnoreCase(groupType);
    }

    public static boolean shouldUseMultiWindowAdapter(Fragment fragment) {
        return fragment != null
            && SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean(SmallVideoPreloadConfig.Holder.INSTANCE.getNamespace(), "adapterMultiWindowMode", "1")
            && fragment.getActivity() != null
            && fragment.getActivity().isInMultiWindowMode()
            && !fragment.getActivity().isInPictureInPictureMode();
    }

    /**
     * Always false when responsive layout is unsupported. When it is supported, the result is true
     * unless the device is a large screen with a context whose screen-layout size is below LARGE.
     * A non-large-screen device, a null context or a failure reading the configuration all give
     * true.
     */
    public static boolean isTabletLayout(Context context) {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (DeviceUtils.isLargeScreen() && context != null) {
                try {
                    return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE);
                } catch (Exception e) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isCommentPanelOpen(GenericFragment fragment) {
        // An explicit openCommentPanel argument decides on its own, and only "1" opens the panel.
        // Without it, the instationType argument decides, and only the two message types below
        // open it.
        String type = PayUtils.getFragmentString(fragment, "openCommentPanel");
        if (!TextUtils.isEmpty(type)) {
            return "1".equals(type);
        }
        type = PayUtils.getFragmentString(fragment, "instationType");
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        return "MINE_VIDEO_COMMENT_MSG".equals(type)
            || "MINE_VIDEO_DIG_MSG".equals(type);
    }

    /**
     * The gate used by the player, item and close helpers: attached to an activity, with a
     * context, and not detached.
     */
    public static boolean isFragmentReady(GenericFragment fragment) {
        return fragment != null
            && fragment.getContext() != null
            && fragment.getActivity() != null
            && !fragment.isDetached();
    }

    /**
     * Reports whether a ready fragment's activity is contained in MainPageNav; no player state is
     * consulted.
     */
    public static boolean isPlayerPlaying(GenericFragment fragment) {
        if (!isFragmentReady(fragment)) {
            return false;
        }

        boolean onTop = MainPageNav.containsActivity(fragment.getActivity());
        boolean debug = ArchLog.DEBUG;
        return onTop;
    }

    /**
     * Titles longer than 15 characters keep their first 14 and get "...", so a 20-character title
     * becomes 17 characters. Exactly 15 stays unchanged, and null or empty is returned as is.
     */
    public static String ellipsize(String title) {
        if (TextUtils.isEmpty(title)) {
            return title;
        }

        if (title.length() > 15) {
            String sub = title.substring(0, 14);
            StringBuffer buffer = new StringBuffer(sub);
            buffer.append("...");
            return buffer.toString();
        }

        return title;
    }

    /**
     * Only -1 counts as invalid; other negative values pass.
     */
    public static boolean isValidIndex(int index) {
        return index != -1;
    }

    /**
     * Compares the stored video quality preference with the given count. If either is -1 there is
     * nothing to compare and the answer is true. For example, quality 2 with count 2 gives true,
     * and quality 2 with count 3 gives false.
     */
    public static boolean isCompatibleCount(int pageCount) {
        int currentPage = VideoPreferences.getVideoQuality();
        if (!isValidIndex(currentPage)) {
            return true;
        }

        if (!isValidIndex(pageCount)) {
            return true;
        }

        return currentPage == pageCount;
    }

    /**
     * Returns the item of the container that ShortVideoUtils finds fully visible in the fragment's
     * list. It gives null when the fragment is not ready, has no list, or nothing is fully
     * visible. The found container must be a FeedCardController or the cast throws.
     */
    public static FeedItemValue getFeedItemValue(GenericFragment fragment) {
        if (!isFragmentReady(fragment)) {
            return null;
        }

        if (fragment.getRecyclerView() == null) {
            return null;
        }
        FeedCardActions playerComponent = ShortVideoUtils.findFullyVisibleContainer(fragment.getRecyclerView());
        if (playerComponent == null) {
            return null;
        }
        return ((FeedCardController) playerComponent).feedItem;
    }

    /**
     * Returns the groupId argument only for the exact, case-sensitive "topic" group type, unlike
     * the case-insensitive check in isCustomGroupType.
     */
    public static String getTopicGroupId(GenericFragment fragment) {
        String type = PayUtils.getFragmentString(fragment, "groupType");
        if ("topic".equals(type)) {
            return PayUtils.getFragmentString(fragment, "groupId");
        }
        return null;
    }

    public static boolean hasCustomGroupType(GenericFragment fragment) {
        String groupType = PayUtils.getFragmentString(fragment, "groupType");
        return isCustomGroupType(groupType);
    }

    /**
     * Logged-out users never match. The id is decoded with decodeIdToLong and compared first with
     * ShortVideoUtils' current user id. It is then compared with the Passport user's mYid parsed
     * as a long. Missing user info compares against 0, and a parse failure also leaves 0.
     */
    public static boolean isCurrentUser(String userId) {
        if (!ShortVideoUtils.isLoggedIn()) {
            return false;
        }

        long inputUid = decodeIdToLong(userId);
        long currentUid = ShortVideoUtils.getCurrentUserId();
        if (inputUid == currentUid) {
            return true;
        }

        long newUid = 0;
        try {
            UserInfo userInfo = Passport.getUserInfo();
            String yidString = userInfo != null ? userInfo.mYid : "0";
            newUid = Long.parseLong(yidString);
        } catch (Exception ignored) {
            // ignored
        }
        return inputUid == newUid;
    }

    /**
     * CHILD for child fragments; FINDVIDEO for everything else, including null.
     */
    public static SvfVideoCardStyleEnum getCardStyle(GenericFragment fragment) {
        if (fragment != null && ShortVideoUtils.isChildFragment(fragment)) {
            return SvfVideoCardStyleEnum.CHILD;
        }
        return SvfVideoCardStyleEnum.FINDVIDEO;
    }

    /**
     * Resolves the activity's current fragment, which may be null, and delegates; a null fragment
     * reads only the cache.
     */
    public static int getColumnCountForActivity(Activity activity) {
        GenericFragment fragment = findActivityFragment(activity);

        return getColumnCount(fragment);
    }

    /**
     * Computes a count once per card style and then serves it from the matching static cache.
     * Find-video fragments use the real screen height minus the tab bar height. Every other
     * fragment uses the screen height from ShortVideoUtils.
     */
    public static int getColumnCount(GenericFragment fragment) {
        if (fragment == null) {
            // A null fragment reads only the non-find-video cache, even when just the find-video
            // count has been computed.
            return isValidIndex(cachedColumnCount) ? cachedColumnCount : 0;
        }
        if (getCardStyle(fragment) == SvfVideoCardStyleEnum.FINDVIDEO) {
            if (isValidIndex(cachedFindVideoCount)) {
                boolean verbose = DebugConfig.isDebug();
                return cachedFindVideoCount;
            } else {
                if  (fragment.getActivity() == null) {
                    return 0;
                }
                int height = ShortVideoUtils.getRealScreenHeight(fragment.getActivity()) -
                        fragment.getContext().getResources().getDimensionPixelSize(R.dimen.hbv_homepage_tab_height);
                if (height <= 0) {
                    return 0;
                }
                boolean debug = DebugConfig.isDebug();
                // Example: real height 2400 minus a 150 px tab bar gives 2250, and (int)(2250 *
                // 0.14) = 315.
                cachedFindVideoCount = (int) (height * 0.14);
                return cachedFindVideoCount >= 0 ? cachedFindVideoCount : 0;
            }
        } else {
            if (isValidIndex(cachedColumnCount)) {
                boolean verbose = DebugConfig.isDebug();
                return cachedColumnCount;
            }
            if (fragment.getContext() == null) {
                return 0;
            }
            int limit = ShortVideoUtils.getScreenHeight(fragment.getContext());
            if (limit <= 0) {
                return 0;
            }
            // Takes 20% of the height, or 10% on low-end devices, but at least 30 dp. A 2000 px
            // screen on a normal device gives max(dpToPx(30), 400) = 400 at density 3.
            cachedColumnCount = Math.max(DisplayUtils.dpToPx(30),
                limit * (DeviceUtils.isLowEndDevice() ? 10 : 20) / 100);
            boolean debug = DebugConfig.isDebug();
            return cachedColumnCount >= 0 ? cachedColumnCount : 0;
        }
    }

    /**
     * The bottom padding cards keep above the page's bottom bar: the height of the bottom nav
     * while one is shown, else 0.
     */
    public static int getBottomOffset(GenericFragment fragment) {
        // Returns 0 whenever the fragment, the manager or its bottom nav is null; the fragment is
        // not otherwise consulted.
        BottomNavManager nav = BottomNavManager.getInstance();
        if (fragment == null || nav == null || nav.bottomNav == null) {
            return 0;
        }
        return nav.bottomNav.getCurrentBottomBarHeight();
    }

    /**
     * True only when the fully visible feed item's uploader has clickClosePage "1"; any missing
     * link in that chain gives false.
     */
    public static boolean isClickClosePage(GenericFragment fragment) {
        if (fragment == null) {
            return false;
        }
        BasicItemValue item = getFeedItemValue(fragment);
        if (item == null) {
            return false;
        }
        UploaderDTO ud = item.uploader;
        if (ud == null) {
            return false;
        }
        return "1".equals(ud.clickClosePage);
    }

    /**
     * Returns 0 for null, empty or non-numeric text after printing the stack trace, so callers
     * cannot tell "0" from a parse failure.
     */
    public static int parseIntSafe(String text) {
        int count = 0;
        try {
            count = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the new exact count and the new display string for a like (liked true) or unlike.
     * Above 10000, the count only moves by one, is not floored, and the display string passed in
     * is returned unchanged.
     */
    public static Pair<String, String> adjustLikeCount(boolean liked, String likeCountString, String likeCountWan) {
        int count = parseIntSafe(likeCountString);
        String newWanStr = likeCountWan;

        if (count > 10000) {
            if (liked) {
                count++;
            } else {
                count--;
            }
        } else {
            // At or below 10000 the count moves by one and is floored at 0. The display becomes
            // the plain number, or "1万" once a like reaches 10000. Examples: liked "9999" gives
            // ("10000", "1万"), and unliked "0" gives ("0", "0").
            if (liked) {
                count++;
            } else {
                count--;
                if (count <= 0) {
                    count = 0;
                }
            }
            if (liked) {
                if (count >= 10000) {
                    newWanStr = "1万";
                } else {
                    newWanStr = String.valueOf(count);
                }
            } else {
                newWanStr = String.valueOf(count);
            }
        }

        String newLikeCountString = String.valueOf(count);
        return new Pair<>(newLikeCountString, newWanStr);
    }

    /**
     * Shifts the id left by 2, takes its decimal digits as bytes, Base64-encodes them and prefixes
     * "U". trim drops the trailing newline that Base64.DEFAULT adds. Example: 5 becomes 20, then
     * "MjA=", then "UMjA=". Only ids from -2^61 up to below 2^61 survive the shift, so only those
     * round-trip through decodeIdToLong.
     */
    public static String encodeId(long videoId) {
        String prefix = "U";

        long newId = videoId << 2;
        String space = String.valueOf(newId);

        byte[] sourceBytes = space.getBytes();
        byte[] encodeBase64 = Base64.encode(sourceBytes, Base64.DEFAULT);
        String encode = new String(encodeBase64);

        return (prefix + encode).trim();
    }

    /**
     * Reverses encodeId: drops the first character, Base64-decodes the rest, parses it as a
     * decimal long and shifts right by 2. Example: "UMjA=" becomes "20", then 5. Null, empty or
     * single-character input returns -1.
     */
    public static long decodeIdToLong(String videoId) {
        try {
            if (!TextUtils.isEmpty(videoId) && videoId.length() > 1) {
                String encode = videoId.substring(1);
                if (!TextUtils.isEmpty(encode)) {
                    byte[] sourceBytes = encode.getBytes();

                    //Base64 decode
                    byte[] decodeBase64 = Base64.decode(sourceBytes, Base64.DEFAULT);
                    String decode = new String(decodeBase64);
                    long decodeLong = Long.parseLong(decode);
                    return decodeLong >> 2;
                }
            }
        } catch (Exception e) {
            // If any decoding step throws, the whole string is tried as a plain decimal id.
            // Failing that, its hashCode is returned, so such input still yields some number.
            try {
                return Long.parseLong(videoId);
            } catch (Exception ignored) {
                // ignored
            }

            return videoId.hashCode();
        }

        return -1;
    }

    /**
     * Only -1 is replaced: it becomes 0 when the quality type starts with "mp4hd2", otherwise it
     * stays -1. Every other index is returned unchanged.
     */
    public static int resolveDefaultIndex(int rawIndex, String qualityType) {
        int picked = rawIndex;
        if (picked == -1) {
            if (!TextUtils.isEmpty(qualityType) && qualityType.startsWith("mp4hd2")) {
                picked = 0;
            } else {
                picked = -1;
            }
        }
        return picked;
    }

    /**
     * Silently drops the event when there is no PlayerManager instance, player context or event
     * bus.
     */
    public static void postToPlayerBus(Event event) {
        PlayerManager manager = PlayerManager.instance;
        if (manager == null) {
            return;
        }

        PlayerContext playerContext = manager.getPlayerContext();
        if (playerContext == null) {
            return;
        }

        if (playerContext.getEventBus() != null) {
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * With navVisible true, the call is refused while the global player is full screen or vertical
     * full screen. Otherwise it defers to closeVideoPage with the fragment's activity.
     */
    public static boolean closeFragmentVideo(GenericFragment fragment, boolean navVisible) {
        if (!isFragmentReady(fragment)) {
            return false;
        }

        if (navVisible) {
            boolean canVideoPage = true;
            if (fragment != null && fragment.getContext() != null) {
                PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                if (playerContext != null
                    && (ModeManager.isFullScreen(playerContext) || ModeManager.isVerticalFullScreen(playerContext))) {
                    canVideoPage = false;
                }
            }
            if (!canVideoPage) {
                return false;
            }
        }

        Activity activity = fragment.getActivity();
        return closeVideoPage(activity, navVisible);
    }

    /**
     * Sets the bottom nav bar visibility to navVisible and returns true only when the activity is
     * alive and its class is one of MainPageNav's pages. A throw from setNavBarVisible gives false
     * and is printed only in debug builds.
     */
    public static boolean closeVideoPage(Activity activity, boolean navVisible) {
        if (BottomNavManager.getInstance() == null) {
            return false;
        }
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        boolean debug = DebugConfig.isDebug();
        String className = activity.getClass().getCanonicalName();
        if (MainPageNav.containsPage(className)) {
            try {
                BottomNavManager.getInstance().setNavBarVisible(navVisible);
                return true;
            } catch (Throwable throwable) {
                if (DebugConfig.isDebug()) {
                    throwable.printStackTrace();
                }
            }
        }

        return false;
    }

    /** 1 while the activity is in landscape (the player full screen), else 0. */
    public static int getScreenMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        // Portrait, square and undefined orientations all give 0.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    /** Shows the status and navigation bars, or hides them (immersive) for a full-screen player. */
    public static void updateSystemUi(Activity activity, boolean show) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        android.view.View decor = activity.getWindow().getDecorView();
        if (show) {
            decor.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            // Immersive sticky mode lets a swipe show the bars briefly without clearing these
            // flags.
            decor.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Posts an event without data on the page bus; nothing happens without a page context or bus.
     */
    public static void recoverPlayNextVideo(GenericFragment fragment) {
        if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
            Event event = new Event("kubus://smallvideo/recover_play_next_video");

            fragment.getPageContext().getEventBus().post(event);
        }
    }

    /**
     * The flag travels as event.data on the page bus.
     */
    public static void updatePlayNextVideo(GenericFragment fragment, boolean playNextVideo) {
        if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
            Event event = new Event("kubus://smallvideo/update_play_next_video");
            event.data = playNextVideo;

            fragment.getPageContext().getEventBus().post(event);
        }
    }

    /**
     * Device id, '_', then the current time in milliseconds, so two calls in the same millisecond
     * on one device give the same id.
     */
    public static String buildUniqueId() {
        StringBuilder sb = new StringBuilder();
        sb.append(UTDevice.getUtdid(DebugConfig.getContext()));
        sb.append('_');
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * The enableFakeCard config, default "1", is read once and then served from mainTabCache.
     */
    public static boolean isFeatureEnabled() {
        if (mainTabCache != null) {
            return mainTabCache;
        } else {
            mainTabCache = SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean(
                SmallVideoPreloadConfig.Holder.INSTANCE.getNamespace(), "enableFakeCard", "1");
            return mainTabCache;
        }
    }

    /**
     * Created on first use by findActivityFragment and kept afterwards.
     */
    private static DiscoverProvider discoverProvider;

    /**
     * A landing activity answers directly with its arch fragment, or null when that fragment is
     * not a GenericFragment. Any other activity asks the discover provider for its current tab
     * fragment. Failures creating or calling the provider are logged and give null, and since the
     * field stays null, a failed creation is tried again on the next call.
     */
    public static GenericFragment findActivityFragment(Activity activity) {
        GenericFragment fragment = null;
        if (activity instanceof SmallVideoLandingActivity) {
            SmallVideoLandingActivity landingActivity = (SmallVideoLandingActivity) activity;
            Fragment fr = landingActivity.getArchFragment();
            if (fr instanceof GenericFragment) {
                fragment = (GenericFragment) fr;
            }
            return fragment;
        }
        try {
            // the discover provider is created lazily by reflection
            if (discoverProvider == null) {
                discoverProvider = (DiscoverProvider) ServiceLoader2
                    .forName("com.youku.discover.presentation.provider.DiscoverProviderImpl")
                    .newInstance().target;
            }
            fragment = discoverProvider.getCurrentTabFragment(activity);
        } catch (Throwable e) {
            MiscUtils.logError(e,
                MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.discover.presentation.provider.DiscoverProviderImpl  Throwable: "),
                "OneService");
        }
        return fragment;
    }

    /** Follow states of uploaders (by id) the feed has learned of. */
    public static final java.util.Map<String, Boolean> followStates = new java.util.concurrent.ConcurrentHashMap<>();

    /** Whether the user follows the uploader; an uploader whose state is unknown counts as not followed. */
    public static boolean isFollowing(String uploaderId) {
        // A null id is not looked up, because ConcurrentHashMap rejects null keys.
        Boolean followed = uploaderId == null ? null : followStates.get(uploaderId);
        return followed != null && followed;
    }

    /**
     * Nothing is shown for a null fragment or when the string resource resolves to empty.
     */
    public static void showLoadFailedToast(GenericFragment fragment) {
        if (fragment == null || fragment.getResources() == null) {
            return;
        }
        String text = fragment.getResources().getString(R.string.svf_data_load_failed);
        if (!TextUtils.isEmpty(text)) {
            ShortVideoUtils.showToast(text);
        }
    }

    /**
     * Uses the application context's full screen size as the target before buildImageUrl's
     * optional scaling.
     */
    public static String buildDefaultImageUrl(String imageUrl, boolean scaleSmoothly) {
        int width = DeviceUtils.getScreenWidth(AppContextHolder.appContext);
        int height = DeviceUtils.getScreenHeight(AppContextHolder.appContext);
        return buildImageUrl(imageUrl, width, height, scaleSmoothly);
    }

    /**
     * Only URLs starting with "http" are rewritten; any other URL is returned unchanged. With
     * scaleSmoothly set and scaling allowed, positive sizes are first multiplied by the
     * getHorizontalCoverRatio config, default 0.6. Example: 1080 × 2400 becomes 648 × 1440.
     */
    public static String buildImageUrl(String imageUrl, int width, int height, boolean scaleSmoothly) {
        if (scaleSmoothly) {
            float rate = SmallVideoPreloadConfig.Holder.INSTANCE.getFloat(
                SmallVideoPreloadConfig.Holder.INSTANCE.getNamespace(), "getHorizontalCoverRatio", 0.6f);
            if (rate > 0 && !DeviceUtils.isScalingDisabled()) {
                if (width > 0) {
                    width = (int) (width * rate);
                }
                if (height > 0) {
                    height = (int) (height * rate);
                }
            }
        }

        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http")) {
            StringBuilder sb = new StringBuilder(imageUrl);
            Boolean hasQ = null;
            // A non-webp URL gets the image-process query if it has none, then "/format,webp".
            // Unless the URL already mentions resize or crop, a resize step and a quality step are
            // appended through MiscUtils.
            if (!isWebpUrl(imageUrl)) {
                hasQ = true;
                if (!imageUrl.contains("x-oss-process=image")) {
                    sb.append("?").append("x-oss-process=image");
                }
                sb.append("/");
                sb.append("format,webp");
            }

            boolean alreadyResized = !TextUtils.isEmpty(imageUrl)
                && (imageUrl.contains("resize") || imageUrl.contains("crop"));
            if (!alreadyResized) {
                if (hasQ == null) {
                    hasQ = imageUrl.contains("x-oss-process=image");
                }
                if (!hasQ) {
                    sb.append("?").append("x-oss-process=image");
                }
                MiscUtils.appendResize(sb, "/", "resize,h_", height, ",w_");
                MiscUtils.appendLimitAndQuality(sb, width, ",limit_0", "/quality,q_90");
            }
            // hasQ stays null only for a webp URL that already mentions resize or crop, and such a
            // URL is returned unchanged.
            if (hasQ != null) {
                return sb.toString();
            }
        }

        return imageUrl;
    }

    /**
     * Matches "format,webp" anywhere in the URL, so a URL that buildImageUrl already converted is
     * recognized and not converted again.
     */
    public static boolean isWebpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("format,webp")) {
            return true;
        }

        if (url.endsWith("?x-oss-process=image/format,webp")) {
            return true;
        }
        return false;
    }

    /**
     * With enableAsyncImageUrl on (default "1"), the load is handed to TaskScheduler with zero
     * sizes. Otherwise the view's URL is set directly on the calling thread.
     */
    public static void setImageUrlAsync(TUrlImageView imageView, String url) {
        if (SmallVideoPreloadConfig.Holder.INSTANCE.getBoolean(
            SmallVideoPreloadConfig.Holder.INSTANCE.getNamespace(), "enableAsyncImageUrl", "1")) {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    DebugModule.loadImageUrl(imageView, url, true, 0, 0);
                }
            });
        } else {
            imageView.setImageUrl(url);
        }
    }

    /**
     * Also true for "null" in any letter case and for exactly "0", but not for "00" or " 0".
     */
    public static boolean isNullOrZero(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text.toLowerCase()) || "0".equals(text);
    }

    /**
     * Two items match only when both are non-null and both their ids and sources are non-empty and
     * equal. A missing id or source on either side gives false.
     */
    public static boolean isSameFeedItem(FeedItemValue item, FeedItemValue other) {
        boolean same = false;
        if (other != null && item != null) {
            String otherId = FeedItemUtils.getItemId(other);
            String otherSource = FeedItemUtils.getItemSource(other);
            String itemId = FeedItemUtils.getItemId(item);
            String itemSource = FeedItemUtils.getItemSource(item);
            if (!TextUtils.isEmpty(otherId) && !TextUtils.isEmpty(otherSource)
                && !TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemSource)
                && otherId.equals(itemId) && otherSource.equals(itemSource)) {
                same = true;
            }
        }
        return same;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /** Same as {@link #isEmpty(List)}. */
    public static boolean isListEmpty(List list) {
        return isEmpty(list);
    }

    /**
     * Compares loopers, so it is false on every background thread, including one with its own
     * Looper.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** Whether an edge ad was requested for the item (its adReq is marked requested). */
    public static boolean isAdRequested(FeedItemValue item) {
        return item != null && item.adReq != null && item.adReq.isReq;
    }

    /**
     * The first node of the given level of a page response's node tree (level 0 is root itself,
     * its "nodes" are level 1, ...); null when the tree is not that deep.
     */
    public static com.alibaba.fastjson.JSONObject getLevelNode(com.alibaba.fastjson.JSONObject root, int level) {
        com.alibaba.fastjson.JSONObject node = root;
        for (int i = 0; i < level && node != null; i++) {
            com.alibaba.fastjson.JSONArray nodes = node.getJSONArray("nodes");
            // Example: level 2 follows root.nodes[0].nodes[0], and a missing or empty nodes array
            // at any step gives null. A level of 0 or less returns root unchanged.
            node = nodes != null && !nodes.isEmpty() ? nodes.getJSONObject(0) : null;
        }
        return node;
    }

    /** The height of the page's bottom bar, as {@link #getBottomOffset(GenericFragment)}. */
    public static int getBottomBarHeight(GenericFragment fragment) {
        return getBottomOffset(fragment);
    }

    /** True when there are no labels to show. */
    public static boolean isEmptyLabels(List<?> labels) {
        return labels == null || labels.isEmpty();
    }

    /** Whether the fragment's activity shares the screen in multi-window mode; false without one. */
    public static boolean isInMultiWindow(GenericFragment fragment) {
        // A null fragment gives false without consulting DeviceUtils; a detached fragment passes a
        // null activity on to it.
        return fragment != null && DeviceUtils.isInMultiWindow(fragment.getActivity());
    }

    /**
     * The like guide is offered (to logged-out users) when the remote config "smallvideo_config"
     * "enableLikeGuide" is "1" (GUESS: key name).
     */
    public static boolean isLikeGuideEnabled() {
        // Read on every call, unlike the memoized flags above; when the config has no value, the
        // default "0" keeps it off.
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.getConfig("smallvideo_config", "enableLikeGuide", "0"));
    }

    /** The page is an uploader's personal page (page bundle pageMode "personal"). */
    public static boolean isPersonalPage(GenericFragment fragment) {
        // Reads the page bundle's pageMode on each call; a missing page context or bundle gives
        // false.
        return fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getBundle() != null
                && "personal".equals(fragment.getPageContext().getBundle().getString("pageMode"));
    }
}
