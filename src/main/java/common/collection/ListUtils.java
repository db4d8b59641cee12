package common.collection;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.net.util.NetworkUtils;
import app.style.helper.ColorTokenHelper;
import com.renvomex.searchsdk.data.CommonVideoInfo;
import com.youku.usercenter.passport.api.Passport;

/**
 * Null-safe list reads, and the small helpers the search pages share: the network and login
 * state, toasts, a click throttle, url encoding and signatures, colors of the design tokens,
 * "&lt;em&gt;" highlight markup, and opening pages.
 */
public class ListUtils {

    private static final String TAG = "ListUtils";
    /** Clicks closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 500L;
    private static final String EM_START = "<em>";
    private static final String EM_END = "</em>";

    /** Time of the last click that was let through (see {@link #isClickAllowed()}). */
    public static long lastClickTime;
    /** Time of the last click seen by callers that throttle by themselves. */
    public static long clickTime;
    /** Position of the result page's paging; reset to 0 on a new query. */
    public static int cursor;
    /** Area code sent with search requests; 0 sends none. */
    public static int areaCode;
    /** Whether the app shows its gray (mourning) theme. */
    public static boolean grayMode;
    /** Whether the home search background is removed when the search page opens. */
    public static boolean removeSearchBg;
    /** Whether the search page defers its start-up tasks. */
    public static boolean delayTask;
    /** Whether the result page's back menu is handled by the page itself. */
    public static boolean interceptMenu;
    /** Whether the default-page cache is bypassed. */
    public static boolean skipCache;
    /** Whether result tabs switch with a smooth scroll. */
    public static boolean smoothScroll = true;
    /** Whether the result page offers the feedback entry. */
    public static boolean feedbackEnabled = true;
    public static String padMode = "0";
    public static String tabTag = "";
    public static String defaultValue = "";
    public static String cachedText = "";

    private static Handler mainHandler;
    private static boolean debuggable;

