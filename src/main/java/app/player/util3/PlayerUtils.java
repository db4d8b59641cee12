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

    /**
     * Pads view so that its content lines up with the picture of a videoWidth x videoHeight video
     * shown fit-centred in videoView. When fill is set (full-screen layout, panorama) the picture
     * fills videoView and the padding is 0. Without a measured videoView or a video size nothing
     * changes.
     */
    /** Whether the player state is playing (6). */
    public static boolean isPlayingState(int state) {
        return state == 6;
    }

    public static void adjustVideoPadding(android.view.View view, android.view.View videoView,
            android.app.Activity activity, boolean fill, int videoWidth, int videoHeight) {
        if (view == null || videoView == null || activity == null || activity.isFinishing()) {
            return;
        }
        int viewWidth = videoView.getWidth();
        int viewHeight = videoView.getHeight();
        if (fill || viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            if (fill) {
                view.setPadding(0, 0, 0, 0);
            }
            return;
        }
        int horizontal = 0;
        int vertical = 0;
        // Compare the aspect ratios without division: the wider one leaves bars on that side.
        if ((long) videoWidth * viewHeight > (long) viewWidth * videoHeight) {
            int pictureHeight = (int) ((long) viewWidth * videoHeight / videoWidth);
            vertical = (viewHeight - pictureHeight) / 2;
        } else {
            int pictureWidth = (int) ((long) viewHeight * videoWidth / videoHeight);
            horizontal = (viewWidth - pictureWidth) / 2;
        }
        view.setPadding(horizontal, vertical, horizontal, vertical);
    }

    /** The local play-info database, opened once by LocalDataRepository. */
    public static volatile com.youku.playerservice.axp.cache.local.db.VideoStoreDataBaseWrapper.AbstractStorageVideoStoreDataBase videoStoreInstance;

    private PlayerUtils() {
    }

    /** The vid of the video the context's player holds; null without a player or video info. */
    /** The quality the user plays in (the default quality of the player settings). */
    public static com.youku.playerservice.axp.item.Quality getLastQuality(Context context) {
        return com.youku.player.plugins.playercore.converts.ObjectConvert.toQuality(
                com.youku.oneplayer.videoinfo.OPQuality.getQualityByValue(app.core.player.settings.clarity.PlayerSettings.getDefaultQuality()));
    }

    /** When the user last changed the quality, in s (0: never), as the player's preferences keep it. */
    public static long getLastQualityChangeTime(Context context) {
        return context == null ? 0 : context.getSharedPreferences("player_settings", Context.MODE_PRIVATE)
                .getLong("last_quality_change_time", 0) / 1000L;
    }

    /** Copies what the play request says of the video (id, title, URLs, auto play) into the play info. */
    public static void copyVideoInfo(com.youku.oneplayer.videoinfo.OPVideoInfo info, com.youku.playerservice.PlayVideoInfo play) {
        if (info == null || play == null) {
            return;
        }
        if (!android.text.TextUtils.isEmpty(info.vid)) {
            play.vid = info.vid;
            play.videoId = info.vid;
        }
        if (info.title != null) {
            play.title = info.title;
        }
        if (info.playUrl != null) {
            play.playUrl = info.playUrl;
        }
        if (info.liveId != null) {
            play.liveId = info.liveId;
        }
        play.autoPlay = info.autoPlay;
    }

    /** The stream the player plays for a track of the play request; null for none. */
    public static lib.player.sdk.stream.StreamInfo buildBitStreamFromInfo(core.lib.engine.info.AudioTrackInfo track) {
        if (track == null) {
            return null;
        }
        lib.player.sdk.stream.StreamInfo stream = new lib.player.sdk.stream.StreamInfo();
        stream.streamType = track.quality != null ? track.quality.getCode() : 0;
        stream.langCode = track.langCode;
        stream.duration = track.duration;
        stream.width = track.width;
        stream.height = track.height;
        stream.uri = track.url;
        stream.drmType = track.drmType;
        stream.streamMode = track.streamMode;
        stream.codecType = track.codec == com.youku.oneplayer.videoinfo.OPCodec.H265 ? 1 : 0;
        return stream;
    }

    /** Posts an event of the type carrying data on the player's bus; nothing without a context. */
    public static void postEventWithData(com.youku.oneplayer.PlayerContext playerContext, String type, Object data) {
        if (playerContext == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(type);
        event.data = data;
        playerContext.getEventBus().post(event);
    }

    public static void postNamedEvent(com.youku.oneplayer.PlayerContext playerContext, String type) {
        postEventWithData(playerContext, type, null);
    }

    /** Posts a sticky event (later subscribers still get it) of the type carrying data. */
    public static void postStickyEvent(com.youku.oneplayer.PlayerContext playerContext, String type, Object data) {
        if (playerContext == null) {
            return;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(type);
        event.data = data;
        playerContext.getEventBus().postSticky(event);
    }

    /** Asks the player's bus; the Boolean answer, or defaultValue when there is none. */
    public static Boolean requestWithDefault(com.youku.oneplayer.PlayerContext playerContext, String type, Boolean defaultValue) {
        if (playerContext == null) {
            return defaultValue;
        }
        Object body = playerContext.getEventBus().request(new com.youku.kubus.Event(type)).body;
        return body instanceof Boolean ? (Boolean) body : defaultValue;
    }

    /** Asks the player's bus with the event carrying data (when not null); the 200 reply's body, else null. */
    public static Object requestEventWithData(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event, Object data) {
        if (data != null) {
            event.data = data;
        }
        return app.player.helpers.PlayerUtils2.requestPlayEvent(playerContext, event);
    }

    /**
     * Asks the player's bus with the event and leaves the answer in event.data (event.data keeps
     * what it had when nobody answers). The bus answers at once on the calling thread, so the
     * sticky, async and retry options change nothing here.
     */
    public static void requestEventOrPost(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event,
            boolean sticky, boolean async, int retries) {
        if (playerContext == null || event == null) {
            return;
        }
        Object body = playerContext.getEventBus().request(event).body;
        if (body != null) {
            event.data = body;
        }
    }

    /**
     * Asks the player's bus for the value under key (sent as {"key": key}); the String answer, or
     * defaultValue. The sticky and async options change nothing on this bus.
     */
    public static String requestNamedEvent(com.youku.oneplayer.PlayerContext playerContext, String type, int key,
            boolean sticky, boolean async, String defaultValue) {
        if (playerContext == null) {
            return defaultValue;
        }
        com.youku.kubus.Event event = new com.youku.kubus.Event(type);
        java.util.HashMap<String, Object> data = new java.util.HashMap<>(1);
        data.put("key", key);
        event.data = data;
        Object body = playerContext.getEventBus().request(event).body;
        return body instanceof String ? (String) body : defaultValue;
    }

    /** True for the player states in which it holds a started video: 6, 8 or 9 (as the screenshot plugin checks). */
    public static boolean isValidType(int state) {
        return state == 6 || state == 8 || state == 9;
    }

    public static String getVideoId(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return playerContext.getPlayer().getVideoInfo().getVid();
    }

    /**
     * Puts the playing video's id (its file id) under key; nothing without a player or video
     * info.
     */
    public static void putVideoId(app.player2.Player player, Map<String, String> params, String key) {
        if (player != null && player.getMediaInfo() != null && params != null) {
            params.put(key, player.getMediaInfo().getFileId());
        }
    }

    /** Puts the play session's id under key; nothing without a player or play info. */
    public static void putSessionId(app.player2.Player player, Map<String, String> params, String key) {
        if (player != null && player.getPlayVideoInfo() != null && params != null) {
            params.put(key, player.getPlayVideoInfo().sessionId);
        }
    }

    /** Puts the playing video's show id under key; nothing without a player or video info. */
    public static void putShowId(app.player2.Player player, Map<String, String> params, String key) {
        if (player != null && player.getMediaInfo() != null && params != null) {
            params.put(key, player.getMediaInfo().getShowId());
        }
    }

    /** The show id of the video the context's player holds; null without a player or video info. */
    public static String getShowId(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return playerContext.getPlayer().getVideoInfo().showId;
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

    /**
     * Reports a switch between video and audio-only (lock-screen) play: "audio_switch_on" when
     * going to audio, "audio_switch_off" when back to video, with show, video and screen mode.
     */
    public static void trackAudioSwitch(String showId, String videoId, boolean isFullScreen, boolean toAudio,
                                        app.core.player.data.VideoUrlInfo videoUrlInfo) {
        java.util.HashMap<String, String> args = new java.util.HashMap<>();
        args.put("showid", showId == null ? "" : showId);
        args.put("vid", videoId == null ? "" : videoId);
        args.put("fullscreen", isFullScreen ? "1" : "0");
        args.put("local", videoUrlInfo != null && videoUrlInfo.isLocal ? "1" : "0");
        app.core.stats.StatsReporter.sendEvent("page_playpage", toAudio ? "audio_switch_on" : "audio_switch_off", args);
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
            try {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                connection.disconnect();
                throw e;
            }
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

    /** Whether the page's series (short episodes) plugin answers that this player plays a series. */
    public static boolean isSeriesPlayer(com.youku.oneplayer.PlayerContext playerContext) {
        return requestBooleanByName(playerContext, "kubus://player/request/is_series_player");
    }

    /** Whether the interactive (ISV) plugin answers that its content is playing. */
    public static boolean isIsvPlaying(com.youku.oneplayer.PlayerContext playerContext) {
        return requestBooleanByName(playerContext, "kubus://interact/request/is_isv_playing");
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

    /** Whether the player's state number is 5 (a pre-roll ad state, as the tip plugins read it). */
    public static boolean isType5(int state) {
        return state == 5;
    }

    /** Whether the player's state number is 15 (the other pre-roll ad state the tip plugins check). */
    public static boolean isTypeSeven(int state) {
        return state == 7;
    }

    public static boolean isType15(int state) {
        return state == 15;
    }

    /**
     * Sets the browse-mode title, and the text followed by links to the user agreement and the
     * privacy policy.
     */
    public static void setAgreementText(android.widget.TextView titleView, android.widget.TextView contentView,
                                        String text, Context context) {
        if (titleView == null || contentView == null || context == null) {
            return;
        }
        android.content.res.Resources res = context.getResources();
        titleView.setText(res.getString(com.hihonor.youku.video.R.string.i18n_quit_browsemode_dialog_title));
        String agreement = res.getString(com.hihonor.youku.video.R.string.i18n_dialog_agreement);
        String privacy = res.getString(com.hihonor.youku.video.R.string.i18n_dialog_privacy);
        String content = text + agreement + res.getString(com.hihonor.youku.video.R.string.i18n_dialog_and) + privacy;
        android.text.SpannableString span = new android.text.SpannableString(content);
        int color = res.getColor(com.hihonor.youku.video.R.color.cr_5);
        int start = text.length();
        span.setSpan(new app.privacy.dialog.PrivacyDialogs.PrivacyLinkSpan(com.youku.phone.keycenter.YkKeyCenterConstant.getUserAgreeUrl(),
                agreement, color, null, context), start, start + agreement.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = content.length() - privacy.length();
        span.setSpan(new app.privacy.dialog.PrivacyDialogs.PrivacyLinkSpan(com.youku.phone.keycenter.YkKeyCenterConstant.getPrivacyUrl(),
                privacy, color, null, context), start, content.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(span);
        contentView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /** Whether the player's state (as it reports it) is playing. */
    public static boolean isPlaying(int state) {
        return state == com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_PLAYING.getState();
    }

    /** Whether a play request is alive in this state: requested and neither failed nor ended. */
    public static boolean isRequestState(int state) {
        return state >= com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_PRE_AD.getState()
                && state < com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_STOPPED.getState();
    }

    /** Whether the real video has started in this state (playing, paused, in a mid or post ad, or done). */
    public static boolean isRealStartState(int state) {
        return state >= com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_PLAYING.getState()
                && state <= com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_COMPLETE.getState();
    }

    /** A gesture the page blocks: the user is told that it is not available here. */
    public static void handleBlockedGesture(com.youku.oneplayer.PlayerContext playerContext) {
        app.platform.service.api.ui.ToastUtil2.show("当前页面暂不支持该手势操作");
    }

    /** Whether the real video has started (playing or paused), so tips about it may show. */
    public static boolean canShowQualityTip(int state) {
        return state == com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_PLAYING.getState()
                || state == com.youku.oneplayer.videoinfo.OPVideoInfo.PlayState.STATE_PAUSED.getState();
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

    /** Tags view with its spm for exposure and click tracking; no view or an empty spm tags nothing. */
    public static void bindSpm(android.view.View view, String spm) {
        if (view != null && spm != null && !spm.isEmpty()) {
            app.analytics.spm.SpmBinder.bindSpm(view, spm);
        }
    }

    /** Slides a side panel in from the right edge (300 ms) unless it is already animating. */
    public static void slideInFromRight(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideHorizontally(view, 1.0f, 0.0f, callback);
    }

    /** Slides a side panel out to the right edge (300 ms) unless it is already animating. */
    public static void slideOutToRight(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideHorizontally(view, 0.0f, 1.0f, callback);
    }

    /** Slides a top bar down into place (300 ms) unless it is already animating. */
    public static void slideInFromTop(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideVertically(view, -1.0f, 0.0f, callback);
    }

    /** Slides a top bar up out of sight (300 ms) unless it is already animating. */
    public static void slideOutToTop(android.view.View view, app.player.helpers.AnimationEndCallback callback) {
        slideVertically(view, 0.0f, -1.0f, callback);
    }

    private static void slideVertically(android.view.View view, float fromY, float toY,
            app.player.helpers.AnimationEndCallback callback) {
        if (view == null || view.getAnimation() != null) {
            return;
        }
        int self = android.view.animation.Animation.RELATIVE_TO_SELF;
        android.view.animation.TranslateAnimation animation =
                new android.view.animation.TranslateAnimation(self, 0.0f, self, 0.0f, self, fromY, self, toY);
        animation.setDuration(300L);
        animation.setFillAfter(false);
        animation.setAnimationListener(new app.player.helpers.ViewAnimationEndListener(callback, view));
        view.startAnimation(animation);
    }

    /** The player's preference store ("player_preference"). */
    public static android.content.SharedPreferences getPlayerPrefs() {
        return app.core.debug.api.config.DebugConfig.getAppContext()
                .getSharedPreferences(app.ad.AdTextConstants.STORE_NAME, Context.MODE_PRIVATE);
    }

    public static android.content.SharedPreferences.Editor getPlayerPrefsEditor() {
        return getPlayerPrefs().edit();
    }

    /** A player preference (0 when unset). */
    public static int getPlayerSpInt(String key) {
        return app.util3.PlayerPreferences.getInt(key);
    }

    public static void putIntPref(String key, int value) {
        app.util3.PlayerPreferences.putInt(key, value);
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

    /**
     * Gives a half-screen panel's root the screen reader's "dismiss" action: using it (or going
     * back by the reader's gesture) runs the callback, which hides the panel.
     */
    public static void setupHalfScreenTalkView(android.view.View root, final app.player.helpers.ActionCallback callback) {
        if (root == null || callback == null) {
            return;
        }
        root.setAccessibilityDelegate(new android.view.View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(android.view.View host,
                    android.view.accessibility.AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.addAction(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.ACTION_DISMISS);
            }

            @Override
            public boolean performAccessibilityAction(android.view.View host, int action, android.os.Bundle args) {
                if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_DISMISS) {
                    callback.onAction();
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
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

    /**
     * Asks the player's tips plugin to show a left-bottom tip; it weighs the tip's level and
     * frequency against the tip already showing.
     */
    public static void showLeftBottomTips(com.youku.oneplayer.PlayerContext playerContext,
                                          com.youku.player2.plugin.tipsview.TipsConfig config) {
        if (playerContext == null || playerContext.getEventBus() == null || config == null) {
            return;
        }
        final com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://player/request/request_left_bottom_tips_show");
        event.data = config;
        final com.youku.kubus.EventBus eventBus = playerContext.getEventBus();
        if (config.delayMillis > 0) {
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(event);
                }
            }, config.delayMillis);
        } else {
            eventBus.post(event);
        }
    }

    /** The playing video's id; "" without a player or video. */
    public static String getVid(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getMediaInfo() == null) {
            return "";
        }
        return playerContext.getPlayer().getMediaInfo().getVid();
    }

    /** Watching together is not offered for a local (downloaded) or VR video. */
    public static boolean isUnsupportedVideo(app.player2.Player player) {
        return player == null || player.getMediaInfo() == null || player.getMediaInfo().isLocalVideo()
                || player.getMediaInfo().isVrVideo();
    }

    // The AI lab (assist setting) functions, each offered unless the remote AI-lab config switches it off.

    private static boolean isAiLabFunctionOn(String key) {
        return app.core.platform.api.config.RemoteConfig.getBoolean("player_ai_lab_config", key, true);
    }

    /** Eye protection (blue light filter) can be offered. */
    public static boolean canShowEyesModeTip(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && isAiLabFunctionOn("eye_protect_enable");
    }

    /** Smart frame rate (high frame) can be offered. */
    public static boolean canPlayAiPluginSwitch2(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && isAiLabFunctionOn("high_frame_enable");
    }

    /** The watching-distance reminder can be offered: it needs a front camera. */
    public static boolean canPlayAiPluginSwitch(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && playerContext.getContext() != null
                && playerContext.getContext().getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FRONT)
                && isAiLabFunctionOn("distance_reminder_enable");
    }

    /** The colour-weakness (vision optimisation) modes can be offered. */
    public static boolean canShowWeakColorPlugin(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && app.core.middleware.service.feature.FeatureSwitch.isColorWeakSupported();
    }

    /** The AI function of the given type (3: AI speed) can be offered. */
    public static boolean canShowAiSwitch(com.youku.oneplayer.PlayerContext playerContext, int type) {
        return playerContext != null && isAiLabFunctionOn("ai_switch_enable_" + type);
    }

    /** Marks the option whose index (tag id_common_data_1) is the stored colour-weakness mode as selected. */
    public static void updateWeakColorText(java.util.List<android.widget.TextView> views) {
        if (views == null) {
            return;
        }
        int mode = app.util3.PlayerPreferences.getIntWithDefault("weakcolor_mode", 0);
        for (android.widget.TextView view : views) {
            Object index = view == null ? null : view.getTag(com.hihonor.youku.video.R.id.id_common_data_1);
            if (view != null) {
                view.setSelected(index instanceof Integer && (Integer) index == mode);
            }
        }
    }

    public static boolean isFoldScreen(Context context) {
        return context != null && app.core.device.api.util.DeviceUtils.isFoldScreen(context);
    }

    /** Asks the player's event bus; the reply's body, or null. */
    public static Object requestData(com.youku.oneplayer.PlayerContext playerContext, String eventType) {
        return app.player.detail.utils.DetailPlayerUtils.requestFromBus(playerContext, eventType);
    }

    /** Asks the player's event bus for a map; null when the reply is no map. */
    public static Map requestMap(com.youku.oneplayer.PlayerContext playerContext, String eventType) {
        Object body = requestData(playerContext, eventType);
        return body instanceof Map ? (Map) body : null;
    }

    /** Asks the player's event bus by event name; the reply's body, or null. */
    public static Object requestByName(com.youku.oneplayer.PlayerContext playerContext, String eventType) {
        return requestData(playerContext, eventType);
    }

    /** Asks the player's event bus for a number; -1 when the reply is none. */
    public static int requestInt(com.youku.oneplayer.PlayerContext playerContext, String eventType) {
        Object body = requestData(playerContext, eventType);
        return body instanceof Number ? ((Number) body).intValue() : -1;
    }

    /** Plays a lottie animation loaded from the url, cached under the key. */
    public static void loadRemoteLottie(com.airbnb.lottie.LottieAnimationView view, String url, String cacheKey) {
        if (view == null || url == null) {
            return;
        }
        view.setAnimationFromUrl(url, cacheKey);
        view.playAnimation();
    }

    /** Extras of a request that completes a video's data: it must reach the server, not the UPS cache. */
    /** Asks the player's event bus; the body of a 200 reply, else null. */
    public static Object requestEvent(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event) {
        return app.player.helpers.PlayerUtils2.requestPlayEvent(playerContext, event);
    }

    /**
     * Whether full screen may be entered from a split screen that does not span the display's
     * width: only while the player's window is still tablet-wide (600dp or more).
     */
    public static boolean isSplitFullScreenAllowed(com.youku.oneplayer.PlayerContext playerContext) {
        android.app.Activity activity = playerContext == null ? null : playerContext.getActivity();
        return activity != null && activity.getResources().getConfiguration().screenWidthDp >= 600;
    }

    public static Map<String, String> getRequestExtras() {
        Map<String, String> extras = new java.util.HashMap<>();
        extras.put("disableUpsCache", "1");
        return extras;
    }

    /**
     * A colour of the skin's play page settings (skinPath/playpage/playpage.json, e.g.
     * "playColor"); Integer.MAX_VALUE when the skin sets none.
     */
    public static int getSkinColor(String skinPath, String key) {
        if (android.text.TextUtils.isEmpty(skinPath)) {
            return Integer.MAX_VALUE;
        }
        Integer color = lib.app.skin.ThemeConfigHolder.getInstance().getConfig()
                .getIntValue(skinPath + "/playpage/playpage.json", key);
        return color == null ? Integer.MAX_VALUE : color;
    }

    /** Colours the control bar's items: text items also get the shadow colour. */
    public static void applyTextColorList(java.util.List<app.player.helpers.ControlItem> items, int textColor, int shadowColor) {
        if (items == null) {
            return;
        }
        for (app.player.helpers.ControlItem item : items) {
            if (!(item.view instanceof android.widget.TextView)) {
                continue;
            }
            android.widget.TextView textView = (android.widget.TextView) item.view;
            textView.setTextColor(textColor);
            if (item.isText) {
                textView.setShadowLayer(2f, 0f, 1f, shadowColor);
            }
        }
    }

    /** Whether the context's player plays a live stream. */
    public static boolean isLiveStream(com.youku.oneplayer.PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getMediaInfo() != null && playerContext.getPlayer().getMediaInfo().isLive();
    }

    /** Whether the player plays a video that only VIP members may watch. */
    /** The id of the audio the player plays (its audio track's); null when not known. */
    public static String getCurrentAudioInfoId(com.youku.oneplayer.PlayerContext playerContext) {
        com.youku.oneplayer.videoinfo.OPVideoInfo info = app.player.helpers.PlayerUtils3.getOpVideoInfo(playerContext);
        return info != null && info.audioTrackInfo != null ? info.audioTrackInfo.id : null;
    }

    /** The spm-url of the page the player is on, as the UT tracker has it; null without an activity. */
    public static String getSpmUrl(com.youku.oneplayer.PlayerContext playerContext) {
        android.app.Activity activity = playerContext != null ? playerContext.getActivity() : null;
        return activity == null ? null : com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl(activity);
    }

    /**
     * Fits a layer over the part of the video view the picture takes (a video of videoWidth x
     * videoHeight drawn to fit): its margins leave out the bars beside (and, except in vertical
     * full screen, above and below) the picture.
     */
    public static void updateLayerLayout(android.view.ViewGroup layer, android.view.View videoView, android.app.Activity activity,
                                         boolean verticalFullScreen, int videoWidth, int videoHeight) {
        if (layer == null || videoView == null || activity == null || activity.isFinishing() || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int viewWidth = videoView.getWidth();
        int viewHeight = videoView.getHeight();
        android.view.ViewGroup.LayoutParams params = layer.getLayoutParams();
        if (viewWidth <= 0 || viewHeight <= 0 || !(params instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        float scale = Math.min(viewWidth / (float) videoWidth, viewHeight / (float) videoHeight);
        int sideMargin = Math.max(0, (viewWidth - Math.round(videoWidth * scale)) / 2);
        int topMargin = verticalFullScreen ? 0 : Math.max(0, (viewHeight - Math.round(videoHeight * scale)) / 2);
        android.view.ViewGroup.MarginLayoutParams margins = (android.view.ViewGroup.MarginLayoutParams) params;
        margins.setMargins(sideMargin, topMargin, sideMargin, topMargin);
        layer.setLayoutParams(margins);
    }

    /** The sound effect the user last chose (saved by the sound effect plug-in); null before any. */
    public static String getSoundEffectId() {
        return app.base.api.config.LoginHelper.getString("sp_sound_effect_id", "sound_effect_id_record", null);
    }

    /** Whether the playing video offers sound effects: its info lists audio options. */
    public static boolean isSoundEffectEnabled(com.youku.oneplayer.PlayerContext playerContext) {
        com.youku.oneplayer.videoinfo.OPVideoInfo info = app.player.helpers.PlayerUtils3.getOpVideoInfo(playerContext);
        Object audios = info != null ? info.properties.get("audioInfoList") : null;
        return audios instanceof java.util.List && !((java.util.List<?>) audios).isEmpty();
    }

    public static boolean isPlayerVip(app.player2.Player player) {
        return player != null && player.getMediaInfo() != null && player.getMediaInfo().isVipOnly();
    }

    /** Gives the view a bottom-up gradient from the colour to transparent (the control bar's mask). */
    public static void setGradientBackground(android.view.View view, int color) {
        if (view != null) {
            view.setBackground(new android.graphics.drawable.GradientDrawable(
                    android.graphics.drawable.GradientDrawable.Orientation.BOTTOM_TOP, new int[]{color, 0}));
        }
    }

    /**
     * What the player shares to a platform: the video's play-page link (with its playlist when it
     * has one), the title (the show name when no title is given), the description, and the page's
     * cover image when the detail page has one. noVideoItem shares the video itself, not its show.
     */
    public static com.youku.share.sdk.shareinterface.ShareInfo createShareInfo(app.player.detail.DetailServiceProxy detailService,
            com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID platform,
            com.youku.share.sdk.shareinterface.ShareInfo.SHARE_SOURCE_ID source, String showId, String videoId,
            String playlistId, String showName, String title, String description, String playSource,
            boolean noVideoItem, android.app.Activity activity) {
        com.youku.share.sdk.shareinterface.ShareInfo info = new com.youku.share.sdk.shareinterface.ShareInfo();
        info.openPlatformId = platform;
        info.sourceId = source;
        info.contentOutputType = com.youku.share.sdk.shareinterface.ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_VIDEO;
        info.videoId = videoId;
        info.contentId = noVideoItem || android.text.TextUtils.isEmpty(showId) ? videoId : showId;
        info.title = !android.text.TextUtils.isEmpty(title) ? title : showName;
        info.description = description;
        StringBuilder url = new StringBuilder("https://v.videoportal.example/v_show/id_").append(videoId)
                .append(".html?x&sharefrom=android");
        if (!android.text.TextUtils.isEmpty(playlistId)) {
            url.append("&playlistId=").append(playlistId);
        }
        if (!android.text.TextUtils.isEmpty(playSource)) {
            url.append("&source=").append(playSource);
        }
        info.url = url.toString();
        com.alibaba.fastjson.JSONObject playInfo = detailService == null ? null : detailService.getPlayInfo();
        if (playInfo != null && playInfo.getString("img") != null) {
            info.imageUrl = playInfo.getString("img");
        }
        return info;
    }

    /** When the last HD3_HBR play was stopped, in ms (also kept as lastTimeHbrVVEnd2 in "ABR_FILE"). */
    public static volatile long lastFetchTime;

    /** Logs one step of the play flow, tagged with the play's log key when it has one. */
    public static void logKeyFlow(String logKey, String message) {
        String tag = android.text.TextUtils.isEmpty(logKey) ? "[KeyFlow]" : "[KeyFlow][" + logKey + "]";
        com.youku.media.arch.instruments.utils.RemoteLogger.log(tag, message);
    }

    /** The play-info request for the params: the live request for LIVE plays, the UPS one otherwise. */
    public static com.youku.playerservice.axp.axpinterface.IPlayInfoRequest createPlayInfoRequest(Context context,
            app.player.dispatch.play.PlayParams params, com.youku.playerservice.axp.PlayerConfig config) {
        if (params == null || config == null) {
            return null;
        }
        if (params.type == com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayType.LIVE) {
            return new app.playinfo.request.LivePlayInfoRequest(config);
        }
        return new app.playinfo.request.PlayInfoRequestImpl(config);
    }

    /**
     * One session per stream of a live answer (its liveStreams when it has several, else one), each
     * carrying the whole answer and its index in streamIndex.
     */
    public static List<app.player.playinfo.PlaySession> buildStreamList(app.player.dispatch.play.PlayParams params,
            com.youku.playerservice.axp.PlayerConfig config, com.youku.playerservice.axp.playinfo.PlayInfoResponse response) {
        int count = 1;
        if (response.livePlayState != null && response.livePlayState.control != null
                && response.livePlayState.control.liveStreams != null
                && response.livePlayState.control.liveStreams.size() > 1) {
            count = response.livePlayState.control.liveStreams.size();
        }
        List<app.player.playinfo.PlaySession> sessions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            app.player.playinfo.PlaySession session = new app.player.playinfo.PlaySession(params, config);
            session.playInfo = response;
            session.adInfo = response.adInfo;
            session.playItems = response.playItems;
            session.streamIndex = i;
            sessions.add(session);
        }
        return sessions;
    }

    /** A holder of the first session that also lists every session. */
    public static app.player.playinfo.PlaySessionHolder buildPlayInfoGroup(List<app.player.playinfo.PlaySession> sessions) {
        app.player.playinfo.PlaySessionHolder holder = new app.player.playinfo.PlaySessionHolder(
                sessions != null && !sessions.isEmpty() ? sessions.get(0) : null);
        if (sessions != null) {
            holder.sessions.addAll(sessions);
        }
        return holder;
    }

    /**
     * Records a quality change (its time under last_quality_change_time in the player's
     * preferences) and answers the map of it: "from" and "to".
     */
    public static Map<String, Object> recordQualitySwitch(Context context, com.youku.playerservice.axp.item.Quality from,
            com.youku.playerservice.axp.item.Quality to) {
        if (context != null && from != to) {
            context.getSharedPreferences("player_settings", Context.MODE_PRIVATE).edit()
                    .putLong("last_quality_change_time", System.currentTimeMillis()).apply();
        }
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("from", from);
        map.put("to", to);
        return map;
    }

    /** Keeps the HBR stream type last switched to, in the "ABR_FILE" preferences. */
    public static void saveLastHbrStreamType(Context context, String streamType) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE).edit()
                .putString("lastHbrStreamType", streamType).apply();
    }

    /** Marks the start of an HBR play (its url names hbr), the counterpart of lastTimeHbrVVEnd2. */
    public static void handleHbrUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        context.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE).edit()
                .putLong("lastTimeHbrVVStart2", System.currentTimeMillis()).apply();
    }

    /** A plugin config that is missing or switched off. */
    public static boolean isInvalid(app.plugin.config.PluginConfig config) {
        return config == null || !config.enable || !config.enabled;
    }

    /**
     * The device figures a play-info request carries as its statistics: the request's kind (7 for
     * a live request), the client time (s) and the device's system, model and brand.
     */
    public static java.util.Map<String, Object> buildStatisticsMap(int requestType) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("requestType", requestType);
        map.put("clientTs", System.currentTimeMillis() / 1000L);
        map.put("os", "android");
        map.put("osVersion", android.os.Build.VERSION.RELEASE);
        map.put("model", android.os.Build.MODEL);
        map.put("brand", android.os.Build.BRAND);
        return map;
    }

    /** Adds the privacy state to a request's statistics: whether the user restricted what is shared, and the kind of play info. */
    public static void addPrivacyParams(java.util.Map map, com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayInfoType type) {
        if (map == null) {
            return;
        }
        map.put("privacyRestricted", app.core.service.api.config.DebugConfig.isPrivacyRestricted() ? "1" : "0");
        map.put("playInfoType", type != null ? type.name() : null);
    }

    /**
     * Records, for the page's stage tracker, that the view has been drawn (the stage "rendered."
     * plus the name), once it is.
     */
    public static void markRendered(final android.view.View view, final String name) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                app.module.service.proxy.TLogReporter.getTracker().track("rendered." + name, false);
            }
        });
    }

    /** Asks the bus synchronously; the answer's body when it answered 200, else null. */
    public static Object requestFromBus(com.youku.kubus.EventBus eventBus, com.youku.kubus.Event event, Object params) {
        if (eventBus == null || event == null) {
            return null;
        }
        try {
            com.youku.kubus.Response response = eventBus.request(event, params);
            return response != null && response.code == 200 ? response.body : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Asks the player's event bus; the same as app.player.helpers.PlayerUtils2.request. */
    public static Object request(com.youku.oneplayer.PlayerContext playerContext, String type) {
        return app.player.helpers.PlayerUtils2.request(playerContext, type);
    }
}
