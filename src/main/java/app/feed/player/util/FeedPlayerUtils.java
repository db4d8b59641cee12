package app.feed.player.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.page.GenericFragment;

/**
 * Feed player helpers: play-count and clock text, url and list checks, JSON to maps, small file
 * chores, system properties and view swapping.
 */
public final class FeedPlayerUtils {
    private static final String TAG = "FeedPlayerUtils";

    /** The shared view types of a compound card's grid items and of its slider item, made on first use. */
    public static app.core.feed.view.type.ViewTypeInfo compoundGridItemConfig;
    public static app.core.feed.view.type.ViewTypeInfo compoundSliderViewTypeConfig;

    /** The advertising ids (OAID) read from the vendor's service and from the system, once fetched. */
    public static volatile String hwOaid;
    public static volatile String systemOaid;

    private FeedPlayerUtils() {
    }

    /**
     * Hands one template measurement to the monitor. The arguments after value are the optional
     * extras of the measurement and the mask of those left to their defaults; no extra is sent.
     */
    public static void monitorWithDefaults(com.youku.gaiax.api.proxy.IProxyMonitor monitor, String type, String templateBiz,
                                           String templateId, String code, String message, long value,
                                           Object extra1, Object extra2, Object extra3, int defaultsMask, Object marker) {
        if (monitor != null) {
            monitor.monitor(type, templateBiz, templateId, code, message == null ? "" : message, value);
        }
    }

    /** Whether the device is on Wi-Fi now. */
    /** The view holding the player's video, or null without a player context. */
    public static android.view.View getPlayerContainerView(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext == null ? null : playerContext.getPlayerContainerView();
    }

    /** The title of the video the feed player plays (the item's videoTitle); "" when none. */
    public static String getFeedTitle(com.youku.arch.v2.pom.feed.FeedItemValue item) {
        return item == null || item.videoTitle == null ? "" : item.videoTitle;
    }