    /** The element at the position, or null for a null list or a position out of range. */
    public static <T> T getOrNull(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /** True for a null or empty map. */
    public static boolean isMapEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    // ---------------------------------------------------------------- app state

    /** Reads the app's debuggable flag once the app context is there. */
    public static void init() {
        Context context = AppContext.getAppContext();
        if (context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug(Context context) {
        return isDebugEnabled(context);
    }

    public static boolean isProductionBuild() {
        Context context = AppContext.getAppContext();
        return context != null ? !isDebugEnabled(context) : !debuggable;
    }

    /** True in the other brand's build, told by its package name. */
    public static boolean isTudou() {
        Context context = AppContext.getAppContext();
        return context != null && context.getPackageName().contains("tudou");
    }

    public static boolean isGrayMode() {
        return grayMode;
    }

    public static boolean needDelayTask() {
        return delayTask;
    }

    public static boolean shouldRemoveSearchBg() {
        return removeSearchBg;
    }

    public static boolean shouldInterceptMenu() {
        return interceptMenu;
    }

    public static boolean shouldSkipCache() {
        return skipCache;
    }

    public static boolean shouldSmoothScroll() {
        return smoothScroll;
    }

    public static boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

    /** Shared-element transitions need Lollipop (API 21). */
    public static boolean isSharedElementSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Android 9 (API 28) and later restrict the hidden APIs the search start-up reflects on. */
    public static boolean needHiddenApiFix(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean hasNetwork() {
        return NetworkUtils.isNetworkAvailable();
    }

    /** Whether a request can go out now, i.e. the network is available. */
    public static boolean isValid() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isLoggedIn() {
        return Passport.isLogin();
    }

    // ---------------------------------------------------------------- click throttle

    /**
     * False for a click within {@link #CLICK_INTERVAL} ms of the last one let through, which then
     * is dropped; a click let through restarts the window.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() {
        return isClickAllowed();
    }

    public static boolean checkClickEvent() {
        return isClickAllowed();
    }

    public static boolean isClickValid() {
        return isClickAllowed();
    }

    public static boolean canNavigate() {
        return isClickAllowed();
    }

    public static boolean isNavigable() {
        return isClickAllowed();
    }

    public static boolean isReady() {
        return isClickAllowed();
    }

    public static boolean isEnabled() {
        return isClickAllowed();
    }

    public static boolean isEnabledSimply() {
        return isClickAllowed();
    }

    public static boolean isFeatureEnabled() {
        return isClickAllowed();
    }


    // ---------------------------------------------------------------- toasts and texts

    /** Shows the text as a short toast, on the main thread. */
    public static void showToast(final String text) {
        final Context context = AppContext.getAppContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        Context context = AppContext.getAppContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastResource(int resId) {
        showToast(resId);
    }

    public static void showTips(int resId) {
        showToast(resId);
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static String getPermissionTips() {
        return "扫一扫需要使用相机权限，请在设置中开启";
    }

    public static String getRationaleMessage() {
        return "语音搜索需要使用麦克风权限，请在设置中开启";
    }

    /** The text, or "" for null. */
    public static String safeText(String text) {
        return text == null ? "" : text;
    }

    // ---------------------------------------------------------------- encoding and signatures

    /** UTF-8 url encoding; null gives "". */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String encode(String value) {
        return urlEncode(value);
    }

    public static String encodeValue(String value) {
        return urlEncode(value);
    }

    public static String encodeKeyword(String keyword) {
        return urlEncode(keyword).replace("+", "%20");
    }

    /** UTF-8 url decoding; null gives "", a malformed value is returned as it is. */
    public static String urlDecode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String decodeParam(String value) {
        return urlDecode(value);
    }

    public static String decodeImageUrl(String value) {
        return urlDecode(value);
    }

    /** Lower-case hex MD5 of the UTF-8 text; null gives "". */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.w(TAG, "md5 failed", e);
            return "";
        }
    }

    public static String digest(String text) {
        return md5(text);
    }

    public static String sign(String text) {
        return md5(text);
    }

    public static String toRequestId(String seed) {
        return md5(seed);
    }

    // ---------------------------------------------------------------- device

    public static int getAreaCode() {
        return areaCode;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getCpuModel() {
        String line = readProcLine("/proc/cpuinfo", "Hardware");
        return line != null ? line : Build.HARDWARE;
    }

    /** Total memory in MB from /proc/meminfo, 0 when unreadable. */
    public static long getTotalMemory() {
        String line = readProcLine("/proc/meminfo", "MemTotal");
        if (line == null) {
            return 0;
        }
        try {
            return Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Available memory in MB. */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / (1024 * 1024);
    }

    /** The value after ':' of the file's first line starting with the key, or null. */
    private static String readProcLine(String path, String key) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    int colon = line.indexOf(':');
                    return colon < 0 ? null : line.substring(colon + 1).trim();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "read " + path + " failed", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int toPixel(Context context, int dp) {
        return dp2px(context, dp);
    }

    // ---------------------------------------------------------------- colors

    /** Color of a design token such as "ykn_primaryInfo". */
    public static int getColor(String token) {
        return ColorTokenHelper.getColor(token);
    }

    public static int getThemeColor(String token) {
        return ColorTokenHelper.getColor(token);
    }

    public static int getColorByName(String token) {
        return ColorTokenHelper.getColor(token);
    }

    public static int getColorRes(String token) {
        return ColorTokenHelper.getColor(token);
    }

    public static int getColorToken(String token) {
        return ColorTokenHelper.getColor(token);
    }

    public static int getTokenColor(String token) {
        return ColorTokenHelper.getColor(token);
    }

    /** Selected (or checked) states take the first color, all others the second. */
    public static ColorStateList createColorStateList(int selectedColor, int normalColor) {
        return new ColorStateList(new int[][]{
                {android.R.attr.state_selected}, {android.R.attr.state_checked}, {}},
                new int[]{selectedColor, selectedColor, normalColor});
    }

    public static ColorStateList createColorSelector(int selectedColor, int normalColor) {
        return createColorStateList(selectedColor, normalColor);
    }

    /** Brand color when selected, primary info color otherwise. */
    public static ColorStateList getTextColor() {
        return createColorStateList(getColor("ykn_brandInfo"), getColor("ykn_primaryInfo"));
    }

    public static ColorStateList getTextColorStateList() {
        return getTextColor();
    }

    public static ColorStateList getColorStateList() {
        return getTextColor();
    }

    public static ColorStateList getStyleColor() {
        return getTextColor();
    }

    public static ColorStateList getNormalTextColor() {
        return getTextColor();
    }

    /** Brand color when selected, secondary info color otherwise. */
    public static ColorStateList getTagTextColor() {
        return createColorStateList(getColor("ykn_brandInfo"), getColor("ykn_secondaryInfo"));
    }

    /**
     * A rounded tag background: filled with fillColor, with a stroke of strokeWidth px in
     * strokeColor when the width is positive.
     */
    public static Drawable createTagBackground(Context context, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp2px(context, 4));
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static Drawable createBackground(Context context, int fillColor, int strokeWidth, int strokeColor) {
        return createTagBackground(context, fillColor, strokeWidth, strokeColor);
    }

    /** Corner tag types 1..4 keep their style; any other type uses style 1. */
    public static int toTagStyle(int tagType) {
        return tagType >= 1 && tagType <= 4 ? tagType : 1;
    }

    // ---------------------------------------------------------------- numbers

    /** One decimal, e.g. 8.46 gives "8.5". */
    public static String formatReputation(double reputation) {
        return String.format(Locale.US, "%.1f", reputation);
    }

    public static String formatScore(double score) {
        return formatReputation(score);
    }

    /** Width over height of a "w:h" scale, or the plain number; 1 when unparsable. */
    public static float parseScale(String scale) {
        float[] wh = parseWidthHeight(scale);
        if (wh != null) {
            return wh[0] / wh[1];
        }
        try {
            float value = Float.parseFloat(scale.trim());
            return value > 0 ? value : 1F;
        } catch (Exception e) {
            return 1F;
        }
    }

    /** Height over width of a "w:h" scale; 1 when unparsable. */
    public static float parseScaleRatio(String scale) {
        float[] wh = parseWidthHeight(scale);
        return wh != null ? wh[1] / wh[0] : 1F;
    }

    /** The height of a "w:h" scale, or defaultHeight when unparsable. */
    public static float parseScaleHeight(String scale, float defaultHeight) {
        float[] wh = parseWidthHeight(scale);
        return wh != null ? wh[1] : defaultHeight;
    }

    private static float[] parseWidthHeight(String scale) {
        if (scale == null) {
            return null;
        }
        String[] parts = scale.split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            float w = Float.parseFloat(parts[0].trim());
            float h = Float.parseFloat(parts[1].trim());
            return w > 0 && h > 0 ? new float[]{w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- highlight markup

    /** The text without its "&lt;em&gt;" markup; null gives "". */
    public static String stripTags(String text) {
        return text == null ? "" : text.replace(EM_START, "").replace(EM_END, "");
    }

    public static String stripHighlightTags(String text) {
        return stripTags(text);
    }

    public static String formatTitle(String text) {
        return stripTags(text);
    }

    public static String formatText(String text) {
        return stripTags(text);
    }

    /**
     * The [start, end) ranges, in the text without markup, of the parts marked with
     * "&lt;em&gt;...&lt;/em&gt;". "a&lt;em&gt;bc&lt;/em&gt;d" gives [1, 3].
     */
    public static List<int[]> parseTagSpans(String text) {
        List<int[]> ranges = new ArrayList<>();
        if (text == null) {
            return ranges;
        }
        int removed = 0;
        int from = 0;
        while (true) {
            int start = text.indexOf(EM_START, from);
            if (start < 0) {
                break;
            }
            int end = text.indexOf(EM_END, start + EM_START.length());
            if (end < 0) {
                break;
            }
            int spanStart = start - removed;
            removed += EM_START.length();
            int spanEnd = end - removed;
            removed += EM_END.length();
            ranges.add(new int[]{spanStart, spanEnd});
            from = end + EM_END.length();
        }
        return ranges;
    }

    public static List<int[]> extractHighlights(String text) {
        return parseTagSpans(text);
    }

    /** The text with the ranges colored in the brand color; ranges past its end are cut. */
    public static SpannableString applyTags(CharSequence text, List ranges) {
        return colorRanges(text, ranges, getColor("ykn_brandInfo"));
    }

    public static SpannableString attachHighlights(CharSequence text, List ranges) {
        return applyTags(text, ranges);
    }

    private static SpannableString colorRanges(CharSequence text, List ranges, int color) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (ranges == null) {
            return result;
        }
        for (Object o : ranges) {
            if (!(o instanceof int[]) || ((int[]) o).length < 2) {
                continue;
            }
            int start = Math.max(0, ((int[]) o)[0]);
            int end = Math.min(result.length(), ((int[]) o)[1]);
            if (start < end) {
                result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    /** The marked-up text without markup, its marked parts in the given color. */
    public static SpannableString parseEmWithColor(String text, int color) {
        return colorRanges(stripTags(text), parseTagSpans(text), color);
    }

    /** The marked-up text without markup, its marked parts in the brand color. */
    public static SpannableString parseEm(String text) {
        return parseEmWithColor(text, getColor("ykn_brandInfo"));
    }

    public static SpannableString parseEmText(String text) {
        return parseEm(text);
    }

    public static SpannableString buildHighlightSpan(String text, int color) {
        return parseEmWithColor(text, color);
    }

    public static SpannableString buildHighlightText(String text) {
        return parseEm(text);
    }

    public static SpannableString formatHighlight(String text) {
        return parseEm(text);
    }

    public static SpannableString formatHighlightColored(String text, int color) {
        return parseEmWithColor(text, color);
    }

    public static SpannableString toText(String text) {
        return parseEm(text);
    }

    public static SpannableString toColoredText(String text, int color) {
        return parseEmWithColor(text, color);
    }

    public static SpannableString buildSpannable(String text) {
        return parseEm(text);
    }

    public static SpannableString toSpannableTitle(String text) {
        return parseEm(text);
    }

    public static SpannableString buildKeywordSpan(String text) {
        return parseEm(text);
    }

    // ---------------------------------------------------------------- fitting text

    /** The text cut with an ellipsis to fit width px. */
    public static String ellipsizeText(String text, TextPaint paint, float width) {
        if (text == null) {
            return "";
        }
        return TextUtils.ellipsize(text, paint, Math.max(0F, width), TextUtils.TruncateAt.END).toString();
    }

    public static String truncateText(String text, TextPaint paint, float width) {
        return ellipsizeText(text, paint, width);
    }

    public static String truncateWithEllipsis(String text, TextPaint paint, float width) {
        return ellipsizeText(text, paint, width);
    }

    /**
     * The text cut with an ellipsis so that it takes at most maxLines lines of width px; the
     * spans of the kept part stay.
     */
    public static SpannableString ellipsizeText(SpannableString text, TextPaint paint, int width, int maxLines) {
        if (text == null || width <= 0 || maxLines <= 0) {
            return text == null ? new SpannableString("") : text;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false);
        if (layout.getLineCount() <= maxLines) {
            return text;
        }
        int lastStart = layout.getLineStart(maxLines - 1);
        CharSequence lastLine = TextUtils.ellipsize(text.subSequence(lastStart, text.length()), paint, width, TextUtils.TruncateAt.END);
        return new SpannableString(TextUtils.concat(text.subSequence(0, lastStart), lastLine));
    }

    public static SpannableString buildLayout(SpannableString text, TextPaint paint, int width, int maxLines) {
        return ellipsizeText(text, paint, width, maxLines);
    }

    // ---------------------------------------------------------------- opening pages

    public static void openUrl(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    public static void openWebUrl(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    public static void openWebPage(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    public static void openFeed(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    public static void openPlay(Context context, String url) {
        MiscUtils.openUrl(context, url);
    }

    /** Opens the url for a result with the request code. */
    public static void openForResult(Activity activity, String url, int requestCode) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "openForResult: no activity for " + url, e);
        }
    }

    /** Plays the video by its id, or opens its url when it has no id. */
    public static void openVideo(Context context, CommonVideoInfo info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.video_id)) {
            StringBuilder url = new StringBuilder(info.type == 2 ? "youku://play?showid=" : "youku://play?vid=").append(urlEncode(info.video_id));
            if (!TextUtils.isEmpty(info.playlistid)) {
                url.append("&playlistid=").append(urlEncode(info.playlistid));
            }
            MiscUtils.openUrl(context, url.toString());
        } else if (!TextUtils.isEmpty(info.url)) {
            MiscUtils.openUrl(context, info.url);
        }
    }

    public static void playVideo(Context context, CommonVideoInfo info) {
        openVideo(context, info);
    }

    /** Plays the show's video; the source names where the play came from. */
    public static void openVideo(Context context, String showId, String videoId, String source) {
        if (TextUtils.isEmpty(showId) && TextUtils.isEmpty(videoId)) {
            return;
        }
        StringBuilder url = new StringBuilder("youku://play?vid=").append(urlEncode(videoId))
                .append("&showid=").append(urlEncode(showId));
        if (!TextUtils.isEmpty(source)) {
            url.append("&source=").append(urlEncode(source));
        }
        MiscUtils.openUrl(context, url.toString());
    }

    /** Plays a video of an outside site; the source names where the play came from. */
    public static void openVideoPlay(Context context, int siteId, String videoId, String source) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        StringBuilder url = new StringBuilder("youku://play?vid=").append(urlEncode(videoId))
                .append("&outSourceSiteId=").append(siteId);
        if (!TextUtils.isEmpty(source)) {
            url.append("&source=").append(urlEncode(source));
        }
        MiscUtils.openUrl(context, url.toString());
    }
}
