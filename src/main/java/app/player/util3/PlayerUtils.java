package app.player.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import com.youku.playerservice.data.SdkVideoInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.player.sdk.stream.StreamInfo;

/**
 * Player helpers: playlist attribute parsing, number parsing, files, system properties,
 * connectivity and a few view chores.
 */
public final class PlayerUtils {
    private static final String TAG = "PlayerUtils";

    /** The local play-info database, opened once by LocalDataRepository. */
    public static volatile com.youku.playerservice.axp.cache.local.db.VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase videoStoreInstance;

    private PlayerUtils() {
    }

    // Splits at separator, except inside double quotes; the quotes stay in the parts.
    public static List<String> splitOutsideQuotes(String text, char separator) {
        ArrayList<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == separator && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        parts.add(current.toString());
        return parts;
    }

    // The number made of the digits in text (other characters skipped), or defaultValue without any.
    public static int parseDigitsOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toIntDigitsOrGet(String text, int defaultValue) {
        return parseDigitsOrDefault(text, defaultValue);
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String mapToJson(Map<?, ?> map) {
        return JSON.toJSONString(map);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    // The file's text, or null when it cannot be read.
    public static String readFileTextSafe(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "read failed: " + path, e);
            return null;
        }
    }

    public static String readFileContent(String path) {
        return readFileTextSafe(path);
    }

