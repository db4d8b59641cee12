package app.player.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Player helpers: playlist attribute parsing, number parsing, files, system properties,
 * connectivity and a few view chores.
 */
public final class PlayerUtils {
    private static final String TAG = "PlayerUtils";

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
}
