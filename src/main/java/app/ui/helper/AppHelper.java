package app.ui.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alibaba.unikraken.api.inter.IKrakenNavAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * App-wide helpers: system properties, small text files, reflection that never throws, screen
 * position of a view and posting to the main thread.
 */
public final class AppHelper {
    private static final String TAG = "AppHelper";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The Kraken pages' navigation adapter; null until a host registers one.
    public static IKrakenNavAdapter navAdapter;
    // The Kraken pages' performance reporter (a kraken.util.MonitorReporter); null until a host
    // registers one.
    public static Object jsBridge;
    /** The host of the Kraken pages (context and messenger), set by the app. */
    public static com.alibaba.unikraken.api.inter.IKrakenHost krakenHost;
    /** The modules the app offers every Kraken page; null until the app sets it. */
    public static lib.host.adapter.module.Engine componentRegistry;
    /** Makes the app's own native components (video, game ...) that Kraken platform views show by type. */
    public static kraken.component.ComponentFactory componentFactory = new kraken.component.ComponentFactory();

    /**
     * Calls a Kraken module or component method with the page's arguments: parameters of type
     * JSContext and JSCallback get the call's context and callback, the others take the arguments
     * in order, converted to the parameter's type. A method without a JSCallback parameter answers
     * the callback with its return value.
     */
    public static void invokeBridgeMethod(Object target, app.reflect.contract.ReflectInvoker invoker, java.util.List args,
                                          com.alibaba.unikraken.api.inter.JSContext jsContext,
                                          com.alibaba.unikraken.api.inter.JSCallback jsCallback) throws Exception {
        if (invoker == null) {
            throw new NoSuchMethodException("no such method of " + (target == null ? null : target.getClass().getName()));
        }
        java.lang.reflect.Type[] types = invoker.getParameterTypes();
        Object[] values = new Object[types.length];
        boolean takesCallback = false;
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            java.lang.reflect.Type type = types[i];
            Class<?> raw = type instanceof Class ? (Class<?>) type
                    : type instanceof java.lang.reflect.ParameterizedType
                    ? (Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType() : Object.class;
            if (com.alibaba.unikraken.api.inter.JSCallback.class.isAssignableFrom(raw)) {
                values[i] = jsCallback;
                takesCallback = true;
            } else if (com.alibaba.unikraken.api.inter.JSContext.class.isAssignableFrom(raw)) {
                values[i] = jsContext;
            } else {
                Object arg = args != null && next < args.size() ? args.get(next) : null;
                next++;
                values[i] = arg == null ? null
                        : com.alibaba.fastjson.util.TypeUtils.cast(arg, type, com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance());
            }
        }
        Object result = invoker.invoke(target, values);
        if (!takesCallback && jsCallback != null) {
            jsCallback.invoke(result);
        }
    }
    /** The cache bridge of the kraken cache channel (CacheMethodHandler reads it once). */
    public static app.reflect.contract.Callbacks bridgeHolder = new kraken.util.KrakenEmptyListener();

    private AppHelper() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    // The system property's value, or "" when it is unset or cannot be read.
    public static String getSystemProperty(String key) {
        return getSystemPropertyWithDefault(key, "");
    }