    /**
     * The items' keys, as the mapper gives them, joined by ","; null items and null keys are
     * skipped, and a null or empty list gives "".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String joinList(java.util.List<?> items, app.player.util4.ValueMapper mapper) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                String key = item != null ? mapper.call(item) : null;
                if (key != null) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(key);
                }
            }
        }
        return sb.toString();
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue == null ? "" : defaultValue);
            String text = (String) value;
            return text == null || text.isEmpty() ? defaultValue : text;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getProperty(String key, String defaultValue) {
        return getSystemProperty(key, defaultValue);
    }

    public static void clearImage(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    /**
     * Preloads the Lottie animation at url into Lottie's composition cache under cacheKey, so a
     * later setAnimationFromUrl(url, cacheKey) plays it without waiting.
     */
    public static void loadAndSubscribe(android.content.Context context, String url, String cacheKey) {
        if (context == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        com.airbnb.lottie.LottieCompositionFactory.fromUrl(context.getApplicationContext(), url, cacheKey)
                .addFailureListener(new com.airbnb.lottie.LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable error) {
                        android.util.Log.w("PlayerUtils", "lottie preload failed: " + url, error);
                    }
                });
    }

    /** Loads the url into the view; an empty url leaves the view unchanged. */
    public static void loadImageUrl(ImageView view, String url) {
        if (view == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        if (view instanceof com.taobao.uikit.extend.feature.view.TUrlImageView) {
            ((com.taobao.uikit.extend.feature.view.TUrlImageView) view).setImageUrl(url);
        } else {
            image.loader.ImageLoader.instance().load(url).into(view);
        }
    }

    // Scrolls position to the middle of the list after delayMs.
    public static void scrollToCenterDelayed(final RecyclerView recyclerView, final int position, long delayMs) {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof androidx.recyclerview.widget.LinearLayoutManager) {
                    int offset = recyclerView.getHeight() / 2;
                    if (((androidx.recyclerview.widget.LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
                        offset = recyclerView.getWidth() / 2;
                    }
                    ((androidx.recyclerview.widget.LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
                } else {
                    recyclerView.scrollToPosition(position);
                }
            }
        }, delayMs);
    }
    /** Quality types from best to worst, for picking the nearest stream. */
    private static final int[] QUALITY_ORDER = {4, 0, 1, 2, 5};

    /**
     * The stream of info to play for streamType in lang: the exact one, else the nearest quality
     * in that language, else the type in any language, else the first stream. Null when info has
     * no streams.
     */
    public static StreamInfo selectBitStream(Context context, int streamType, String lang, SdkVideoInfo info) {
        List<StreamInfo> streams = info != null ? info.getBitStreams() : null;
        if (isEmptyList(streams)) {
            return null;
        }
        StreamInfo exact = info.findStream(streamType, lang);
        if (exact != null) {
            return exact;
        }
        int from = 0;
        for (int i = 0; i < QUALITY_ORDER.length; i++) {
            if (QUALITY_ORDER[i] == streamType) {
                from = i;
            }
        }
        // Worse qualities first, then better ones.
        for (int i = from; i < QUALITY_ORDER.length; i++) {
            StreamInfo s = info.findStream(QUALITY_ORDER[i], lang);
            if (s != null) {
                return s;
            }
        }
        for (int i = from - 1; i >= 0; i--) {
            StreamInfo s = info.findStream(QUALITY_ORDER[i], lang);
            if (s != null) {
                return s;
            }
        }
        StreamInfo anyLang = info.findStream(streamType, null);
        return anyLang != null ? anyLang : streams.get(0);
    }

    /**
     * One variant of an HLS master playlist: its bandwidth (bits per second) and codecs.
     */
    public static class MasterVariant {
        public long bandwidth;
        public String codecs;
    }

    /**
     * The adaptive strategy for a size estimate: bit 0 set for a VIP user (all variants may be
     * played), bit 1 set when H.265 variants must be left out (h265Flag 1).
     */
    public static int abrStrategy(boolean isVip, int h265Flag) {
        return (isVip ? 1 : 0) | (h265Flag == 1 ? 2 : 0);
    }

    /**
     * Reads the variants of the master playlist at url (http(s) or a local file).
     */
    public static List<MasterVariant> parseMaster(String url) throws IOException {
        List<MasterVariant> variants = new ArrayList<>();
        if (url == null || url.isEmpty()) {
            return variants;
        }
        BufferedReader reader;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
        } else {
            reader = Files.newBufferedReader(new File(url).toPath(), StandardCharsets.UTF_8);
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("#EXT-X-STREAM-INF:")) {
                    continue;
                }
                MasterVariant variant = new MasterVariant();
                for (String attr : splitOutsideQuotes(line.substring("#EXT-X-STREAM-INF:".length()), ',')) {
                    int eq = attr.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    String key = attr.substring(0, eq).trim();
                    String value = attr.substring(eq + 1).trim().replace("\"", "");
                    if ("BANDWIDTH".equals(key)) {
                        variant.bandwidth = parseDigitsOrDefault(value, 0);
                    } else if ("CODECS".equals(key)) {
                        variant.codecs = value;
                    }
                }
                variants.add(variant);
            }
        } finally {
            reader.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        return variants;
    }

    /**
     * Bytes an adaptive play of durationMs would take under strategy: the highest allowed
     * variant for a VIP user, the lowest for others. -1 when no variant is allowed.
     */
    public static long estimateSize(int strategy, List<MasterVariant> variants, long durationMs) {
        boolean vip = (strategy & 1) != 0;
        boolean noH265 = (strategy & 2) != 0;
        long chosen = -1;
        for (MasterVariant v : variants) {
            if (noH265 && v.codecs != null && (v.codecs.contains("hvc1") || v.codecs.contains("hev1"))) {
                continue;
            }
            if (chosen < 0 || (vip ? v.bandwidth > chosen : v.bandwidth < chosen)) {
                chosen = v.bandwidth;
            }
        }
        return chosen < 0 ? -1 : chosen / 8 * durationMs / 1000;
    }

    /** True only when a subscriber answers the request with 200 and Boolean true. */
    public static boolean requestBoolean(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event) {
        return Boolean.TRUE.equals(app.player.helpers.PlayerUtils2.requestPlayEvent(playerContext, event));
    }

    public static boolean requestBoolean(com.youku.oneplayer.PlayerContext playerContext, String type) {
        return requestBoolean(playerContext, new com.youku.kubus.Event(type));
    }

    public static boolean requestBooleanByName(com.youku.oneplayer.PlayerContext playerContext, String type) {
        return requestBoolean(playerContext, new com.youku.kubus.Event(type));
    }

    /**
     * Whether a player in this state holds a played stream: its video info has arrived and it has
     * not been released (idle, video-info failure and released hold none).
     */
    public static boolean isStreamVersionValid(int state) {
        return state != com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_IDLE.getState()
                && state != com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_VIDEO_INFO_FAILED.getState()
                && state != com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_RELEASED.getState();
    }

    public static boolean isSimpleFullScreen(android.app.Activity activity) {
        return app.player.helpers.PlayerUtils2.isSimpleFullScreen(activity);
    }

    public static void setViewAutoTestTag(android.view.View view, String tag) {
        app.player.util.PlayerUtils.setViewAutoTestTag(view, tag);
    }

    /** Fades view's alpha over durationMs; the callback (may be null) runs at the end. */
    public static void fadeAnimate(android.view.View view, long durationMs, float fromAlpha, float toAlpha,
            app.player.helpers.AnimationEndCallback callback) {
        if (view == null) {
            return;
        }
        android.view.animation.AlphaAnimation animation = new android.view.animation.AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMs);
        animation.setAnimationListener(new app.player.helpers.ViewAnimationEndListener(callback, view));
        view.startAnimation(animation);
    }

    /** Slides a side panel in from the right edge (300 ms) unless it is already animating. */
    public static void slideInFromRight(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideHorizontally(view, 1.0f, 0.0f, callback);
    }

    /** Slides a side panel out to the right edge (300 ms) unless it is already animating. */
    public static void slideOutToRight(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideHorizontally(view, 0.0f, 1.0f, callback);
    }

    private static void slideHorizontally(android.view.View view, float fromX, float toX,
            app.player.helpers.AnimationEndCallback callback) {
        if (view == null || view.getAnimation() != null) {
            return;
        }
        int self = android.view.animation.Animation.RELATIVE_TO_SELF;
        android.view.animation.TranslateAnimation animation =
                new android.view.animation.TranslateAnimation(self, fromX, self, toX, self, 0.0f, self, 0.0f);
        animation.setDuration(300L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new app.player.helpers.ViewAnimationEndListener(callback, view));
        view.startAnimation(animation);
    }

    /**
     * Makes the panel's content area take the touches that its children leave, so a tap inside the
     * panel does not reach the dismissing background behind it.
     */
    public static void restoreTouchArea(android.view.View content) {
        if (content != null) {
            content.setClickable(true);
        }
    }

    /** Slides a bottom panel up into place (300 ms) unless it is already animating. */
    public static void slideInFromBottom(android.view.View view, emoji.anim.AnimationCallback callback) {
        app.player.util.PlayerUtils.slideInFromBottom(view, callback);
    }

    /** Slides a bottom panel down out of sight (300 ms) unless it is already animating. */
    public static void slideOutToBottom(android.view.View view, emoji.anim.AnimationCallback callback) {
        app.player.util.PlayerUtils.slideOutToBottom(view, callback);
    }

    /** Moves the screen reader's focus to a panel that has just opened and reads out its name. */
    public static void updateTalkbackFocus(com.youku.oneplayer.PlayerContext playerContext,
            android.view.View view, String announcement) {
        if (view == null) {
            return;
        }
        if (announcement != null) {
            view.announceForAccessibility(announcement);
        }
        view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /** Gives the screen reader's focus back to the player once a panel has closed. */
    public static void setTalkbackFocus(com.youku.oneplayer.PlayerContext playerContext) {
        android.view.View container = playerContext == null ? null : playerContext.getPlayerContainerView();
        if (container != null) {
            container.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /** Whether the video is a free-view (6DoF) one: one of its streams renders as 6DoF or is a 6DoF stream type. */
    public static boolean isFreeViewVideo(SdkVideoInfo info) {
        if (info == null || info.getBitStreams() == null) {
            return false;
        }
        for (StreamInfo stream : info.getBitStreams()) {
            if (stream != null && (stream.renderType == 3
                    || stream.streamTypeName != null && stream.streamTypeName.contains("6dof"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the chosen color-blind mode (0 is off) under "weakcolor_mode" and applies it to the
     * player, when there is one.
     */
    public static void applyColorBlindMode(int mode, com.youku.oneplayer.PlayerContext playerContext) {
        app.util3.PlayerPreferences.putInt("weakcolor_mode", mode);
        if (playerContext != null && playerContext.getPlayer() != null) {
            playerContext.getPlayer().setColorBlindType(mode, 7);
        }
    }
}
