/*
 * Gathers static helpers for an Android app's performance-monitoring and split-install code: a
 * lazily opened preferences store, lenient readers over fastjson objects and arrays, reflection
 * lookups, signature checks and a zip directory locator. The preference helpers share one cached
 * SharedPreferences and one cached Editor; isTodayRecorded and putTodayDate use them to keep
 * per-key day stamps. The JSON readers mostly log and return a default or null instead of
 * throwing, and findNodeWithLevel chains them to walk a nested response tree. The config getters
 * build a class name from bundlePackage on each call, so that field must be set before they can
 * return anything but their fallbacks. The debug flags stay at their zero values until
 * initDebugFlags runs with a context from a debuggable build.
 */
package appbundle.env;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.feature.device.CompatChecker;
import app.cache.cellar.CellarMarker;
import app.device.ScoreResponseHandler;
import net.mtop.callback.MtopResult;
import app.playhistory2.Marker;
import app.playhistory2.widget.VivoWidget;
import app.signing.ApkSigningVerifier;
import apm.net.fetch.FetchCallback;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.appbundle.core.splitinstall.SplitMultiDexExtractor;
import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.apm.core.net.NetFetchDataResponseBean;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.ZipException;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Every field and method is static, so each piece of state is shared by every caller in the
 * process.
 */
public class ApmUtils {
    /**
     * Prefix joined with ".AppBundleConfig" by getAppBundleConfigClass; while it is null the
     * lookup names "null.AppBundleConfig", fails, and the config getters return their fallbacks.
     */
    public static String bundlePackage;
    /**
     * Set to 5 only by initDebugFlags on a debuggable build; nothing in this class reads it.
     */
    public static int debugLevel;
    public static boolean logDebug;
    /**
     * Gates logError; it becomes true only in initDebugFlags and nothing here clears it.
     */
    public static boolean debugMode;
    /**
     * Guard that lets initDebugFlags check the build once; it is set even when the build is not
     * debuggable.
     */
    public static boolean execDebugger;
    public static CellarMarker mCompatCellar;
    /**
     * Cache filled on the first successful getSharePrefrence call; it stays null while the
     * application is unavailable, so later calls try again.
     */
    public static SharedPreferences mEvaluatorSp;
    /**
     * One editor shared by every writer; each writer calls apply right after its put, so no edit
     * waits on a later call.
     */
    public static SharedPreferences.Editor mEvaluatorSpEdt;

    /**
     * Any Throwable thrown while opening the store is swallowed, leaving the cache null; callers
     * must treat a null result as "no store yet".
     */
    public static SharedPreferences getSharePrefrence() {
        try {
            if (mEvaluatorSp == null) {
                mEvaluatorSp = APM.instance.getApplication().getSharedPreferences("yk_apm_evaluator", 0);
            }
        } catch (Throwable unused) {
        }
        return mEvaluatorSp;
    }

