package app.common.helpers;

import android.app.Activity;
import java.util.ArrayList;
import android.os.Bundle;
import java.util.Collection;
import android.content.Context;
import java.util.Date;
import android.util.DisplayMetrics;
import java.util.Map.Entry;

import app.config.ConfigCenter;
import java.io.File;
import androidx.fragment.app.Fragment;
import android.view.FrameMetrics;
import android.graphics.drawable.GradientDrawable;
import android.os.HandlerThread;
import java.util.HashMap;
import android.content.Intent;
import android.content.IntentFilter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import java.util.List;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.util.Locale;
import android.util.Log;
import java.util.Map;
import android.graphics.Matrix;
import mtopsdk.mtop.domain.MtopRequest;
import java.util.Random;
import android.graphics.Rect;
import android.content.res.Resources;
import android.content.SharedPreferences;
import java.text.SimpleDateFormat;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.TextUtils;
import android.widget.TextView;
import android.util.TypedValue;
import android.net.Uri;
import android.view.View;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;

/**
 * Small shared helpers: string and log-message builders, parameter maps, intent filters, event
 * posting and remote-config switches.
 */
public final class MiscUtils {
    private static final String TAG = "MiscUtils";
    private static final Random RANDOM = new Random();

    /** Number of items in the component that holds the item. */
    public static int countItemsIn(app.core.arch.item.ComponentItem item) {
        return item.getComponent().getChildCount();
    }

