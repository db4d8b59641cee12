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
    public static boolean isWifiNetwork() {
        return app.core.net.util.NetworkUtils.isWifi();
    }

    /** Whether the player's plugin of that name is present and enabled. */
    public static boolean isPluginEnabled(com.youku.oneplayer.PlayerContext playerContext, String name) {
        return playerContext != null && playerContext.getPluginManager() != null
                && playerContext.getPluginManager().isPluginEnabled(name);
    }

    /** The play type is 0. */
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
}