    public static SharedPreferences.Editor getSharePrefEditor() {
        try {
            if (mEvaluatorSpEdt == null) {
                // If getSharePrefrence returns null, calling edit on it throws; the catch below
                // then leaves the editor null, and callers check for that.
                mEvaluatorSpEdt = getSharePrefrence().edit();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return mEvaluatorSpEdt;
    }

    /**
     * Returns -1 for null so that a null string stays distinct from an empty one, which gives 0.
     */
    public static int length(String text) {
        return text == null ? -1 : text.length();
    }

    /**
     * Logs and returns null for a null object or a null or empty key; otherwise fastjson's
     * getString decides, so a missing key also gives null.
     */
    public static String getString(JSONObject object, String key) {
        if (object == null) {
            Log.e("DataUtils", "getString: obj is null");
            return null;
        } else if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getString: empty name");
            return null;
        } else {
            return object.getString(key);
        }
    }

    /**
     * A missing key gives "" while an unavailable store gives null; neither can equal the day
     * stamp compared in isTodayRecorded.
     */
    public static String getPrefString(String key) {
        try {
            SharedPreferences sharePrefrence = getSharePrefrence();
            if (sharePrefrence != null) {
                return sharePrefrence.getString(key, "");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the data-cache provider URI from the context given by DebugConfig; with no context it
     * falls back to the fixed string below. deleteDataCache resolves its target through this
     * method.
     */
    public static String getDataCacheUri() {
        Context context = DebugConfig.getContext();
        if (context != null) {
            return MiscUtils.appendPackageName(context, MiscUtils.newBuilder("content://"), ".com.youku.arch.data/data_cache");
        }
        return "content://com.youku.phone.com.youku.arch.data/data_cache";
    }

    /**
     * Reads the public static VERSION_NAME of the bundle config class; a missing class or field
     * gives "unknown", while a field of another type throws ClassCastException to the caller.
     */
    public static String getVersionName() {
        try {
            Field declaredField = getAppBundleConfigClass().getField("VERSION_NAME");
            declaredField.setAccessible(true);
            return (String) declaredField.get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException unused) {
            return "unknown";
        }
    }

    /**
     * Returns the widget marker only when the brand matches, ignoring case, and the companion
     * widget package is installed; otherwise null, which callers must handle.
     */
    public static Marker getWidgetForDevice(Context context) {
        if ("vivo".equalsIgnoreCase(Build.BRAND) && hasInstalledPackage(context, "com.youku.widget.vivo")) {
            return new VivoWidget(context);
        }
        return null;
    }

    public static String buildHonorShortcutUri(String targetScheme) {
        return MiscUtils.newBuilder("youku://honorshortcut?mdlog=a2hez.20802117.honorrecommendwidget.play&targetScheme=")
                .append(URLEncoder.encode(targetScheme + "&source=honorrecommendcard")).toString();
    }

    /**
     * Wraps the network result in a NetFetchDataResponseBean and passes it to the callback cast to
     * ScoreResponseHandler. A callback of another type, a null result or a null body throws inside
     * the try, and the swallowed Throwable means the callback is simply not called.
     */
    public static void handleResponse(MtopResult result, FetchCallback callback) {
        if (callback == null) {
            debugLog("ykApm", "handleResponse fail  callback is null!");
            return;
        }
        try {
            MtopResponse response = result.mtopResponse;
            // Decodes the body with the platform default charset; a null byte array throws here
            // and lands in the empty catch.
            String responseData = new String(response.getBytedata());
            NetFetchDataResponseBean bean = new NetFetchDataResponseBean();
            bean.mResponseData = responseData;
            // The success flag comes from the API-level result, not from whether a body arrived.
            bean.isSuccess = response.isApiSuccess();
            if (APM.instance.isDebug()) {
                debugLog("ykApm", "handleResponse ResponseData =" + responseData);
            }
            ((ScoreResponseHandler) callback).handleResponse(bean);
        } catch (Throwable unused) {
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, which gives false
     * with only a short log; other failures also give false but are logged in full.
     */
    public static boolean hasInstalledPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            installed = packageManager.getPackageInfo(packageName, 1) != null;
        } catch (Throwable th) {
            Log.e("EnvUtils", "hasInstalledPackage:");
            if (!(th instanceof PackageManager.NameNotFoundException)) {
                MiscUtils.logThrowable(th, MiscUtils.newBuilder("hasInstalledPackage: "), "EnvUtils", th);
            }
        }
        return installed;
    }

    public static boolean isTodayRecorded(String key) {
        // True only when the key holds the yyyyMMdd stamp that putTodayDate wrote earlier on the
        // same calendar day; a missing key or an unavailable store gives false.
        return MiscUtils.formatDate("yyyyMMdd", new Date()).equals(getPrefString(key));
    }

    /**
     * Only the first call with a non-null context does anything, because execDebugger is then set;
     * a null context leaves the guard clear so a later call can still run. The flags are only ever
     * raised here, never lowered.
     */
    public static void initDebugFlags(Context context) {
        if (!execDebugger && context != null) {
            // ApplicationInfo.FLAG_DEBUGGABLE
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debugLevel = 5;
                logDebug = true;
                debugMode = true;
            }
            execDebugger = true;
        }
    }

    /**
     * Formats the length and then the elements: {3, 7} gives "int[2]{3,7}", an empty array gives
     * "int[0]{}" and null gives "int[-1]".
     */
    public static String intArrayToString(int[] iArr) {
        if (iArr == null) {
            return "int[-1]";
        }
        // The builder is created with an initial capacity of 256, which only avoids early regrowth
        // for short arrays.
        StringBuilder sb = MiscUtils.newSizedBuilder(256, "int[");
        sb.append(iArr.length);
        sb.append("]{");
        for (int i = 0; i < iArr.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(iArr[i]);
        }
        return sb.append('}').toString();
    }

    /**
     * True for the two lowest DeviceLevel grades; the level comes from the evaluator's current
     * value on each call.
     */
    public static boolean isLowEnd() {
        DeviceEvaluator.DeviceLevel deviceLevel = getDeviceLevel();
        return deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_LOW
                || deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW;
    }

    /**
     * Reads the Activity's mActivityInfo field and calls ActivityInfo.isFixedOrientation, both by
     * reflection. Only the four reflective exceptions listed give false; any other exception
     * reaches the caller.
     */
    public static boolean isFixedOrientation(Activity activity) {
        boolean result = false;
        try {
            Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
            declaredField.setAccessible(true);
            Object activityInfo = declaredField.get(activity);
            Method declaredMethod = ActivityInfo.class.getDeclaredMethod("isFixedOrientation");
            declaredMethod.setAccessible(true);
            result = (Boolean) declaredMethod.invoke(activityInfo);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NoSuchFieldException unused) {
        }
        return result;
    }

    public static boolean isCompatMode() {
        return checkCompatMode(true);
    }

    /**
     * The flag chooses between two different checks: true asks CompatChecker.isCompatible and
     * false asks CompatChecker.isPrivacyBlocked, both against DebugConfig's context.
     */
    public static boolean checkCompatMode(boolean useCurrentCheck) {
        if (useCurrentCheck) {
            return CompatChecker.isCompatible(DebugConfig.getContext());
        }
        return CompatChecker.isPrivacyBlocked(DebugConfig.getContext());
    }

    /**
     * Looks up the platform's internal Window styleable array and attribute indices by reflection
     * and reads them from the activity's theme; true when the window is floating, translucent, or
     * swipe-to-dismiss as defined below.
     */
    public static boolean isFloatingActivity(Activity activity) {
        TypedArray obtainStyledAttributes = null;
        try {
            Class<?> cls = Class.forName("com.android.internal.R$styleable");
            Field windowField = cls.getDeclaredField("Window");
            windowField.setAccessible(true);
            obtainStyledAttributes = activity.obtainStyledAttributes((int[]) windowField.get(null));
            Field translucentField = cls.getDeclaredField("Window_windowIsTranslucent");
            translucentField.setAccessible(true);
            Field swipeToDismissField = cls.getDeclaredField("Window_windowSwipeToDismiss");
            swipeToDismissField.setAccessible(true);
            Field floatingField = cls.getDeclaredField("Window_windowIsFloating");
            floatingField.setAccessible(true);
            boolean isTranslucent = obtainStyledAttributes.getBoolean(((Integer) translucentField.get(null)).intValue(), false);
            // Swipe-to-dismiss counts only when the theme gives windowIsTranslucent no value at
            // all; an explicit translucent value, even false, means the swipe attribute is not
            // read.
            boolean isSwipeToDismiss = !obtainStyledAttributes.hasValue(((Integer) translucentField.get(null)).intValue()) && obtainStyledAttributes.getBoolean(((Integer) swipeToDismissField.get(null)).intValue(), false);
            boolean isFloating = obtainStyledAttributes.getBoolean(((Integer) floatingField.get(null)).intValue(), false);
            if (isFloating || isTranslucent || isSwipeToDismiss) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException unused) {
            return false;
        } finally {
            if (obtainStyledAttributes != null) {
                obtainStyledAttributes.recycle();
            }
        }
    }

    public static void logString(String str, String str2, String text) {
        TextUtils.isEmpty(str);
        TextUtils.isEmpty(str2);
        if (text != null) {
            int length = text.length();
            if (DebugConfig.isDebuggable()) {
                // walks the text in chunks of 1000 characters
                int i = 0;
                int min = Math.min(1000, length);
                while (i < length) {
                    text.substring(i, min);
                    int nextEnd = min + 1000;
                    if (nextEnd > length) {
                        i = min;
                        min = length;
                    } else {
                        i = min;
                        min = nextEnd;
                    }
                }
            }
        }
    }

    /**
     * Stores today's yyyyMMdd stamp for isTodayRecorded; apply updates the in-memory store at once
     * and writes to disk in the background.
     */
    public static void putTodayDate(String key) {
        String formatDate = MiscUtils.formatDate("yyyyMMdd", new Date());
        try {
            SharedPreferences.Editor sharePrefEditor = getSharePrefEditor();
            if (sharePrefEditor != null) {
                sharePrefEditor.putString(key, formatDate).apply();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Takes as root the first entry under "data" whose value's "msCode" equals its own key and
     * that holds an object "data". From there it descends through "nodes" until a node's "level"
     * equals level. Returns null when there is no root or the path runs out.
     */
    public static JSONObject findNodeWithLevel(JSONObject root, int level) {
        JSONObject node = null;
        if (root == null) {
            Log.e("DataUtils", "readRootData: resp is null");
        } else {
            Object data = root.get("data");
            if (data instanceof JSONObject) {
                JSONObject dataJson = (JSONObject) data;
                // When several entries qualify, the first one in keySet iteration order becomes
                // the root.
                for (String next : dataJson.keySet()) {
                    Object child = dataJson.get(next);
                    if ((child instanceof JSONObject) && next.equals(((JSONObject) child).getString("msCode"))) {
                        Object childData = ((JSONObject) child).get("data");
                        if (childData instanceof JSONObject) {
                            node = (JSONObject) childData;
                            break;
                        }
                    }
                }
            } else {
                Log.e("DataUtils", MiscUtils.newBuilder("readRootData: data is not JSONObject. ").append(getClassName(data)).toString());
            }
        }
        if (node == null) {
            Log.e("DataUtils", "readNodeWithLevel: root data is null.");
            return null;
        }
        try {
            // A node without "level" reads as -100, so it never stops the walk unless level is -100.
            while (getInt(node, "level", -100) != level) {
                // getJSONArray logs and returns null when "nodes" is missing or not an array; a
                // size of -1 then skips the loop, and the fallback below ends the walk.
                JSONArray nodes = getJSONArray(node, "nodes");
                int size = nodes == null ? -1 : nodes.size();
                boolean found = false;
                // Prefers a child whose data object has checked=true. For example, with children
                // whose checked values are false and then true, the walk moves into the second
                // child and tests its "level" next.
                for (int index = 0; index < size; index++) {
                    JSONObject childNode = getJSONObjectFromArray(nodes, index);
                    // getJSONObject gives null for a child with no data object, and getBoolean on
                    // null gives false, so that child is passed over.
                    if (getBoolean(getJSONObject(childNode, "data"), "checked", false)) {
                        found = true;
                        node = childNode;
                        break;
                    }
                }
                if (!found) {
                    // With no checked child the walk takes the first child; a null or empty array
                    // gives null here, and the method returns null below.
                    node = getJSONObjectFromArray(nodes, 0);
                }
                if (node == null) {
                    return null;
                }
            }
            return node;
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.newBuilder("readNodeWithLevel: "), "DataUtils", e);
            return null;
        }
    }

    /**
     * Deletes the rows whose _id equals j and returns the count from the ContentResolver, or -1
     * when the call throws. For j = 42 the selection is "(_id='42')"; because j is a long, only
     * digits and a minus sign can enter the string.
     */
    public static int deleteDataCache(Context context, long j) {
        Uri parse = Uri.parse(getDataCacheUri());
        try {
            return context.getContentResolver().delete(parse, "(_id='" + j + "')", null);
        } catch (Exception e) {
            if (DebugConfig.isDebuggable()) {
                Logger2.logErrorWithTag("ZalnoRix.ataCacheUtils", e.getMessage());
            }
            return -1;
        }
    }

    /**
     * A String is true only for "true" in any case or for "1", and other strings give false. A
     * Number is true only when its int value is 1, so 2 gives false and 1.9 gives true. A missing
     * key or any other type gives defaultValue.
     */
    public static boolean getBoolOrDefault(JSONObject object, String key, boolean defaultValue) {
        if (object != null) {
            Object value = object.get(key);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            if (value instanceof String) {
                String text = (String) value;
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            }
            if (value instanceof Number) {
                return ((Number) value).intValue() == 1;
            }
        }
        return defaultValue;
    }

    /**
     * Null-safe for the object and logs nothing; returns null when the value is missing or is not
     * an array.
     */
    public static JSONArray getArrayField(JSONObject object, String key) {
        if (object != null) {
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
        }
        return null;
    }

    /**
     * Returns null without logging for a null array, an index outside 0 to size-1, or an element
     * that is not a JSON object.
     */
    public static JSONObject optJSONObjectFromArray(JSONArray array, int index) {
        JSONObject result = null;
        if (array != null && array.size() > index && index >= 0) {
            Object value = array.get(index);
            if (value instanceof JSONObject) {
                result = (JSONObject) value;
            }
        }
        return result;
    }

    public static void debugLog(String str, String str2) {
        APM.instance.isDebug();
    }

    /**
     * Returns null without logging for a null object, a null key, or a value that is not a JSON
     * object.
     */
    public static JSONObject optJSONObject(JSONObject object, String key) {
        JSONObject result = null;
        if (object != null && key != null) {
            Object value = object.get(key);
            if (value instanceof JSONObject) {
                result = (JSONObject) value;
            }
        }
        return result;
    }

    /**
     * Restarts the app at its welcome activity as the root of a new task, using the package name
     * from DebugConfig for both the intent's package and its component. Any failure, such as a
     * missing activity, is printed and swallowed.
     */
    public static void startWelcomeActivity(Context context) {
        try {
            Intent intent = createLauncherIntent();
            intent.setComponent(new ComponentName(DebugConfig.getPackageName(), "com.youku.phone.ActivityWelcome"));
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            context.startActivity(intent, getLaunchOptions(context).toBundle());
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Non-string values are turned into text, so the number 5 gives "5"; only a null object, a
     * null key, or a missing or null value gives defaultValue.
     */
    public static String getStringOr(JSONObject object, String key, String defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        if (key == null) {
            return defaultValue;
        }
        Object value = object.get(key);
        if (value instanceof String) {
            return (String) value;
        }
        return value != null ? value.toString() : defaultValue;
    }

    /** The JSON object at index of the array; null for a null array, a bad index or another type. */
    public static JSONObject getJSONObjectAt(JSONArray array, int index) {
        if (array == null || index < 0 || index >= array.size()) {
            return null;
        }
        Object value = array.get(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** The JSON object under key; null when missing or of another type. */
    public static JSONObject getNestedJSONObject(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        Object value = object.get(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /**
     * Logs only after initDebugFlags has set debugMode; a null message is logged as an empty
     * string.
     */
    public static void logError(String tag, String message) {
        if (debugMode) {
            Log.e(tag, message == null ? "" : message);
        }
    }

    /**
     * Compares the signers of package str with this app's own, pairwise and in order. Both arrays
     * must be non-null, non-empty and of equal length, and every pair must be equal. The same
     * certificates in a different order give false. Any exception also gives false.
     */
    public static boolean isSameSigner(Context context, String str) {
        try {
            Signature[] signers = getSigners(context, str);
            Signature[] selfSigners = getSigners(context, context.getPackageName());
            boolean same = false;
            if (signers != null && selfSigners != null && signers.length == selfSigners.length
                    && signers.length != 0) {
                same = true;
                for (int i = 0; i < signers.length; i++) {
                    Signature signature = signers[i];
                    Signature selfSignature = selfSigners[i];
                    if (signature == null || selfSignature == null || !signature.equals(selfSignature)) {
                        same = false;
                        break;
                    }
                }
            }
            if (!same) {
                Log.e("EnvUtils", "sameSigner: diff, pkgName=" + str);
                return false;
            }
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.newBuilder("sameSigner: "), "EnvUtils", e);
            return false;
        }
        MiscUtils.logMessage("sameSigner: same, pkgName=", str, "EnvUtils");
        return true;
    }

    // puts the extra elements in front of the array held by the named field
    public static void prependFieldArray(Object target, String fieldName, Object[] extraElements) throws NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        String instanceText = "HiddenApiReflection instance " + target;
        String extraText = "HiddenApiReflection extraElements " + extraElements;
        // findField searches the target's class and then its superclasses, so the field may be
        // declared in a parent class.
        Field field = findField(target, fieldName);
        field.setAccessible(true);
        Object[] original = (Object[]) field.get(target);
        int originalLength = original.length;
        int extraLength = extraElements.length;
        Arrays.toString(original);
        // The new array keeps the component type of the original, so assigning it back into the
        // typed field cannot fail on type.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(),
                original.length + extraElements.length);
        int combinedLength = combined.length;
        // Extras go first, so anything that scans the array in order meets them first: an original
        // [a, b] with extras [x] becomes [x, a, b].
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        Arrays.toString(combined);
        field.set(target, combined);
        String resultText = "HiddenApiReflection instance " + target;
    }

    public static void putPrefInt(String key, int value) {
        try {
            SharedPreferences.Editor sharePrefEditor = getSharePrefEditor();
            if (sharePrefEditor != null) {
                sharePrefEditor.putInt(key, value).apply();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Finds the zip end-of-central-directory record and returns the central directory's size and
     * offset. The record is at least 22 bytes and may end with a comment of up to 65535 bytes, so
     * the scan starts 22 bytes before the end and moves back one byte at a time, at most 65536
     * bytes. A 100-byte file is scanned from offset 78 down to 0.
     */
    public static SplitMultiDexExtractor.CentralDirectory findCentralDirectory(RandomAccessFile file)
            throws IOException, ZipException {
        long scanOffset = file.length() - 22L;
        long stopOffset = 0L;
        // A file shorter than 22 bytes cannot hold the record and is rejected before any seek.
        if (scanOffset < 0L) {
            throw new ZipException(MiscUtils.newBuilder("File too short to be a zip file: ").append(file.length()).toString());
        }
        long lowest = scanOffset - 65536L;
        if (lowest >= 0L) {
            stopOffset = lowest;
        }
        // end of central directory record signature, little-endian
        int endSignature = Integer.reverseBytes(101010256);
        do {
            file.seek(scanOffset);
            if (file.readInt() == endSignature) {
                // Skips the four 2-byte fields that come before the directory size: the disk
                // numbers and the two entry counts.
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                file.skipBytes(2);
                SplitMultiDexExtractor.CentralDirectory directory = new SplitMultiDexExtractor.CentralDirectory();
                // The bytes are reversed to read little-endian, and the mask keeps the value
                // unsigned, so sizes and offsets of 2^31 or more do not turn negative.
                directory.size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                directory.offset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
                return directory;
            }
            scanOffset -= 1L;
        } while (scanOffset >= stopOffset);
        throw new ZipException("End Of Central Directory signature not found");
    }

    /**
     * Writes content as UTF-8 to a path relative to the files directory, replacing any existing file
     * and creating missing parent directories. Returns false on any failure. The stream is always
     * closed.
     */
    public static boolean saveStringToFile(Context context, String content, String relativePath) {
        // A null content throws here, before the try, so that failure reaches the caller instead
        // of returning false.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        FileOutputStream stream = null;
        try {
            File file = new File(context.getFilesDir(), relativePath);
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                Log.e("FileUtils", "saveBytesToFile: no parent for " + file);
                return false;
            }
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                Log.e("FileUtils", "saveBytesToFile: can not create " + parentFile);
                return false;
            }
            // Opening the stream truncates any existing file at the path before the new bytes are
            // written.
            stream = new FileOutputStream(file);
            stream.write(bytes);
            stream.flush();
            return true;
        } catch (Exception e) {
            Log.e("FileUtils", "saveBytesToFile: " + e.getMessage(), e);
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Walks from cls up through its superclasses and returns the first declared field with that
     * name, so a subclass field hides one of the same name in a parent. The exception names the
     * starting class.
     */
    public static Field findClassField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = cls;
        while (clazz != null) {
            try {
                Field declaredField = clazz.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + cls);
    }

    /**
     * Accepts the split file only if every certificate of the installed app equals the first
     * certificate of some signer chain in the file; the split may carry extra signers. The app's
     * signatures use flag 64, the same value getSigners uses on older platforms.
     */
    public static boolean verifySplitSignature(Context context, File file) {
        ArrayList<X509Certificate> list = null;
        Signature[] signatures = null;
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures;
        } catch (Throwable unused) {
        }
        if (signatures != null) {
            list = new ArrayList<>();
            // Signatures that do not decode as X.509 are logged and skipped; if none decode, the
            // method returns false before opening the file.
            for (Signature signature : signatures) {
                X509Certificate certificate;
                try {
                    certificate = (X509Certificate) CertificateFactory.getInstance("X509")
                            .generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                } catch (CertificateException e) {
                    SplitLog.error("SignatureValidator", "Cannot decode certificate.", e);
                    certificate = null;
                }
                if (certificate != null) {
                    list.add(certificate);
                }
            }
        }
        if (list == null || list.isEmpty()) {
            return false;
        }
        String absolutePath = file.getAbsolutePath();
        X509Certificate[][] certificates;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(absolutePath, "r");
            try {
                // Any exception while opening or verifying the file is treated as an unsigned
                // split and gives false.
                certificates = ApkSigningVerifier.verify(randomAccessFile);
                randomAccessFile.close();
            } finally {
                try {
                    randomAccessFile.close();
                } catch (IOException unused) {
                }
            }
        } catch (Exception e) {
            SplitLog.error("SignatureValidator", "Downloaded split " + absolutePath + " is not signed.", e);
            return false;
        }
        // A missing result, no chains, or an empty first chain also counts as unsigned.
        if (certificates == null || certificates.length == 0 || certificates[0].length == 0) {
            SplitLog.info("SignatureValidator", MiscUtils.concat("Downloaded split ", absolutePath, " is not signed."));
            return false;
        }
        if (list.isEmpty()) {
            SplitLog.info("SignatureValidator", "No certificates found for app.");
            return false;
        }
        // every app certificate must head one of the split's signer chains
        for (X509Certificate certificate : list) {
            boolean found = false;
            for (X509Certificate[] chain : certificates) {
                if (chain[0].equals(certificate)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                SplitLog.debug("SignatureValidator", "There's an app certificate that doesn't sign the split.");
                return false;
            }
        }
        return true;
    }

    /**
     * Same hierarchy walk as findClassField, but it starts from the target's runtime class; a null
     * target throws NullPointerException.
     */
    public static Field findField(Object target, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Field declaredField = clazz.getDeclaredField(fieldName);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchFieldException(MiscUtils.concatBuilder("Field ", fieldName, " not found in ").append(target.getClass()).toString());
    }

    /**
     * getDeclaredMethod needs the exact parameter types, so a method declared with a supertype of
     * a given type is not matched. The search moves up the superclasses and returns the first
     * match.
     */
    public static Method findClassMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = cls;
        while (clazz != null) {
            try {
                Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException unused) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException(MiscUtils.concatBuilder("Method ", methodName, " with parameters ").append(Arrays.asList(parameterTypes))
                .append(" not found in ").append(cls).toString());
    }

    /**
     * Same walk as findClassMethod, starting from the runtime class of target.
     */
    public static Method findMethod(Object target, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = target.getClass();
        while (clazz != null) {
            try {
                Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException unused) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new NoSuchMethodException(MiscUtils.concatBuilder("Method ", methodName, " with parameters ").append(Arrays.asList(parameterTypes))
                .append(" not found in ").append(target.getClass()).toString());
    }

    /**
     * Unlike getBoolOrDefault, any nonzero number is true. Any string other than "true" in some
     * case is false rather than the default. Only missing or other-typed values fall back to defaultValue.
     */
    public static boolean getBoolean(JSONObject object, String key, boolean defaultValue) {
        if (object == null) {
            Log.e("DataUtils", "getBoolean: obj is null");
            return defaultValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getBoolean: empty name");
            return defaultValue;
        } else {
            Object value = object.get(key);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            if (value instanceof Number) {
                // Uses the truncated int value, so 0.5 reads as false and -3 as true.
                if (((Number) value).intValue() != 0) {
                    return true;
                }
                return false;
            } else if (!(value instanceof String)) {
                return defaultValue;
            } else {
                if ("TRUE".equalsIgnoreCase((String) value)) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Used only to build log text; getCanonicalName can itself return null for anonymous or local
     * classes.
     */
    public static String getClassName(Object value) {
        if (value == null) {
            return "null";
        }
        return value.getClass().getCanonicalName();
    }

    /**
     * Looked up by name on each call; it throws ClassNotFoundException when the class is absent.
     */
    public static Class getComponentInfoClass() throws ClassNotFoundException {
        return Class.forName("com.youku.appbundle.core.extension.ComponentInfo");
    }

    /**
     * Tries three sources in order: the ro.product.cpu.abi system property read through the hidden
     * SystemProperties.get, then the first entry of Build.SUPPORTED_ABIS, then a guess from the
     * native library directory name. For the guess, a name starting "arm64" gives ABI_64, any
     * other name gives ABI_32, and no application gives ABI_64; the enum's string form is
     * returned.
     */
    public static String getCpuAbi() {
        String abi = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The method is static, so the class object passed as receiver is ignored by invoke.
            abi = (String) cls.getMethod("get", String.class, String.class).invoke(cls, "ro.product.cpu.abi", "");
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(abi)) {
            abi = Build.SUPPORTED_ABIS[0];
        }
        if (TextUtils.isEmpty(abi)) {
            StringBuilder sb = new StringBuilder();
            DeviceEvaluator.AbiType abiType = DeviceEvaluator.AbiType.ABI_64;
            Context app = APM.instance.getApplication();
            if (app != null) {
                String nativeLibraryDir = app.getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(nativeLibraryDir)) {
                    File file = new File(nativeLibraryDir);
                    if (file.isDirectory()) {
                        String name = file.getName();
                        if (!TextUtils.isEmpty(name)) {
                            abiType = name.toLowerCase().startsWith("arm64") ? DeviceEvaluator.AbiType.ABI_64 : DeviceEvaluator.AbiType.ABI_32;
                        }
                    }
                }
            } else {
                abiType = DeviceEvaluator.AbiType.ABI_64;
            }
            sb.append(abiType);
            sb.append("");
            return sb.toString();
        }
        return abi;
    }

    /**
     * Builds the options that startWelcomeActivity passes when it launches.
     */
    public static ActivityOptions getLaunchOptions(Context context) {
        ActivityOptions options = ActivityOptions.makeCustomAnimation(context, -1, -1);
        options.setLaunchDisplayId(0);
        return options;
    }

    public static DeviceEvaluator.DeviceLevel getDeviceLevel() {
        return DeviceEvaluator.instance.getEvaluator().level;
    }

    /**
     * Returns null, rather than an empty array, when the config class or the field is missing.
     */
    public static String[] getDynamicFeatures() {
        try {
            Field declaredField = getAppBundleConfigClass().getField("DYNAMIC_FEATURES");
            declaredField.setAccessible(true);
            return (String[]) declaredField.get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException unused) {
            return null;
        }
    }

    /**
     * Unlike getLong, the object is not checked for null, and a null object throws;
     * findNodeWithLevel only passes a node it has already checked. Strings are parsed in base 10,
     * so "12" gives 12 while "1.5" or "3000000000" gives defaultValue; true gives 1 and false
     * gives 0.
     */
    public static int getInt(JSONObject object, String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getInt: empty name");
            return defaultValue;
        }
        Object value = object.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (Exception unused) {
                MiscUtils.logValue("getInt: invalid format ", value);
                return defaultValue;
            }
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        } else {
            Log.e("DataUtils", MiscUtils.newBuilder("getInt: val is not Number. ").append(getClassName(value)).toString());
            return defaultValue;
        }
    }

    /**
     * Returns defaultValue when the store is unavailable or the key is absent; a value stored
     * under another type makes getInt throw ClassCastException, which is caught and also gives
     * defaultValue.
     */
    public static int getPrefInt(String key, int defaultValue) {
        try {
            SharedPreferences sharePrefrence = getSharePrefrence();
            if (sharePrefrence != null) {
                return sharePrefrence.getInt(key, defaultValue);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return defaultValue;
    }

    public static Intent createLauncherIntent() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        // Restricts the intent to the app's own package, as reported by DebugConfig.
        intent.setPackage(DebugConfig.getPackageName());
        return intent;
    }

    /**
     * The object is not checked for null. A missing key or a value of another type logs the class
     * name, "null" for a missing key, and returns null.
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getJSONArray: name is empty");
            return null;
        }
        Object value = object.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        Log.e("DataUtils", MiscUtils.newBuilder("getJSONArray: obj is not JSONArray. ").append(getClassName(value)).toString());
        return null;
    }

    /**
     * Each failure logs its own message: a null array, an index outside 0 to size-1 (which covers
     * any index into an empty array), or an element that is not a JSON object.
     */
    public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
        if (array == null) {
            Log.e("DataUtils", "getJSONObject: array is null");
            return null;
        }
        if (index >= 0 && index < array.size()) {
            Object value = array.get(index);
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            Log.e("DataUtils",
                    MiscUtils.newBuilderWithInt("getJSONObject: obj at ", index, " is not JSONObject. ").append(getClassName(value)).toString());
            return null;
        }
        MiscUtils.logIndex("getJSONObject: invalid index. ", index, "DataUtils");
        return null;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        if (object == null) {
            Log.e("DataUtils", "getJSONObject: json is null");
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getJSONObject: name is empty");
            return null;
        }
        Object value = object.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        Log.e("DataUtils", MiscUtils.newBuilder("getJSONObject: obj is not JSONObject. ").append(getClassName(value)).toString());
        return null;
    }

    /**
     * A string within the long range parses, so "9000000000" gives 9000000000 where getInt would
     * fall back. Numbers are truncated, so 2.7 gives 2, and booleans give 1 or 0.
     */
    public static long getLong(JSONObject object, String key, long defaultValue) {
        if (object == null) {
            Log.e("DataUtils", "getLong: obj is null");
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e("DataUtils", "getLong: empty name");
            return defaultValue;
        }
        Object value = object.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (Exception unused) {
                MiscUtils.logValue("getLong: invalid format ", value);
                return defaultValue;
            }
        } else if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1L : 0L;
        } else {
            Log.e("DataUtils", MiscUtils.newBuilder("getLong: val is not Number. ").append(getClassName(value)).toString());
            return defaultValue;
        }
    }

    /**
     * Logs a warning and rethrows, so each config getter's catch returns its fallback; the class
     * is looked up on every call, not cached.
     */
    public static Class getAppBundleConfigClass() throws ClassNotFoundException {
        try {
            return Class.forName(bundlePackage + ".AppBundleConfig");
        } catch (ClassNotFoundException e) {
            SplitLog.warn("SplitBaseInfoProvider",
                    MiscUtils.appendAll(MiscUtils.newBuilder("Qigsaw Warning: Can't find class "), (Object) bundlePackage, ".",
                            ".AppBundleConfig", ".class!"));
            throw e;
        }
    }

    public static String getAppBundleId() {
        try {
            // Reads the public static youkuAppBundleId field; a missing class or field gives
            // "unknown".
            Field declaredField = getAppBundleConfigClass().getField("youkuAppBundleId");
            declaredField.setAccessible(true);
            return (String) declaredField.get(null);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException unused) {
            return "unknown";
        }
    }

    /**
     * On API 28 and later it reads the current signers from SigningInfo; earlier platforms use the
     * legacy signatures array. Returns null when the package lookup fails or no signing data is
     * present.
     */
    public static Signature[] getSigners(Context context, String str) {
        int sdkInt = Build.VERSION.SDK_INT;
        Signature[] signatures = null;
        if (sdkInt >= 28) {
            PackageInfo packageInfo;
            try {
                // PackageManager.GET_SIGNING_CERTIFICATES
                packageInfo = context.getPackageManager().getPackageInfo(str, 134217728);
            } catch (Exception e) {
                MiscUtils.logException(e, MiscUtils.newBuilder("getSigners: "), "EnvUtils", e);
                packageInfo = null;
            }
            SigningInfo signingInfo;
            if (packageInfo == null) {
                signingInfo = null;
            } else {
                signingInfo = packageInfo.signingInfo;
            }
            return signingInfo != null ? signingInfo.getApkContentsSigners() : signatures;
        }
        PackageInfo packageInfo;
        try {
            // PackageManager.GET_SIGNATURES
            packageInfo = context.getPackageManager().getPackageInfo(str, 64);
        } catch (Exception e) {
            MiscUtils.logException(e, MiscUtils.newBuilder("getSigners: "), "EnvUtils", e);
            packageInfo = null;
        }
        return packageInfo != null ? packageInfo.signatures : signatures;
    }

    /** Whether the device is rated low end (the device level's lowest grade). */
    public static boolean isLowEndDevice() {
        return app.core.device.api.util.DeviceUtils.isLowEndDevice();
    }
}