    /** Gives the view frame layout params of the given size, and the visibility. */
    public static void setLayoutParamsAndVisibility(int width, int height, android.view.View view, int visibility) {
        view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(width, height));
        view.setVisibility(visibility);
    }

    /** The list's adapter item count plus offset (the count counts as 0 with no adapter). */
    public static int getItemCountWithOffset(androidx.recyclerview.widget.RecyclerView recyclerView, int offset) {
        return getLastPosition(recyclerView, offset);
    }


    /** Moves the path to (x - inset, y), then draws a line to (lineX, lineY). */
    public static void moveToInsetXAndLineTo(float x, float inset, android.graphics.Path path, float y, float lineX, float lineY) {
        path.moveTo(x - inset, y);
        path.lineTo(lineX, lineY);
    }

    /** Moves the path to (x, y - inset), then draws a line to (lineX, lineY). */
    public static void moveToInsetYAndLineTo(float y, float inset, android.graphics.Path path, float x, float lineX, float lineY) {
        path.moveTo(x, y - inset);
        path.lineTo(lineX, lineY);
    }

    /** Sets the pre-rendered text's text, and returns the app's resources for picking its colour. */
    public static android.content.res.Resources setTextAndGetResources(app.core.prerender.text.TextComponent component, CharSequence text) {
        component.setText(text);
        return app.core.debug.api.config.DebugConfig.getAppContext().getResources();
    }

    private MiscUtils() {
    }

    // Value of a remote-config key, or its default when the config holds none.
    private static String configValue(String namespace, String key, String defaultValue) {
        return ConfigCenter.getInstance().getConfig(namespace, key, defaultValue);
    }

    /** The host's hook for an animator a view just created; it logs the animator's creation. */
    public static void hostPlayableOnAnimatorCreate(android.animation.ValueAnimator animator) {
        Log.d("HostPlayable", "animator created: " + animator);
    }

    public static StringBuilder startLog(String message) {
        return new StringBuilder(message);
    }

    /** The half-screen layer's state: 1 once the last card hide has settled (1 s after it). */
    public static volatile int halfScreenState;

    public static void resetHalfScreenState(int state) {
        halfScreenState = state;
    }

    public static void setStyleSpan(int style, SpannableString text, int start, int end, int flags) {
        text.setSpan(new StyleSpan(style), start, end, flags);
    }

    // Opens the url through Nav, whose interceptors see it first: inside the app where a page takes
    // it, else with whatever the system resolves for it; a url nothing opens is logged.
    public static void openUrl(Context context, String url) {
        openUrl(context, null, url);
    }

    public static void openUrl(Context context, Bundle extras, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        com.taobao.android.nav.Nav nav = new com.taobao.android.nav.Nav(context).l(extras);
        nav.k = true;
        if (!nav.k(url)) {
            Log.w(TAG, "openUrl: nothing opened " + url);
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    public static MtopRequest buildMtopRequest(String apiName, String version, boolean needEcode) {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        return request;
    }

    /**
     * Puts params into the request as its data string and hands back the shared Mtop instance, on
     * which the caller builds and sends the request.
     */
    public static mtopsdk.mtop.intf.Mtop prepareMtop(java.util.Map<String, String> params, MtopRequest request) {
        request.setData(mtopsdk.mtop.util.ReflectUtil.convertMapToDataStr(params));
        return app.core.mtop.MtopProvider.getMtop();
    }

    private static final java.util.concurrent.atomic.AtomicLong lastRequestId = new java.util.concurrent.atomic.AtomicLong();

    /**
     * Gives key a new request id: the time in ms shifted left by 12 bits plus a sequence, so ids
     * grow strictly within the process even when two are made in the same millisecond.
     */
    public static void putRequestId(Map<Long, Long> requestIds, long key) {
        long id;
        long last;
        do {
            last = lastRequestId.get();
            id = Math.max(System.currentTimeMillis() << 12, last + 1);
        } while (!lastRequestId.compareAndSet(last, id));
        requestIds.put(key, id);
    }

    public static long accumulateMetric(FrameMetrics metrics, int id, int divisor, long total) {
        return total + metrics.getMetric(id) / divisor;
    }

    // A random whole number in [0, bound), as a float.
    public static float randomFloat(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    public static int randomInt(int bound) {
        return bound > 0 ? RANDOM.nextInt(bound) : 0;
    }

    public static <T> List<T> newArrayList() {
        return new ArrayList<>();
    }

    public static <T> List<T> newList() {
        return new ArrayList<>();
    }

    public static List<String> newStringList() {
        return new ArrayList<>();
    }

    /** A dimension set of the given names, in order. */
    public static DimensionSet createDimensionSet(String... names) {
        DimensionSet set = DimensionSet.create();
        addDimensions(set, names);
        return set;
    }

    public static void addDimensions(DimensionSet set, String... names) {
        for (String name : names) {
            set.addDimension(name);
        }
    }

    /** A measure set of the given names, in order. */
    public static com.alibaba.mtl.appmonitor.model.MeasureSet createMeasureSet(String... names) {
        com.alibaba.mtl.appmonitor.model.MeasureSet set = com.alibaba.mtl.appmonitor.model.MeasureSet.create();
        for (String name : names) {
            set.addMeasure(name);
        }
        return set;
    }

    /** Adds the three names to set, in order, and returns set. */
    public static DimensionSet addThreeDimensions(DimensionSet set, String name1, String name2, String name3) {
        addDimensions(set, name1, name2, name3);
        return set;
    }

    /** Adds the four names to set, in order, and returns set. */
    public static DimensionSet addFourDimensions(DimensionSet set, String name1, String name2, String name3, String name4) {
        addDimensions(set, name1, name2, name3, name4);
        return set;
    }

    /** (a - b) * fraction + offset: e.g. lerp(max, min, t, min) runs from min to max as t goes 0 to 1. */
    public static float lerp(float a, float b, float fraction, float offset) {
        return (a - b) * fraction + offset;
    }

    /**
     * from - (value - base) / divisor: a scale damped towards base, e.g. a font scale of 1.4 with
     * base 1, divisor 2 and from 1.4 gives 1.2 (halfway between 1 and the font scale).
     */
    public static float scaleFactor(float value, float base, float divisor, float from) {
        return from - (value - base) / divisor;
    }

    /** value / range * delta + base: e.g. 0.15 of a 0.3 range gives base plus half of delta. */
    public static float interpolate(float value, float range, float delta, float base) {
        return value / range * delta + base;
    }

    /** The width left of totalWidth after marginCount margins of the given dimen resource. */
    public static int computeItemWidth(Context context, int marginResId, int marginCount, int totalWidth) {
        return totalWidth - context.getResources().getDimensionPixelSize(marginResId) * marginCount;
    }

    /** The width of one of `columns` items laid in availableWidth with `gaps` gaps of spacing between them. */
    public static float computeItemWidth(float gaps, int spacing, float availableWidth, float columns) {
        return (availableWidth - gaps * spacing) / columns;
    }

    /** The dimen resource's size in pixels, read from the application's resources. */
    public static int getDimenPixelSize(int resId) {
        return app.core.debug.api.config.DebugConfig.getApplication().getResources().getDimensionPixelSize(resId);
    }

    /** The dimen resource's size in pixels, read from the application's resources. */
    /**
     * Height of one line of text at the text size the style token gives (top to bottom of the font
     * metrics); 0 when the token gives no size.
     */
    public static int getTextHeight(app.style.DimenStyleParser parser, String token) {
        Integer size = parser == null ? null
                : parser.getValue(app.core.debug.api.config.DebugConfig.getApplication(), token);
        if (size == null || size <= 0) {
            return 0;
        }
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(size);
        android.graphics.Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.bottom - metrics.top;
    }

    /** The size in pixels the style token gives, 0 when it gives none. */
    public static float resolveStyleDimension(app.style.DimenStyleParser parser, String token) {
        Integer size = parser == null ? null
                : parser.getValue(app.core.debug.api.config.DebugConfig.getApplication(), token);
        return size != null ? size : 0f;
    }

    public static int getDimenPx(int resId) {
        return getDimenPixelSize(resId);
    }

    public static int dimenToPixel(int resId) {
        return getDimenPixelSize(resId);
    }

    /**
     * The width left of availableWidth for `columns` items after the gaps of spacing between them;
     * gapCount -1 means one gap fewer than columns.
     */
    public static int computeItemWidth(int columns, int gapCount, int spacing, int availableWidth) {
        int gaps = gapCount < 0 ? columns - 1 : gapCount;
        return availableWidth - gaps * spacing;
    }

    /** The width of one item: the width left after the gaps (see above), divided by divisor. */
    public static int computeItemWidth(int columns, int gapCount, int spacing, int availableWidth, int divisor) {
        return computeItemWidth(columns, gapCount, spacing, availableWidth) / divisor;
    }

    /** Both times (ms) fall on the same calendar day in the default time zone. */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        return c1.get(java.util.Calendar.YEAR) == c2.get(java.util.Calendar.YEAR)
                && c1.get(java.util.Calendar.DAY_OF_YEAR) == c2.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** Appends list (as its toString) and end to builder and returns the text. */
    public static String appendList(StringBuilder builder, List<?> list, char end) {
        return builder.append(list).append(end).toString();
    }

    /** Builds entityId + suffix on builder and puts it into params under key. */
    public static String appendEntityParam(StringBuilder builder, String entityId, String suffix, Map params, String key) {
        return buildSpm(builder, entityId, suffix, (Map<String, String>) params, key);
    }

    /** The URI of builder's scheme part, then the context's package name, then path. */
    public static Uri buildUri(Context context, StringBuilder builder, String path) {
        return Uri.parse(builder.append(context.getPackageName()).append(path).toString());
    }

    /** A new empty object, stored in parent under key. */
    public static JSONObject createJSONObject(JSONObject parent, String key) {
        JSONObject child = new JSONObject();
        parent.put(key, child);
        return child;
    }



    /** Fills the drawable with the theme colour of the token (e.g. "ykn_brandInfo"). */
    public static void applyStyle(String colorToken, GradientDrawable drawable) {
        drawable.setColor(app.core.resource.utils.ThemeManager2.getColor(colorToken));
    }

    /** The x of the view's centre on screen: its left x plus its width divided by divisor (2). */
    public static int adjustX(android.view.View view, int divisor, int x) {
        return x + view.getWidth() / divisor;
    }

    /** Colours the text of the view with the theme colour of the token (e.g. "ykn_primaryInfo"). */
    public static void applyStyle(String colorToken, android.widget.TextView view) {
        setTextColor(colorToken, view);
    }

    /** A gateway request of the api in the version (needEcode: the call needs the signed-in session). */
    public static mtopsdk.mtop.domain.MtopRequest createRequest(String api, String version, boolean needEcode) {
        mtopsdk.mtop.domain.MtopRequest request = new mtopsdk.mtop.domain.MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        return request;
    }

    /** The item's page fragment is shown to the user (added, visible and resumed). */
    public static boolean isVisibleItem(app.core.arch.item.ComponentItem item) {
        androidx.fragment.app.Fragment fragment = item == null || item.getPageContext() == null ? null : item.getPageContext().getFragment();
        return fragment != null && fragment.isAdded() && fragment.isVisible() && fragment.isResumed();
    }

    /** The item's page is the selected one of its pager (its fragment is marked visible to the user). */
    public static boolean isCurrentPage(app.core.arch.item.ComponentItem item) {
        androidx.fragment.app.Fragment fragment = item == null || item.getPageContext() == null ? null : item.getPageContext().getFragment();
        return fragment != null && fragment.getUserVisibleHint();
    }

    /** Sets the text colour of the view to the colour resource (a null view is skipped). */
    public static void setTextColor(android.content.Context context, int colorRes, android.widget.TextView view) {
        if (view != null) {
            view.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    /** Sets the text colour of the view to the theme colour of the token (e.g. "ykn_brandInfo"). */
    public static void setTextColor(String colorToken, android.widget.TextView view) {
        view.setTextColor(app.core.resource.utils.ThemeManager2.getColor(colorToken));
    }

    /** Copies from's value under fromKey into to under toKey. */
    public static void copyJsonField(JSONObject from, String fromKey, JSONObject to, String toKey) {
        to.put(toKey, from.get(fromKey));
    }

    public static <K, V> HashMap<K, V> newMap() {
        return new HashMap<>();
    }

    public static <T> List<T> listOf(T first, T second) {
        List<T> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        return list;
    }

    /** Puts value into map under key and returns a new, empty builder. */
    public static StringBuilder putAndNewBuilder(Map map, String key, Object value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** Puts value into map under key and returns a builder that starts with prefix. */
    public static StringBuilder putAndBuild(Map map, String key, Object value, String prefix) {
        map.put(key, value);
        return new StringBuilder(prefix);
    }

    /**
     * The app resource URI: builder (holding the scheme, e.g. "android.resource://") followed by
     * the app's package name and path (e.g. "/raw/name").
     */
    public static Uri buildResourceUri(Context context, StringBuilder builder, String path) {
        return Uri.parse(builder.append(context.getPackageName()).append(path).toString());
    }

    /** An intent carrying only the action, for a local broadcast. */
    public static Intent createActionIntent(String action) {
        return new Intent(action);
    }

    /** Puts the time from start to now, in ms, into map under key. */
    public static void reportTime(long now, long start, Map<String, String> map, String key) {
        map.put(key, String.valueOf(now - start));
    }

    /** Puts both values into map under their keys and returns a new, empty builder. */
    public static StringBuilder putAndBuild(Map map, String key1, Object value1, String key2, Object value2) {
        map.put(key1, value1);
        map.put(key2, value2);
        return new StringBuilder();
    }

    /** A custom analytics hit labelled label, with the two properties set. */
    public static com.ut.mini.UTHitBuilders.UTCustomHitBuilder createHitBuilder(String label, String key1, String value1,
            String key2, String value2) {
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder(label);
        builder.setProperty(key1, value1);
        builder.setProperty(key2, value2);
        return builder;
    }

    /** Puts value into map under key and returns a new builder that starts with prefix. */
    public static StringBuilder putAndNewBuilder(Map map, String key, Object value, String prefix) {
        map.put(key, value);
        return new StringBuilder(prefix);
    }

    /** Puts value into map under key and returns prefix followed by suffix. */
    public static String putAndJoin(Map map, String key, Object value, String prefix, String suffix) {
        map.put(key, value);
        return prefix + suffix;
    }

    /** Stores the flag in the preferences (asynchronously); a null preferences is ignored. */
    public static void saveBoolean(SharedPreferences preferences, String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /** Puts the two device entries into map and returns a new, empty builder. */
    public static StringBuilder buildDeviceParam(Map map, String key1, Object value1, String key2, Object value2) {
        return putAndBuild(map, key1, value1, key2, value2);
    }

    /** Appends value to builder, puts the builder's text into map under key and returns that text. */
    public static String appendAndPut(StringBuilder builder, Object value, Map map, String key) {
        String text = builder.append(value).toString();
        map.put(key, text);
        return text;
    }

    /** Appends value and suffix to builder, puts the builder's text into map under key and returns that text. */
    public static String appendAndPut(StringBuilder builder, Object value, Object suffix, Map map, String key) {
        return appendAndPut(builder.append(value), suffix, map, key);
    }

    /** Like appendAndPut, then returns a new, empty builder for the next entry. */
    public static StringBuilder appendPutAndNewBuilder(StringBuilder builder, Object value, Object suffix, Map map, String key) {
        appendAndPut(builder, value, suffix, map, key);
        return new StringBuilder();
    }

    /**
     * Appends value and suffix to builder, adds the builder's text to target and returns a new
     * builder that starts with next (one JSON entry finished, the next one begun).
     */
    public static StringBuilder appendAndStart(StringBuilder builder, String value, String suffix, StringBuilder target, String next) {
        builder.append(value).append(suffix);
        target.append(builder.toString());
        return new StringBuilder(next);
    }

    public static String concat(String prefix, Map map) {
        return new StringBuilder().append(prefix).append(map).toString();
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.toString(), e);
    }

    public static void logException(Throwable e, StringBuilder message, String module, String tag) {
        Log.e(tag, new StringBuilder().append('[').append(module).append("] ").append(message).toString(), e);
    }

    public static void logPair(StringBuilder builder, String value, String suffix, String tag) {
        Log.d(tag, builder.append(value).append(suffix).toString());
    }

    public static Matrix createScaleMatrix(float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        return matrix;
    }

    public static Matrix scaleMatrix(float sx, float sy) {
        return createScaleMatrix(sx, sy);
    }

    /**
     * Shift that places a size scaled by scale inside available at fraction of the leftover room
     * (0.5 centres it): an image 200 wide at scale 2 in 300 gives (300 - 400) * 0.5 = -50.
     */
    public static float scaledCenterOffset(int size, float scale, int available, float fraction) {
        return (available - size * scale) * fraction;
    }

    public static Boolean getSwitchWithDefault(String namespace, String key, String defaultValue, String enabledValue) {
        return enabledValue.equals(configValue(namespace, key, defaultValue));
    }

    public static Boolean getConfigValue(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static Boolean getBooleanConfig(String namespace, String key, String defaultValue, String enabledValue) {
        return enabledValue.equals(configValue(namespace, key, defaultValue));
    }

    public static String formatDate(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String formatCurrentDate(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** Asks the page's service to perform the named action, without parameters. */
    public static boolean sendServiceEvent(com.youku.arch.view.IService service, String action) {
        return service != null && service.invokeService(action, new HashMap<String, Object>());
    }

    /** A drawable of the given shape (e.g. GradientDrawable.RECTANGLE), without colour yet. */
    public static GradientDrawable createShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    /** Shows the builder's text followed by the given text in the view. */
    public static void setIconText(StringBuilder builder, String text, android.widget.TextView textView) {
        builder.append(text);
        textView.setText(builder.toString());
    }

    public static GradientDrawable newGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createColorDrawable(int color) {
        return newGradientDrawable(color);
    }

    public static GradientDrawable createShapeDrawable(int color) {
        return newGradientDrawable(color);
    }

    public static Integer add(Integer value, int delta) {
        return (value == null ? 0 : value) + delta;
    }

    public static Integer plus(Integer value, int delta) {
        return add(value, delta);
    }

    public static void setTextWithSuffix(int value, String suffix, TextView view) {
        view.setText(new StringBuilder().append(value).append(suffix).toString());
    }

    public static void setTextWithSuffix(String value, String suffix, TextView view) {
        view.setText(new StringBuilder().append(value).append(suffix).toString());
    }

    public static void sendLocalBroadcast(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void sendBroadcastAction(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void postEvent(String type, EventBus eventBus) {
        eventBus.post(new Event(type));
    }

    /**
     * Puts a seek's length and direction into params: seconds (as text) under secondsKey and
     * direction ("forward"/"back") under directionKey.
     */
    public static void putSeekInfo(int seconds, Map<String, String> params, String secondsKey, String directionKey, String direction) {
        params.put(secondsKey, String.valueOf(seconds));
        params.put(directionKey, direction);
    }

    /** Opens the url with the extras in bundle. */
    public static void navigate(Context context, Bundle bundle, String url) {
        new com.taobao.android.nav.Nav(context).l(bundle).k(url);
    }

    /** The event bus of the item's page; null when the item or its page has none. */
    /** The item's page fragment is attached to its activity. */
    public static boolean isFragmentAttached(app.core.arch.item.ComponentItem item) {
        return item != null && item.getPageContext() != null && item.getPageContext().getFragment() != null
                && item.getPageContext().getFragment().isAdded();
    }

    /** The item's page fragment is visible to the user. */
    public static boolean isFragmentVisible(app.core.arch.item.ComponentItem item) {
        return item != null && item.getPageContext() != null && item.getPageContext().getFragment() != null
                && item.getPageContext().getFragment().isFragmentVisible();
    }

    public static EventBus getEventBus(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null) {
            return null;
        }
        return item.getPageContext().getEventBus();
    }

    /** Posts the event on the item's page event bus; nothing when the item's page has none. */
    public static void postItemEvent(app.core.arch.item.ComponentItem item, Event event) {
        if (item != null && item.getPageContext() != null && item.getPageContext().getEventBus() != null) {
            item.getPageContext().getEventBus().post(event);
        }
    }

    /** Posts the event on the fragment's page event bus; nothing when the page has none. */
    public static void postEvent(com.youku.arch.v2.page.GenericFragment fragment, Event event) {
        if (fragment != null && fragment.getPageContext() != null && fragment.getPageContext().getEventBus() != null) {
            fragment.getPageContext().getEventBus().post(event);
        }
    }

    /** Same as {@link #postEvent(com.youku.arch.v2.page.GenericFragment, Event)}. */
    public static void postFragmentEvent(com.youku.arch.v2.page.GenericFragment fragment, Event event) {
        postEvent(fragment, event);
    }

    /** Posts the event on the event bus of the item's page; nothing when the page has none. */
    public static void dispatchEvent(app.core.arch.item.ComponentItem item, Event event) {
        if (item != null && item.getPageContext() != null && item.getPageContext().getEventBus() != null) {
            item.getPageContext().getEventBus().post(event);
        }
    }

    /** width scaled by numerator/denominator (e.g. 263/375 of the screen width), plus extra pixels. */
    public static int scaleHeight(int width, int numerator, int denominator, int extra) {
        return width * numerator / denominator + extra;
    }

    /**
     * Layout params for adding view to a LinearLayout with the given width and height; with
     * keepMargins the margins of the params view already has are kept.
     */
    public static android.widget.LinearLayout.LayoutParams newLinearLayoutParams(View view, boolean keepMargins, int width, int height) {
        android.widget.LinearLayout.LayoutParams params;
        android.view.ViewGroup.LayoutParams old = view != null ? view.getLayoutParams() : null;
        if (keepMargins && old instanceof android.view.ViewGroup.MarginLayoutParams) {
            params = new android.widget.LinearLayout.LayoutParams((android.view.ViewGroup.MarginLayoutParams) old);
            params.width = width;
            params.height = height;
        } else {
            params = new android.widget.LinearLayout.LayoutParams(width, height);
        }
        return params;
    }

    /** The same as requestEventBody. */
    public static Object request(String type, com.youku.oneplayer.PlayerContext playerContext) {
        return requestEventBody(type, playerContext);
    }

    /** The body of the answer to a request of type on the player's bus; null without a 200 answer. */
    public static Object requestEventBody(String type, com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getEventBus() == null) {
            return null;
        }
        try {
            Response response = playerContext.getEventBus().request(new Event(type));
            return response != null && response.code == 200 ? response.body : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Asks the event's subscribers on the calling thread; code 404 when none answered. */
    public static Response requestEvent(String type, EventBus eventBus) {
        return eventBus.request(new Event(type));
    }

    /** Inflates the layout with the inflater of parent's context, into root when attach is true. */
    public static View inflate(android.view.ViewGroup parent, int layoutId, android.view.ViewGroup root, boolean attach) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }




    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle newBundle(String key, String value) {
        return bundleOf(key, value);
    }

    public static Bundle createBundle(String key, String value) {
        return bundleOf(key, value);
    }

    public static Bundle createBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    public static Bundle bundleOf(String key, boolean value) {
        return createBundle(key, value);
    }

    public static Bundle newBooleanBundle(String key, boolean value) {
        return createBundle(key, value);
    }

    /** The bundle's entries with their values as text; empty for a null bundle. */
    public static java.util.Map<String, String> bundleToStringMap(Bundle bundle) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, String.valueOf(bundle.get(key)));
            }
        }
        return map;
    }

    public static Bundle createBundle(String key, int value) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }

    public static JSONObject jsonOf(String key, String value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    public static JSONObject jsonOf(String key1, String value1, String key2, String value2) {
        JSONObject json = jsonOf(key1, value1);
        json.put(key2, value2);
        return json;
    }

    public static Intent newIntent(String action) {
        return new Intent(action);
    }

    /** An intent for the action carrying one string extra. */
    public static Intent newIntent(String action, String key, String value) {
        Intent intent = new Intent(action);
        intent.putExtra(key, value);
        return intent;
    }

    /** An empty intent carrying the given Intent.FLAG_* bits. */
    public static Intent createLaunchIntent(int flags) {
        Intent intent = new Intent();
        intent.setFlags(flags);
        return intent;
    }

    /** Appends value and then suffix to builder and shows the result in view. */
    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        view.setText(builder.append(value).append(suffix).toString());
    }

    /** Appends value to builder and shows the result in view. */
    public static void appendAndSetText(StringBuilder builder, Object value, TextView view) {
        view.setText(builder.append(value).toString());
    }

    /**
     * The text size in px that the style token names for the reference view's context (the pad
     * feed cards pass their title view for every text they size).
     */
    public static float resolveTextSize(TextView reference, app.style.DimenStyleParser parser, String token) {
        return parser.getValue(reference.getContext(), token).intValue();
    }

    /** Same as resolveTextSize. */
    public static float getTextSize(TextView reference, app.style.DimenStyleParser parser, String token) {
        return resolveTextSize(reference, parser, token);
    }

    /** Appends the view's text and then the separator, for a card's accessibility description. */
    public static void appendText(TextView view, StringBuilder builder, String separator) {
        builder.append(view.getText());
        builder.append(separator);
    }

    /** Same as appendText(TextView, StringBuilder, String). */
    public static void appendDescription(TextView view, StringBuilder builder, String separator) {
        appendText(view, builder, separator);
    }

    public static HandlerThread createHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static HandlerThread startHandlerThread(String name) {
        return createHandlerThread(name);
    }

    public static Rect getViewRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    public static Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    public static void fillDisplayMetrics(Activity activity, DisplayMetrics metrics) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public static void getDisplayMetrics(Activity activity, DisplayMetrics metrics) {
        fillDisplayMetrics(activity, metrics);
    }

    /** The rotation of the activity's display from its natural side (Surface.ROTATION_0 to ROTATION_270). */
    public static int getRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Applies the constraint set to the layout's children (with their post-layout values; both
     * callers ask for them), then leaves the layout holding the given set (null: none).
     */
    public static void applyConstraints(androidx.constraintlayout.widget.ConstraintSet constraintSet,
            androidx.constraintlayout.widget.ConstraintLayout layout, boolean applyPostLayout,
            androidx.constraintlayout.widget.ConstraintSet keptSet) {
        constraintSet.applyTo(layout);
        layout.setConstraintSet(keptSet);
    }

    public static void copyField(JSONObject from, String fromKey, JSONObject to, String toKey) {
        to.put(toKey, from.get(fromKey));
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    /** Appends the number and the suffix to the builder and returns the whole text. */
    public static String appendNumber(StringBuilder builder, long number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** A new empty map for a package-name keyed cache of installed apps. */
    public static <K, V> Map<K, V> createAppMap() {
        return new HashMap<K, V>();
    }

    public static void removeKey(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).commit();
    }

    public static void reportException(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }

    public static void reportError(String message, Throwable e, String tag) {
        Log.e(tag, message, e);
    }

    public static StringBuffer newStringBuffer(String text) {
        return new StringBuffer(text);
    }

    public static ArrayList listOf(String value) {
        ArrayList list = new ArrayList();
        list.add(value);
        return list;
    }

    public static ArrayList newArrayList(String first, String second) {
        ArrayList list = listOf(first);
        list.add(second);
        return list;
    }

    public static void addFour(ArrayList list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    /** Opens the app's link through Nav, so the app's Nav interceptors see it as any link the app routes. */
    public static void openUri(Context context, String url) {
        new com.taobao.android.nav.Nav(context).k(url);
    }

    public static void addAll(Collection collection, String first, String second, String third, String fourth) {
        collection.add(first);
        collection.add(second);
        collection.add(third);
        collection.add(fourth);
    }

    public static void setNoticeText(String name, String text, TextView view) {
        view.setText(new StringBuilder().append(name).append(text).toString());
    }

    public static void setTextConcat(String first, String second, TextView view) {
        view.setText(new StringBuilder().append(first).append(second).toString());
    }

    public static void setTextConcat(String first, String second, String third, TextView view) {
        view.setText(new StringBuilder().append(first).append(second).append(third).toString());
    }

    // Puts value1 under key1, value2 under key2 and so on.
    public static void putCodeMappings(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    public static void putTwoInts(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static void putIntAndBoolean(int value1, HashMap map, String key1, boolean value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    public static void putEntries(HashMap map, String key1, Boolean value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** Puts value1 under key1 and value2 under key2. */
    public static void putEntries(HashMap map, String key1, Object value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    // The time from start to end, in ms as text, under key.
    public static void putDuration(long end, long start, HashMap map, String key) {
        map.put(key, String.valueOf(end - start));
    }

    public static HashMap mapOf(String key, Boolean value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** A map holding the one object under key (event data such as {"object": tip}). */
    public static HashMap<String, Object> wrapObject(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static void reportError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }

    public static MtopRequest newMtopRequest(String apiName, String version, boolean needEcode) {
        return buildMtopRequest(apiName, version, needEcode);
    }

    // Appends value and separator, and returns the next index.
    public static int appendAndAdvance(StringBuilder builder, String value, String separator, int index, int step) {
        builder.append(value).append(separator);
        return index + step;
    }

    public static int appendStep(StringBuilder builder, String value, String separator, int index, int step) {
        return appendAndAdvance(builder, value, separator, index, step);
    }

    public static String appendInt(int value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    public static String buildErrorMessage(Exception e, StringBuilder message) {
        return message.append(e.getMessage()).toString();
    }

    /** prefix followed by the exception's message. */
    public static StringBuilder buildErrorMessage(Exception e, String prefix) {
        return new StringBuilder().append(prefix).append(e.getMessage());
    }

    // text without its last count characters, from start; the sign of count is ignored.
    private static String cutTail(String text, int count, int start) {
        return text.substring(start, text.length() - Math.abs(count));
    }

    public static String substring(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String dropLast(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String trimTail(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String trimEnd(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String trimChars(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String substringFrom(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    public static String subStringFrom(String text, int count, int start) {
        return cutTail(text, count, start);
    }

    // The part after the first separator, skipping offset characters from where it starts.
    public static String substringAfter(String text, String separator, int offset) {
        return text.substring(text.indexOf(separator) + offset);
    }

    // text[start, end) followed by suffix, e.g. a name cut to 8 characters plus "...".
    public static String substringWithSuffix(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix).toString();
    }

    public static String truncateWithEllipsis(String text, int start, int end, StringBuilder builder, String suffix) {
        return substringWithSuffix(text, start, end, builder, suffix);
    }

    public static String truncate(String text, int start, int end, StringBuilder builder, String suffix) {
        return substringWithSuffix(text, start, end, builder, suffix);
    }

    public static String appendSubstringAndSuffix(String text, int start, int end, StringBuilder builder, String suffix) {
        return substringWithSuffix(text, start, end, builder, suffix);
    }

    public static String appendToString(StringBuilder value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    public static String formatBoolLog(String label, boolean value) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static String formatIntLog(String label, int value) {
        return new StringBuilder().append(label).append(value).toString();
    }

    public static void putIntThenString(int value1, HashMap map, String key1, String key2, String value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    // (a - b) / divisor + offset, e.g. the middle of a box from its end, start, 2 and start.
    public static int computeFitOffset(int a, int b, int divisor, int offset) {
        return (a - b) / divisor + offset;
    }

    public static GradientDrawable createGradientDrawable(int color) {
        return newGradientDrawable(color);
    }

    public static HashMap buildSingleParamMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    // Fallbacks for argument lists no fixed overload above takes. Throwables are left out of
    // message text; for logs the last argument is the tag when there are three or more.
    private static StringBuilder appendParts(StringBuilder builder, Object[] parts, int from, int to) {
        for (int i = from; i < to; i++) {
            if (!(parts[i] instanceof Throwable)) {
                builder.append(parts[i]);
            }
        }
        return builder;
    }

    private static void logParts(int priority, Object[] parts) {
        int end = parts.length;
        String tag = TAG;
        if (end >= 3 && parts[end - 1] instanceof String) {
            tag = (String) parts[end - 1];
            end--;
        }
        Throwable error = null;
        for (Object part : parts) {
            if (part instanceof Throwable) {
                error = (Throwable) part;
            }
        }
        String message = appendParts(new StringBuilder(), parts, 0, end).toString();
        if (error != null) {
            Log.e(tag, message, error);
        } else {
            Log.println(priority, tag, message);
        }
    }

    // Pairs of key and value; an odd count starts with the capacity.
    private static HashMap mapParts(Object[] parts) {
        int from = parts.length % 2;
        HashMap map = from == 1 && parts[0] instanceof Integer ? new HashMap((Integer) parts[0]) : new HashMap();
        for (int i = from; i + 1 < parts.length; i += 2) {
            map.put(parts[i], parts[i + 1]);
        }
        return map;
    }

    public static StringBuilder newBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newStringBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder startBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder builder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder builderOf(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder messageBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newLogBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder createBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder startMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder createStringBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder createLogBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newMessageBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder logBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder startLog(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newBuilderWith(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder buildLogMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static StringBuilder newLogMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static String concat(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    /** Puts under key the spm made of builder's text, part and suffix. */
    public static void appendSpm(StringBuilder builder, String part, String suffix, Map map, String key) {
        map.put(key, builder.append(part).append(suffix).toString());
    }

    /** Puts text under textKey and the two numbers under their keys. */
    public static void putStringAndTwoInts(HashMap<String, Object> map, String textKey, String text, int value1, String key1,
            int value2, String key2) {
        map.put(textKey, text);
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** Puts the number under numberKey and the text under textKey. */
    public static void putIntAndString(int number, HashMap<String, Object> map, String numberKey, String textKey, String text) {
        map.put(numberKey, number);
        map.put(textKey, text);
    }

    /** Logs message, part and nothing else under tag (debug). */
    public static void logAppended(String message, String part, String tag) {
        Log.d(tag, message + part);
    }

    /** Puts the four values under their keys (value1 under key1, ...). */
    public static void putFourInts(int value1, HashMap<String, Object> map, String key1, int value2, String key2,
            int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }

    /** Puts under key the time from start to now, in ms, as text. */
    public static void reportInterval(long now, long start, Map map, String key) {
        map.put(key, String.valueOf(now - start));
    }

    /** Commits a failure alarm of the monitor point, with params (as JSON text) as its argument. */
    public static void commitAlarmFail(Map<String, String> params, String module, String point, String errorCode, String errorMsg) {
        String arg = params == null ? "{}" : new org.json.JSONObject(params).toString();
        com.alibaba.mtl.appmonitor.AppMonitor.Alarm.commitFail(module, point, arg, errorCode, errorMsg);
    }

    /**
     * The n-th element from the end of list (1 is the last; callers pass it as 1 or -1, so the
     * sign is ignored); null when the list is shorter.
     */
    public static Object getFromEnd(java.util.List<?> list, int n) {
        int index = list == null ? -1 : list.size() - Math.abs(n);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Puts key/value into map and returns text followed by suffix. */
    public static String putAndConcat(Map<String, String> map, String key, String value, String text, String suffix) {
        map.put(key, value);
        return text + suffix;
    }

    /** Puts key/value into map and returns a new, empty builder. */
    public static StringBuilder putAndStartBuilder(Map<String, String> map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** Puts key/value into map and returns number followed by suffix as text. */
    public static String putAndConcat(Map<String, String> map, String key, String value, int number, String suffix) {
        map.put(key, value);
        return number + suffix;
    }

    /** Appends one random digit below bound to sb and returns index advanced by step (a loop's next index). */
    public static int appendRandomDigit(Random random, int bound, StringBuilder sb, int index, int step) {
        sb.append(random.nextInt(bound));
        return index + step;
    }

    /**
     * The digits of one RTC SEI message, read back as one long: type, subType, param left-padded
     * with zeros to 5 digits, then the timestamp in seconds. For example ("11", "10", "100",
     * "1765800000") gives "1110001001765800000".
     */
    public static String encodeSeiMessage(String type, String subType, String param, String timestamp) {
        StringBuilder builder = new StringBuilder(type).append(subType);
        for (int i = param.length(); i < 5; i++) {
            builder.append('0');
        }
        return builder.append(param).append(timestamp).toString();
    }

    public static String concatStrings(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String concatString(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String joinStrings(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String joinParts(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String formatLogMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String buildString(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String joinWithSeparator(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String concatThree(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String concatInt(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String concatWithInt(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String formatMessage(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static String formatLog(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }

    public static void logDebug(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logError(Object... parts) {
        logParts(Log.ERROR, parts);
    }

    public static void logException(Object... parts) {
        logParts(Log.ERROR, parts);
    }

    public static void logThrowable(Object... parts) {
        logParts(Log.ERROR, parts);
    }

    public static void logValue(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logWithTag(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logConcat(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void appendAndLog(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logInfo(Object... parts) {
        logParts(Log.INFO, parts);
    }

    public static void logMessage(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logBoolean(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logJoined(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void debugLog(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logWithValue(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logString(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logTagged(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logPrefixed(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static void logText(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static HashMap mapOf(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap hashMapOf(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap newHashMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap newMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap createMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap buildMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap createParamMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap buildParamMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap newParamMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap buildSingleParamMap(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap buildParams(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap createParams(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap mapOfPairs(Object... parts) {
        return mapParts(parts);
    }

    public static HashMap hashMapOfPairs(Object... parts) {
        return mapParts(parts);
    }

    // Appends the previous value and the next label; true when the next value is empty, so the
    // caller passes "" for it in the following call.
    public static boolean appendPair(StringBuilder builder, String previousValue, String label, String nextValue) {
        builder.append(previousValue).append(label);
        return TextUtils.isEmpty(nextValue);
    }

    /** Appends the value and the next field's label to builder (log is the line it belongs to); returns builder. */
    public static StringBuilder appendField(StringBuilder builder, String value, StringBuilder log, String next) {
        return builder.append(value).append(next);
    }

    public static void appendField(StringBuilder builder, String value, char quote, String next) {
        builder.append(value).append(quote).append(next);
    }

    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** A bundle of one string pair; the same as bundleOf. */
    public static Bundle buildBundle(String key, String value) {
        return bundleOf(key, value);
    }

    /** A bundle of the two string pairs; the same as bundleOf. */
    public static Bundle buildBundle(String key1, String value1, String key2, String value2) {
        return bundleOf(key1, value1, key2, value2);
    }

    public static Bundle bundleOf(String key1, String value1, String key2, String value2) {
        Bundle bundle = bundleOf(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static MtopRequest newMtopRequest(String apiName, String version, boolean needEcode, boolean needSession) {
        MtopRequest request = buildMtopRequest(apiName, version, needEcode);
        request.setNeedSession(needSession);
        return request;
    }

    public static ArrayList newArrayList(String value) {
        return listOf(value);
    }

    public static void logThrowable(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.toString(), e);
    }

    public static void logThrowable(Throwable e, StringBuilder message, String tag, Throwable cause) {
        Log.e(tag, message.toString(), cause);
    }

    public static String exceptionMessage(Exception e, StringBuilder message) {
        return message.append(e.getMessage()).toString();
    }

    public static String appendAll(StringBuilder builder, Object... parts) {
        return appendParts(builder, parts, 0, parts.length).toString();
    }

    public static String appendPairs(StringBuilder builder, Object... parts) {
        return appendParts(builder, parts, 0, parts.length).toString();
    }

    public static StringBuilder newBuilderOf(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length);
    }

    public static void logDebugMessage(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static HashMap buildSpec(Object... parts) {
        return mapParts(parts);
    }

    public static String appendParam(StringBuilder builder, Object... parts) {
        return appendParts(builder, parts, 0, parts.length).toString();
    }

    public static void log(Object... parts) {
        logParts(Log.DEBUG, parts);
    }

    public static IntentFilter buildIntentFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    // Pairs of key and string value.
    public static Bundle createBundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    public static Bundle newBundle(String... keysAndValues) {
        return createBundle(keysAndValues);
    }

    @SafeVarargs
    public static <T> ArrayList<T> newList(T... values) {
        ArrayList<T> list = new ArrayList<>();
        for (T value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Readies a dialog's window for content that draws its own background: the window background
     * becomes transparent and the given window flags (0 for none) are added.
     */
    public static void setWindowFlags(int flags, android.view.Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        if (flags != 0) {
            window.addFlags(flags);
        }
    }

    public static MtopRequest newMtopRequest(String apiName, String version) {
        MtopRequest request = new MtopRequest();
        request.setApiName(apiName);
        request.setVersion(version);
        return request;
    }

    public static String concatLong(long value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }

    public static String concatWithBool(Object... parts) {
        return appendParts(new StringBuilder(), parts, 0, parts.length).toString();
    }
    /** The builder's text followed by the app's package name and suffix. */
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        return builder.append(context.getPackageName()).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newStringBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String concat(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    /** A StringBuffer holding part1 then part2, for more appends. */
    public static StringBuffer concatToBuffer(String part1, String part2) {
        return new StringBuffer().append(part1).append(part2);
    }

    public static Boolean getSwitch(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder startBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder messageBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder builder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newLogBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static HashMap mapOf(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder builderOf(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder buildMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder startMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String concat(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    /** (value - offset) * scale + base: a coordinate moved into another frame. */
    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /** Whether the remote config value (defaultValue when unset) equals expected. */
    public static boolean isConfigMatched(String namespace, String key, String defaultValue, String expected) {
        return expected != null && expected.equals(configValue(namespace, key, defaultValue));
    }

    public static Boolean isConfigEnabled(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static HashMap mapOf(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static StringBuilder createBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    /** Sets the text color of view to the color resource colorResId. */
    public static void setTextColorRes(Context context, int colorResId, TextView view) {
        view.setTextColor(context.getResources().getColor(colorResId));
    }

    /** Appends the string resource resId to the prefix already in builder and returns the whole text. */
    public static String formatWithPrefix(Resources resources, int resId, StringBuilder builder) {
        return builder.append(resources.getString(resId)).toString();
    }

    public static String concatStrings(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concat(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logException(String part1, Exception e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static HashMap newMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void appendAndLog(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static void appendJsonPair(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String prefixValue(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder logBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    /** Properties holding the one key and value. */
    public static java.util.Properties createProperties(String key, String value) {
        java.util.Properties properties = new java.util.Properties();
        properties.setProperty(key, value);
        return properties;
    }

    /** The names of a ","-separated list, trimmed, without empty ones ("*" gives ["*"]). */
    public static ArrayList<String> splitToList(String names) {
        ArrayList<String> list = new ArrayList<>();
        if (names != null) {
            for (String name : names.split(",")) {
                String trimmed = name.trim();
                if (!trimmed.isEmpty()) {
                    list.add(trimmed);
                }
            }
        }
        return list;
    }

    /** Scales the span from start to end by num / den, e.g. a height to the width of the same aspect. */
    public static int computeSpan(int end, int start, int num, int den) {
        return (end - start) * num / den;
    }

    /** Puts a text value and a number (as text) into the map under their two keys. */
    public static void putStringAndLong(Map<String, String> map, String key1, String value1, long value2, String key2) {
        map.put(key1, value1);
        map.put(key2, String.valueOf(value2));
    }

    public static HashMap newHashMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static Boolean getBooleanConfig(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static String appendValue(StringBuilder builder, long part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static Boolean getConfigBoolean(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static HashMap buildMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logWithTag(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder createLogBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void logConcat(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String appendThree(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String concatString(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap newMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static HashMap newHashMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void appendQuoted(StringBuilder builder, String part1, char part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String concatInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder stringBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newMessageBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder concatToBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static void logBoolean(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String buildParam(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatThree(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap newParamMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void appendAll(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static HashMap hashMapOf(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String concat(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void logDebug(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void appendFour(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String concat(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static IntentFilter newIntentFilter(String action1) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        return filter;
    }

    public static void appendAndLog(StringBuilder builder, int part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static StringBuilder newBuilderWith(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildPrefixMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static HashMap createSingleMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void logErrorWithInt(String part1, int part2, String tag) {
        Log.e(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String appendException(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static void logError(String part1, String part2, String tag) {
        Log.e(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logInt(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String concat(String part1, int part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder joinToBuilder(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder concatLong(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String concatPath(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap createSingletonMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder concatToBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void logJoined(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String joinWithSeparator(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String formatLog(String part1, int part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String joinStrings(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static IntentFilter newIntentFilter(String action1, String action2) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        return filter;
    }

    public static String concat(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String buildKey(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String buildKey(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder builderOf(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendAll(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static void debugLog(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String concatWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String joinParts(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logThrowable(String part1, Throwable e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static String appendDouble(StringBuilder builder, double part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String concat3(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String concatString(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendJsonField(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String joinWith(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logException(String part1, Exception e) {
        Log.e(TAG, new StringBuilder().append(part1).toString(), e);
    }

    public static StringBuilder concatBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static HashMap singleEntryMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    /** An intent for the action carrying string extras given as key, value pairs. */
    public static Intent createIntent(String action, String... keyValues) {
        Intent intent = new Intent(action);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        return intent;
    }

    public static IntentFilter createIntentFilter(String action1, String action2) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        return filter;
    }

    public static void appendAndLog(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logTagged(String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static String appendRaw(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String joinParts(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static StringBuilder newBuilderWith(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static HashMap createMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String join(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void appendFields(StringBuilder builder, int part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder stringBuilderOf(String part1) {
        return new StringBuilder().append(part1);
    }

    public static HashMap buildParams(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String joinKey(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder builderOf(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap hashMapOf(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static HashMap sizedMapOf(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void putSpmParams(String part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder startBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendQueryParam(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatException(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendBooleanAndEnd(StringBuilder builder, boolean part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static StringBuilder startLogMessage(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static HashMap createMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String withPrefix(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendPairs(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder newPositionBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logFlag(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logDebugFormat(StringBuilder builder, String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static void logFlag(StringBuilder builder, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part2).toString());
    }

    public static StringBuilder appendValue(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2);
    }

    public static void logValue(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logIntValue(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    /** Removes the last count characters of builder. */
    public static StringBuilder deleteLastChars(StringBuilder builder, int count) {
        builder.setLength(Math.max(0, builder.length() - count));
        return builder;
    }

    /** Logs part1 and part2 under tag, then says whether value is null or empty. */
    public static boolean logIsEmpty(String part1, String part2, String tag, String value) {
        logWithTag(part1, part2, tag);
        return TextUtils.isEmpty(value);
    }

    public static StringBuilder newBuilderWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static Boolean readConfigFlag(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder newMessageWithInts(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder appendFieldsWithPrefix(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder concatToBuilder(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder joinStrings(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String concatBoolean(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logError(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, new StringBuilder().append(builder).toString(), e);
    }

    public static HashMap createMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String formatMessage(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap createMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static void appendLabeledLong(StringBuilder builder, String part1, long part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String concatObject(String part1, Integer part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatWithInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder joinWithSeparator(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static HashMap buildMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logWithPrefix(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logMessage(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder createStringBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String formatMessage(String part1, String part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String appendSuffix(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static Boolean getSwitchAlt(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static String formatWithInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatLog(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder joinBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static HashMap mapWithCapacity(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void putConcat(String part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    /** Puts the two id entries into the tracking params and returns the params. */
    public static Map<String, String> buildTrackId(Map<String, String> params, String key1, String value1,
                                                   String key2, String value2) {
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    public static StringBuilder builderAfterError(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder builderWith(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder builderWith(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    /** Appends the number and the last part and returns the text. */
    public static String finishWithLong(StringBuilder builder, long value, String last) {
        return builder.append(value).append(last).toString();
    }

    /** Appends the text and the last part and returns the whole text. */
    public static String finishWithString(StringBuilder builder, String value, String last) {
        return builder.append(value).append(last).toString();
    }

    /** Shows the three parts joined in the view. */
    public static void setTextConcat3(String first, String second, String third, TextView view) {
        view.setText(new StringBuilder().append(first).append(second).append(third).toString());
    }

    public static String concatWithNumber(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendInts(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String joinInts(String part1, int part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static HashMap buildParamMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static StringBuilder concatFive(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendLogPrefix(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static StringBuilder newLogMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String buildFlagMessage(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder logPrefix(String part1) {
        return new StringBuilder().append(part1);
    }

    public static HashMap newSingleEntryMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatWithIndex(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String withIndex(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendThrowable(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static StringBuilder withPrefix(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String formatErrorCode(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logWithValue(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String formatWithSuffix(double part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logWithPosition(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void appendHeightMinW(StringBuilder builder, int part1, String part2, long part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static void appendSpanImgW(StringBuilder builder, String part1, int part2, String part3, int part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendIntTextLong(StringBuilder builder, int part1, String part2, long part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static void appendTextIntTextInt(StringBuilder builder, String part1, int part2, String part3, int part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendColoredIcon(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String buildStatParam(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendStat(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String concat4(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder buildLabel(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String concatPair(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendValue(StringBuilder builder, double part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static StringBuilder buildFlagLog(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void logPath(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder newStringBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String wrapTag(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static HashMap newParamMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static Boolean getConfigFlag(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static HashMap mapOf(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static StringBuilder concatWithBool(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder joinToBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static StringBuilder builderWithMessage(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder builderWithIndex(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String buildMessage(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap singletonHashMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder buildLogMessage(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap newHashMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void appendCoordinates(StringBuilder builder, float part1, String part2, float part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String joinUrl(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder prefixedBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static IntentFilter createIntentFilter(String action1) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        return filter;
    }

    public static void logConcat(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static IntentFilter createFilter(String action1) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        return filter;
    }

    public static IntentFilter createFilter(String action1, String action2) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        return filter;
    }

    public static StringBuilder buildMessage(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String joinStrings(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder newBuilderWithBool(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static Boolean getConfigSwitch(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder joinToBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String appendIntParam(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder appendString(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    /** The text in builder followed by a comma and item's value under key (a card's spoken description). */
    public static String describeSummary(JSONObject item, String key, StringBuilder builder) {
        return builder.append('\uff0c').append(item.getString(key)).toString();
    }

    /**
     * How far to cut from each side of a picture (srcWidth x srcHeight) wider than targetRatio so
     * that the middle keeps that ratio: the extra width shared out over parts (2: both sides).
     */
    public static float computeCropOffset(float targetRatio, float srcHeight, float srcWidth, float parts) {
        return (srcWidth - srcHeight * targetRatio) / parts;
    }

    public static StringBuilder joinToBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static HashMap singleMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void putJoined(String part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String concatThreeStrings(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void putJoined(String part1, String part2, String part3, java.util.Map map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static String getErrorMessage(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatText(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendPairAndLog(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static StringBuilder concatBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String concat(String part1, long part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concat(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder newSpmBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String withSuffix(double part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void putSpm(String part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static IntentFilter createIntentFilter(String action1, String action2, String action3) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        filter.addAction(action3);
        return filter;
    }

    public static void logWithException(String part1, Throwable e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static StringBuilder newBuilderWithInts(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void logWithBool(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void appendValues(StringBuilder builder, float part1, String part2, float part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void logWithInt(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String longToString(long part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder builderOf(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildStatusMessage(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void putLongString(long part1, String part2, Map map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder newTaggedBuilder(String part1, long part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static HashMap newMapOf(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static HashMap mapOfPairs(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static StringBuilder buildOffsetMessage(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder buildIntMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void appendIntPair(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String buildString(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String concatObject(String part1, Uri part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap createParamMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder buildErrorMessage(String part1, int part2, String part3, Exception e) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(e.getMessage());
    }

    public static StringBuilder buildIndexedMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildExceptionMessage(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    /** Appends the counter's next value and returns the text: "page " with the counter at 2 gives "page 3". */
    public static String appendCounter(java.util.concurrent.atomic.AtomicInteger counter, StringBuilder builder) {
        return builder.append(counter.incrementAndGet()).toString();
    }

    /** The prefix followed by the exception's message. */
    public static String buildExceptionMessage(Exception e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }

    /** The item at the given place counted from the end: 1 is the last one. */
    public static Object getItem(List list, int positionFromEnd) {
        return list.get(list.size() - positionFromEnd);
    }

    /** The item at the given index, counted from the start. */
    public static Object getItemAt(List list, int index) {
        return list.get(index);
    }

    /** The number of items in the item's component (0 without a component or items). */
    public static int getItemCount(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getItems() == null) {
            return 0;
        }
        return item.getComponent().getItems().size();
    }

    /** The item at the given index of the item's component. */
    public static Object getItemAt(app.core.arch.item.ComponentItem item, int index) {
        return item.getComponent().getItems().get(index);
    }

    public static void logError(String part1, Exception e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static String concatLongString(String part1, long part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static HashMap buildParams(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String formatLong(long part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logValue(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logWithCode(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder createBuilderWithDouble(String part1, double part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder createBuilderWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildCountMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String concatBoolean(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap newStringMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatThrowable(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static String formatSpeed(double part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap newSingletonMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void putMessage(String part1, String part2, String part3, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder newBuilderInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String concatLong(StringBuilder builder, long part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** A builder starting with map's value for key, or with defaultValue when the key is absent. */
    public static StringBuilder mapValueOr(Map<String, String> map, String key, String defaultValue) {
        String value = map.get(key);
        return new StringBuilder(value != null ? value : defaultValue);
    }

    public static String joinKey(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static void appendField(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static HashMap buildStringMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String appendToString(StringBuilder builder, String part1, String part2, String part3, String part4) {
        return builder.append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder newBuffer(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String appendParts(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder builderOfStringInt(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder startBuilderWithLong(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void appendAndLogError(Throwable e, StringBuilder builder, String tag) {
        Log.e(tag, new StringBuilder().append(builder).toString(), e);
    }

    public static void putSpmArg(StringBuilder builder, String part1, HashMap map, String key) {
        map.put(key, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String appendMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendAndGet(StringBuilder builder, String part1) {
        return builder.append(part1).toString();
    }

    public static void putConcatenated(StringBuilder builder, String part1, String part2, Map map, String key) {
        map.put(key, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static String joinStringAndInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatWithBoolean(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendPrefixed(StringBuilder builder, String part1, long part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String concatSuffix(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concat2(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logBooleanWithTag(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logErrorWithTag(String part1, String part2, String tag) {
        Log.e(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String formatWithUnit(long part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatDoubleWithUnit(double part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap buildSingleParamMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static void appendSpmParams(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String concatAll(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder createSpannable(String part1) {
        return new StringBuilder().append(part1);
    }

    /** Appends the text to the builder and shows the whole on the view. */
    public static void setSpannedText(StringBuilder builder, String text, android.widget.TextView view) {
        view.setText(builder.append(text).toString());
    }

    public static void logTitle(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String buildStatsParam(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendFlags(StringBuilder builder, boolean part1, String part2, boolean part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendOperator(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static StringBuilder buildPrefKey(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void appendIntAndTexts(StringBuilder builder, int part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static StringBuilder newTitledBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String concat5(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static void logWithState(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static StringBuilder prefixed(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String joinWithDelimiter(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String concatSpm(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String prefixText(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String joinParts(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static void joinLog(String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static String appendAndBuild(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    /** Appends separator and part, e.g. a path separator and a folder name. */
    public static String appendAndBuild(StringBuilder builder, char separator, String part) {
        return builder.append(separator).append(part).toString();
    }

    /** Appends both parts (a value, then a text) and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, Object part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String joinPath(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logText(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder newBuilderWithBoolean(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void appendTagged(StringBuilder builder, String part1, String part2) {
        builder.append(part1).append(part2);
    }

    public static String appendSuffix(StringBuilder builder, String part1) {
        return builder.append(part1).toString();
    }

    public static HashMap mapOfTwo(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logMessage(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void concatAndLog(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String prefixedKey(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder concatBuilderWithInt(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap newMapWith(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder logBuilder(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder logBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String joinMessage(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    /** The builder's text followed by the class's simple name, e.g. a log tag with a prefix. */
    public static String toStringWithClass(Class<?> cls, StringBuilder builder) {
        return builder.append(cls.getSimpleName()).toString();
    }

    public static String joinMessage(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder startLogBuilder(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendLogFields(StringBuilder builder, String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder buildChangedLog(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder startErrorBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String buildFileName(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder startBooleanBuilder(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildErrorMessage(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder buildMessage(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder concatBuilder(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logAppended(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logAppended(StringBuilder builder, long value, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(value).toString());
    }

    public static StringBuilder pairBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static void appendLong(StringBuilder builder, String part1, long part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static void appendInts(StringBuilder builder, String part1, int part2, String part3, int part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void putIntToMap(int part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder buildStateMessage(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newMessageWithFlags(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String buildLogMessage(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logTabOffset(String part1, int part2, String part3, int part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void appendState(StringBuilder builder, String part1, String part2, boolean part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String concatPath(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendResizeParam(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap newMapOf(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap newSingleMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder builderWithException(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static void logTaggedMessage(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static void logDetail(String prefix, String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(prefix).append(part1).append(part2).append(part3).toString());
    }

    public static void logDetail(StringBuilder builder, String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static String builderOf(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void logMessage(String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static void logString(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String joinValues(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String format(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatMessage(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildMessageWithFlag(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder traceBuilder(Throwable e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static void appendQuotedField(StringBuilder builder, String part1, char part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String formatLog(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String buildImageKey(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendParam(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static void appendNetwork(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static HashMap buildRoomMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static String buildMessage(String part1, int part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static StringBuilder buildErrorMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logDebug(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static HashMap createParams(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap createSpmMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void logString(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder buildExceptionLog(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static void logStep(String part1, int part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder buildTabErrorLog(String part1, int part2, String part3, Exception e) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(e.getMessage());
    }

    public static String appendIndex(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static StringBuilder builderWithIndexAndMessage(String part1, int part2, String part3, Exception e) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(e.getMessage());
    }

    public static HashMap sizedHashMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static HashMap newMapOfTwo(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String concatText(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder newBuilderWithLong(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newLongLogBuilder(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newIntLogBuilder(String part1, int part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String joinPathWithSeparator(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder newPathBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String joinPath(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** Puts the page number (as text) and the session of the next page under their keys. */
    public static void putPagingParam(int pageNo, java.util.Map<String, Object> params, String pageKey, String sessionKey, String session) {
        params.put(pageKey, String.valueOf(pageNo));
        params.put(sessionKey, session);
    }

    public static String joinPath(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static void appendTimeParts(StringBuilder builder, String part1, long part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    /** Appends the number and the suffix to builder and returns its text. */
    public static String appendToString(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** Appends the throwable's message and returns the whole text. */
    public static String appendAndBuild(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendAndBuild(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendAndBuild(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    /** x plus the view's width divided by parts, e.g. the view's middle when parts is 2. */
    public static int computeOffset(View view, int parts, int x) {
        return view.getWidth() / parts + x;
    }

    /**
     * (viewSize - size * scale) * fraction: where an image of the given size, scaled by scale,
     * starts inside the view; fraction 0.5 centres it (e.g. 1000 scaled by 0.5 in 600 gives 50).
     */
    public static float computeOffset(float size, float scale, float viewSize, float fraction) {
        return (viewSize - size * scale) * fraction;
    }

    /**
     * The length along one axis that keeps an area's aspect: (end - start) * size / otherSize, e.g.
     * a 200 high area of a 300x100 click frame gets 600.
     */
    public static int computeOffset(int end, int start, int size, int otherSize) {
        return (end - start) * size / otherSize;
    }

    // Node and parameter helpers of the multi-tab feed (app.page.loader).

    /** params gets key1 = value1 and key2 = value2 (e.g. "cache" false and "index" 1). */
    public static void putCommonParams(java.util.HashMap<String, Object> params, String key1, Object value1, Object value2, String key2) {
        params.put(key1, value1);
        params.put(key2, value2);
    }

    /** node gets key1 = value1 and key2 = value2 (e.g. level 2 and type 12999). */
    public static void putFields(Object value1, JSONObject node, String key1, Object value2, String key2) {
        node.put(key1, value1);
        node.put(key2, value2);
    }

    /** Records whether the tab at index has more pages (its module's hasNext). */
    public static void saveReloadState(com.youku.arch.v2.IModule module, java.util.HashMap<Integer, Boolean> hasMore, int index) {
        hasMore.put(index, module != null && module.hasNext());
    }

    /** A JSON object holding key1 = value1 and key2 = value2. */
    public static JSONObject createJsonObject(String key1, String value1, String key2, String value2) {
        JSONObject json = new JSONObject();
        json.put(key1, value1);
        json.put(key2, value2);
        return json;
    }

    /** Logs message under tag and returns a new empty array. */
    public static com.alibaba.fastjson.JSONArray logAndNewArray(String tag, String message) {
        com.taobao.tao.log.TLog.logi(tag, message);
        return new com.alibaba.fastjson.JSONArray();
    }

    /** A JSON object holding key = value. */
    public static JSONObject newObject(String key, String value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    /** node gets flagKey = flag and targetKey = source's sourceKey. */
    public static void putBooleanAndCopy(boolean flag, JSONObject node, String flagKey, JSONObject source, String sourceKey, String targetKey) {
        node.put(flagKey, flag);
        node.put(targetKey, source.get(sourceKey));
    }

    /** Whether array[index].key1.key2 is missing or empty. */
    public static boolean isNestedValueEmpty(com.alibaba.fastjson.JSONArray array, int index, String key1, String key2) {
        return TextUtils.isEmpty(getNestedString(array, index, key1, key2));
    }

    /** The string at array[index].key1.key2, or null. */
    public static String getNestedString(com.alibaba.fastjson.JSONArray array, int index, String key1, String key2) {
        JSONObject item = array == null || index < 0 || index >= array.size() ? null : array.getJSONObject(index);
        JSONObject inner = item == null ? null : item.getJSONObject(key1);
        return inner == null ? null : inner.getString(key2);
    }

    /** node gets typeKey = type and levelKey = level, and goes into a new array with wrapped. */
    public static com.alibaba.fastjson.JSONArray putTypeLevelAndWrap(JSONObject node, String typeKey, Integer type, int level, String levelKey, JSONObject wrapped) {
        putTypeAndLevel(node, typeKey, type, level, levelKey);
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(wrapped);
        return array;
    }

    /** data gets extendKey = extend; returns a new node whose nodesKey is nodes. */
    public static JSONObject putExtendAndNodes(JSONObject data, String extendKey, java.util.Map extend, String nodesKey, com.alibaba.fastjson.JSONArray nodes) {
        data.put(extendKey, extend);
        JSONObject node = new JSONObject();
        node.put(nodesKey, nodes);
        return node;
    }

    public static void putTypeAndLevel(JSONObject node, String typeKey, Integer type, int level, String levelKey) {
        node.put(typeKey, type);
        node.put(levelKey, level);
    }

    /** node gets key = value; returns a new array holding wrapped. */
    public static com.alibaba.fastjson.JSONArray putAndWrap(JSONObject node, String key, JSONObject value, JSONObject wrapped) {
        node.put(key, value);
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(wrapped);
        return array;
    }

    /** Logs message plus data as an error under tag; returns node's nodesKey[index]. */
    public static JSONObject logeAndGetNode(JSONObject data, StringBuilder message, String tag, JSONObject node, String nodesKey, int index) {
        com.taobao.tao.log.TLog.loge(tag, message.append(data).toString());
        return node.getJSONArray(nodesKey).getJSONObject(index);
    }

    /** Sets node.key1.key2.key = value; missing levels leave node unchanged. */
    public static void putNestedValue(JSONObject node, String key1, String key2, String key, Object value) {
        JSONObject first = node == null ? null : node.getJSONObject(key1);
        JSONObject second = first == null ? null : first.getJSONObject(key2);
        if (second != null) {
            second.put(key, value);
        }
    }

    /** Logs message plus value under tag. */
    public static void logiWithInt(StringBuilder message, int value, String tag) {
        com.taobao.tao.log.TLog.logi(tag, message.append(value).toString());
    }

    /** Puts value under key into params and starts a log line with prefix. */
    public static StringBuilder formatWithParams(Map<String, Object> params, String key, Object value, String prefix) {
        params.put(key, value);
        return new StringBuilder(prefix);
    }

    /**
     * Adds value, as two digits with suffix (e.g. 6 and "月" give "06月"), to list through builder
     * and returns current + step: the step of a loop filling a picker's list. owner is the picker
     * being filled.
     */
    public static int appendMonthItem(Object owner, int value, StringBuilder builder, String suffix, List<String> list, int current, int step) {
        list.add(builder.append(value < 10 ? "0" : "").append(value).append(suffix).toString());
        return current + step;
    }

    /** Appends the list's size to builder and returns the text. */
    public static String appendListSize(List<?> list, StringBuilder builder) {
        return builder.append(list.size()).toString();
    }

    public static String buildShareUtArgName(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap buildUtParams(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap newMapWithCapacity(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static void appendLong(StringBuilder builder, long part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static StringBuilder newBuilder(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newErrorBuilder(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder buildLog(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String buildFormat(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendAll(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void logIntPair(String part1, int part2, String part3, int part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static String joinInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logVisibility(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static HashMap hashMapOf(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String concatFour(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String formatMessage(String part1, Fragment part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String formatMessage(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatIntMessage(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendAndLog(StringBuilder builder, boolean part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static HashMap newHashMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static Boolean getRemoteSwitch(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder buildLogMessage(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String joinIndexToBuilder(String part1, int part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static HashMap createHashMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder builderWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String joinStrings(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String concatLabel(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder logMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder buildMessage(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String joinWithMarks(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String buildPrefix(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static StringBuilder buildString(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String appendSegment(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendSegment(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void appendQuotedThen(StringBuilder builder, String part1, char part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void logTrace(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logJoined(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void logDebugMessage(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void logConcat(String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder newBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendAll(StringBuilder builder, int part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String formatMessage(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static void appendPairs(StringBuilder builder, String part1, int part2, String part3, int part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder concatToBuilder(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder concatFiveToBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void logWithValue(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String appendQueryParam(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap buildParamMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static HashMap mapOf(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static String appendKeyValue(StringBuilder builder, String part1, String part2, Entry part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendKeyValue(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String concatWithSeparator(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String keyWithDay(String part1, long part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder startLogBuilder(String part1, String part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    /** Lets go of a request event once its answer is read: its data is dropped. */
    public static void releaseEvent(Object owner, com.youku.kubus.Event event) {
        if (event != null) {
            event.data = null;
        }
    }

    public static String formatMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static IntentFilter buildIntentFilter(String action1, String action2) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        return filter;
    }

    public static void logExceptionWithTag(String part1, Exception e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static StringBuilder concat(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void logTagged(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void appendWithSeparator(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static HashMap createSingleEntryMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatStrings(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String concatUri(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    /**
     * The list's element at index; a negative index counts from the end (-1 is the last). Null
     * for a null list or an index out of range.
     */

    public static Object getElement(List<?> list, int index) {
        if (list == null) {
            return null;
        }
        int i = index < 0 ? list.size() + index : index;
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    public static String join(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder newStringBuilder(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap newPlatformParams(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logCode(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder joinValues(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder bufferOf(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    /** The spm of a list position: builder (the spm up to the d part) + (index + base), e.g. "...history." + 1. */
    public static String buildSpm(int index, int base, StringBuilder builder) {
        return builder.append(index + base).toString();
    }

    public static String buildSpm(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    /** Builds part1 + part2 on builder and puts the result into params under key. */
    public static String buildSpm(StringBuilder builder, String part1, String part2, Map<String, String> params, String key) {
        return appendAndPut(builder, part1, part2, params, key);
    }

    /** Appends suffix to builder and puts the finished text into params under key. */
    public static String appendTrack(StringBuilder builder, String suffix, Map<String, String> params, String key) {
        return appendAndPut(builder, suffix, params, key);
    }

    public static String format(String part1, Uri part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatWithThrowable(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static String formatString(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static IntentFilter intentFilterOf(String action1) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        return filter;
    }

    public static void logWithValue(String part1, View part2) {
        Log.d(TAG, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder newBuilderOf(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendEntry(StringBuilder builder, String part1, String part2, Entry part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String concatNumber(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendFields(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String buildMessage(String part1, String part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String buildTabTag(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder padText(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String appendWithSuffix(StringBuilder builder, long part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String appendWithSuffix(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** Shows value followed by suffix (e.g. "45%") in the view, built in the given builder. */
    public static void setPercentText(StringBuilder builder, int value, String suffix, android.widget.TextView view) {
        if (view != null) {
            view.setText(builder.append(value).append(suffix).toString());
        }
    }

    /** The data holder of the detail page the item is on; null when the page gives none. */
    public static app.main.detail.page.holder.ActivityDataHolder getDataHolder(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null) {
            return null;
        }
        Object holder = app.detail.anim.MarkRenderer.getDataHolder(item.getPageContext().getEventBus());
        return holder instanceof app.main.detail.page.holder.ActivityDataHolder
                ? (app.main.detail.page.holder.ActivityDataHolder) holder : null;
    }

    /** A remote switch: true when the config value (defaultValue when unset) is exactly "1". */
    public static boolean getBoolean(String namespace, String key, String defaultValue) {
        return "1".equals(app.core.platform.api.config.RemoteConfig.getConfig(namespace, key, defaultValue));
    }

    /** Same as {@link #trackScm(String, String, java.util.Map, String)}: puts prefix + value under key. */
    public static void sendEvent(String prefix, String value, java.util.Map map, String key) {
        trackScm(prefix, value, map, key);
    }

    /** Puts spm under spmKey and gives a builder that starts with prefix, for the scm of an exposure. */
    @SuppressWarnings("unchecked")
    public static StringBuilder buildTrackKey(java.util.Map map, String spmKey, String spm, String prefix) {
        map.put(spmKey, spm);
        return new StringBuilder(prefix);
    }

    /** Puts the scm built so far plus value under key. */
    @SuppressWarnings("unchecked")
    public static void sendExposureEvent(StringBuilder scm, String value, java.util.Map map, String key) {
        map.put(key, scm.append(value).toString());
    }

    /** Puts prefix + value under key, e.g. the scm of an exposure ("20140670.api." + id under "scm"). */
    @SuppressWarnings("unchecked")
    public static void trackScm(String prefix, String value, java.util.Map map, String key) {
        map.put(key, prefix + value);
    }

    public static StringBuilder buildFileName(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static IntentFilter createIntentFilter(String action1, String action2, String action3, String action4, String action5) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        filter.addAction(action3);
        filter.addAction(action4);
        filter.addAction(action5);
        return filter;
    }

    public static void logWithInt(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String appendInt(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static StringBuilder newBuilderWith(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logWithException(String part1, Exception e, String tag) {
        Log.e(tag, new StringBuilder().append(part1).toString(), e);
    }

    public static StringBuilder buildMessage(String part1, long part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder toBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void appendLog(StringBuilder builder, String part1, String part2, boolean part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static void appendLogCount(StringBuilder builder, String part1, String part2, int part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static void appendLimit(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static String concatWithObject(String part1, File part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder concatLabels(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendLabeledValue(StringBuilder builder, String part1, int part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static void putPrefixed(String part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder appendParts(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder sceneErrorMessage(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String reasonMessage(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String keyMessage(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String appendLong(StringBuilder builder, long part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String wrapNodeJson(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String buildWithSuffix(StringBuilder builder, String part1) {
        return builder.append(part1).toString();
    }

    public static String buildWithSuffix(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** The builder's text followed by the string resource. */
    public static String getStringWithBuilder(Resources resources, int resId, StringBuilder builder) {
        return builder.append(resources.getString(resId)).toString();
    }

    public static HashMap buildTrackMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String buildSpm(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static IntentFilter createActionFilter(String action1, String action2) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        filter.addAction(action2);
        return filter;
    }

    public static String buildMessage(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String buildArgs(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder builderOfError(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static void putPageParam(StringBuilder builder, int part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static Boolean readBoolean(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static String buildStringList(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static Boolean getBoolConfig(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static Boolean getBoolConfigAlt(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static String toTextSizePx(int part1, float part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder flagsBuilder(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String appendBoolean(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap mapOfTwo(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String wrapMessage(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String wrapMessage(String part1, int value) {
        return new StringBuilder().append(part1).append(value).toString();
    }

    public static String buildPatternHead(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static void logConfig(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static String concatString(String part1, Integer part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatStatus(String part1, boolean part2, String part3, boolean part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static HashMap newSpmMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder newBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendExceptionMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static StringBuilder newPrefixBuilder(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String concatStringInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String buildMessage(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    /** Gives key a new request id when it has none (see putRequestId). */
    public static void putDefault(Map<Long, Long> requestIds, Long key) {
        putRequestId(requestIds, key);
    }

    /** The text followed by the ellipsis, e.g. ("abc", "...") gives "abc...". */
    public static String ellipsize(String text, String ellipsis) {
        return text + ellipsis;
    }

    /**
     * The characters of text from start to end (or its end, if shorter), appended to builder and
     * followed by the ellipsis, e.g. ("abcdef", 0, 3, sb, "...") gives "abc...".
     */
    public static String ellipsize(String text, int start, int end, StringBuilder builder, String ellipsis) {
        builder.append(text, start, Math.min(end, text.length()));
        return builder.append(ellipsis).toString();
    }

    /** The span from start to end scaled by num/den, e.g. (700, 550, 266, 150) gives 266. */
    public static int scaleSize(int end, int start, int num, int den) {
        return (end - start) * num / den;
    }

    /** The list of the page the item is shown in, or null without a page fragment. */
    public static androidx.recyclerview.widget.RecyclerView getPageRecyclerView(app.core.arch.item.ComponentItem<?> item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return null;
        }
        return item.getPageContext().getFragment().getRecyclerView();
    }

    /**
     * The size of one of count items in total after gaps spacing between them, e.g. (10, 2, 320,
     * 3) gives 100.
     */
    public static float computeItemSize(float spacing, float gaps, int total, float count) {
        return (total - spacing * gaps) / count;
    }

    public static String buildMessage(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static void logReloadTime(StringBuilder builder, long part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static StringBuilder buildLogMessage(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder formatShortfall(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newLabelBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static HashMap singleParamMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatWithInt(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap mapOfEntries(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap mapOfEntry(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String buildLogMessage(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder builderOf(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder buildStateLog(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendRangeLog(StringBuilder builder, int part1, String part2, int part3, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).append(part3).toString());
    }

    public static String appendTime(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String appendTime(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** text with every target replaced by replacement; null stays null. */
    public static String replaceSpaces(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    public static StringBuilder newBuilderWithValue(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newStringBuilderWithValue(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logPrefixInt(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logDebug(String part1, Object part2) {
        Log.d(TAG, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logInfo(String part1, int part2, String part3, String tag) {
        Log.i(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder newErrorBuilder(String part1, int part2, String part3, Exception e) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(e.getMessage());
    }

    public static String errorMessage(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static void appendResize(StringBuilder builder, String part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendLimitAndQuality(StringBuilder builder, int part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String concatArgs4(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void logIndexed(String part1, int part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder appendWithSeparator(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String prefixMessage(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String formatMessage(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static void logWithSuffix(StringBuilder builder, int part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static void logWithSuffix(StringBuilder builder, String part, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part).toString());
    }

    public static void logPosition(String part1, int part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder buildExceptionMessageAt(String part1, int part2, String part3, Exception e) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(e.getMessage());
    }

    public static void logTabEvent(String part1, int part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static StringBuilder newErrorBuilder(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder newBooleanLogBuilder(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newIntLogBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String appendInt(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatKey(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    /**
     * Bytes to preload so that the given seconds of a video can play: its media bytes (without
     * the header) per second of its length, times the seconds, plus the header bytes.
     */
    public static float calcPreloadSize(float mediaBytes, int seconds, float durationSeconds, float headerBytes) {
        if (durationSeconds <= 0) {
            return mediaBytes + headerBytes;
        }
        return mediaBytes / durationSeconds * seconds + headerBytes;
    }

    /** The video ids of a comma separated list (one id gives a list of one), blanks dropped. */
    public static java.util.ArrayList<String> getVidList(String vids) {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        if (vids != null) {
            for (String vid : vids.split(",")) {
                String trimmed = vid.trim();
                if (!trimmed.isEmpty()) {
                    list.add(trimmed);
                }
            }
        }
        return list;
    }

    public static StringBuilder builderOfPair(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static void putParam(int part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    /** Puts key=value and grayKey=grayValue into the request params. */
    public static void putParam(Map<String, Object> params, String key, String value, int grayValue, String grayKey) {
        params.put(key, value);
        params.put(grayKey, grayValue);
    }

    /** Puts key = builder + value + suffix (as text) into the request params. */
    public static void appendIntParam(StringBuilder builder, int value, String suffix, Map<String, Object> params, String key) {
        params.put(key, builder.append(value).append(suffix).toString());
    }

    public static void appendStringParam(StringBuilder builder, String value, String suffix, Map<String, Object> params, String key) {
        params.put(key, builder.append(value).append(suffix).toString());
    }

    /** Logs label + value under the tag; true when the checked text is empty. */
    public static boolean logAndCompare(String label, String value, String tag, String checked) {
        Log.d(tag, label + value);
        return TextUtils.isEmpty(checked);
    }

    public static StringBuilder builderOfFive(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void log(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static String buildPathString(File part1, StringBuilder builder, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String buildPath(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String concatInts(String part1, int part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String joinStrings(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String appendTripleToString(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendPairToString(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static void putJoined(long part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String concatWithInts(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static void logInfo(String part1, String part2, String tag) {
        Log.i(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void appendKeyPrefix(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String concatWithInt(String part1, String part2, String part3, int part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void tlogWithValue(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String joinInt(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static Boolean matchesConfig(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder exceptionMessage(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static StringBuilder buildString(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static IntentFilter buildIntentFilter(String action1) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action1);
        return filter;
    }

    public static Boolean getOrangeBool(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static String formatBoolean(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildLogLine(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String appendAndGetValue(StringBuilder builder, String part1, String part2, Entry part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static HashMap mapOfCapacity(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static String concatInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder buildBoolMessage(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String concatParts(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatParts(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    /**
     * Appends the segment and the separator to sb, then tells whether the next segment is missing
     * (empty), so that the caller appends its fallback in its place.
     */
    public static boolean isSegmentUsable(StringBuilder sb, String segment, String separator, String next) {
        sb.append(segment).append(separator);
        return TextUtils.isEmpty(next);
    }

    public static String buildEventData(int part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder concatToBuilder(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap newSizedMap(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logView(String part1, View part2) {
        Log.d(TAG, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void appendDimens(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static void logBoolean(StringBuilder builder, boolean part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void appendAndLog(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String formatLogMessage(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendSeparator(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatParam(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap pairParamMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String formatLockState(String part1, boolean part2, String part3, boolean part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void logConcat(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder joinBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newBuilderIntInt(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static HashMap mapWithString(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatBool(String part1, boolean part2, String part3, boolean part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String formatLogMessage(String part1, boolean part2, String part3, boolean part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static void putIntParam(int part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String joinKey(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String appendSuffix(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String buildKey(String part1, int part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String buildKeyPrefix(String part1, int part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static String formatLog(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder newBuilderWithString(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newBuilderWithFlag(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder prefixBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void logPrefixed(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static HashMap newTrackParams(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder toStringBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static StringBuilder newBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String buildMessage(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static HashMap buildMap(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder newLogBuilder(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String joinThree(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String concatTwo(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder createBuilder(int capacity, String part1) {
        return new StringBuilder(capacity).append(part1);
    }

    public static HashMap newMapWithEntry(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static HashMap newMapWithEntries(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void logWithBoolean(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String buildScm(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendExtension(StringBuilder builder, String part1) {
        return builder.append(part1).toString();
    }

    public static StringBuilder buildErrorPrefix(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static HashMap singletonMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    /**
     * Reports that a dialog of the given type was triggered: a custom hit named arg1 with the
     * params (left as they are), the type and, when given, the scene.
     */
    public static void reportTrigger(int dialogType, String scene, Map<String, String> params, String arg1) {
        HashMap<String, String> args = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        args.put("type", String.valueOf(dialogType));
        if (!TextUtils.isEmpty(scene)) {
            args.put("scene", scene);
        }
        com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder = new com.ut.mini.UTHitBuilders.UTCustomHitBuilder(arg1);
        builder.setProperties(args);
        com.ut.mini.UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void appendStyle(StringBuilder builder, String part1, String part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    public static String buildSubtitle(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder appendAll(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String concat(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static void logWithFlag(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logTwoPairs(String part1, String part2, String part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void logPair(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder builderWithCapacity(int capacity, String part1) {
        return new StringBuilder(capacity).append(part1);
    }

    public static StringBuilder builderWithCapacityOf(int capacity, String part1, String part2, String part3, Object part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static String appendThrowable(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String formatWithFlag(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap buildSingleMap(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static void putLongText(long part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logWithNumber(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static void logWithNumber(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logWithLong(StringBuilder builder, long part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logDebugWithTag(StringBuilder builder, boolean part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String appendFields(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendTwo(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String appendLongAndClose(StringBuilder builder, long part1, char part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String appendKey(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logiWithIntAndSuffix(StringBuilder builder, int part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).append(part2).toString());
    }

    public static String normalizeName(StringBuilder builder) {
        return builder.toString();
    }

    public static String appendIntAndBuild(StringBuilder builder, int part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static void logAppend(StringBuilder builder, boolean part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String resultMessage(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String buildPatternTail(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static String build(StringBuilder builder) {
        return builder.toString();
    }

    public static void logIntWithTag(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void appendAndLogError(StringBuilder builder, String part1, String tag) {
        Log.e(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logBuilderInt(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String appendIntAndBuild(int part1, StringBuilder builder) {
        return builder.append(part1).toString();
    }

    public static String formatError(Exception e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static String formatError(Throwable e, StringBuilder message) {
        return message.append(e.getMessage()).toString();
    }

    public static String appendError(Exception e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendNumber(int part1, StringBuilder builder) {
        return builder.append(part1).toString();
    }

    public static String appendStrings(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    public static String appendAndFinish(StringBuilder builder, long part1, char part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String appendKey(String part1, int part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String formatException(Throwable e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    public static String appendSum(int part1, int part2, StringBuilder builder) {
        return builder.append(part1).append(part2).toString();
    }

    public static void logBuilderWithInt(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void appendAndLogError(StringBuilder builder, String part1, String tag, Object part2, Throwable e) {
        Log.e(tag, new StringBuilder().append(builder).append(part1).append(part2).toString(), e);
    }

    public static HashMap newHashMapWithCapacity(int capacity, String key1, String value1) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        return map;
    }

    public static String joinWithInt(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void logRange(String part1, int part2, int part3, String part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static StringBuilder appendKeyWithShowId(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static String concatPrefix(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap buildRefererParams(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void appendIntAndLog(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String wrapSeparator(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String joinIntAndString(int part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder finishBuilder(StringBuilder builder, String part1, char part2, char part3) {
        return builder.append(part1).append(part2).append(part3);
    }

    public static String formatLabel(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String appendUrl(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendLogTag(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static StringBuilder builderOfParts(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static String beginMessage(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String prefixZero(String part1, long part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildFields(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String buildFeedKey(String part1, int part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logEvent(String part1, String part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder buildLabelBuilder(String part1, String part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static StringBuilder buildSizeBuilder(String part1, int part2, String part3, int part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendSizeInfo(StringBuilder builder, int part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder buildLabeledBuilder(String part1, boolean part2, String part3, boolean part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String formatNumber(long part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatWith(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String formatDouble(double part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder newSpacedBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String appendWithUnit(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static void logProgress(String part1, int part2, String part3, int part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static void appendDeviceFields(StringBuilder builder, String part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    public static StringBuilder createJoiner(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static StringBuilder createLogBuilderIndex(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static HashMap getFavorParams(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static StringBuilder startBuilderJoined(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String joinLogParts(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String appendStartType(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String prefixedMessage(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String cutString(String part1, int part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String appendParams(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatToString(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static HashMap createParamMapFour(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap createParamMapTwo(String key1, String value1) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        return map;
    }

    public static String concatFlags(String part1, boolean part2, String part3, boolean part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String concatFlag(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildSwitchLog(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder sizedBuilderOf(int capacity, String part1, String part2, String part3, Object part4) {
        return new StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4);
    }

    public static String buildStatisticsParam(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildRecommendPrefix(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String buildRecommendSuffix(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static Boolean readBooleanConfig(String namespace, String key, String defaultValue) {
        return "1".equals(configValue(namespace, key, defaultValue));
    }

    public static StringBuilder newStringBuilderWithInt(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildKeyValueBuilder(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder startJsonBuilder(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendBooleanLog(StringBuilder builder, boolean part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static StringBuilder concatWithFlag(String part1, boolean part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder prefixedMessage(Throwable e, String part1) {
        return new StringBuilder().append(part1).append(e.getMessage());
    }

    public static String orDefaultText(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void logDebugParts(String part1, String part2, String part3, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).toString());
    }

    public static String normalizeList(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static void appendNetworkType(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static String buildScmValue(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String formatInterval(long part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder startLongBuilder(String part1, long part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder newStatBuilder(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static void appendStatInt(StringBuilder builder, String part1, String part2, int part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    /** Appends the last parts of a stat line and returns the whole line. */
    public static String finishStat(StringBuilder builder, String part1, String part2, String part3, String part4) {
        return builder.append(part1).append(part2).append(part3).append(part4).toString();
    }

    /** Logs the message followed by the video download record's vid, name, state and save path (debug). */
    public static void logDownload(com.youku.service.download.DownloadInfo info, StringBuilder message, String tag) {
        if (info == null) {
            message.append("null");
        } else {
            message.append("{vid=").append(info.vid).append(", name=").append(info.name).append(", state=")
                    .append(info.state).append(", savePath=").append(info.savePath).append('}');
        }
        Log.d(tag, message.toString());
    }

    public static void putConcatenated(int part1, String part2, HashMap map, String key) {
        map.put(key, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String formatWithUnit(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String appendLongToString(StringBuilder builder, long part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static String formatName(StringBuilder builder, String part1) {
        return builder.append(part1).toString();
    }

    public static String buildSignSource(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static void appendOperatorParam(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static void appendNetworkParam(StringBuilder builder, String part1) {
        builder.append(part1);
    }

    public static void logOffsetValues(String part1, int part2, String part3, int part4, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString());
    }

    public static StringBuilder startText(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void logBuilderError(Exception e, StringBuilder builder, String tag) {
        Log.e(tag, new StringBuilder().append(builder).toString(), e);
    }

    public static void logFailure(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static String formatKeyValue(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatError(String part1, Exception e) {
        return new StringBuilder().append(part1).append(e.getMessage()).toString();
    }

    public static String wrapText(String part1) {
        return new StringBuilder().append(part1).toString();
    }

    public static String appendQuotedAndBuild(StringBuilder builder, String part1, char part2, char part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String joinPair(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    /** The label followed by the map's text, e.g. "label{a=1}". */
    public static String joinToString(String label, Map<?, ?> map) {
        return new StringBuilder().append(label).append(map).toString();
    }

    public static String joinText(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String joinText(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    public static StringBuilder withLeadingSpace(String part1) {
        return new StringBuilder().append(part1);
    }

    public static String concatAll(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    /** Puts the error code (as text) and the error message under their keys. */
    public static void putErrorInfo(int code, java.util.Map<String, String> map, String codeKey, String messageKey, String message) {
        map.put(codeKey, String.valueOf(code));
        map.put(messageKey, message);
    }

    /** The live id of the video the player plays now; null without player or video. */
    public static String getLiveId(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getCurrentVideoInfo() == null) {
            return null;
        }
        return playerContext.getPlayer().getCurrentVideoInfo().j;
    }

    public static String appendIntParam(StringBuilder builder, String part1, String part2, int part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static StringBuilder newUrlBuilder(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }

    public static String joinBoolean(String part1, boolean part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static String concatValue(String part1, Integer part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder buildLogMessageWithValue(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static StringBuilder buildIndexLog(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }

    public static void logAppendInt(StringBuilder builder, int part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static void logConcatBoolean(String part1, boolean part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static StringBuilder createFileUrlBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    public static void logWithString(StringBuilder builder, String part1, String tag) {
        Log.d(tag, new StringBuilder().append(builder).append(part1).toString());
    }

    public static HashMap hashMapOfPairs(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static String appendQueryInt(String part1, String part2, int part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    public static String appendQueryRaw(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2).toString();
    }

    public static StringBuilder newTimingBuilder(String part1, long part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }

    public static void appendTimingField(StringBuilder builder, String part1, long part2, String part3) {
        builder.append(part1).append(part2).append(part3);
    }

    /** Shows prefix followed by text in view, built in builder; a null view is left alone. */
    public static void setPrefixedText(StringBuilder builder, String prefix, String text, android.widget.TextView view) {
        if (view != null) {
            view.setText(builder.append(prefix).append(text).toString());
        }
    }

    /** Closes the timing record with part1 and part2 and logs it under tag. */
    public static void reportTiming(StringBuilder builder, String part1, String part2, String tag) {
        Log.d(tag, builder.append(part1).append(part2).toString());
    }

    public static void logWithIndex(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static String appendTwoAndBuild(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    public static StringBuilder newStringBuilder(int capacity, String part1) {
        return new StringBuilder(capacity).append(part1);
    }

    public static StringBuilder newSizedBuilder(int capacity, String part1) {
        return new StringBuilder(capacity).append(part1);
    }

    public static void logIndex(String part1, int part2, String tag) {
        Log.d(tag, new StringBuilder().append(part1).append(part2).toString());
    }

    public static HashMap createMapWithPairs(int capacity, String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap(capacity);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Width of one of {@code visibleColumns} columns in {@code totalWidth}, after the gaps between
     * {@code columns} columns ({@code columns + gapOffset} gaps of {@code gap}) are taken off.
     */
    public static int splitWidth(int columns, int gapOffset, int gap, int totalWidth, int visibleColumns) {
        if (visibleColumns <= 0) {
            return totalWidth;
        }
        return (totalWidth - gap * Math.max(0, columns + gapOffset)) / visibleColumns;
    }

    /** The fragment of the item's page is added to its activity. */
    public static boolean isPageFragmentAttached(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return false;
        }
        return item.getPageContext().getFragment().isAdded();
    }

    /** The fragment of the item's page is shown to the user. */
    public static boolean isPageFragmentVisible(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return false;
        }
        return item.getPageContext().getFragment().isFragmentVisible();
    }

    /** Checks that the dimension exists in the resources (throws NotFoundException if not) and hands them on for the next read. */
    public static Resources withDimen(Resources resources, int dimenId) {
        resources.getDimensionPixelOffset(dimenId);
        return resources;
    }

    /**
     * Width of one card when `columns` cards share the screen width, the margin dimension standing
     * both at the sides and between the cards: (screenWidth - margin * (columns + 1)) / columns.
     */
    public static int calcCardWidth(Context context, int marginDimenId, int columns, int screenWidth) {
        int margin = context.getResources().getDimensionPixelSize(marginDimenId);
        return columns <= 0 ? screenWidth : (screenWidth - margin * (columns + 1)) / columns;
    }

    /** Ends the emitter's stream with a failure (when it is not already disposed). */
    public static void emitError(io.reactivex.ObservableEmitter<?> emitter) {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("action failed"));
        }
    }

    /** Fills the drawable with the theme token's color (transparent for an unknown token). */
    public static void setThemeColor(String token, GradientDrawable drawable) {
        drawable.setColor(app.core.resource.utils.ThemeManager2.resolveColor(token, 0));
    }

    /** Sets the text color of the theme token; the view keeps its color when the token is unknown. */
    public static void applyTextColor(String token, TextView view) {
        if (view != null) {
            view.setTextColor(app.core.resource.utils.ThemeManager2.resolveColor(token, view.getCurrentTextColor()));
        }
    }

    /** Gives paint the xfermode and returns a new paint copied from it (callers reset its xfermode). */
    public static android.graphics.Paint applyXfermode(android.graphics.Paint paint, android.graphics.Xfermode xfermode) {
        paint.setXfermode(xfermode);
        return new android.graphics.Paint(paint);
    }

    /** The builder's text followed by the string at key (e.g. "a.b.c." + spmD). */
    public static String appendJsonString(JSONObject json, String key, StringBuilder builder) {
        return builder.append(json.getString(key)).toString();
    }

    /** A JSON object of the key/value pairs given in turn (key1, value1, key2, value2, ...). */
    public static JSONObject buildJsonObject(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            json.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return json;
    }

    /** Sets the paint's anti-aliasing and returns a new paint copied from it. */
    public static android.graphics.Paint clonePaint(android.graphics.Paint paint, boolean antiAlias) {
        paint.setAntiAlias(antiAlias);
        return new android.graphics.Paint(paint);
    }

    /** A filter for all the given actions. */
    public static IntentFilter newIntentFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    /** A new, empty node of the given tree level (0 page, 1 module, 2 component, 3 item). */
    public static com.youku.arch.v2.core.Node createNode(int level) {
        com.youku.arch.v2.core.Node node = new com.youku.arch.v2.core.Node();
        node.setLevel(level);
        return node;
    }

    /** The path names an existing directory. */
    public static boolean isValidFolder(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** The adapter's item count plus offset (offset -1 gives the last position); no adapter counts 0. */
    public static int getLastPosition(androidx.recyclerview.widget.RecyclerView parent, int offset) {
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = parent == null ? null : parent.getAdapter();
        return (adapter == null ? 0 : adapter.getItemCount()) + offset;
    }

    /**
     * Applies the constraint set to the layout: at once when immediate, else on the layout's next
     * frame; then runs done (may be null).
     */
    public static void applyConstraintSet(final androidx.constraintlayout.widget.ConstraintSet set,
            final androidx.constraintlayout.widget.ConstraintLayout layout, boolean immediate, final Runnable done) {
        if (set == null || layout == null) {
            return;
        }
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                set.applyTo(layout);
                if (done != null) {
                    done.run();
                }
            }
        };
        if (immediate) {
            apply.run();
        } else {
            layout.post(apply);
        }
    }

    /** The video time (ms) a stage enters at; 0 when it has no enter time. */
    public static long getEnterTime(com.youku.vic.network.vo.VICInteractionScriptStageVO stage) {
        if (stage == null || stage.getEnter() == null || stage.getEnter().getTime() == null) {
            return 0;
        }
        return stage.getEnter().getTime();
    }

    /** Puts key=value, and channelKey set to the channel type (1 video, 2 show). */
    public static void putWithChannelType(Map<String, String> params, String key, String value, int channelType, String channelKey) {
        params.put(key, value);
        params.put(channelKey, String.valueOf(channelType));
    }

    /** Puts key=value, and numberKey set to the number as text. */
    public static void putWithLong(Map<String, String> params, String key, String value, long number, String numberKey) {
        params.put(key, value);
        params.put(numberKey, String.valueOf(number));
    }

    /** An iterator over the elements of {@code items}. */
    public static <T> java.util.Iterator<T> iteratorOf(Iterable<T> items) {
        return items.iterator();
    }

    /** A map of tasks by key that threads may read and change at once. */
    public static <K, V> Map<K, V> createTaskMap() {
        return new java.util.concurrent.ConcurrentHashMap<>();
    }

    /** value × numerator / denominator, truncated: 1920 scaled by 2 over 5 gives 768. */
    public static int scaleByRatio(int value, float numerator, float denominator) {
        return (int) (value * numerator / denominator);
    }

    /** part/whole of what is left of total after minus: (1000 - 100) at 20/100 gives 180. */
    public static int calcPercent(int total, int minus, int part, int whole) {
        return whole == 0 ? 0 : (total - minus) * part / whole;
    }

    /** The gap between columns: what is left of total after count items of itemWidth, over gaps (never below 0). */
    public static int calcSpacing(int itemWidth, int count, int total, int gaps) {
        return gaps <= 0 ? 0 : Math.max(0, (total - itemWidth * count) / gaps);
    }

    /** Puts key1 = value1 and key2 = value2 into map. */
    public static void putParams(Map<String, Object> map, String key1, boolean value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** Logs message under tag and gives a new empty array to fill. */
    public static com.alibaba.fastjson.JSONArray logCreateArray(String tag, String message) {
        Log.i(tag, message);
        return new com.alibaba.fastjson.JSONArray();
    }

    /** Puts checked under checkedKey of target, and source's sourceKey value under targetKey. */
    public static void putCheckedState(boolean checked, JSONObject target, String checkedKey, JSONObject source, String sourceKey, String targetKey) {
        target.put(checkedKey, checked);
        target.put(targetKey, source.get(sourceKey));
    }

    /** The text at array[index].key1.key2, or null when a step is missing. */
    public static String getJsonString(com.alibaba.fastjson.JSONArray array, int index, String key1, String key2) {
        JSONObject item = array == null || index < 0 || index >= array.size() ? null : array.getJSONObject(index);
        JSONObject child = item == null ? null : item.getJSONObject(key1);
        return child == null ? null : child.getString(key2);
    }

    /** Sets node's type and level, and gives an array holding element. */
    public static com.alibaba.fastjson.JSONArray createNodeArray(JSONObject node, String typeKey, int type, int level, String levelKey, JSONObject element) {
        putTypeLevel(node, typeKey, type, level, levelKey);
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(element);
        return array;
    }

    /** Sets node's type (under typeKey) and level (under levelKey). */
    public static void putTypeLevel(JSONObject node, String typeKey, int type, int level, String levelKey) {
        node.put(typeKey, type);
        node.put(levelKey, level);
    }

    /** Puts value under key of target, and gives an array holding element. */
    public static com.alibaba.fastjson.JSONArray wrapAsArray(JSONObject target, String key, JSONObject value, JSONObject element) {
        target.put(key, value);
        com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
        array.add(element);
        return array;
    }

    /** Set by a page as it resumes (1), so code that runs during its resume can tell. */
    public static volatile int resumeFlag;

    public static void setResumeFlag(int flag) {
        resumeFlag = flag;
    }

    /** Puts key1 = value1 and key2 = value2 into map. */
    public static void putIntPair(int value1, Map<String, ? super Integer> map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** The builder with value and then suffix appended, as text. */
    public static String appendDuration(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Puts key1 = value1 and key2 = value2 into a JSON object. */
    public static void putIntValues(int value1, JSONObject json, String key1, int value2, String key2) {
        json.put(key1, value1);
        json.put(key2, value2);
    }

    /** Logs message followed by type under tag. */
    public static void logTypedMessage(StringBuilder message, int type, String tag) {
        Log.i(tag, message.append(type).toString());
    }

    /** A new map holding the two entries key1 → value1 and key2 → value2. */
    public static HashMap<String, String> twoEntryMap(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Puts the time from since to now (ms), as text, under key. */
    public static void putElapsedTime(long now, long since, Map<String, String> map, String key) {
        map.put(key, String.valueOf(now - since));
    }

    /** Puts value under key, then starts an empty builder for the next parameter. */
    public static StringBuilder buildQuery(Map<String, Object> map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** Puts value under key; returns the (empty) start of the next parameter's text. */
    public static String encodeParam(Map<String, String> map, String key, String value) {
        map.put(key, value);
        return "";
    }

    /** The MD5 digest of the text's UTF-8 bytes (an empty array for null text). */
    public static byte[] digest(String text) {
        if (text == null) {
            return new byte[0];
        }
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes as lower-case hex text, two digits a byte. */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** Puts the two pairs; returns the (empty) start of the next parameter's text. */
    public static String encodeParams(Map<String, String> map, String key1, String value1, String key2, String value2) {
        map.put(key1, value1);
        map.put(key2, value2);
        return "";
    }

    /** Puts prefix + value under key. */
    public static void trackEvent(String prefix, String value, Map<String, String> map, String key) {
        map.put(key, prefix + value);
    }

    /** A statistics record of page with the given spm. */
    public static com.youku.ykheyui.ui.utstatic.StatisticsParam newStatisticsParam(String page, String spm) {
        return new com.youku.ykheyui.ui.utstatic.StatisticsParam(page).withSpm(spm);
    }

    /** ContentValues holding the two string pairs. */
    public static android.content.ContentValues contentValuesOf(String key1, String value1, String key2, String value2) {
        android.content.ContentValues values = new android.content.ContentValues(2);
        values.put(key1, value1);
        values.put(key2, value2);
        return values;
    }

    /** Appends the three parts to the buffer in order. */
    public static void appendPlaylistTail(StringBuffer buffer, String part1, String part2, String part3) {
        buffer.append(part1).append(part2).append(part3);
    }

    /** Binds the dialog to activity and gives it fresh options to fill in. */
    public static com.yunos.tvhelper.ui.app.dialog.DialogOptions showDialog(com.yunos.tvhelper.ui.app.dialog.DialogBuilder builder, Activity activity) {
        builder.setActivity(activity);
        return new com.yunos.tvhelper.ui.app.dialog.DialogOptions();
    }

    /** Eases the animator out (fast start, slow end), as a scroll that comes to rest. */
    public static void setupAnimator(android.animation.ValueAnimator animator) {
        animator.setInterpolator(new android.view.animation.DecelerateInterpolator());
    }

    /** (a - b * factor) / divisor: e.g. the offset that centres b inside a for factor 1, divisor 2. */
    public static float combine(float a, float b, float factor, float divisor) {
        return (a - b * factor) / divisor;
    }

    /** Sets bitmap filtering of paint and gives a new paint for the next use. */
    public static android.graphics.Paint createPaint(android.graphics.Paint paint, boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
        return new android.graphics.Paint();
    }

    /**
     * Shows the item's component's inner adapter in the list; removeAndRecycleViews as in
     * RecyclerView.swapAdapter. Nothing happens without a component or list.
     */
    /** The running height plus an image of that size scaled to the visible width. */
    public static float accumulateScaledHeight(float height, int width, int visibleWidth, int accumulated) {
        return accumulated + height * visibleWidth / width;
    }

    /** An iterator over the list. */
    public static <T> java.util.Iterator<T> getIterator(List<T> list) {
        return list.iterator();
    }

    /** The value in that unit (TypedValue.COMPLEX_UNIT_*, e.g. 1 = dp) in pixels, with the system's display metrics. */
    public static float convertDimension(int unit, float value) {
        return applyDimension(unit, value);
    }

    /** Same as getComponentLayout. */
    public static com.alibaba.android.vlayout.LayoutHelper getComponentAdapter(app.core.arch.item.ComponentItem item) {
        return getComponentLayout(item);
    }

    /** The layout helper that lays out the item's component in the page list, or null. */
    public static com.alibaba.android.vlayout.LayoutHelper getComponentLayout(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getAdapter() == null) {
            return null;
        }
        return item.getComponent().getAdapter().getLayoutHelper();
    }

    /**
     * The part of the text from start to its length plus endOffset (endOffset -1 drops the last
     * character); an empty string when that range is empty.
     */
    public static String substringByOffset(String text, int endOffset, int start) {
        if (text == null) {
            return null;
        }
        int end = Math.min(text.length(), text.length() + endOffset);
        int from = Math.max(0, start);
        return end <= from ? "" : text.substring(from, end);
    }

    /** Same as bindItems. */
    public static void bindComponentAdapter(app.core.arch.item.ComponentItem item, androidx.recyclerview.widget.RecyclerView recyclerView, boolean removeAndRecycleViews) {
        bindItems(item, recyclerView, removeAndRecycleViews);
    }

    /** Same as bindItems. */
    public static void bindChildList(app.core.arch.item.ComponentItem item, androidx.recyclerview.widget.RecyclerView recyclerView, boolean removeAndRecycleViews) {
        bindItems(item, recyclerView, removeAndRecycleViews);
    }

    /** Same as findRecyclerHost: the page list the item is shown in, or null. */
    public static androidx.recyclerview.widget.RecyclerView findParentList(app.core.arch.item.ComponentItem item) {
        return findRecyclerHost(item);
    }

    /** Same as bindItems. */
    public static void bindItemToRecyclerView(app.core.arch.item.ComponentItem item, androidx.recyclerview.widget.RecyclerView recyclerView, boolean removeAndRecycleViews) {
        bindItems(item, recyclerView, removeAndRecycleViews);
    }

    /** Same as bindItems. */
    public static void bindComponent(app.core.arch.item.ComponentItem item, androidx.recyclerview.widget.RecyclerView recyclerView, boolean removeAndRecycleViews) {
        bindItems(item, recyclerView, removeAndRecycleViews);
    }

    /** The page list (the fragment's RecyclerView) the item is shown in, or null. */
    public static androidx.recyclerview.widget.RecyclerView findRecyclerHost(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return null;
        }
        return item.getPageContext().getFragment().getRecyclerView();
    }

    public static void bindItems(app.core.arch.item.ComponentItem item, androidx.recyclerview.widget.RecyclerView recyclerView, boolean removeAndRecycleViews) {
        if (item == null || item.getComponent() == null || recyclerView == null) {
            return;
        }
        recyclerView.swapAdapter(item.getComponent().getInnerAdapter(), removeAndRecycleViews);
    }

    /**
     * Width of one column when screenWidth, less a page margin (marginDimenResId) on each side, is
     * split into columns with the app's column spacing (youku_column_spacing) between them.
     */
    public static int columnWidth(int marginDimenResId, int columns, int screenWidth) {
        int margin = getDimensionPixelSize(marginDimenResId);
        int spacing = getDimensionPixelSize(com.hihonor.youku.video.R.dimen.youku_column_spacing);
        int count = Math.max(1, columns);
        return (screenWidth - margin * 2 - spacing * (count - 1)) / count;
    }

    /** The app's dimension resource in pixels. */
    public static int getDimensionPixelSize(int dimenResId) {
        return app.core.debug.api.config.DebugConfig.getAppContext().getResources().getDimensionPixelSize(dimenResId);
    }

    /** The size (px) the dimension style parser gives the style token (0 when it has none). */
    public static int getStyleDimen(app.style.DimenStyleParser parser, String styleToken) {
        if (parser == null) {
            return 0;
        }
        Integer value = parser.getValue(app.core.debug.api.config.DebugConfig.getAppContext(), styleToken);
        return value == null ? 0 : value;
    }

    /** The data of the item's component's property, or null. */
    public static JSONObject getComponentData(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getProperty() == null) {
            return null;
        }
        return item.getComponent().getProperty().getData();
    }

    /** The JSON object under key in the item's own property data, or null. */
    public static JSONObject getJsonData(app.core.arch.item.ComponentItem item, String key) {
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return null;
        }
        return item.getProperty().getData().getJSONObject(key);
    }

    /** The list of the fragment the item's page shows, or null. */
    public static androidx.recyclerview.widget.RecyclerView getComponentContainer(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return null;
        }
        return item.getPageContext().getFragment().getRecyclerView();
    }

    /** The child item at index of the item's component, or null when there is none there. */
    public static Object getChildItem(app.core.arch.item.ComponentItem item, int index) {
        if (item == null || item.getComponent() == null) {
            return null;
        }
        List items = item.getComponent().getItems();
        return items == null || index < 0 || index >= items.size() ? null : items.get(index);
    }

    /** Whether the whole input matches the regular expression. */
    public static boolean matches(String regex, CharSequence input) {
        return java.util.regex.Pattern.matches(regex, input);
    }

    /** The string under key in the bundle of the item's page, or null. */
    public static String getStringParam(app.core.arch.item.ComponentItem item, String key) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getBundle() == null) {
            return null;
        }
        return item.getPageContext().getBundle().getString(key);
    }

    /** The value of the field called name of the object (its class or a superclass), read reflectively; null when there is none. */
    public static Object getFieldValue(Object target, String name) {
        if (target == null || name == null) {
            return null;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Puts value1 under key1 and returns a fresh builder for the next value. */
    public static StringBuilder appendEntry(Map<String, String> map, String key1, String value1) {
        map.put(key1, value1);
        return new StringBuilder();
    }

    /** Puts value1 under key1, value2 under key2 and value3 under key3 (the numbers as text). */
    public static void putErrorFields(Map<String, String> map, String key1, String value1, int value2, String key2, int value3, String key3) {
        map.put(key1, value1);
        map.put(key2, String.valueOf(value2));
        map.put(key3, String.valueOf(value3));
    }

    /** The layout block of the item's component's adapter, or null. */
    public static com.alibaba.android.vlayout.LayoutHelper getLayoutHelper(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getAdapter() == null) {
            return null;
        }
        return item.getComponent().getAdapter().getLayoutHelper();
    }

    /** How many items the item's component holds; 0 without a component or items. */
    public static int getComponentItemCount(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getItems() == null) {
            return 0;
        }
        return item.getComponent().getItems().size();
    }

    /** The index-th item of the item's component, or null when there is none. */
    public static app.core.arch.item.ComponentItem getComponentItem(app.core.arch.item.ComponentItem item, int index) {
        if (index < 0 || index >= getComponentItemCount(item)) {
            return null;
        }
        return (app.core.arch.item.ComponentItem) item.getComponent().getItems().get(index);
    }

    /** The list of the page (fragment) the item is shown in, or null. */
    public static androidx.recyclerview.widget.RecyclerView getRecyclerView(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return null;
        }
        return item.getPageContext().getFragment().getRecyclerView();
    }

    /** (end - start) / divisor + offset, e.g. the centre of a box: computeCenter(end, start, 2, start). */
    public static int computeCenter(int end, int start, int divisor, int offset) {
        return (end - start) / divisor + offset;
    }

    /** The width of each of count items laid in total, with gaps gaps of spacing between them: (total - spacing * gaps) / count. */
    /** Same as computeItemWidth. */
    public static int calculateItemWidth(Context context, int marginResId, int marginCount, int totalWidth) {
        return computeItemWidth(context, marginResId, marginCount, totalWidth);
    }

    public static int calculateItemWidth(int spacing, int gaps, int total, int count) {
        return count <= 0 ? 0 : (total - spacing * gaps) / count;
    }

    /** total less times the pixel size of the dimension resource, e.g. a screen width less both side margins. */
    public static int subtractDimen(int dimenResId, int times, int total) {
        return total - times * app.core.resource.util.DimenUtils.getDimen(dimenResId);
    }

    public static StringBuilder startLogBuilder(String part1) {
        return new StringBuilder().append(part1);
    }

    /** The list the item's page shows its items in; null when the item has no page or fragment. */
    public static androidx.recyclerview.widget.RecyclerView findRecyclerView(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return null;
        }
        return item.getPageContext().getFragment().getRecyclerView();
    }

    /** The builder's text followed by the number of items (0 for none). */
    public static String appendItems(java.util.List<?> items, StringBuilder builder) {
        return builder.append(items == null ? 0 : items.size()).toString();
    }

    /** Puts the item's level under levelKey, for a "doAction" call. */
    public static void putActionLevel(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        params.put(levelKey, item.getProperty().getLevel());
    }

    /** Puts the item's component under componentKey and scope under scopeKey, for a "doAction" call. */
    public static void putActionComponent(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        params.put(componentKey, item.getComponent());
        params.put(scopeKey, scope);
    }

    /** An empty set of longs that threads may share. */
    public static java.util.Set<Long> newLongSet() {
        return java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Long, Boolean>());
    }

    /** (from - to) / parts + offset: e.g. the end of the first of parts equal spans from to to from, moved by offset. */
    public static float computeRange(float from, float to, float parts, float offset) {
        return (from - to) / parts + offset;
    }

    /** The width left for content: totalWidth less `sides` margins of the margin dimension. */
    public static int getAvailableWidth(android.content.Context context, int marginResId, int sides, int totalWidth) {
        return totalWidth - sides * context.getResources().getDimensionPixelSize(marginResId);
    }

    /** One column's size: total less `gaps` spaces, split into `count` columns, e.g. (12, 1, 1032, 2) gives 510. */
    public static int divideSpace(int space, int gaps, int total, int count) {
        return (total - space * gaps) / count;
    }

    /** Colours the status bar of the window. */
    public static void setStatusBarColor(int color, android.view.Window window) {
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /** The value map holds under prefix + suffix (e.g. a scene's "_title"), or null. */
    public static Object getValue(String prefix, String suffix, Map<String, String> map) {
        return map == null ? null : map.get(prefix + suffix);
    }

    /** App-monitor dimension values from name, value pairs. */
    public static com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionValuesOf(String... namesAndValues) {
        com.alibaba.mtl.appmonitor.model.DimensionValueSet set = com.alibaba.mtl.appmonitor.model.DimensionValueSet.create();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            set.setValue(namesAndValues[i], namesAndValues[i + 1]);
        }
        return set;
    }

    /** The element at index of the list, or null when the list is null or too short. */
    public static Object getListItem(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** True when the item's page has a fragment that is attached to its activity. */
    public static boolean isValidPage(app.core.arch.item.ComponentItem item) {
        return item != null && item.getPageContext() != null && item.getPageContext().getFragment() != null
                && item.getPageContext().getFragment().isAdded();
    }

    /** The page container that holds the item's page, or null. */
    public static app.core.arch.page.PageHost findPageContainer(app.core.arch.item.ComponentItem item) {
        return item != null && item.getPageContext() != null ? item.getPageContext().getPageContainer() : null;
    }

    /** Asks the service for action with no parameters; nothing happens without a service. */
    public static boolean invokeService(com.youku.arch.view.IService service, String action) {
        return service != null && service.invokeService(action, new HashMap<String, Object>());
    }

    /** Shows the text built so far, then the suffix after a space when there is one, on the view. */
    public static void applyText(StringBuilder builder, String suffix, android.widget.TextView view) {
        if (suffix != null && !suffix.isEmpty()) {
            builder.append(' ').append(suffix);
        }
        view.setText(builder.toString());
    }

    /** Opens the live room of a history entry by its live url; an empty url opens nothing. */
    public static void openLiveUrlFromHistory(Context context, String liveUrl) {
        if (context == null || TextUtils.isEmpty(liveUrl)) {
            return;
        }
        new com.taobao.android.nav.Nav(context).k(liveUrl);
    }

    /** Colours the text view with the theme colour of the given token (e.g. "ykn_brandInfo"). */
    public static void setTokenTextColor(String token, TextView textView) {
        if (textView != null) {
            textView.setTextColor(app.core.resource.utils.ThemeManager2.getColor(token));
        }
    }

    /** An mtop request for the api and version with the given ecode and session flags. */
    /** A request that needs no session (see the four-argument form). */
    public static MtopRequest buildRequest(String api, String version, boolean needEcode) {
        return buildRequest(api, version, needEcode, false);
    }

    /** Puts the params into the request as its data and hands back the gateway to build it with. */
    public static mtopsdk.mtop.intf.Mtop applyParams(java.util.Map<String, String> params, MtopRequest request) {
        request.setData(mtopsdk.mtop.util.ReflectUtil.convertMapToDataStr(params));
        return app.core.mtop.MtopProvider.getMtop();
    }

    public static MtopRequest buildRequest(String api, String version, boolean needEcode, boolean needSession) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedEcode(needEcode);
        request.setNeedSession(needSession);
        return request;
    }

    /**
     * Puts joined under key, cut to builder's length plus delta from start: with delta -1 the
     * trailing separator of a ";"-joined list is dropped ("a;b;" gives "a;b").
     */
    public static void putTrimmed(StringBuilder builder, int delta, String joined, int start, java.util.Map params, String key) {
        params.put(key, joined.substring(start, builder.length() + delta));
    }

    /** Fills the drawable with the theme colour of the given token (e.g. "ykn_primaryBackground"). */
    public static void applyBackgroundTheme(String token, android.graphics.drawable.GradientDrawable drawable) {
        if (drawable != null) {
            drawable.setColor(app.core.resource.utils.ThemeManager2.getColor(token));
        }
    }

    /** Same as {@link #requestEvent(String, EventBus)}. */
    public static Response requestKubusEvent(String type, EventBus eventBus) {
        return requestEvent(type, eventBus);
    }

    /** Keeps under the tab index whether the tab's module can still load a next page. */
    public static void saveLoadMoreState(com.youku.arch.v2.IModule module, java.util.HashMap<Integer, Boolean> states, int index) {
        states.put(index, module != null && module.hasNext());
    }

    /** Same as {@link #logCreateArray}: logs the message and gives a new empty tab list. */
    public static com.alibaba.fastjson.JSONArray createTabList(String tag, String message) {
        return logCreateArray(tag, message);
    }

    /** Same as {@link #jsonOf(String, String)}. */
    public static JSONObject singletonJson(String key, String value) {
        return jsonOf(key, value);
    }

    /** Same as {@link #putCheckedState}. */
    public static void putFlagAndAction(boolean checked, JSONObject target, String checkedKey, JSONObject source, String sourceKey, String targetKey) {
        putCheckedState(checked, target, checkedKey, source, sourceKey, targetKey);
    }

    /** Same as {@link #logWithSuffix(StringBuilder, int, String, String)}. */
    public static void logSelectedTab(StringBuilder builder, int index, String suffix, String tag) {
        logWithSuffix(builder, index, suffix, tag);
    }

    /** Whether array[index].key1.key2 holds a non-empty text. */
    public static boolean hasNestedField(com.alibaba.fastjson.JSONArray array, int index, String key1, String key2) {
        return !TextUtils.isEmpty(getJsonString(array, index, key1, key2));
    }

    /** Appends value and suffix to builder and gives the text, e.g. ("开播" builder, 30, "秒钟") gives "开播30秒钟". */
    public static String appendAndBuild(long value, StringBuilder builder, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Puts the size in whole kilobytes with the unit after it (2048 bytes and "k" give "2k") under key. */
    public static void putSizeInKb(StringBuilder builder, long bytes, String unit, java.util.Map<String, String> map, String key) {
        map.put(key, builder.append(bytes / 1024).append(unit).toString());
    }

    /** Puts value1 under key1 and value2 under key2, e.g. (0, map, "value", true, "from_user"). */
    public static void putMapValue(int value2, java.util.Map<String, Object> map, String key1, boolean value1, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** A new map holding value under key, as event data. */
    public static HashMap<String, Object> createData(String key, Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        return data;
    }

    /** Puts level under levelKey and type under typeKey, e.g. (2, json, "level", 12999, "type"). */
    public static void putLevelType(int level, JSONObject json, String levelKey, int type, String typeKey) {
        json.put(levelKey, level);
        json.put(typeKey, type);
    }

    /** A new node of the given level. */
    public static com.youku.arch.v2.core.Node newNode(int level) {
        com.youku.arch.v2.core.Node node = new com.youku.arch.v2.core.Node();
        node.setLevel(level);
        return node;
    }

    /** Gives the module value an empty extraExtend. */
    public static void initExtraExtend(com.youku.arch.v2.pom.BasicModuleValue value) {
        value.setExtraExtend(new HashMap<String, java.io.Serializable>());
    }

    /** Same as {@link #saveLoadMoreState}: keeps whether the tab's module can load a next page. */
    public static void saveModuleState(com.youku.arch.v2.IModule module, HashMap<Integer, Boolean> states, int index) {
        saveLoadMoreState(module, states, index);
    }

    /** Same as {@link #saveLoadMoreState}: keeps whether the tab's module can load a next page. */
    public static void updateTabState(com.youku.arch.v2.IModule module, HashMap<Integer, Boolean> states, int index) {
        saveLoadMoreState(module, states, index);
    }

    /** Same as {@link #copyField}. */
    public static void copyValue(JSONObject from, String fromKey, JSONObject to, String toKey) {
        copyField(from, fromKey, to, toKey);
    }

    /** Writes "message: value" to the remote log under the given module and tag. */
    public static void reportEvent(String message, String value,
                                   com.youku.onepage.service.detail.log.LogReportService reporter,
                                   String module, String tag) {
        if (reporter != null) {
            reporter.reportTLog(module, tag, message + ": " + value);
        }
    }

    /** Puts key/value into map and gives a new empty builder for the next value. */
    public static StringBuilder putAndBeginBuilder(java.util.HashMap map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** Puts the builder's text followed by value and suffix into map under key. */
    public static void createTrackField(StringBuilder builder, String value, String suffix, Map map, String key) {
        map.put(key, builder.append(value).append(suffix).toString());
    }

    /** Logs the builder's text followed by value at debug level under module and tag. */
    public static void logDebugTimed(StringBuilder builder, String value, String module, String tag) {
        com.taobao.tao.log.TLog.logd(module, tag, builder.append(value).toString());
    }

    /** Logs the builder's text followed by value as a warning under module and tag. */
    public static void logWarnInfo(StringBuilder builder, String value, String module, String tag) {
        com.taobao.tao.log.TLog.logw(module, tag, builder.append(value).toString());
    }

    /** The builder's text followed by part1 and part2. */
    public static String appendString(StringBuilder builder, String part1, String part2) {
        return builder.append(part1).append(part2).toString();
    }

    /** The builder's text followed by the four parts. */
    public static String appendStrings(StringBuilder builder, String part1, String part2, String part3) {
        return builder.append(part1).append(part2).append(part3).toString();
    }

    public static String appendStrings(StringBuilder builder, String part1, String part2, String part3, String part4) {
        return builder.append(part1).append(part2).append(part3).append(part4).toString();
    }

    /** Puts key/value into map and gives the value put. */
    public static String putParam(java.util.HashMap map, String key, String value) {
        map.put(key, value);
        return value;
    }

    /**
     * Second step of a put chain: after the previous put (whose result is passed and not used),
     * puts key/value into map.
     */
    public static void reportEvent(Object previous, String value, java.util.HashMap map, String key) {
        map.put(key, value);
    }

    /** Puts the item's level under levelKey and the clicked view under viewKey, for a "doAction" call. */
    public static void putLevelPosition(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                        String viewKey, android.view.View view) {
        params.put(levelKey, item.getProperty().getLevel());
        params.put(viewKey, view);
    }

    /** The page the item belongs to (its page context), or null. */
    public static com.youku.arch.v2.core.IContext getPageInfo(app.core.arch.item.ComponentItem item) {
        return item == null ? null : item.getPageContext();
    }

    /** Gives the list a linear layout manager of that orientation; fixedSize: item changes don't change the list's size. */
    public static void setupLinearLayoutManager(android.content.Context context, int orientation, boolean reverse,
                                                androidx.recyclerview.widget.RecyclerView recyclerView, boolean fixedSize) {
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, orientation, reverse));
        recyclerView.setHasFixedSize(fixedSize);
    }

    /** Same as setupLinearLayoutManager. */
    public static void setupLinearLayout(android.content.Context context, int orientation, boolean reverse,
                                         androidx.recyclerview.widget.RecyclerView recyclerView, boolean fixedSize) {
        setupLinearLayoutManager(context, orientation, reverse, recyclerView, fixedSize);
    }

    /** A card's list updates its rows in place: no item change animation. */
    public static void setupRecyclerDefaults(androidx.recyclerview.widget.RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    /** Puts the item's component level under levelKey and the clicked view under viewKey. */
    public static void putActionParams(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                       String viewKey, android.view.View view) {
        putActionParams(item, params, levelKey);
        params.put(viewKey, view);
    }

    /** Puts the level of the item's component (a component-level action) under levelKey. */
    public static void putActionParams(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        params.put(levelKey, item.getComponent().getProperty().getLevel());
    }

    /** Same as putActionComponent: the item's component and the action's target scope. */
    public static void putComponentParams(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        putActionComponent(item, params, componentKey, scopeKey, scope);
    }

    /** Puts the item's level under levelKey and the item under itemKey (an item-level action). */
    public static void putItemParams(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                     String itemKey, Object value) {
        params.put(levelKey, item.getProperty().getLevel());
        params.put(itemKey, value);
    }

    /** The JSON object under key in the item's data, or null. */
    public static com.alibaba.fastjson.JSONObject getJsonField(app.core.arch.item.ComponentItem item, String key) {
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return null;
        }
        return item.getProperty().getData().getJSONObject(key);
    }

    /** Posts the event on the event bus of the item's page (as postItemEvent); nothing when the page has none. */
    public static void postEvent(app.core.arch.item.ComponentItem item, Event event) {
        postItemEvent(item, event);
    }

    /** Reports the guide's message (the action's name, then what happened) to the remote log. */
    public static void reportTLog(String actionName, String message, com.youku.onepage.service.detail.log.LogReportService reporter,
                                  String module, String tag) {
        if (reporter != null) {
            reporter.reportTLog(module, tag, actionName + message);
        }
    }

    /** Appends the list's size and then the text. */
    public static void appendSizeAndText(java.util.List<?> list, StringBuilder builder, String text) {
        builder.append(list == null ? 0 : list.size()).append(text);
    }

    /** Appends the list's size and returns the whole text. */
    public static String appendSizeToString(java.util.List<?> list, StringBuilder builder) {
        return builder.append(list == null ? 0 : list.size()).toString();
    }

    public static void appendParams(StringBuilder builder, String part1, String part2, String part3, String part4) {
        builder.append(part1).append(part2).append(part3).append(part4);
    }

    /** Appends part1, part2 and value; true when value is not empty. */
    public static boolean appendOptionalParam(StringBuilder builder, String part1, String part2, String value) {
        builder.append(part1).append(part2).append(value == null ? "" : value);
        return value != null && value.length() > 0;
    }

    /** The device is on Wi-Fi. */
    public static boolean isWifiConnected() {
        return app.core.net.util.NetworkUtils.isWifiConnected();
    }

    /** Appends value and separator; returns index + step (the next index of a loop). */
    public static int appendAndIncrement(StringBuilder builder, String value, String separator, int index, int step) {
        builder.append(value).append(separator);
        return index + step;
    }

    public static String appendAndToString(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    /** Same as {@link #appendOptionalParam}: appends the three parts; true when value is not empty. */
    public static boolean appendSignature(StringBuilder builder, String part1, String part2, String value) {
        return appendOptionalParam(builder, part1, part2, value);
    }

    /** True on Wi-Fi, where requests leave out their network type. */
    public static boolean isNetworkTypeMissing() {
        return isWifiConnected();
    }

    /** Appends the list's size and then the text. */
    public static void appendListSize(List<?> list, StringBuilder builder, String text) {
        appendSizeAndText(list, builder, text);
    }

    /** Appends the list's size and returns the whole text. */
    public static String appendSizeAndBuild(List<?> list, StringBuilder builder) {
        return appendSizeToString(list, builder);
    }

    /** A JS-bridge result holding the one entry key: value. */
    public static web.container.bridge.plugin.JsResult2 createResult(String key, String value) {
        web.container.bridge.plugin.JsResult2 result = new web.container.bridge.plugin.JsResult2();
        result.addData(key, value);
        return result;
    }

    /** The x of the point a 1/divisor of the view's width to the right of x (divisor 2: the view's centre). */
    public static int centerOffset(android.view.View view, int divisor, int x) {
        return x + view.getWidth() / divisor;
    }

    /** Puts value under key into params and starts a log line with prefix (the caller appends the value). */
    public static StringBuilder putAndBuildLog(Map<String, Object> params, String key, Object value, String prefix) {
        params.put(key, value);
        return new StringBuilder(prefix);
    }

    /** The four parts joined in order. */
    public static String appendToString(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).toString();
    }

    /** A detail page request builder for the params; allowIgnoreHist lets it drop the history params. */
    public static com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder createRequestBuilder(
            com.youku.newdetail.data.dto.DetailPageParams params, boolean allowIgnoreHist) {
        return new com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder(params).setAllowIgnoreHistParam(allowIgnoreHist);
    }

    /** Same as putActionLevel: the item's level under levelKey, for a "doAction" call. */
    public static void addParamFromItem(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        putActionLevel(item, params, levelKey);
    }

    /** Same as putActionLevel: the item's level under levelKey, for a "doAction" call. */
    public static void putItem(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        putActionLevel(item, params, levelKey);
    }

    /** Same as putActionLevel: the item's level under levelKey, for a "doAction" call. */
    public static void putItemAction(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        putActionLevel(item, params, levelKey);
    }

    /** Same as putActionLevel: the item's level under levelKey, for a "doAction" call. */
    public static void putItemValue(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        putActionLevel(item, params, levelKey);
    }

    /** Same as putActionComponent: the item's component and the action's target scope. */
    public static void addParamsFromItem(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        putActionComponent(item, params, componentKey, scopeKey, scope);
    }

    /** Same as putActionComponent: the item's component and the action's target scope. */
    public static void putItemScope(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        putActionComponent(item, params, componentKey, scopeKey, scope);
    }

    /** Same as putActionComponent: the item's component and the action's target scope. */
    public static void putItemActionAndScope(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        putActionComponent(item, params, componentKey, scopeKey, scope);
    }

    /** Same as putActionComponent: the item's component and the action's target scope. */
    public static void putScopedItemValue(app.core.arch.item.ComponentItem item, Map<String, Object> params, String componentKey,
                                          String scopeKey, String scope) {
        putActionComponent(item, params, componentKey, scopeKey, scope);
    }

    /** Same as putLevelPosition: the item's level under levelKey and the clicked view under viewKey. */
    public static void putActionWithView(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                         String viewKey, android.view.View view) {
        putLevelPosition(item, params, levelKey, viewKey, view);
    }

    /** Same as putItemParams: the item's level under levelKey and value under itemKey (an item-level action). */
    public static void putActionData(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                     String itemKey, Object value) {
        putItemParams(item, params, levelKey, itemKey, value);
    }

    /** Same as putItemParams: the item's level under levelKey and value under itemKey (an item-level action). */
    public static void fillActionParams(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                     String itemKey, Object value) {
        putItemParams(item, params, levelKey, itemKey, value);
    }

    /** The JSON object under key in the item's own data (e.g. its "action"), or null. */
    public static JSONObject getComponentJson(app.core.arch.item.ComponentItem item, String key) {
        if (item == null || item.getProperty() == null || item.getProperty().getData() == null) {
            return null;
        }
        return item.getProperty().getData().getJSONObject(key);
    }

    /** Adds child to parent with layout params of that width and height. */
    public static void addChildWithParams(int width, int height, android.view.ViewGroup parent, android.view.View child) {
        parent.addView(child, new android.view.ViewGroup.LayoutParams(width, height));
    }

    /** The list changes its rows without item animations. */
    public static void disableItemAnimator(androidx.recyclerview.widget.RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
        }
    }

    /** Same as addChildWithParams. */
    public static void addViewWithParams(int width, int height, android.view.ViewGroup parent, android.view.View child) {
        addChildWithParams(width, height, parent, child);
    }

    /** Appends label and value to the builder. */
    public static StringBuilder appendLabel(String label, String value, StringBuilder builder) {
        return builder.append(label).append(value);
    }

    /** Appends label, price and unit (e.g. " 现价:" "9.9" "元") to the builder. */
    public static StringBuilder appendPrice(String label, String price, String unit, StringBuilder builder) {
        return builder.append(label).append(price).append(unit);
    }

    /** Same as addChildWithParams. */
    public static void addViewSized(int width, int height, android.view.ViewGroup parent, android.view.View child) {
        addChildWithParams(width, height, parent, child);
    }

    /** Same as putLevelPosition: the item's level under levelKey and the clicked view under viewKey. */
    public static void addParamsWithView(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey,
                                         String viewKey, android.view.View view) {
        putLevelPosition(item, params, levelKey, viewKey, view);
    }

    /**
     * The width of one of columns cards across screenWidth: the screen less the side margin
     * (marginRes, on both sides) and the column spacing between the cards, shared equally.
     */
    public static int getItemWidth(android.content.Context context, int marginRes, int columns, int screenWidth) {
        int margin = context.getResources().getDimensionPixelSize(marginRes);
        int spacing = context.getResources().getDimensionPixelSize(com.hihonor.youku.video.R.dimen.youku_column_spacing);
        return (screenWidth - margin * 2 - spacing * (columns - 1)) / Math.max(columns, 1);
    }

    /** Puts the level of the item's component under levelKey (the level a doAction acts on). */
    public static void putLevel(app.core.arch.item.ComponentItem item, Map<String, Object> params, String levelKey) {
        params.put(levelKey, item.getComponent().getProperty().getLevel());
    }

    /** Puts the item's component under componentKey and scope under scopeKey (e.g. "targetScope" → "container"). */
    public static void putComponentAndScope(app.core.arch.item.ComponentItem item, Map<String, Object> params,
                                            String componentKey, String scopeKey, String scope) {
        params.put(componentKey, item.getComponent());
        params.put(scopeKey, scope);
    }

    /**
     * Shows prefix + value + suffix in the view with the value in bold, e.g. "共" "12" "部影片"; a
     * null view is skipped.
     */
    public static void setTextWithStyle(String prefix, String value, String suffix, android.widget.TextView view) {
        if (view == null) {
            return;
        }
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        builder.append(prefix == null ? "" : prefix);
        int start = builder.length();
        builder.append(value == null ? "" : value);
        builder.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, builder.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(suffix == null ? "" : suffix);
        view.setText(builder);
    }

    /** A matrix scaling by sx, sy. */
    public static android.graphics.Matrix newScaleMatrix(float sx, float sy) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(sx, sy);
        return matrix;
    }

    /** Puts the type (as text) under typeKey and value under key. */
    public static void putTypeParams(int type, HashMap map, String typeKey, String key, String value) {
        map.put(typeKey, String.valueOf(type));
        map.put(key, value);
    }

    /** Puts the operator type under typeKey and the user id under idKey. */
    public static void putOperatorParams(int operatorType, java.util.HashMap<String, Object> map, String typeKey,
                                         String idKey, String userId) {
        map.put(typeKey, operatorType);
        map.put(idKey, userId);
    }

    /** Puts prefix + videoId under key (e.g. a "wtscm" of "...videolist.video_" + vid). */
    public static void appendVideoParam(StringBuilder prefix, String videoId, java.util.HashMap<String, String> params,
                                        String key) {
        params.put(key, prefix.append(videoId).toString());
    }

    /** Appends s1, then s2, then i, then s3 to the builder. */
    public static StringBuilder appendStringIntString(StringBuilder builder, String s1, String s2, int i, String s3) {
        return builder.append(s1).append(s2).append(i).append(s3);
    }

    /** Appends l, then s, then i to the builder. */
    public static StringBuilder appendLongStringInt(StringBuilder builder, long l, String s, int i) {
        return builder.append(l).append(s).append(i);
    }

    /**
     * Where a new post goes in a feed: the tab (tabKey = tabId) and the model type it is inserted
     * before (typeKey = modelType).
     */
    public static void putTabInfo(Map<String, Object> map, String tabKey, String tabId, int modelType, String typeKey) {
        map.put(tabKey, tabId);
        map.put(typeKey, modelType);
    }

    /** The same as putTabInfo. */
    public static void putTab(Map<String, Object> map, String tabKey, String tabId, int modelType, String typeKey) {
        putTabInfo(map, tabKey, tabId, modelType, typeKey);
    }

    /** The video id (the encrypted vid) of the context's player; null without player or video info. */
    public static String getPlayerVid(com.youku.oneplayer.PlayerContext playerContext) {
        if (playerContext == null || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null) {
            return null;
        }
        return playerContext.getPlayer().getVideoInfo().getVid();
    }

    /** An IntentFilter for the two actions. */
    public static android.content.IntentFilter buildActionFilter(String action1, String action2) {
        android.content.IntentFilter filter = new android.content.IntentFilter(action1);
        filter.addAction(action2);
        return filter;
    }

    /** part1 + number + part3, e.g. "有" 5 "条新信息". */
    public static String concatText(String part1, int number, String part3) {
        return part1 + number + part3;
    }

    /** The part of text after the last sep; the whole text when sep is absent; null stays null. */
    public static String lastPart(String text, String sep) {
        if (text == null || sep == null) {
            return text;
        }
        int index = text.lastIndexOf(sep);
        return index < 0 ? text : text.substring(index + sep.length());
    }

    /** A request key without surrounding blanks; null becomes "". */
    public static String normalizeKey(String key) {
        return key == null ? "" : key.trim();
    }

    /** Whether the remote switch namespace/key (default defValue) is "1". */
    public static boolean getStringConfig(String namespace, String key, String defValue) {
        return "1".equals(app.config.remote.core.ConfigCenter.getInstance().getConfig(namespace, key, defValue));
    }

    /** Sets the text colour of the view to the colour of the theme's token (e.g. "ykn_brandInfo"). */
    public static void setTextColorToken(String token, TextView view) {
        if (view != null) {
            view.setTextColor(app.style.helper.ColorTokenHelper.getColor(token));
        }
    }

    /** Appends value + offset (e.g. a zero-based index as a one-based day number) and returns the text. */
    public static String appendOffset(int value, int offset, StringBuilder builder) {
        builder.append(value + offset);
        return builder.toString();
    }

    /** The same as newMtopRequest(apiName, version, needEcode). */
    public static MtopRequest createMtopRequest(String apiName, String version, boolean needEcode) {
        return newMtopRequest(apiName, version, needEcode);
    }

    /** The same as createMtopRequest(apiName, version, needEcode), also asking for the session. */
    public static MtopRequest createMtopRequest(String apiName, String version, boolean needEcode, boolean needSession) {
        MtopRequest request = newMtopRequest(apiName, version, needEcode);
        request.setNeedSession(needSession);
        return request;
    }

    /** Opens a router URL (youku:// page link or web address) with the app's navigator. */
    public static boolean openRouterUrl(android.content.Context context, String url) {
        return new com.taobao.android.nav.Nav(context).toUri(url);
    }

    /** Puts the params into the request's body and gives the mtop instance to send it with. */
    public static mtopsdk.mtop.intf.Mtop attachParams(Map params, MtopRequest request) {
        request.setData(mtopsdk.mtop.util.ReflectUtil.convertMapToDataStr(params));
        return app.core.mtop.MtopProvider.getMtop();
    }

    /** The value the fragment's page keeps under key in its concurrent map; null without a page. */
    public static Object getConcurrentMapValue(com.youku.arch.v2.page.GenericFragment fragment, String key) {
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getConcurrentMap() == null) {
            return null;
        }
        return fragment.getPageContext().getConcurrentMap().get(key);
    }

    /** Fills the drawable with the colour of the theme's token (e.g. "ykn_hideAbleSeparator"). */
    public static void setTokenColor(String token, android.graphics.drawable.GradientDrawable drawable) {
        if (drawable != null) {
            drawable.setColor(app.style.helper.ColorTokenHelper.getColor(token));
        }
    }

    /** The same as setTextColorToken. */
    public static void setColorToken(String token, TextView view) {
        setTextColorToken(token, view);
    }

    /** Puts the position under positionKey and the component id under componentKey (a play request's statistics). */
    public static void sendStatistics(int position, java.util.HashMap<String, Object> params, String positionKey,
            String componentKey, String componentId) {
        if (params == null) {
            return;
        }
        params.put(positionKey, position);
        params.put(componentKey, componentId);
    }

    /** Shows a follow label (e.g. "关注") for the user uid: the text, read out with it, and the uid as tag. */
    public static void setFollowLabel(String label, String uid, android.widget.TextView view) {
        if (view == null) {
            return;
        }
        view.setText(label);
        view.setContentDescription(label);
        view.setTag(uid);
    }

    /** Puts value (as text) under valueKey and kind under kindKey, e.g. seek_ts=12, seek_type=forward. */
    public static void putPair(int value, java.util.HashMap<String, String> params, String valueKey, String kindKey, String kind) {
        params.put(valueKey, String.valueOf(value));
        params.put(kindKey, kind);
    }

    /** A log line: the prefix followed by the player source. */
    public static String formatSourceLog(String prefix, String source) {
        return prefix + source;
    }

    /**
     * Whether the item's page list is on screen (its fragment's recycler view is shown); false for
     * an item without a page.
     */
    public static boolean isItemVisible(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getPageContext() == null || item.getPageContext().getFragment() == null) {
            return false;
        }
        androidx.recyclerview.widget.RecyclerView list = item.getPageContext().getFragment().getRecyclerView();
        return list != null && list.isShown();
    }

    /** Puts the duration and the position under their keys, e.g. duration=60000, currentPos=1500. */
    public static void putPositionInfo(int duration, java.util.HashMap<String, Object> map, String durationKey, int position, String positionKey) {
        map.put(durationKey, duration);
        map.put(positionKey, position);
    }

    /** Puts the screen id under key and the multi-view flag (1 in multi-view, else 0) under flagKey; returns the map. */
    public static HashMap addScreenParam(HashMap map, String key, String screenId, int multiView, String flagKey) {
        map.put(key, screenId);
        map.put(flagKey, String.valueOf(multiView));
        return map;
    }

    /** Puts value under key into the page bundle of the fragment (nothing without a page context). */
    public static void putBundleString(com.youku.arch.v2.page.GenericFragment fragment, String key, String value) {
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getBaseContext() == null
                || fragment.getPageContext().getBaseContext().getBundle() == null) {
            return;
        }
        fragment.getPageContext().getBaseContext().getBundle().putString(key, value);
    }

    /** Puts the two key/value pairs into map and gives map back; null when there is no map. */
    public static Map<String, String> putParams(Map<String, String> map, String key1, String value1, String key2, String value2) {
        if (map == null) {
            return null;
        }
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Asks for a PK effect that has no view of its own (the last-seconds countdown, the round
     * result) by posting it on the given bus.
     */
    public static void trackPkEvent(String effectId, de.greenrobot.event.EventBus bus) {
        bus.post(new app.core.live.feature.pk.bar.event.bus.PkEvent(null, effectId));
    }

    /**
     * An entry of a card's share/more panel: its title the string resId, its icon the image url, its
     * spm prefix + (position + offset) + suffix (position 0, offset 1, "feed_", ".tv" give "feed_1.tv").
     */
    public static app.share.dialog.ShareItem createFeedItem(int position, int offset, StringBuilder prefix, String suffix,
                                                            android.app.Dialog dialog, int resId, String iconUrl) {
        app.share.dialog.ShareItem item = new app.share.dialog.ShareItem();
        item.title = dialog.getContext().getString(resId);
        item.iconUrl = iconUrl;
        item.spm = prefix.append(position + offset).append(suffix).toString();
        return item;
    }

    /** How many items the component of the item holds; 0 without an item, component or item list. */
    public static int countItems(app.core.arch.item.ComponentItem item) {
        if (item == null || item.getComponent() == null || item.getComponent().getItems() == null) {
            return 0;
        }
        return item.getComponent().getItems().size();
    }

    /** Puts value under key in params and gives back spm + suffix (the full spm of a control). */
    public static String buildSpmValue(Map params, String key, String value, String spm, String suffix) {
        params.put(key, value);
        return spm + suffix;
    }

    /** The app's authority for suffix: its package name followed by suffix (".fileprovider"). */
    public static String buildAuthority(android.content.Context context, StringBuilder builder, String suffix) {
        return builder.append(context.getPackageName()).append(suffix).toString();
    }

    /** Sets the properties on the hit and returns the default tracker that sends it. */
    public static com.ut.mini.UTTracker applyProperties(com.ut.mini.UTHitBuilders.UTCustomHitBuilder builder, java.util.Map<String, String> properties) {
        builder.setProperties(properties);
        return com.ut.mini.UTAnalytics.getInstance().getDefaultTracker();
    }

    /** Puts value under key and the error code (as text) under codeKey. */
    public static void putErrorCode(java.util.Map map, String key, String value, int errorCode, String codeKey) {
        map.put(key, value);
        map.put(codeKey, String.valueOf(errorCode));
    }

    /** A prefetch setting that refills count views (the marker argument is unused). */
    public static youku.feed.prefetch.PrefetchLayoutInflater.PrefetchConfig newPrefetchConfig(Object marker, int count) {
        return new youku.feed.prefetch.PrefetchLayoutInflater.PrefetchConfig().setCount(count);
    }

    /** The system's memory state (available and total memory, low-memory flag) from the activity manager. */
    public static android.app.ActivityManager.MemoryInfo getMemoryInfo(android.app.ActivityManager manager) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    /** Position of the last item of the list's adapter; fallback when the list has no adapter or no items. */
    public static int getLastItemPosition(androidx.recyclerview.widget.RecyclerView recyclerView, int fallback) {
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return fallback;
        }
        return adapter.getItemCount() - 1;
    }

    /** Logs an invalid text value as an error under tag: the message followed by the value. */
    public static void logStringError(StringBuilder message, String value, String tag) {
        android.util.Log.e(tag, message.append(value).toString());
    }

    /** Logs an invalid number as an error under tag: the message followed by the value. */
    public static void logIntError(StringBuilder message, int value, String tag) {
        android.util.Log.e(tag, message.append(value).toString());
    }

    /** The x of the view's centre: x (the view's left) plus its width divided by divisor (2 for the middle). */
    public static int computeCenterOffset(android.view.View view, int divisor, int x) {
        return x + view.getWidth() / divisor;
    }

    /** value * numerator / denominator (integer division) plus offset: e.g. a card two rows high, its width scaled by the ratio plus the gap between the rows. */
    public static int scaleWithOffset(int value, int numerator, int denominator, int offset) {
        return (value * numerator) / denominator + offset;
    }

    /** Shows first, separator and second joined in the text view. */
    public static void setJoinedText(String first, String separator, String second, android.widget.TextView textView) {
        textView.setText(first + separator + second);
    }

    /** The path names a readable file. */
    public static boolean isValidStoragePath(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        java.io.File file = new java.io.File(path);
        return file.isFile() && file.canRead();
    }

    /** Puts prefix + message into info under key (the error text of a report). */
    public static void reportErrorMessage(StringBuilder prefix, String message, java.util.Map info, String key) {
        if (info != null && key != null) {
            info.put(key, prefix.append(message).toString());
        }
    }

    /** Appends part and separator to builder; returns index advanced by step (the next item's index). */
    public static int appendWithSeparator(StringBuilder builder, String part, String separator, int index, int step) {
        builder.append(part).append(separator);
        return index + step;
    }

    /** Width (px) of the player's view; the screen's width while it is not laid out. */
    public static int getPlayerWidth(com.youku.oneplayer.PlayerContext playerContext) {
        android.view.View view = playerContext == null ? null : playerContext.getPlayerContainerView();
        if (view != null && view.getWidth() > 0) {
            return view.getWidth();
        }
        return playerContext == null || playerContext.getContext() == null ? 0
                : playerContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Height (px) of the player's view; the screen's height while it is not laid out. */
    public static int getPlayerHeight(com.youku.oneplayer.PlayerContext playerContext) {
        android.view.View view = playerContext == null ? null : playerContext.getPlayerContainerView();
        if (view != null && view.getHeight() > 0) {
            return view.getHeight();
        }
        return playerContext == null || playerContext.getContext() == null ? 0
                : playerContext.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Puts key=value into map and returns a new builder for the next value. */
    public static StringBuilder putParamBuilder(java.util.HashMap<String, String> map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    /** builder with part appended, as text. */
    public static String appendAndBuild(StringBuilder builder, String part) {
        return builder.append(part).toString();
    }

    /** builder with value and suffix appended, as text. */
    public static String joinValue(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** builder with value and suffix appended, as text. */
    public static String appendLongAndFinish(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The item's page fragment is ready: attached, with its context and activity (see SmallVideoUtils.isFragmentReady). */
    public static boolean isFragmentReady(app.core.arch.item.ComponentItem item) {
        return item != null && item.getPageContext() != null
                && app.feed.util2.SmallVideoUtils.isFragmentReady(item.getPageContext().getFragment());
    }

    /** Logs builder + part1 as an error under tag, naming the module it came from. */
    public static void appendAndLogError(StringBuilder builder, String part1, String tag, String module) {
        Log.e(tag, new StringBuilder().append(module).append(": ").append(builder).append(part1).toString());
    }

    /** Puts value1 under key1 and value2 under key2, e.g. sizes that start at 0. */
    public static void putDefaults(int value1, HashMap map, String key1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /** The display's full size in pixels (with system bars). */
    public static android.graphics.Point getDisplaySize(android.view.Display display) {
        android.graphics.Point point = new android.graphics.Point();
        display.getRealSize(point);
        return point;
    }

    /** Gives the window a plain background of the color (0: transparent). */
    public static void applyWindowBackground(int color, android.view.Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
        }
    }

    /** Shows the version followed by the suffix, e.g. "9.1.0 版本更新". */
    public static void setVersionTitle(String version, String suffix, android.widget.TextView view) {
        view.setText(new StringBuilder().append(version).append(suffix).toString());
    }
}