    public static String getSystemPropertyWithDefault(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value != null ? (String) value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // The file's text (UTF-8), or null when it cannot be read.
    public static String readFileToString(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "readFileToString failed: " + path, e);
            return null;
        }
    }

    // Writes text (UTF-8) to the file, creating its folder, replacing what was there.
    public static void saveStringToFile(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "saveStringToFile failed: " + path, e);
        }
    }

    // Some devices throw when the orientation is set from a translucent activity; that is logged.
    public static void setOrientationSafely(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        try {
            activity.setRequestedOrientation(orientation);
        } catch (RuntimeException e) {
            logError("setOrientationSafely", e);
        }
    }

    public static void logError(String where, Throwable e) {
        Log.e(TAG, where, e);
    }

    // The class, or null when it is not there.
    public static Class loadClassByName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * Lets this app reflect on the framework's hidden members whose signatures start with one of
     * the prefixes (VMRuntime.setHiddenApiExemptions); a failure is logged and leaves them closed.
     */
    public static void exemptHiddenApi(String... signaturePrefixes) {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", new Class[0]);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions",
                    new Class[] { String[].class });
            setExemptions.invoke(getRuntime.invoke(null), new Object[] { signaturePrefixes });
        } catch (Throwable e) {
            logError("exemptHiddenApi", e);
        }
    }

    public static void invokeMethodSafely(Method method, Object target, Object arg) {
        if (method == null) {
            return;
        }
        try {
            method.invoke(target, arg);
        } catch (Exception e) {
            logError("invokeMethodSafely " + method.getName(), e);
        }
    }

    public static void invokeMethodSafely(Method method, Object target, Object arg, Object arg2) {
        if (method == null) {
            return;
        }
        try {
            method.invoke(target, arg, arg2);
        } catch (Exception e) {
            logError("invokeMethodSafely " + method.getName(), e);
        }
    }

    public static int getAbsoluteLeft(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getAbsoluteTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static void postRunnable(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * The size the responsive column grid suggests for a view spanning {@code span} columns: the
     * grid has 4 columns below 600dp of width, 8 below 840dp, else 12, with {@code margin} px at
     * each side and {@code gutter} px between columns. A width of 0 means the screen's width; a
     * span of 0 or at least the column count takes the whole width inside the margins. The result
     * is written into {@code reuse} when given, else into a new size. The tag is not used.
     */
    public static app.responsive.layout.ResponsiveSize computeLayoutSize(android.content.Context context, int span,
            int width, int height, int margin, int gutter, String tag, app.responsive.layout.ResponsiveSize reuse) {
        app.responsive.layout.ResponsiveSize size = reuse != null ? reuse : new app.responsive.layout.ResponsiveSize();
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size.screenWidth = metrics.widthPixels;
        size.screenHeight = metrics.heightPixels;
        int total = width > 0 ? width : metrics.widthPixels;
        float widthDp = total / metrics.density;
        int columns = widthDp < 600 ? 4 : widthDp < 840 ? 8 : 12;
        int content = Math.max(0, total - 2 * margin);
        if (span <= 0 || span >= columns) {
            size.suggestWidth = content;
        } else {
            int column = (content - gutter * (columns - 1)) / columns;
            size.suggestWidth = Math.max(0, column * span + gutter * (span - 1));
        }
        size.suggestHeight = height;
        return size;
    }

    /**
     * Appends one "label: value" line of debug text: the label in bold, the value with the given
     * style and click span when they are not null.
     */
    public static void appendLabelledSpan(android.text.SpannableStringBuilder sb, String label, String value,
                                          android.text.style.CharacterStyle valueStyle,
                                          android.text.style.ClickableSpan clickSpan) {
        int start = sb.length();
        sb.append(label).append(": ");
        sb.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, sb.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int valueStart = sb.length();
        sb.append(String.valueOf(value));
        if (valueStyle != null) {
            sb.setSpan(valueStyle, valueStart, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickSpan != null) {
            sb.setSpan(clickSpan, valueStart, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        sb.append('\n');
    }

    /**
     * Moves the pop request to the status and tells its prompt-layer callback, if it has one:
     * ready, waiting (enqueued), showing, paused (suspended) or removed.
     */
    public static void setRequestStatus(com.alibaba.poplayer.layermanager.PopRequest request,
                                        com.alibaba.poplayer.layermanager.PopRequest.Status status) {
        if (request == null) {
            return;
        }
        request.setStatus(status);
        com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback callback = request.getCallbackV2();
        if (callback == null || status == null) {
            return;
        }
        switch (status) {
            case READY:
                callback.onReady();
                break;
            case ENQUEUED:
                callback.onWaiting();
                break;
            case SHOWING:
                callback.onShowing();
                break;
            case SUSPENDED:
                callback.onPause();
                break;
            case REMOVED:
                callback.onRemove(false);
                break;
            default:
                break;
        }
    }

    /** Whether now (the pop layer's clock) lies in the config's time window. */
    public static boolean isTimeValid(com.alibaba.poplayer.trigger.BaseConfigItem configItem) {
        if (configItem == null) {
            return false;
        }
        long now = com.alibaba.poplayer.PopLayer.a != null ? com.alibaba.poplayer.PopLayer.a.b() : System.currentTimeMillis();
        return now >= configItem.startTimeStamp && now <= configItem.endTimeStamp;
    }

    /**
     * Whether the config's pop-up may show again: it has no limit (times 0 or less) or showed fewer
     * times than its limit.
     */
    public static boolean isPopupCountAllowed(com.alibaba.poplayer.trigger.BaseConfigItem configItem) {
        if (configItem == null) {
            return false;
        }
        if (configItem.times <= 0) {
            return true;
        }
        return com.alibaba.poplayer.utils.PopLayerSharedPrererence.getPopCountsFor(configItem.uuid, 0) < configItem.times;
    }

    private static android.content.SharedPreferences mockPrefs() {
        android.app.Application app = com.alibaba.poplayer.PopLayer.a == null ? null : com.alibaba.poplayer.PopLayer.a.g;
        return app == null ? null : app.getSharedPreferences("poplayer_mock", android.content.Context.MODE_PRIVATE);
    }

    /** The pop layer's mock parameters (JSON text) as the mock tool stored them; null without any. */
    public static String getMockParams() {
        android.content.SharedPreferences prefs = mockPrefs();
        return prefs == null ? null : prefs.getString("mock_params", null);
    }

    /** The index ids of the domain's configs checked in the mock tool; null without any. */
    public static java.util.Set<String> getMockCheckedIndexIds(int domain) {
        android.content.SharedPreferences prefs = mockPrefs();
        return prefs == null ? null : prefs.getStringSet("mock_checked_index_ids_" + domain, null);
    }
}