    /**
     * The play request of a feed card's "play next" without message data: the keys a play-next
     * message carries (vvReason, playStyle, playTrigger, isAutoPlay; see PlayNextTask).
     */
    public static android.os.Bundle buildPlayBundle(String vvReason, String playStyle, String playTrigger, boolean isAutoPlay) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("vvReason", vvReason);
        bundle.putString("playStyle", playStyle);
        bundle.putString("playTrigger", playTrigger);
        bundle.putBoolean("isAutoPlay", isAutoPlay);
        return bundle;
    }

    /**
     * A preview player entered (fullScreen: screen modes 1 and 2) or left full screen: as the feed
     * player's change (the screen stays on while it is full screen), with no listener.
     */
    public static void onScreenOrientationChanged(boolean fullScreen, android.app.Activity activity,
            com.youku.oneplayer.PlayerContext playerContext, android.view.ViewGroup container) {
        app.main.feed.common.util.FeedUtils.onScreenOrientationChanged(fullScreen, activity, playerContext, container, false, null, false);
    }

    /** What the ad does when its action button is tapped (see FeedUCAdUtils.getActionType). */
    public static com.youku.feed2.utils.FeedUCAdUtils.BidADActionTypeEnum getActionType(com.youku.arch.pom.item.property.bid.NativeDTO nativeDTO) {
        return com.youku.feed2.utils.FeedUCAdUtils.getActionType(nativeDTO);
    }

    /**
     * The action text of a native ad: a download ad (an apk or a download url) asks to download,
     * any other ad to learn more.
     */
    public static String getAdActionText(Context context, com.youku.arch.pom.item.property.bid.NativeDTO nativeDTO) {
        if (nativeDTO == null) {
            return "";
        }
        boolean download = (nativeDTO.download_url != null && !nativeDTO.download_url.isEmpty())
                || (nativeDTO.content != null && nativeDTO.content.apk != null && !nativeDTO.content.apk.isEmpty());
        return download ? "立即下载" : "了解详情";
    }

    /**
     * Whether sharing to the platform can work here: the platforms that share through an app
     * need that app installed; the others always can.
     */
    public static boolean isOpenPlatformSupported(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (platformId == null) {
            return false;
        }
        String pkg;
        switch (platformId) {
            case SHARE_OPENPLATFORM_ID_WEIXIN:
            case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                pkg = "com.tencent.mm";
                break;
            case SHARE_OPENPLATFORM_ID_QQ:
            case SHARE_OPENPLATFORM_ID_QQSPACE:
                pkg = "com.tencent.mobileqq";
                break;
            case SHARE_OPENPLATFORM_ID_WEIBO:
                pkg = "com.sina.weibo";
                break;
            default:
                return true;
        }
        Context context = app.context.AppContext.getAppContext();
        return context != null && context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    public static boolean isWifiNetwork() {
        return app.core.net.util.NetworkUtils.isWifi();
    }

    /** Whether the player's plugin of that name is present and enabled. */
    public static boolean isPluginEnabled(com.youku.oneplayer.PlayerContext playerContext, String name) {
        return playerContext != null && playerContext.getPluginManager() != null
                && playerContext.getPluginManager().isPluginEnabled(name);
    }

    /** The play type is 0. */
    /**
     * Play types that are previews rather than plays of their own (4: cover preview, 5: card
     * preview, 20: looping preview): they start muted, keep no history and crop the video.
     */
    public static boolean isStateOrSpecial(int playType) {
        return playType == 4 || playType == 5 || playType == 20;
    }

    /** Play types of a play the user watches (not a preview, not the voice card 19). */
    public static boolean isValidPlayState(int playType) {
        return !isStateOrSpecial(playType) && playType != 19;
    }

    /** Play types whose player stops on an error and at the end (the list plays 0 and 6, and 16). */
    public static boolean isStateSet(int playType) {
        return playType == 0 || playType == 6 || playType == 16;
    }

    /**
     * Whether plays of this type on page pageName leave the saving of history to the player
     * (previews and the voice card keep none); then the feed neither reads nor writes it itself.
     */
    public static boolean shouldSaveHistory(int playType, String pageName) {
        return isStateOrSpecial(playType) || playType == 19;
    }

    /**
     * Where to resume vid: the point of its local play history when it has one, else the given
     * point of the card.
     */
    public static com.youku.player.module.VideoHistoryInfo getVideoHistoryInfo(String vid, int point) {
        if (vid == null || vid.length() == 0) {
            return null;
        }
        Context context = app.core.context.holder.AppContextHolder.context;
        com.youku.playhistory.data.PlayHistoryInfo history = context != null
                ? app.playhistory.HistoryDeleter.getHistoryByVideo(context, vid) : null;
        int resume = history != null && history.point > 0 ? (int) history.point : point;
        return new com.youku.player.module.VideoHistoryInfo(vid, resume);
    }

    /**
     * Writes vid's row of the local play history (replacing an older one): its picture img, where it
     * was left (pointSeconds) and its length, as a long (OGC) video's (tp 1, as the interactive
     * player's rows are), playable and not yet uploaded. Failures are logged.
     */
    public static void saveLocalHistory(Context context, String vid, String showId, String title, String img,
            String folderId, long pointSeconds, long durationSeconds) {
        if (context == null || vid == null || vid.length() == 0) {
            return;
        }
        app.playhistory.db.PlayHistoryDbHelper dbHelper = app.playhistory.db.PlayHistoryDbHelper.getInstance(context);
        dbHelper.lock.lock();
        try {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("video_id", vid);
            values.put("show_id", showId);
            values.put("title", title);
            values.put("img", img);
            values.put("tp", 1);
            values.put("folder_id", folderId);
            values.put("point", Math.max(0L, pointSeconds));
            values.put("duration", Math.max(0L, durationSeconds));
            values.put("is_playable", 1);
            values.put("is_uploaded", 0);
            values.put("last_update", System.currentTimeMillis());
            dbHelper.getDatabase().insertWithOnConflict(app.playhistory.db.PlayHistoryDbHelper.TABLE, null, values,
                    android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e("FeedPlayerUtils", "saveLocalHistory failed: " + e.getMessage());
        } finally {
            dbHelper.lock.unlock();
        }
    }

    /**
     * Records the video being played (as it stands when a pay page opens): its vid, show, title
     * (title, when given, in place of the video's) and folder, from its start (point 0, as the
     * video info carries no position). pageName is the player page, for the log.
     */
    public static void addPlayHistoryRecord(Context context, com.youku.playerservice.data.SdkVideoInfo info, String pageName,
            String folderId, String title) {
        if (info == null) {
            return;
        }
        Log.d("FeedPlayerUtils", "history of " + info.getVid() + " from " + pageName);
        saveLocalHistory(context, info.getVid(), info.getShowId(), title != null ? title : info.getTitle(),
                info.getImgUrl(), folderId, 0L, info.getDuration() / 1000L);
    }

    /** Records where the player left its video (its position) in the local play history. */
    public static void addToPlayHistory2(app.player2.Player player) {
        if (player == null || player.getVideoInfo() == null) {
            return;
        }
        com.youku.playerservice.data.SdkVideoInfo info = player.getVideoInfo();
        saveLocalHistory(app.core.context.holder.AppContextHolder.context, info.getVid(), info.getShowId(), info.getTitle(),
                info.getImgUrl(), null, player.getCurrentPosition() / 1000L, info.getDuration() / 1000L);
    }

    /**
     * At the end of a full-screen play: records args' video_id with its watched seconds
     * (args "duration"; a feed video is watched from its start) as the point. playType and
     * pageName are logged.
     */
    public static void saveHistoryOnPlayEnd(Context context, java.util.HashMap<String, String> args, String playType,
            String pageName, String folderId) {
        if (args == null) {
            return;
        }
        long watched = 0L;
        try {
            watched = Long.parseLong(args.get("duration"));
        } catch (Exception ignored) {
            // not a number: from the start
        }
        Log.d("FeedPlayerUtils", "play end history, type " + playType + " on " + pageName);
        saveLocalHistory(context, args.get("video_id"), args.get("show_id"), null, null, folderId, watched, 0L);
    }

    /**
     * A card's preview play started: the player context learns the card's vid as its preplayed
     * video (extra "preplayVid"), so the real play of the same card can take it over.
     */
    public static void handlePreplayStart(com.youku.oneplayer.PlayerContext playerContext, ComponentItem item) {
        if (playerContext == null || playerContext.getExtras() == null || item == null) {
            return;
        }
        playerContext.getExtras().putString("preplayVid", app.main.feed.common.util.FeedUtils.getVid(item));
    }

    public static boolean isStateZero(int playType) {
        return playType == 0;
    }

    /** The play type is 6. */
    public static boolean isStateSix(int playType) {
        return playType == 6;
    }

    /** The play result is mode 3. */
    public static boolean isModeThree(int playResult) {
        return playResult == 3;
    }

    /** The play result is state 19. */
    public static boolean isStateNineteen(int playResult) {
        return playResult == 19;
    }

    /**
     * A text extra of the page: the fragment's arguments first, then its activity's intent;
     * defaultValue when neither has a non-empty value.
     */
    public static String getStringExtra(GenericFragment fragment, String key, String defaultValue) {
        if (fragment == null) {
            return defaultValue;
        }
        android.os.Bundle args = fragment.getArguments();
        String value = args != null ? args.getString(key) : null;
        if (android.text.TextUtils.isEmpty(value) && fragment.getActivity() != null && fragment.getActivity().getIntent() != null) {
            value = fragment.getActivity().getIntent().getStringExtra(key);
        }
        return android.text.TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** The video's data size is not worth showing: the user's mobile data is free (free flow). */
    public static boolean shouldHideFeedSize() {
        return app.discover.util.DiscoverUtil.isFreeFlowActive();
    }

    // Below 10,000 as is, then "x.y万" and "x.y亿" with a trailing ".0" dropped.
    public static String formatPlayCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return formatDecimal(count / 10000L, (count % 10000L) / 100L) + "万";
        }
        return formatDecimal(count / 100000000L, (count % 100000000L) / 1000000L) + "亿";
    }

    public static String formatPlayCount(int count) {
        return formatPlayCount((long) count);
    }

    // whole plus one decimal taken from hundredths (0..99), e.g. (12, 34) gives "12.3", (12, 5) "12".
    public static String formatDecimal(long whole, long hundredths) {
        long tenth = hundredths / 10L;
        return tenth == 0 ? String.valueOf(whole) : whole + "." + tenth;
    }

    // "mm:ss", or "h:mm:ss" from an hour on; negative times count as zero.
    public static String formatMillisToClock(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long h = seconds / 3600L;
        long m = (seconds % 3600L) / 60L;
        long s = seconds % 60L;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isValidUrl(String url) {
        return url != null && !url.trim().isEmpty();
    }

    public static boolean isCollectionEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // The object as maps and lists all the way down; JSONObject.NULL becomes null.
    public static Map<String, Object> jsonObjectToMapDeep(JSONObject json) {
        HashMap<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toPlain(json.opt(key)));
        }
        return map;
    }

    private static Object toPlain(Object value) {
        if (value instanceof JSONObject) {
            return jsonObjectToMapDeep((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toPlain(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** The device's Huawei advertising id (OAID) from the Huawei identifier service; null when none. */
    public static String getHwOaid(Context context) {
        com.hihonor.adsdk.base.identifier.AdvertisingIdHelper.AdInfo2 info =
                com.hihonor.adsdk.base.identifier.AdvertisingIdHelper.getAdInfoByType(context, 2);
        return info == null ? null : info.id;
    }

    /** The device's Honor advertising id (OAID) from the Honor identifier service; null when none. */
    public static String getHnOaid(Context context) {
        com.hihonor.adsdk.base.identifier.AdvertisingIdHelper.AdInfo2 info =
                com.hihonor.adsdk.base.identifier.AdvertisingIdHelper.getAdInfoByType(context, 1);
        return info == null ? null : info.id;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Puts drawable, sized size x size px, left of the text.
    public static void setTextDrawableSize(TextView view, Drawable drawable, int size) {
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    // Moves view out of its current parent into group (with params when given).
    public static void replaceViewInGroup(View view, ViewGroup group, ViewGroup.LayoutParams params) {
        if (view.getParent() instanceof ViewGroup && view.getParent() != group) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getParent() == null) {
            if (params != null) {
                group.addView(view, params);
            } else {
                group.addView(view);
            }
        }
    }

    public static void saveBytesToFile(String path, byte[] bytes) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.w(TAG, "saveBytesToFile failed: " + path, e);
        }
    }

    // The file's bytes, or null when it cannot be read.
    public static byte[] readFileBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "readFileBytes failed: " + path, e);
            return null;
        }
    }

    /** Loads the image at url into view, clipped to corners of the given radius in pixels. */
    public static void loadRoundImage(Context context, String url, android.widget.ImageView view, int radius) {
        app.log3.ViewUtils.setRoundCorner(view, radius);
        image.loader.ImageLoader.instance().load(url).into(view);
    }

    /** Copies the file at srcPath to destPath; nothing is written when srcPath cannot be read. */
    public static void copyFile(String destPath, String srcPath) {
        byte[] bytes = readFileBytes(srcPath);
        if (bytes != null) {
            saveBytesToFile(destPath, bytes);
        }
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    public static void deleteFileOrDir(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * Switches the item to another card type and has its component's adapter re-render it, so
     * the holder registered for the new type shows it.
     */
    public static void replaceItemWithType(ComponentItem item, int type) {
        if (item == null) {
            return;
        }
        item.setType(type);
        ModuleComponent component = item.getComponent();
        VBaseAdapter adapter = component == null ? null : component.getAdapter();
        if (adapter != null) {
            int index = item.getIndex();
            if (index >= 0 && index < adapter.getItemCount()) {
                adapter.notifyItemChanged(index);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /** Whether both strings are null or equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Reports that the element arg1 of page was shown (a tracking exposure event, id 2201). */
    public static void reportNetEvent(String page, String arg1, Map<String, String> args) {
        c.q0.u2.api.app.stream.ServiceFacade.utCustomEvent(page, 2201, arg1, "", "", args);
    }

    /**
     * The quality a feed video asks for: the one the user chose in the settings, or the request's
     * own when none was chosen.
     */
    public static int resolveMediaType(com.youku.playerservice.PlayVideoInfo info) {
        int quality = video.prefs.VideoPreferences.getVideoQuality();
        return quality != -1 ? quality : info.A;
    }

    /**
     * The intent that opens a Flutter page in host (a Flutter container activity): the page's
     * name and its parameters as JSON text.
     */
    public static android.content.Intent buildFlutterIntent(Context context,
            app.core.flutter.nav.page.PageParams page, Class<?> host) {
        android.content.Intent intent = new android.content.Intent(context, host);
        intent.putExtra(com.youku.flutter.arch.embed.FlutterTextureActivity.EXTRA_PAGE_NAME, page.pageName);
        intent.putExtra(com.youku.flutter.arch.embed.FlutterTextureActivity.EXTRA_PAGE_PARAMS, page.paramsJson());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * The track info a search page passes on (a JSON object as text, empty for none) with the
     * search session's global values added: aaid and searchFrom, when set and not already there.
     */
    public static String appendGlobalParams(String trackInfoAppend) {
        com.alibaba.fastjson.JSONObject json = android.text.TextUtils.isEmpty(trackInfoAppend)
                ? new com.alibaba.fastjson.JSONObject() : com.alibaba.fastjson.JSON.parseObject(trackInfoAppend);
        if (!android.text.TextUtils.isEmpty(search.ut.SearchTrackUtils.aaid) && !json.containsKey("aaid")) {
            json.put("aaid", search.ut.SearchTrackUtils.aaid);
        }
        if (!android.text.TextUtils.isEmpty(search.ut.SearchTrackUtils.searchFrom) && !json.containsKey("searchFrom")) {
            json.put("searchFrom", search.ut.SearchTrackUtils.searchFrom);
        }
        return json.toJSONString();
    }

    /** Same as {@link #buildFlutterIntent}. */
    public static android.content.Intent buildFlutterIntentSimple(Context context,
            app.core.flutter.nav.page.PageParams page, Class<?> host) {
        return buildFlutterIntent(context, page, host);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Tells the user the outcome of a follow (isFollow) or unfollow of the uploader name (the
     * avatar url is not shown by a plain toast); a failed request shows the failure.
     */
    public static void showFocusToast(Context context, boolean success, boolean isFollow, String name, String avatar) {
        String who = android.text.TextUtils.isEmpty(name) ? "" : name;
        if (!success) {
            app.platform.service.api.ui.ToastUtil2.showToast(isFollow ? "关注失败，请稍后再试" : "取消关注失败，请稍后再试");
        } else {
            app.platform.service.api.ui.ToastUtil2.showToast(isFollow ? "已关注 " + who : "已取消关注 " + who);
        }
    }

    /**
     * The mini-program play page of the video for a WeChat share, with the track info of the card
     * it was shared from when there is one; null without a vid.
     */
    public static String buildPlayPagePath(String vid, String trackInfo) {
        if (android.text.TextUtils.isEmpty(vid)) {
            return null;
        }
        String path = "pages/play/play?souce=youkuapp&videoId=" + vid;
        return android.text.TextUtils.isEmpty(trackInfo) ? path : path + "&trackInfo=" + android.net.Uri.encode(trackInfo);
    }

    /**
     * After a follow on page pageName: guides the user to where the followed uploader's updates
     * appear. The anchor is the card the follow came from; nothing shows once it left the window.
     */
    public static void triggerFollowGuide(View anchor, String pageName) {
        if (anchor == null || !anchor.isAttachedToWindow()) {
            return;
        }
        app.platform.service.api.ui.ToastUtil2.showToast("关注成功，TA的更新会出现在关注频道");
    }

    /** The device and user parameters of a Honor ad event; ad_unit_id is the slot's Honor id. */
    public static Map<String, String> buildAdParams(Context context, com.youku.hihonor.ads.config.SlotID slotId) {
        return ad.weex.util.AdHelper.buildAdParams(context, slotId == null ? null : slotId.honor());
    }

    /** One "oneadsdk" event (oad_req, oad_bid, oad_exp ...) with its result code. */
    public static void sendOneAdsEvent(String event, String code, Map<String, String> params) {
        app.core.onead.AdConfig.getInstance().getTracker().track("oneadsdk", 19999, event, code, "", params);
    }

    /**
     * A colour in the app's "#AARRGGBB" form rewritten as the template's "#RRGGBBAA"; any other
     * value (null, "#RRGGBB", a name) is returned as it is.
     */
    public static String convertColorHex(String color) {
        if (color == null || color.length() != 9 || color.charAt(0) != '#') {
            return color;
        }
        return "#" + color.substring(3) + color.substring(1, 3);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimenPixelSize(android.content.Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** Whether the feed player holds a loaded video (its player has video info). */
    public static boolean isFeedPlayerReady(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getVideoInfo() != null;
    }

    /** The spm a.b of the item the feed player plays (its action's report); "" when none. */
    public static String getSpmAb(com.youku.oneplayer.PlayerContext playerContext) {
        com.youku.arch.v2.pom.feed.FeedItemValue value = app.main.feed.common.util.FeedUtils.getFeedValue(
                app.main.feed.common.util.FeedUtils.getFeedItemFromPlayer(playerContext));
        if (value != null && value.action != null && value.action.getReportExtend() != null
                && value.action.getReportExtend().spmAB != null) {
            return value.action.getReportExtend().spmAB;
        }
        return "";
    }

    /** The page name of the item the feed player plays; "" when none. */
    public static String getPageName(com.youku.oneplayer.PlayerContext playerContext) {
        return app.main.feed.common.util.FeedUtils.getItemPageName(
                app.main.feed.common.util.FeedUtils.getFeedItemFromPlayer(playerContext));
    }

    /** The place, counted from 1, of the card the feed player plays in; "0" when it has none. */
    public static String getPlayPosition(com.youku.oneplayer.PlayerContext playerContext) {
        ComponentItem item = app.main.feed.common.util.FeedUtils.getFeedItemFromPlayer(playerContext);
        return String.valueOf(app.main.feed.common.util.FeedUtils.getComponentPosition(item == null ? null : item.getComponent()));
    }

    /** Binds the parameters to the view for exposure reporting only (no click report). */
    public static void trackViewExposureOnly(android.view.View view, Map<String, String> params) {
        c.q0.u2.api.app.stream.ServiceFacade.bindAutoTracker(view, params, "only_exp_tracker");
    }

    /** Binds the view's exposure and click tracking with these params. */
    public static void trackView(android.view.View view, Map<String, String> params) {
        c.q0.u2.api.app.stream.ServiceFacade.bindAutoTracker(view, params, "all_tracker");
    }

    /** Binds only the view's click tracking with these params. */
    public static void trackViewClickOnly(android.view.View view, Map<String, String> params) {
        c.q0.u2.api.app.stream.ServiceFacade.bindAutoTracker(view, params, "only_click_tracker");
    }
    /** The view type that lists without a config of their own show their feed items with; none until one is set. */
    private static volatile app.core.feed.view.type.ViewTypeInfo defaultFeedLoader;

    public static app.core.feed.view.type.ViewTypeInfo getDefaultFeedLoader() {
        return defaultFeedLoader;
    }

    public static void setDefaultFeedLoader(app.core.feed.view.type.ViewTypeInfo info) {
        defaultFeedLoader = info;
    }

    /**
     * A holder of the given view type's layout: the holder class the view type names (constructor
     * taking the view), else a plain holder; it gets the page and context. Null when the view type
     * names no layout.
     */
    public static com.youku.arch.v2.adapter.VBaseHolder createFeedViewHolder(ViewGroup parent, int viewType,
            app.core.feed.view.type.ViewTypeInfo info, com.youku.arch.v2.core.IContext pageContext, Context context) {
        if (info == null || info.getLayoutId() == 0) {
            return null;
        }
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(info.getLayoutId(), parent, false);
        com.youku.arch.v2.adapter.VBaseHolder holder = null;
        String holderName = info.getHolderClassName();
        if (holderName != null && !holderName.isEmpty()) {
            try {
                holder = (com.youku.arch.v2.adapter.VBaseHolder) Class.forName(holderName)
                        .getConstructor(View.class).newInstance(view);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot create holder " + holderName + " for type " + viewType, e);
            }
        }
        if (holder == null) {
            holder = new com.youku.arch.v2.view.DefaultViewHolder(view);
        }
        holder.setPageContext(pageContext);
        holder.setContext(context);
        return holder;
    }

    /** The same as formatPlayCount. */
    public static String formatCount(int count) {
        return formatPlayCount(count);
    }

    /** A click on a feed card's bid ad: handled by AdUtils2 with the same bid. */
    public static void handleAdClick(Context context, com.youku.android.ykadsdk.dto.BidDTO bid, boolean isSpecialMode,
                                     Map<String, String> params) {
        if (bid == null) {
            return;
        }
        com.youku.arch.pom.item.property.BidDTO b = new com.youku.arch.pom.item.property.BidDTO();
        b.id = bid.id;
        b.impid = bid.impid;
        b.adid = bid.adid;
        b.ad_pos = bid.ad_pos;
        b.mNative = bid.mNative;
        app.main.ad.bid.util.AdUtils2.handleAdClick(context, b, isSpecialMode, params, null);
    }

    /** The feed speed service of the player ("feed_player_speed_service"), null when none. */
    public static app.core.playkit.api.service.feed.FeedSpeedService getFeedSpeedService(com.youku.oneplayer.PlayerContext playerContext) {
        Object service = playerContext != null ? playerContext.getServices("feed_player_speed_service") : null;
        return service instanceof app.core.playkit.api.service.feed.FeedSpeedService
                ? (app.core.playkit.api.service.feed.FeedSpeedService) service : null;
    }

    /** The root view of activity's window, null without one. */
    public static android.view.View getActivityRootView(android.app.Activity activity) {
        return activity != null && activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
    }

    /**
     * Reports a player control event (click when isClick, else exposure) under the page of the
     * item the player plays: control "module_arg1", spm d arg3, with params.
     */
    public static void reportPlayEvent(com.youku.oneplayer.PlayerContext playerContext, String module, String arg1, String arg2,
                                       String arg3, HashMap<String, String> params, boolean isClick) {
        app.core.playkit.api.service.feed.FeedSpeedService service = getFeedSpeedService(playerContext);
        ComponentItem item = service != null ? service.getIItem() : null;
        GenericFragment fragment = item != null && item.getPageContext() != null ? item.getPageContext().getFragment() : null;
        String pageName = fragment != null ? fragment.getPageName() : module;
        Map<String, String> args = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        if (arg3 != null) {
            args.put("spmD", arg3);
        }
        app.core.analytics.UtReporter.send(pageName, isClick ? 2101 : 2201, pageName + "_" + module + "_" + arg1, arg2, null, args);
    }
}
