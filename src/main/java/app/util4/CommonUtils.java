package app.util4;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AndroidException;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.oplus.ocs.base.common.Feature;
import com.oplus.ocs.base.common.api.OplusApi;
import com.oplus.ocs.base.utils.ServiceCheck;
import com.oplus.ocs.hyperboost.HyperBoostUnitImpl;
import com.oplus.ocs.hyperboost.OplusHyperBoostUnitImpl;
import com.oplus.ocs.relaykit.RelayProxy;
import com.oscar.android.base.AnchorPoint;
import com.oscar.android.base.MediaData;
import com.oscar.android.base.Size;
import com.oscar.android.camera.CameraConfiguration;
import com.oscar.android.camera.CameraException;
import com.taobao.pexode.PexodeOptions;
import com.taobao.pexode.exception.PexodeException;

import app.common.helpers.MiscUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.AccessController;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so callers reach everything through the class
 * name. The public static fields below are process-wide state that several methods read and write
 * without any synchronization.
 */
public abstract class CommonUtils {
    public static String cachedString;
    /** ActivityThread.currentApplication, looked up once by reflection (see MeizuDeviceIdSupplier). */
    public static java.lang.reflect.Method currentApplicationMethod;
    /**
     * Overwritten on every initAnalytics call; each report method reads it right after that call,
     * so it always holds the most recently fetched instance.
     */
    public static HiAnalyticsInstance analyticsInstance;
    /**
     * Set only by initContext. getStringResource and getStringResId dereference it without a null
     * check, so initContext must run before them; the two dialog helpers call initContext
     * themselves when it is still null.
     */
    public static Context hmsContext;
    /**
     * Package whose string resources getStringResId searches by name; it is set together with
     * hmsContext and comes from the same context.
     */
    public static String packageName;
    /**
     * Written only by initAppContext, which keeps the first application context it sees and
     * ignores later calls.
     */
    public static Context appContext;
    public static Method cachedMethod;
    public static Context baseContext;
    /**
     * Context that decodeScaledBitmap passes to both of its decode passes and to the EXIF rotation
     * lookup; that method uses no context parameter of its own.
     */
    public static Application application;

    /**
     * Calls c.r.c.q.e_2.a(context), which throws NullPointerException through requireNonNull if
     * that call returns null, then copies the static c_4 of the same class into analyticsInstance.
     * A null c_4 makes every report method below drop its event.
     */
    public static HiAnalyticsInstance initAnalytics(Context context) {
        Objects.requireNonNull(c.r.c.q.e_2.a(context));
        analyticsInstance = c.r.c.q.e_2.c_4;
        return analyticsInstance;
    }

    /**
     * Each report method below first refreshes analyticsInstance through initAnalytics and drops
     * the event without any log when it comes back null.
     */
    public static void reportEventString(Context context, String eventId, String eventResult) {
        if (initAnalytics(context) != null) {
            analyticsInstance.onEvent(context, eventId, eventResult);
        }
    }

    public static void reportEvent(Context context, int pagerId, String eventId, LinkedHashMap<String, String> map) {
        if (initAnalytics(context) != null) {
            analyticsInstance.onEvent(pagerId, eventId, map);
        }
    }

    public static void reportStatus(Context context, int transactionId) {
        if (initAnalytics(context) != null) {
            analyticsInstance.onReport(transactionId);
        }
    }

    /**
     * Unpacks the transaction id, status code and error code from the result and forwards them
     * with a fixed numeric constant. Unlike the methods above, it does not touch
     * analyticsInstance.
     */
    public static void reportTransactionResult(Context context, String apiName, c.r.c.h.g.s_2 transactionResult) {
        c.r.c.n.a.b_2.c(context, apiName, transactionResult.getTransactionId(), transactionResult.getStatusCode(), transactionResult.getErrorCode(), 60900300);
    }

    /**
     * Splits jsonName on literal dots and uses the first two parts as service and API name. For
     * example, "push.getToken" gives service=push and apiName=getToken, while "a.b.c" keeps a and
     * b and drops c. A null context, an empty name or a name without a dot returns an empty map.
     */
    public static Map<String, String> buildApiParams(Context context, String jsonName) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (context == null || TextUtils.isEmpty(jsonName)) {
            return hashMap;
        }
        // The dot is escaped because split takes a regex. An unescaped "." matches every
        // character, so all the pieces would be empty trailing strings, the array would come back
        // empty, and the method would return an empty map.
        String[] serviceMethodSplit = jsonName.split("\\.");
        if (serviceMethodSplit.length < 2) {
            return hashMap;
        }
        String serviceName = serviceMethodSplit[0];
        String methodName = serviceMethodSplit[1];
        hashMap.put("service", serviceName);
        hashMap.put("apiName", methodName);
        hashMap.put("package", context.getPackageName());
        hashMap.put("baseVersion", "6.8.0.300");
        // callTime is the wall-clock time in milliseconds at the moment the map is built, not when
        // the call is later made.
        hashMap.put("callTime", String.valueOf(System.currentTimeMillis()));
        return hashMap;
    }

    /**
     * Prefers the app-specific external files directory when external storage is mounted, and
     * falls back to the internal files directory when that is unavailable or null. Returns "" only
     * when both lookups give null.
     */
    public static String getStorageDirPath(Context context) {
        File dir;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        } else {
            dir = null;
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir != null ? dir.getAbsolutePath() : "";
    }

    /**
     * Reads the data directory of the device-protected storage context. An empty result is logged
     * under CommFun but still returned, so callers must check it themselves.
     */
    public static String getDeviceProtectedDataDir(Context context) {
        String userDataDir = "" + context.createDeviceProtectedStorageContext().getDataDir();
        if (TextUtils.isEmpty(userDataDir)) {
            c.r.c.n.b.a_2.b("CommFun", "get storage root path of the current user failed.");
        }
        return userDataDir;
    }

    /**
     * Returns false only when this process is in the foreground and the screen is not locked.
     */
    public static boolean isInBackgroundOrLocked(Context context) {
        // A null context, a missing system service or a null process list each make the method
        // answer true, the same answer as for a background app.
        if (context == null) {
            return true;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        if (activityManager == null || keyguardManager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return true;
        }
        // Finds this process's name by matching its pid in a second query of the running
        // processes. If no entry matches, the name stays "" and the loop below compares against
        // that empty name.
        String myProcessName = "";
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == myPid) {
                    myProcessName = info.processName;
                    break;
                }
            }
        }
        // Only the first entry whose process name equals this process's name decides the result;
        // no later entries are examined.
        for (ActivityManager.RunningAppProcessInfo processInfo : appProcessInfoList) {
            if (TextUtils.equals(processInfo.processName, myProcessName)) {
                c.r.c.n.b.a_2.d("UIUtil", MiscUtils.newBuilder("appProcess.importance is ").append(processInfo.importance).toString());
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Any other importance level,
                // including visible or foreground-service levels, counts as background here.
                boolean isAppOnForeground = processInfo.importance == 100;
                boolean isLockedState = keyguardManager.isKeyguardLocked();
                c.r.c.n.b.a_2.d("UIUtil", "isForground is " + isAppOnForeground + "***  isLockedState is " + isLockedState);
                // The result is true when the app is not foreground or the keyguard is locked. For
                // example, foreground with a locked keyguard gives true, and foreground with an
                // unlocked keyguard gives false.
                return !isAppOnForeground || isLockedState;
            }
        }
        return true;
    }

    public static boolean canAccessPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (MiscUtils.fileExists(path)) {
            return true;
        }
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            return hasUriRows(context, uri);
        }
        return false;
    }

    /**
     * Reads the _data column of the first row the URI query returns. It returns null when either
     * argument is null, when no row comes back, or when the query or the column lookup throws. The
     * cursor is closed on every path.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        if (uri == null || context == null) {
            return null;
        }
        try {
            String[] projection = {"_data"};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null || !cursor.moveToNext()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // getColumnIndexOrThrow throws when the provider has no _data column; the catch below
            // turns that into null after closing the cursor.
            String localPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return localPath;
        } catch (Exception e2) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns false for an empty path and also when the path already exists, even as a directory.
     * A true result therefore means this call created the directory, together with any missing
     * parents.
     */
    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return false;
        }
        return file.mkdirs();
    }

    public static boolean isExistingDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    public static void deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    /**
     * Deletes depth-first: children go before the directory itself, because File.delete cannot
     * remove a non-empty directory. Failed deletions are ignored, so a partly deleted tree can
     * remain without any signal to the caller.
     */
    public static void deleteRecursively(File path) {
        if (path == null || !path.exists()) {
            return;
        }
        if (!path.isDirectory()) {
            path.delete();
            return;
        }
        File[] listFiles = path.listFiles();
        // listFiles returns null on an I/O error or missing permission; that case is treated as a
        // directory with no children.
        for (File child : listFiles != null ? listFiles : new File[0]) {
            deleteRecursively(child);
        }
        path.delete();
    }

    /**
     * True only when the query returns a cursor positioned on at least one row. A null context or
     * URI, an empty result and any query exception all give false. The cursor is closed on each
     * path that opened one.
     */
    public static boolean hasUriRows(Context context, Uri uri) {
        if (context == null) {
            return false;
        }
        if (uri == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                cursor.close();
                return true;
            }
        } catch (Exception e2) {
            if (cursor == null) {
                return false;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Any exception from the bundle, including the NullPointerException of a null bundle, is
     * logged under BundleUtil and mapped to null.
     */
    public static String getBundleString(Bundle bundle, String key) {
        try {
            return bundle.getString(key);
        } catch (Exception e2) {
            MiscUtils.logException(e2, MiscUtils.newBuilder("getString exception"), "BundleUtil");
            return null;
        }
    }

    /**
     * Like getBundleString, but it never returns null: a missing key, a non-string value or a
     * failure gives "".
     */
    public static String getBundleStringOrEmpty(Bundle bundle, String key) {
        try {
            String result = bundle.getString(key);
            return result != null ? result : "";
        } catch (Exception e2) {
            MiscUtils.logException(e2, MiscUtils.newBuilder("getString exception"), "BundleUtil");
            return "";
        }
    }

    /**
     * Returns an empty array instead of null for a missing key or a failure, so callers can read
     * length without a null check.
     */
    public static byte[] getBundleByteArray(Bundle bundle, String key) {
        try {
            byte[] result = bundle.getByteArray(key);
            return result != null ? result : new byte[0];
        } catch (Exception e2) {
            MiscUtils.logException(e2, MiscUtils.newBuilder("getByteArray exception"), "BundleUtil");
            return new byte[0];
        }
    }

    /**
     * Ignores a null stream and logs a failed close under IOUtil instead of throwing.
     * closeOutputQuietly below does the same for output streams.
     */
    public static void closeStreamQuietly(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e2) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeOutputQuietly(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e2) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * -1 marks "no texture", the same value loadTexture takes to mean "create a new one". 33984 is
     * GL_TEXTURE0, which is made the active unit before the single name is deleted. This must run
     * on a thread with the owning GL context current.
     */
    public static void deleteTexture(int textureId) {
        if (textureId == -1) {
            return;
        }
        int[] args = {textureId};
        GLES20.glActiveTexture(33984);
        GLES20.glDeleteTextures(1, args, 0);
    }

    /**
     * Creates a texture on GL_TEXTURE_EXTERNAL_OES (36197), the target SurfaceTexture images bind
     * to. Min and mag filtering (10241, 10240) are set to GL_LINEAR (9729) or GL_NEAREST (9728).
     * Both wrap axes (10242, 10243) use GL_CLAMP_TO_EDGE (33071), the only wrap mode external
     * textures accept.
     */
    public static int createOesTexture(boolean useLinear) {
        int[] texId = new int[1];
        // Logs any error left by earlier GL calls before this method starts, so the check after
        // the parameters reports only errors raised here.
        checkGlError("create OES Texture");
        GLES20.glGenTextures(1, texId, 0);
        GLES20.glBindTexture(36197, texId[0]);
        if (useLinear) {
            GLES20.glTexParameterf(36197, 10241, 9729.0f);
            GLES20.glTexParameterf(36197, 10240, 9729.0f);
        } else {
            GLES20.glTexParameterf(36197, 10241, 9728.0f);
            GLES20.glTexParameterf(36197, 10240, 9728.0f);
        }
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        checkGlError("glTexParameter");
        return texId[0];
    }

    /**
     * Uploads the bitmap into a new 2D texture, or into the given one when textureId is not -1.
     */
    public static int loadTexture(Bitmap bitmap, int textureId, boolean recycle) {
        int[] texId = new int[1];
        // The create path sets linear filtering and clamp-to-edge on GL_TEXTURE_2D (3553) and
        // allocates storage with texImage2D. The update path uses texSubImage2D, which needs the
        // existing texture to be at least as large as the bitmap.
        if (textureId == -1) {
            GLES20.glGenTextures(1, texId, 0);
            GLES20.glBindTexture(3553, texId[0]);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10242, 33071.0f);
            GLES20.glTexParameterf(3553, 10243, 33071.0f);
            GLUtils.texImage2D(3553, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(3553, textureId);
            GLUtils.texSubImage2D(3553, 0, 0, 0, bitmap);
            texId[0] = textureId;
        }
        // Recycling happens only after the upload, because GL has copied the pixels by then. With
        // recycle set, the caller must not touch the bitmap again.
        if (recycle) {
            bitmap.recycle();
        }
        return texId[0];
    }

    /**
     * Compiles a vertex shader (35633, GL_VERTEX_SHADER) and a fragment shader (35632,
     * GL_FRAGMENT_SHADER), attaches both and links them. Returns the program only when
     * GL_LINK_STATUS (35714) is 1; otherwise it logs the info log, deletes the program and returns
     * 0.
     */
    public static int createShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
        int vertexShader = compileShader(35633, vertexShaderSource);
        int pixelShader = compileShader(35632, fragmentShaderSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, 35714, linkStatus, 0);
        int result;
        if (linkStatus[0] == 1) {
            result = program;
        } else {
            c.b0.a.m.c_2.a("GlCommonUtils", "Could not link program:");
            c.b0.a.m.c_2.a("GlCommonUtils", GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            result = 0;
        }
        return result;
    }

    /**
     * Returns the shader name, or 0 after logging the info log and deleting the shader when
     * GL_COMPILE_STATUS (35713) reports 0.
     */
    public static int compileShader(int shaderType, String source) {
        int result;
        int[] compileStatus = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            c.b0.a.m.c_2.a("GlCommonUtils", "Could not compile shader(TYPE=" + shaderType + "):");
            c.b0.a.m.c_2.b("GlCommonUtils", GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            result = 0;
        } else {
            result = shader;
        }
        return result;
    }

    /**
     * glGetError returns 0 when no error is queued; otherwise the code is logged in hex, for
     * example 1282 becomes "0x502". Only one queued error is read per call.
     */
    public static void checkGlError(String funchName) {
        int error = GLES20.glGetError();
        if (error != 0) {
            c.b0.a.m.c_2.b("GlCommonUtils",
                    MiscUtils.concatToBuilder(funchName, ": glGetError: 0x").append(Integer.toHexString(error)).toString());
        }
    }

    /**
     * 12288 is EGL_SUCCESS (0x3000). Any other code from the calling thread's last EGL call is
     * logged in hex, prefixed with funchName.
     */
    public static void checkEglError(String funchName) {
        int error = EGL14.eglGetError();
        if (error != 12288) {
            c.b0.a.m.c_2.b("GlCommonUtils",
                    MiscUtils.concatToBuilder(funchName, ": eglGetError: 0x").append(Integer.toHexString(error)).toString());
        }
    }

    /**
     * Starts a vertical fling with the given velocity on the first supported scrolling type.
     * WebView and RecyclerView take an x velocity of 0, and any other view is left alone.
     */
    public static void flingView(View targetView, int velocity) {
        if (targetView instanceof ScrollView) {
            ((ScrollView) targetView).fling(velocity);
        } else if (targetView instanceof AbsListView) {
            ((AbsListView) targetView).fling(velocity);
        } else if (targetView instanceof WebView) {
            ((WebView) targetView).flingScroll(0, velocity);
        } else if (targetView instanceof NestedScrollView) {
            ((NestedScrollView) targetView).fling(velocity);
        } else if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).fling(0, velocity);
        }
    }

    /**
     * Answers by type only: list, scroll, web and pager views and anything implementing the
     * androidx scrolling or nested-scrolling interfaces give true. Whether such a view can scroll
     * right now is not checked.
     */
    public static boolean isScrollableView(View view) {
        if (view instanceof AbsListView) {
            return true;
        }
        if (view instanceof ScrollView) {
            return true;
        }
        if (view instanceof androidx.core.view.ScrollingView) {
            return true;
        }
        if (view instanceof WebView) {
            return true;
        }
        if (view instanceof ViewPager) {
            return true;
        }
        if (view instanceof androidx.core.view.NestedScrollingChild) {
            return true;
        }
        return view instanceof androidx.core.view.NestedScrollingParent;
    }

    /**
     * Direction -1 asks whether the content can still move toward its top; canScrollDown below
     * uses 1 for the bottom.
     */
    public static boolean canScrollUp(View target) {
        return target.canScrollVertically(-1);
    }

    public static boolean canScrollDown(View target) {
        return target.canScrollVertically(1);
    }

    /**
     * Walks down the view tree along the children under the point and returns false as soon as a
     * visible view on that path can still scroll up. It returns true when nothing on the path can.
     * point is in panel's coordinates.
     */
    public static boolean canScrollUpAt(View panel, PointF point) {
        if (panel.canScrollVertically(-1) && panel.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Without a point, or for a view that is not a group, the answer rests on this view alone.
        if (panel instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) panel;
            int childCount = group.getChildCount();
            PointF transform = new PointF();
            // Children are checked from the topmost one down.
            for (; childCount > 0; childCount--) {
                View child = group.getChildAt(childCount - 1);
                if (isPointInChild(group, child, point.x, point.y, transform)) {
                    // point is moved into the child's coordinates for the recursive call and moved
                    // back afterwards. The caller's PointF is therefore unchanged on return, even
                    // though the same object is reused at every level.
                    point.offset(transform.x, transform.y);
                    boolean result = canScrollUpAt(child, point);
                    point.offset(-transform.x, -transform.y);
                    return result;
                }
            }
        }
        // Reached when no visible child contains the point, or when this view has no children to
        // descend into.
        return true;
    }

    /**
     * Same walk as canScrollUpAt but for downward scrolling. Children are tried from first to
     * last, so among overlapping children the lowest in drawing order wins, whereas canScrollUpAt
     * takes the topmost.
     */
    public static boolean canScrollDownAt(View panel, PointF point, boolean insideScrollChild) {
        if (panel.canScrollVertically(1) && panel.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (panel instanceof ViewGroup && point != null) {
            ViewGroup group = (ViewGroup) panel;
            int childCount = group.getChildCount();
            PointF transform = new PointF();
            for (int i2 = 0; i2 < childCount; i2++) {
                View child = group.getChildAt(i2);
                if (isPointInChild(group, child, point.x, point.y, transform)) {
                    point.offset(transform.x, transform.y);
                    boolean result = canScrollDownAt(child, point, insideScrollChild);
                    point.offset(-transform.x, -transform.y);
                    return result;
                }
            }
        }
        // At a view that cannot scroll down and has no child under the point, the answer is true
        // only if insideScrollChild is set or the view can still scroll up. For example, a list at
        // its top whose content fits gives false unless insideScrollChild is set.
        return insideScrollChild || panel.canScrollVertically(-1);
    }

    /**
     * Checks whether the point (in parent coordinates) lies inside the visible child and, if so,
     * stores the offset into the child's coordinates in transform.
     */
    public static boolean isPointInChild(View parent, View child, float x2, float y2, PointF transform) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] ts = {x2, y2};
        // Adding the parent's scroll and subtracting the child's left and top gives child-local
        // coordinates. For example, point (150, 40) with parent scrollY 100 and a child at left
        // 100, top 120 becomes (50, 20).
        ts[0] += (float) (parent.getScrollX() - child.getLeft());
        ts[1] += (float) (parent.getScrollY() - child.getTop());
        // Left and top edges are inclusive and right and bottom edges exclusive, so (50, 20) is
        // inside a 200x50 child but (200, 20) is not.
        boolean ret = ts[0] >= 0.0f && ts[1] >= 0.0f && ts[0] < child.getWidth() && ts[1] < child.getHeight();
        if (ret) {
            // transform holds the delta (here -100, -20) that callers add to the point to move it
            // into the child, then subtract to restore it.
            transform.set(ts[0] - x2, ts[1] - y2);
        }
        return ret;
    }

    /**
     * Acts only when the view is a CoordinatorLayout. It turns off the refresh layout's nested
     * scrolling and adds an offset listener to each AppBarLayout among the direct children,
     * walking them last to first. Any Throwable is swallowed, so a failure partway leaves some
     * listeners attached without notice.
     */
    public static void bindAppBarOffsetListeners(View coordinatorLayoutView, com.scwang.smartrefresh.layout.api.RefreshKernel kernel, refresh.listener.OffsetListener offsetListener) {
        try {
            if (coordinatorLayoutView instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup view = (ViewGroup) coordinatorLayoutView;
                com.scwang.smartrefresh.layout.api.RefreshLayout layout = kernel.getRefreshLayout();
                int j2 = view.getChildCount();
                while (--j2 >= 0) {
                    View child = view.getChildAt(j2);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new refresh.util.AppBarOffsetListener(offsetListener, layout));
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getString(0) then throws
     * Resources.NotFoundException. Both methods need initContext to have run, or hmsContext is
     * null.
     */
    public static String getStringResource(String key) {
        return hmsContext.getResources().getString(getStringResId(key));
    }

    /**
     * Looks the id up by name, using type "string" and packageName as the package, so the resource
     * must exist in that package.
     */
    public static int getStringResId(String key) {
        return hmsContext.getResources().getIdentifier(key, "string", packageName);
    }

    /**
     * Any positive value of c.r.c.e.a_2.a counts as an EMUI API level; zero or a negative value
     * means not EMUI. The level is logged on every call.
     */
    public static boolean isEmuiDevice() {
        int emuiApiLevel = c.r.c.e.a_2.a;
        c.r.c.n.b.a_2.a("CommFun", "Emui Api Level:" + emuiApiLevel);
        return emuiApiLevel > 0;
    }

    /**
     * Fills the shared resource context from the activity's application context on first use, so
     * callers need not call initContext themselves. A null activity throws NullPointerException
     * with the given message.
     */
    public static int getConfirmStringResId(Activity activity) {
        requireNonNullArg(activity, "activity must not be null");
        if (hmsContext == null) {
            initContext(activity.getApplicationContext());
        }
        return getStringResId("hms_confirm");
    }

    /**
     * Builds a dialog whose message is hms_apk_not_installed_hints formatted with this app's
     * label. When the label cannot be read, an empty name is used. Only the theme and the message
     * are set here; no buttons are added.
     */
    public static AlertDialog.Builder buildNotInstalledDialog(Activity activity) {
        requireNonNullArg(activity, "activity must not be null");
        if (hmsContext == null) {
            initContext(activity.getApplicationContext());
        }
        int resId = getStringResId("hms_apk_not_installed_hints");
        String packageName2 = activity.getPackageName();
        String appName = "";
        PackageManager pm = activity.getPackageManager();
        if (pm == null) {
            c.r.c.n.b.a_2.b("NotInstalledHmsDialogHelper", "In getAppName, Failed to get 'PackageManager' instance.");
        } else {
            try {
                String appPackageName = TextUtils.isEmpty(packageName2) ? activity.getPackageName() : packageName2;
                // 128 is PackageManager.GET_META_DATA. Only the application label is used from the
                // result.
                ApplicationInfo ai = pm.getApplicationInfo(appPackageName, 128);
                CharSequence appProvidedLabel = pm.getApplicationLabel(ai);
                if (appProvidedLabel != null) {
                    appName = appProvidedLabel.toString();
                }
            } catch (AndroidException | RuntimeException e2) {
                c.r.c.n.b.a_2.b("NotInstalledHmsDialogHelper", "In getAppName, Failed to get app name.");
            }
        }
        // getDialogThemeId chooses the theme. The label is passed as the single format argument of
        // the resource string.
        return new AlertDialog.Builder(activity, getDialogThemeId(activity)).setMessage(activity.getString(resId, new Object[]{appName}));
    }

    /**
     * Opens and configures an HTTPS connection without connecting it. Non-HTTPS URLs return null.
     * The socket factory and hostname verifier come from c.r.d.a.a.b.b_2, and any failure while
     * building them is logged and rethrown as IOException.
     */
    public static HttpsURLConnection openHttpsConnection(Context context, String url, Map<String, String> headers, String method) throws Exception {
        URL destUrl = new URL(url);
        URLConnection connection = destUrl.openConnection();
        if (connection == null) {
            c.r.c.n.b.a_2.b("PushHttpsClient", "urlConnection is null");
            return null;
        } else if (!(connection instanceof HttpsURLConnection)) {
            c.r.c.n.b.a_2.b("PushHttpsClient", "current request is http not allow connection");
            return null;
        } else {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;
            try {
                c.r.d.a.a.b.b_2 certFactory = c.r.d.a.a.b.b_2.b(context);
                // A null factory returns null instead of throwing, so callers must handle both a
                // null result and an IOException.
                if (certFactory == null) {
                    c.r.c.n.b.a_2.b("PushHttpsClient", "No ssl socket factory set.");
                    return null;
                }
                httpsConn.setSSLSocketFactory(certFactory);
                httpsConn.setHostnameVerifier(c.r.d.a.a.b.b_2.a);
            } catch (KeyManagementException | NoSuchAlgorithmException | IOException | CertificateException | KeyStoreException | IllegalArgumentException | IllegalAccessException e4) {
                c.r.c.n.b.a_2.b("PushHttpsClient", MiscUtils.newBuilder("Failed to new TLSSocketFactory instance.").append(e4.getMessage()).toString());
                throw new IOException("Failed to create SSLSocketFactory.");
            }
            // Both connect and read time out after 15 seconds. The request declares a UTF-8 JSON
            // body and asks the server to close the connection after the response.
            httpsConn.setRequestMethod(method);
            httpsConn.setConnectTimeout(15000);
            httpsConn.setReadTimeout(15000);
            httpsConn.setDoOutput(true);
            httpsConn.setDoInput(true);
            httpsConn.setRequestProperty("Content-type", "application/json; charset=UTF-8");
            httpsConn.setRequestProperty("Connection", "close");
            // Header values are URL-encoded as UTF-8, so "a b" is sent as "a+b". Entries with an
            // empty key are skipped, and null values are sent as "".
            if (headers != null && headers.size() >= 1) {
                for (Map.Entry<String, String> item : headers.entrySet()) {
                    String key = item.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        String value = item.getValue();
                        if (value == null) {
                            value = "";
                        }
                        httpsConn.setRequestProperty(key, URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
            return httpsConn;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e2) {
                c.r.c.n.b.a_2.b("IOUtils", "An exception occurred while closing the 'Closeable' object.");
            }
        }
    }

    /**
     * Catches Throwable rather than just exceptions, so even an Error from disconnect is only
     * logged.
     */
    public static void disconnectQuietly(HttpsURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable th) {
                c.r.c.n.b.a_2.e("StreamUtil", "close HttpsURLConnection Exception");
            }
        }
    }

    /**
     * Reads one byte at a time until -1 and decodes the whole buffer as UTF-8 only at the end, so
     * multibyte characters are never split. The method closes the input stream after reading, so
     * callers must not reuse it.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (int readByte = inputStream.read(); -1 != readByte; readByte = inputStream.read()) {
            outputStream.write(readByte);
        }
        String content = outputStream.toString("UTF-8");
        try {
            inputStream.close();
        } catch (IOException e2) {
            c.r.c.n.b.a_2.e("StreamUtil", "close IOException");
        }
        closeOutputQuietly(outputStream);
        return content;
    }

    /**
     * Wraps entityToJson, turning a null entity and any reflection or JSON failure into "".
     */
    public static String entityToJsonString(IMessageEntity entity) {
        if (entity == null) {
            c.r.c.n.b.a_2.b("JsonUtil", "createJsonString error, the input IMessageEntity is null");
            return "";
        }
        try {
            return entityToJson(entity);
        } catch (IllegalAccessException e2) {
            c.r.c.n.b.a_2.b("JsonUtil", MiscUtils.newBuilder("catch IllegalAccessException ").append(e2.getMessage()).toString());
            return "";
        } catch (JSONException e3) {
            c.r.c.n.b.a_2.b("JsonUtil", MiscUtils.newBuilder("catch JSONException ").append(e3.getMessage()).toString());
            return "";
        }
    }

    public static String entityToJson(IMessageEntity entity) throws IllegalAccessException, JSONException {
        Class<?> clz = entity.getClass();
        JSONObject ret = new JSONObject();
        while (clz != null) {
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(Packed.class)) {
                    // Accessibility is switched on only for the read and then restored to its
                    // earlier state, through setFieldAccessible in both directions.
                    boolean isAccessible = field.isAccessible();
                    setFieldAccessible(field, true);
                    String fieldName = field.getName();
                    Object fieldValue = field.get(entity);
                    setFieldAccessible(field, isAccessible);
                    // The boolean result of putValueToJson is ignored. Fields of unsupported
                    // types, and fields whose value is null, are left out of the JSON.
                    putValueToJson(fieldName, fieldValue, ret);
                }
            }
            clz = clz.getSuperclass();
        }
        return ret.toString();
    }

    /**
     * Writes strings, numbers, booleans and JSONObject directly. Byte arrays, lists and maps are
     * wrapped in marker objects whose _val_type_ fillFieldFromJson reads back: 2 for byte arrays,
     * 1 for plain lists, 0 for lists holding entities, 3 for maps. Null and any other type return
     * false and write nothing.
     */
    public static boolean putValueToJson(String key, Object value, JSONObject ret) throws JSONException, IllegalAccessException {
        if (value instanceof String) {
            ret.put(key, (String) value);
        } else if (value instanceof Integer) {
            ret.put(key, ((Integer) value).intValue());
        } else if (value instanceof Short) {
            ret.put(key, (Short) value);
        } else if (value instanceof Long) {
            ret.put(key, (Long) value);
        } else if (value instanceof Float) {
            ret.put(key, (Float) value);
        } else if (value instanceof Double) {
            ret.put(key, (Double) value);
        } else if (value instanceof Boolean) {
            ret.put(key, (Boolean) value);
        } else if (value instanceof JSONObject) {
            ret.put(key, (JSONObject) value);
        } else if (value instanceof byte[]) {
            byte[] rawContent = (byte[]) value;
            JSONObject newObj = new JSONObject();
            newObj.put("_val_type_", 2);
            try {
                // The byte array is turned into a string by c.r.c.n.b.b.a_2.b under _byte_. If
                // that throws IllegalArgumentException, the marker object is still stored, without
                // _byte_.
                String data = c.r.c.n.b.b.a_2.b(rawContent);
                newObj.put("_byte_", data);
            } catch (IllegalArgumentException e2) {
                c.r.c.n.b.a_2.b("JsonUtil", MiscUtils.newBuilder("writeByte failed : ").append(e2.getMessage()).toString());
            }
            ret.put(key, newObj);
        } else if (value instanceof List) {
            List<Object> listObj = (List) value;
            JSONObject newObj2 = new JSONObject();
            newObj2.put("_val_type_", 1);
            newObj2.put("_list_size_", listObj.size());
            // Each item is written under _list_item_N. If any item is an entity, the whole list is
            // marked 0. For example, ["a", entity] gives _list_size_ 2, _list_item_0 "a",
            // _list_item_1 the entity's JSON text, and _val_type_ 0.
            for (int i2 = 0; i2 < listObj.size(); i2++) {
                putValueToJson(MiscUtils.concatWithInt("_list_item_", i2), listObj.get(i2), newObj2);
                if (listObj.get(i2) instanceof IMessageEntity) {
                    newObj2.put("_val_type_", 0);
                }
            }
            ret.put(key, newObj2);
        } else if (value instanceof Map) {
            Map<Object, Object> mapObj = (Map) value;
            Iterator<Map.Entry<Object, Object>> entries = mapObj.entrySet().iterator();
            JSONArray objArray = new JSONArray();
            // Keys and values are stored alternately in a flat array.
            while (entries.hasNext()) {
                Map.Entry<Object, Object> entry = entries.next();
                Object objKey = entry.getKey();
                Object objValue = entry.getValue();
                if (objKey instanceof IMessageEntity) {
                    objArray.put(entityToJson((IMessageEntity) objKey));
                } else {
                    objArray.put(objKey);
                }
                if (objValue instanceof IMessageEntity) {
                    objArray.put(entityToJson((IMessageEntity) objValue));
                } else {
                    objArray.put(objValue);
                }
            }
            // The flat array is stored as its JSON text under _map_ rather than as a nested array.
            // Entity keys and values appear in it as JSON strings, and parseMapFromJson reads it
            // back two elements at a time.
            JSONObject newObj3 = new JSONObject();
            newObj3.put("_val_type_", 3);
            newObj3.put("_map_", objArray.toString());
            ret.put(key, newObj3);
        } else if (value instanceof IMessageEntity) {
            try {
                ret.put(key, entityToJson((IMessageEntity) value));
                return true;
            } catch (IllegalAccessException e3) {
                c.r.c.n.b.a_2.b("JsonUtil", "IllegalAccessException , " + e3);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * map acts as a schema: each entry's default value chooses the Bundle type (String, Integer,
     * int[], long[] or String[]) and supplies the value when the JSON lacks the key or reading it
     * fails. A null default or any other type is logged and skipped.
     */
    public static void jsonToBundle(JSONObject jsonObj, Bundle dataBundle, HashMap<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object defaultValue = entry.getValue();
            if (defaultValue == null) {
                c.r.c.n.b.a_2.e("JsonUtil", "transfer jsonObject to bundle failed, defaultValue is null.");
            } else if (defaultValue instanceof String) {
                int length = ((String) defaultValue).length();
                String str = (String) defaultValue;
                // An empty default string means "no default", so a missing key stores null rather
                // than "".
                if (length == 0) {
                    str = null;
                }
                dataBundle.putString(key, getJsonStringOrDefault(jsonObj, key, str));
            } else if (defaultValue instanceof Integer) {
                dataBundle.putInt(key, getJsonIntOrDefault(jsonObj, key, ((Integer) defaultValue).intValue()));
            } else {
                int i2 = 0;
                String[] jsonArrayString = null;
                if (defaultValue instanceof int[]) {
                    int[] jsonArrayInt = (int[]) defaultValue;
                    // An empty int[] default likewise stores null when the key is absent. Array
                    // elements must be JSON integers, because each one is cast to Integer.
                    if (jsonArrayInt.length == 0) {
                        jsonArrayInt = null;
                    }
                    try {
                        if (jsonObj != null && jsonObj.has(key)) {
                            JSONArray jsonArray = jsonObj.getJSONArray(key);
                            int[] array = new int[jsonArray.length()];
                            for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                                array[i3] = ((Integer) jsonArray.get(i3)).intValue();
                            }
                            jsonArrayInt = array;
                        }
                    } catch (JSONException e2) {
                        c.r.c.n.b.a_2.e("JsonUtil", "JSONException: get " + key + " error.");
                    }
                    dataBundle.putIntArray(key, jsonArrayInt);
                } else if (defaultValue instanceof long[]) {
                    // Here getLong also accepts numeric strings and doubles, which the Integer
                    // cast above does not.
                    long[] jsonArrayLong = (long[]) defaultValue;
                    if (jsonArrayLong.length == 0) {
                        jsonArrayLong = null;
                    }
                    try {
                        if (jsonObj != null && jsonObj.has(key)) {
                            JSONArray jsonArray2 = jsonObj.getJSONArray(key);
                            long[] array2 = new long[jsonArray2.length()];
                            for (int i4 = 0; i4 < jsonArray2.length(); i4++) {
                                array2[i4] = jsonArray2.getLong(i4);
                            }
                            jsonArrayLong = array2;
                        }
                    } catch (JSONException e3) {
                        c.r.c.n.b.a_2.e("JsonUtil", "JSONException: get " + key + " error.");
                    }
                    dataBundle.putLongArray(key, jsonArrayLong);
                } else if (defaultValue instanceof String[]) {
                    if (jsonObj != null) {
                        try {
                            if (jsonObj.has(key)) {
                                JSONArray jsonArray3 = jsonObj.getJSONArray(key);
                                String[] array3 = new String[jsonArray3.length()];
                                while (i2 < jsonArray3.length()) {
                                    array3[i2] = (String) jsonArray3.get(i2);
                                    i2++;
                                }
                                jsonArrayString = array3;
                            }
                        } catch (JSONException e4) {
                            c.r.c.n.b.a_2.e("JsonUtil", "JSONException: get " + key + " error.");
                        }
                    }
                    dataBundle.putStringArray(key, jsonArrayString);
                } else {
                    c.r.c.n.b.a_2.e("JsonUtil", "transfer jsonObject to bundle failed, invalid data type.");
                }
            }
        }
    }

    /**
     * Parses json and returns the value only when it is a JSON string. Numbers, objects, missing
     * keys, empty arguments and parse errors all give null.
     */
    public static Object getJsonStringValue(String json, String key) {
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                if (jsonObj.has(key)) {
                    Object obj = jsonObj.get(key);
                    if (obj instanceof String) {
                        return obj;
                    }
                    return null;
                }
                return null;
            } catch (JSONException e2) {
                c.r.c.n.b.a_2.b("JsonUtil", "getInfoFromJsonobject:parser json error :" + key);
                return null;
            }
        }
        return null;
    }

    /**
     * String.valueOf renders any JSON type, so 5 gives "5" and a nested object gives its JSON
     * text. JSON null is stored as JSONObject.NULL, not Java null, so it comes back as "null"
     * rather than defaultValue.
     */
    public static String getJsonStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        try {
            if (jsonObject != null && jsonObject.has(key) && jsonObject.get(key) != null) {
                return String.valueOf(jsonObject.get(key));
            }
            return defaultValue;
        } catch (JSONException e2) {
            c.r.c.n.b.a_2.e("JsonUtil", "JSONException: get " + key + " error.");
            return defaultValue;
        }
    }

    /**
     * Unlike getJsonStringOrDefault, this throws for a null object and lets JSONException through.
     * A missing key gives null.
     */
    public static String getJsonString(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }

    /**
     * getInt coerces numeric strings and truncates doubles, so "7" and 7.9 both give 7. A
     * non-numeric value is logged and falls back to defaultValue, as does a null object or a
     * missing key.
     */
    public static int getJsonIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
        try {
            if (jsonObject != null && jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
            return defaultValue;
        } catch (JSONException e2) {
            c.r.c.n.b.a_2.e("JsonUtil", "JSONException: get " + key + " error.");
            return defaultValue;
        }
    }

    /**
     * -1 marks a missing key, so a stored -1 cannot be told apart from an absent one.
     */
    public static int getJsonIntOrMinusOne(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getInt(key);
        }
        return -1;
    }

    public static IMessageEntity jsonToEntity(String json, IMessageEntity entity) {
        try {
            Class<?> clz = entity.getClass();
            JSONObject jsonObject = new JSONObject(json);
            while (clz != null) {
                Field[] fields = clz.getDeclaredFields();
                for (Field field : fields) {
                    if (field.isAnnotationPresent(Packed.class)) {
                        try {
                            fillFieldFromJson(entity, field, jsonObject);
                        } catch (IllegalAccessException e2) {
                            c.r.c.n.b.a_2.b("JsonUtil", "jsonToEntity, set value of the field exception, field name:" + field.getName());
                        }
                    }
                }
                clz = clz.getSuperclass();
            }
        } catch (JSONException e3) {
            c.r.c.n.b.a_2.b("JsonUtil", MiscUtils.newBuilder("catch JSONException when parse jsonString").append(e3.getMessage()).toString());
        }
        return entity;
    }

    /**
     * Looks the field up at the top level, then under "header", then under "body".
     */
    public static void fillFieldFromJson(IMessageEntity entity, Field field, JSONObject jsonObject) throws JSONException, IllegalAccessException {
        String fieldName = field.getName();
        Object fieldValueObj = null;
        Object jsonValueObj = null;
        if (jsonObject.has(fieldName)) {
            jsonValueObj = jsonObject.get(fieldName);
        } else if (jsonObject.has("header") && jsonObject.getJSONObject("header").has(fieldName)) {
            jsonValueObj = jsonObject.getJSONObject("header").get(fieldName);
        } else if (jsonObject.has("body") && jsonObject.getJSONObject("body").has(fieldName)) {
            jsonValueObj = jsonObject.getJSONObject("body").get(fieldName);
        }
        if (jsonValueObj != null) {
            try {
                // A field whose declared type name starts with com.huawei and whose no-arg
                // instance is an IMessageEntity is rebuilt from a JSON string, matching how
                // putValueToJson writes nested entities. newInstance runs again to create the
                // object that is actually filled.
                if (field.getType().getName().startsWith("com.huawei") && (field.getType().newInstance() instanceof IMessageEntity)) {
                    String jsonString = (String) jsonValueObj;
                    IMessageEntity fieldEntity = (IMessageEntity) field.getType().newInstance();
                    jsonToEntity(jsonString, fieldEntity);
                    fieldValueObj = fieldEntity;
                } else if (jsonValueObj instanceof JSONObject && ((JSONObject) jsonValueObj).has("_val_type_")) {
                    int valueType = ((JSONObject) jsonValueObj).getInt("_val_type_");
                    if (valueType == 1 || valueType == 0) {
                        fieldValueObj = parseListFromJson(field.getGenericType(), (JSONObject) jsonValueObj);
                    } else if (valueType == 2) {
                        JSONObject byteObj = (JSONObject) jsonValueObj;
                        try {
                            String byteString = byteObj.getString("_byte_");
                            // Reverses the c.r.c.n.b.b.a_2.b encoding used when writing. A
                            // decoding IllegalArgumentException is logged and leaves the field
                            // unset.
                            fieldValueObj = c.r.c.n.b.b.a_2.a(byteString);
                        } catch (IllegalArgumentException e3) {
                            c.r.c.n.b.a_2.b("JsonUtil", "readByte failed : " + e3.getMessage());
                        }
                    } else if (valueType == 3) {
                        fieldValueObj = parseMapFromJson(field.getGenericType(), (JSONObject) jsonValueObj);
                    } else {
                        c.r.c.n.b.a_2.b("JsonUtil", "cannot support type : " + valueType);
                    }
                } else {
                    // Any other JSON value is assigned as it is. Its Java type (Integer, String,
                    // JSONObject and so on) must fit the field, or field.set throws
                    // IllegalArgumentException to the caller.
                    fieldValueObj = jsonValueObj;
                }
            } catch (InstantiationException e2) {
                c.r.c.n.b.a_2.b("JsonUtil", "InstantiationException  ");
            }
        }
        // A null result, including when the key is missing in all three places, keeps the field's
        // current value.
        if (fieldValueObj != null) {
            boolean isAccessible = field.isAccessible();
            setFieldAccessible(field, true);
            field.set(entity, fieldValueObj);
            setFieldAccessible(field, isAccessible);
        }
    }

    public static Map parseMapFromJson(Type type, JSONObject jsonObject) throws JSONException, IllegalAccessException, InstantiationException {
        // The declared map's second type argument must be a plain Class. A parameterized value
        // type fails this cast with ClassCastException.
        Class valueType = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
        JSONArray mapArray = new JSONArray(jsonObject.getString("_map_"));
        Map<Object, Object> retMap = new HashMap<>();
        // Reads the flat key/value array two elements at a time. Keys keep their JSON types, so a
        // String key stays String and an int key becomes Integer. The value class is instantiated
        // once per pair only to test whether it is an entity.
        for (int i2 = 0; i2 < mapArray.length(); i2 += 2) {
            if (valueType.newInstance() instanceof IMessageEntity) {
                String strValue = mapArray.getString(i2 + 1);
                IMessageEntity messageEntity = (IMessageEntity) valueType.newInstance();
                jsonToEntity(strValue, messageEntity);
                retMap.put(mapArray.get(i2), messageEntity);
            } else {
                retMap.put(mapArray.get(i2), mapArray.get(i2 + 1));
            }
        }
        return retMap;
    }

    /**
     * Rebuilds _list_size_ items from _list_item_0 onward. With type 0, every item must be an
     * entity's JSON string and the list's element class needs a no-arg constructor. With type 1,
     * the raw JSON values are added. Any other type gives an empty list.
     */
    public static List<Object> parseListFromJson(Type type, JSONObject jsonObject) throws JSONException, IllegalAccessException, InstantiationException {
        int listSize = jsonObject.getInt("_list_size_");
        int listValueType = jsonObject.getInt("_val_type_");
        ArrayList<Object> arrayList = new ArrayList<>(listSize);
        for (int i2 = 0; i2 < listSize; i2++) {
            Object listItemObj = jsonObject.get("_list_item_" + i2);
            if (listValueType == 0) {
                Object newItem = ((Class) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
                String jsonString = (String) listItemObj;
                IMessageEntity itemValue = (IMessageEntity) newItem;
                jsonToEntity(jsonString, itemValue);
                arrayList.add(itemValue);
            } else if (listValueType == 1) {
                arrayList.add(listItemObj);
            }
        }
        return arrayList;
    }

    /**
     * Same contract as closeStreamQuietly, but failures are logged through logError, whose tag
     * carries the fixed prefix from addSecurityTag. closeOutputStreamLogged below does the same
     * for output streams.
     */
    public static void closeInputStreamLogged(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e2) {
                logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static void closeOutputStreamLogged(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e2) {
                logError("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Joins lines without their line breaks, so a file containing "a\nb\n" gives "ab". A missing
     * file gives "". A read error midway returns what was read so far. Both readers are closed in
     * the finally block.
     */
    public static String readFileToString(String fileName) {
        File src = new File(fileName);
        StringBuilder builder = new StringBuilder();
        BufferedReader outV = null;
        InputStreamReader outStreamReader = null;
        try {
            try {
                outStreamReader = new InputStreamReader(new FileInputStream(src), "UTF-8");
                outV = new BufferedReader(outStreamReader);
                while (true) {
                    String content = outV.readLine();
                    if (content == null) {
                        break;
                    }
                    builder.append(content);
                }
            } catch (FileNotFoundException e2) {
                c.r.c.n.b.a_2.b("StreamUtil", "file not exist.");
            } catch (IOException e3) {
                c.r.c.n.b.a_2.b("StreamUtil", "read value IOException.");
            }
            return builder.toString();
        } finally {
            closeQuietly(outStreamReader);
            closeQuietly(outV);
        }
    }

    /**
     * Creates missing parent directories and then an empty file when the file does not exist; an
     * existing file or directory is left alone. Each failure is logged and thrown as IOException,
     * including a bare relative name such as "x", which has no parent.
     */
    public static void ensureFileExists(File file) throws IOException {
        if (file.exists()) {
            return;
        }
        if (file.getParentFile() == null) {
            c.r.c.n.b.a_2.b("StreamUtil", "parent file is null.");
            throw new IOException("parent file is null");
        } else if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            c.r.c.n.b.a_2.b("StreamUtil", "make parent dirs failed.");
            throw new IOException("make parent dirs failed");
        } else if (!file.createNewFile()) {
            c.r.c.n.b.a_2.b("StreamUtil", "create file failed.");
            throw new IOException("create file failed");
        }
    }

    public static boolean isFullscreen(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. Only this window flag is tested, not
        // system UI visibility.
        return (flags & 1024) == 1024;
    }

    /**
     * 8192 is MATCH_UNINSTALLED_PACKAGES, so packages that were uninstalled but kept their data
     * also count as installed here. Null or empty arguments and any lookup failure, such as
     * NameNotFoundException, give false.
     */
    public static boolean isPackageInstalled(Context context, String packageName2) {
        if (context != null && packageName2 != null && !"".equals(packageName2)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName2, 8192);
                if (info == null) {
                    return false;
                }
                c.r.c.n.b.a_2.a("PushSelfShowLog", packageName2 + " is installed");
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null when the package has no launcher activity or the lookup throws. The log message
     * is written only on the exception path.
     */
    public static Intent getLaunchIntent(Context context, String packageName2) {
        PackageManager pm = context.getPackageManager();
        Intent intent = null;
        try {
            intent = pm.getLaunchIntentForPackage(packageName2);
            return intent;
        } catch (Exception e2) {
            c.r.c.n.b.a_2.e("PushSelfShowLog", packageName2 + " not have launch activity");
            return intent;
        }
    }

    /**
     * Returns false at the first null or empty element. An empty argument list returns true.
     */
    public static boolean areAllNonEmpty(String... elems) {
        for (String elem : elems) {
            if (TextUtils.isEmpty(elem)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAlwaysValid(String[] values) {
        return true;
    }

    public static void requireTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the value so the check can be used inline, e.g. as an argument to another call.
     */
    public static <T> T requireNonNullArg(T value, String message) {
        Objects.requireNonNull(value, message);
        return value;
    }

    /**
     * Reports through c.s.a.b_2.b instead of throwing, unlike checkMainThread, so execution
     * continues off the main thread.
     */
    public static void checkMainThreadLog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            c.s.a.b_2.b("must call method on main thread");
        }
    }

    /**
     * Selects and returns the first track whose MIME type starts with "video/", or -1 when there
     * is none. selectAudioTrack below does the same for "audio/". Earlier selections on the
     * extractor are not cleared.
     */
    public static int selectVideoTrack(MediaExtractor extractor) {
        for (int i2 = 0; i2 < extractor.getTrackCount(); i2++) {
            MediaFormat format = extractor.getTrackFormat(i2);
            String mime = format.getString("mime");
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i2);
                return i2;
            }
        }
        return -1;
    }

    public static int selectAudioTrack(MediaExtractor extractor) {
        for (int i2 = 0; i2 < extractor.getTrackCount(); i2++) {
            MediaFormat format = extractor.getTrackFormat(i2);
            String mime = format.getString("mime");
            if (mime.startsWith("audio/")) {
                extractor.selectTrack(i2);
                return i2;
            }
        }
        return -1;
    }

    /**
     * Reverses scrambleToHex: decodes the hex string and undoes the two XOR chaining passes.
     */
    public static String unscrambleString(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            StringBuffer buffer = new StringBuffer(input);
            // Two hex digits make one byte. An odd-length input runs past the end in substring,
            // and a non-hex character fails parseInt; both end in the catch and return null.
            ByteBuffer byteBuffer = ByteBuffer.allocate(input.length() / 2);
            for (int i3 = 0; i3 < input.length(); i3 += 2) {
                byteBuffer.put((byte) ((Integer.parseInt(buffer.substring(i3, i3 + 1), 16) << 4) | Integer.parseInt(buffer.substring(i3 + 1, i3 + 2), 16)));
            }
            byte[] byteArray = byteBuffer.array();
            // This pass runs upward, so each byte is XORed with its right neighbour while that
            // neighbour still holds its scrambled value. That reverses scrambleToHex's downward
            // pass. The last byte only drops its fixed constant, and equal neighbours are skipped
            // as when scrambling.
            for (int i4 = 0; i4 < byteArray.length; i4++) {
                if (i4 == byteArray.length - 1) {
                    byteArray[byteArray.length - 1] = (byte) (byteArray[byteArray.length - 1] ^ 98);
                } else if (byteArray[i4] != byteArray[i4 + 1]) {
                    byteArray[i4] = (byte) (byteArray[i4] ^ byteArray[i4 + 1]);
                }
            }
            // This pass runs downward for the same reason and reverses scrambleToHex's upward
            // pass; byte 0 drops its fixed constant.
            for (int i5 = byteArray.length - 1; i5 >= 0; i5--) {
                if (i5 == 0) {
                    byteArray[0] = (byte) (byteArray[0] ^ 69);
                } else if (byteArray[i5] != byteArray[i5 - 1]) {
                    byteArray[i5] = (byte) (byteArray[i5] ^ byteArray[i5 - 1]);
                }
            }
            return new String(byteArray, "UTF-8");
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * XOR-chains the bytes forwards and backwards and returns them as hex.
     */
    public static String scrambleToHex(String input) {
        String hex = "";
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        byte[] bytes = input.getBytes();
        int i2 = bytes.length;
        // First pass, upward: byte 0 is XORed with a fixed constant, and each later byte with the
        // already-changed byte before it. A byte equal to that predecessor is left as it is.
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 == 0) {
                bytes[0] = (byte) (bytes[0] ^ 69);
            } else if (bytes[i3] != bytes[i3 - 1]) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1]);
            }
        }
        int i4 = bytes.length - 1;
        // Second pass, downward: the last byte is XORed with another fixed constant, then each
        // earlier byte with the already-changed byte after it, again skipping equal neighbours.
        for (int i5 = i4; i5 >= 0; i5--) {
            if (i5 == i4) {
                bytes[i5] = (byte) (bytes[i5] ^ 98);
            } else if (bytes[i5] != bytes[i5 + 1]) {
                bytes[i5] = (byte) (bytes[i5] ^ bytes[i5 + 1]);
            }
        }
        for (int i6 = 0; i6 < i2; i6++) {
            // OR with -256 sets the upper 24 bits, so toHexString always yields eight digits and
            // substring(6) keeps the last two. For example, byte 0x0A gives "ffffff0a" and then
            // "0a", keeping the leading zero.
            String tempStr = Integer.toHexString(bytes[i6] & 255 | (-256));
            hex = MiscUtils.newBuilder(hex).append(tempStr.substring(6)).toString();
        }
        return hex;
    }

    /**
     * Produces lower-case hex with two digits per byte. For example, {0x0A, (byte) 0xFF} gives
     * "0aff". Null or empty input gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < bytes.length; i2++) {
            String hex = Integer.toHexString(bytes[i2] & 255);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Upper-cases the input and decodes each pair of characters through Byte.decode, so "0aFF"
     * gives {0x0A, (byte) 0xFF}. A trailing odd digit is dropped because the length is halved, and
     * any non-hex character makes the whole result an empty array.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return new byte[0];
        }
        String upperHex;
        try {
            upperHex = hex.toUpperCase(Locale.ENGLISH);
        } catch (Throwable e2) {
            logSecurityError("HexUtil", MiscUtils.newBuilder("hex string toUpperCase exception : ").append(e2.getMessage()).toString());
            return new byte[0];
        }
        int length = upperHex.length() / 2;
        byte[] result = new byte[length];
        try {
            byte[] bytes = upperHex.getBytes("UTF-8");
            for (int i2 = 0; i2 < length; i2++) {
                byte[] highChar = new byte[1];
                int pos = i2 * 2;
                highChar[0] = bytes[pos];
                // The high nibble is shifted into place and combined with XOR, which acts as OR
                // because the low nibble never overlaps it. For example, 'F' gives 0xF0 and XOR
                // 0x0F gives 0xFF.
                byte highNibble = (byte) (Byte.decode("0x" + new String(highChar, "UTF-8")).byteValue() << 4);
                byte[] lowChar = {bytes[pos + 1]};
                result[i2] = (byte) (highNibble ^ Byte.decode("0x" + new String(lowChar, "UTF-8")).byteValue());
            }
            return result;
        } catch (UnsupportedEncodingException | NumberFormatException e3) {
            logSecurityError("HexUtil", MiscUtils.newBuilder("hex string 2 byte array exception : ").append(e3.getMessage()).toString());
            return new byte[0];
        }
    }

    /**
     * Uses an UNSPECIFIED height unless the layout params give a positive fixed height, so
     * wrap-content views report their full content height. getChildMeasureSpec with an unspecified
     * parent spec leaves MATCH_PARENT and WRAP_CONTENT widths UNSPECIFIED, so only a fixed width
     * is exact. Views without layout params are measured as MATCH_PARENT by WRAP_CONTENT.
     */
    public static int measureViewHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int heightSpec = lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Keeps the application context of the first non-null context; later calls change nothing.
     */
    public static void initAppContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Must run before getStringResource or getStringResId. It overwrites earlier values, so the
     * most recent context decides which package is searched.
     */
    public static void initContext(Context context) {
        hmsContext = context;
        packageName = context.getPackageName();
    }

    /**
     * Returns 0, letting AlertDialog.Builder use its default theme, when the activity's resources
     * know the EMUI theme name. Otherwise it returns 2 in night mode and 3 otherwise,
     * AlertDialog's Holo dark and light constants. uiMode & 48 is the night-mode mask, and 32
     * means night. A null activity gives 3.
     */
    public static int getDialogThemeId(Activity activity) {
        if ((activity == null ? 0 : activity.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null)) != 0) {
            return 0;
        }
        if (activity == null) {
            return 3;
        }
        return (activity.getResources().getConfiguration().uiMode & 48) == 32 ? 2 : 3;
    }

    /**
     * Changes accessibility inside AccessController.doPrivileged, using the action object
     * c.r.c.q.h_2 built from the field and the flag.
     */
    public static void setFieldAccessible(Field field, boolean isAccessible) {
        AccessController.doPrivileged(new c.r.c.q.h_2(field, isAccessible));
    }

    public static String addSecurityTag(String tag) {
        return MiscUtils.concat("SecurityComp10200300: ", tag);
    }

    public static void logError(String tag, String msg) {
        Log.e(addSecurityTag(tag), msg);
    }

    /**
     * Its tag prefix differs from the one addSecurityTag gives logError, so the two log through
     * separate tags.
     */
    public static void logSecurityError(String tag, String msg) {
        Log.e("SecurityComp10200303: " + tag, msg);
    }

    /**
     * Hashes the UTF-8 bytes with the named algorithm, using SHA-256 when none is given, and
     * encodes the digest through c.r.c.q.c_2.a. An unknown algorithm name is logged and returns
     * null.
     */
    public static String digestToHex(String content, String algorithm) {
        try {
            byte[] bytes = content.getBytes("UTF-8");
            MessageDigest digest = MessageDigest.getInstance(TextUtils.isEmpty(algorithm) ? "SHA-256" : algorithm);
            digest.update(bytes);
            return c.r.c.q.c_2.a(digest.digest(), false);
        } catch (NoSuchAlgorithmException e2) {
            c.r.c.n.b.a_2.b("SHACoder", "encrypt failed .");
            return null;
        } catch (UnsupportedEncodingException e3) {
            c.r.c.n.b.a_2.b("SHACoder", "trans failed .");
            return null;
        }
    }

    /**
     * Encrypts with AES/CBC and a random IV; the hex IV is interleaved into the hex ciphertext.
     */
    public static String encryptAesMixed(String content, byte[] keyData) {
        byte[] encrypt;
        if (TextUtils.isEmpty(content)) {
            logSecurityError("CBC", "encrypt 2 content is null");
            return "";
        } else if (keyData == null) {
            logSecurityError("CBC", "encrypt 2 key is null");
            return "";
        } else if (keyData.length < 16) {
            logSecurityError("CBC", "encrypt 2 key lengh is not right");
            return "";
        } else {
            // The 16-byte IV comes from c.r.d.a.a.a.c.b_2.a(16) and is stored inside the output
            // string, so decryption needs no separate IV.
            byte[] iv = c.r.d.a.a.a.c.b_2.a(16);
            if (TextUtils.isEmpty(content)) {
                logSecurityError("CBC", "encrypt 5 content is null");
                encrypt = new byte[0];
            } else if (keyData.length < 16) {
                logSecurityError("CBC", "encrypt 5 key lengh is not right");
                encrypt = new byte[0];
            } else if (iv.length < 16) {
                logSecurityError("CBC", "encrypt 5 iv lengh is not right");
                encrypt = new byte[0];
            } else {
                try {
                    byte[] contentData = content.getBytes("UTF-8");
                    encrypt = encryptBytes(contentData, keyData, iv);
                } catch (UnsupportedEncodingException e2) {
                    logSecurityError("CBC", MiscUtils.newBuilder(" cbc encrypt data error").append(e2.getMessage()).toString());
                    encrypt = new byte[0];
                }
            }
            // Any failure inside encryption shows up as an empty array and leads to "", the same
            // result as invalid arguments.
            if (encrypt == null || encrypt.length == 0) {
                return "";
            }
            String ivHex = bytesToHex(iv);
            String encryptHex = bytesToHex(encrypt);
            if (TextUtils.isEmpty(ivHex) || TextUtils.isEmpty(encryptHex)) {
                return "";
            }
            // Interleaves the two hex strings: 6 ciphertext digits, 6 IV digits, 4 ciphertext, 10
            // IV, 6 ciphertext, the remaining 16 IV digits, then the rest of the ciphertext. With
            // a 32-digit IV and at least one 32-digit AES block, the IV lands at positions 6-11,
            // 16-25 and 32-47, where decryptAesMixed cuts it out.
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(encryptHex.substring(0, 6));
                sb.append(ivHex.substring(0, 6));
                sb.append(encryptHex.substring(6, 10));
                sb.append(ivHex.substring(6, 16));
                sb.append(encryptHex.substring(10, 16));
                sb.append(ivHex.substring(16));
                sb.append(encryptHex.substring(16));
                return sb.toString();
            } catch (Exception e3) {
                logSecurityError("CBC", MiscUtils.newBuilder("mix exception: ").append(e3.getMessage()).toString());
                return "";
            }
        }
    }

    /**
     * Splits the interleaved hex string produced by encryptAesMixed into IV and ciphertext and decrypts it.
     */
    public static String decryptAesMixed(String content, byte[] keyData) {
        String result = "";
        if (TextUtils.isEmpty(content)) {
            logSecurityError("CBC", "decrypt 2 content is null");
            return "";
        }
        if (keyData == null) {
            logSecurityError("CBC", "decrypt 2 key is null");
            return "";
        }
        if (keyData.length < 16) {
            logSecurityError("CBC", "decrypt 2 key lengh is not right");
            return "";
        }
        String ivHex;
        if (!TextUtils.isEmpty(content)) {
            try {
                // Takes the IV digits from the fixed offsets of the interleaved layout. Input
                // shorter than 48 characters throws inside substring and leaves an empty IV, which
                // ends the method with "".
                ivHex = content.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48);
            } catch (Exception e2) {
                logSecurityError("CBC", MiscUtils.newBuilder("getIv exception : ").append(e2.getMessage()).toString());
                ivHex = "";
            }
        } else {
            ivHex = "";
        }
        String encryptHex;
        if (!TextUtils.isEmpty(content)) {
            try {
                // The ciphertext is everything else, joined back in its original order. Too-short
                // input becomes "" in the same way.
                encryptHex = content.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48);
            } catch (Exception e3) {
                logSecurityError("CBC", MiscUtils.newBuilder("get encryptword exception : ").append(e3.getMessage()).toString());
                encryptHex = "";
            }
        } else {
            encryptHex = "";
        }
        if (TextUtils.isEmpty(ivHex)) {
            logSecurityError("CBC", "decrypt 2 iv is null");
            return "";
        }
        if (TextUtils.isEmpty(encryptHex)) {
            logSecurityError("CBC", "decrypt 2 encrypt content is null");
            return "";
        }
        // An invalid hex digit makes hexToBytes return an empty array, which the length checks
        // below or in decryptBytes reject.
        byte[] iv = hexToBytes(ivHex);
        if (TextUtils.isEmpty(encryptHex)) {
            logSecurityError("CBC", "decrypt 4 content is null");
        } else if (keyData.length < 16) {
            logSecurityError("CBC", "decrypt 4 key lengh is not right");
        } else if (iv.length < 16) {
            logSecurityError("CBC", "decrypt 4 iv lengh is not right");
        } else {
            try {
                // A BadPaddingException, the usual sign of a wrong key or altered data, makes
                // decryptBytes return an empty array, which decodes to "".
                byte[] decrypted = decryptBytes(hexToBytes(encryptHex), keyData, iv);
                result = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e4) {
                logSecurityError("CBC", MiscUtils.newBuilder(" cbc decrypt data error").append(e4.getMessage()).toString());
            }
        }
        return result;
    }

    /**
     * AES/CBC/PKCS5Padding decryption (mode 2 is Cipher.DECRYPT_MODE). Each failure is logged and
     * gives an empty array instead of an exception. Only iv is checked for null, so content and
     * keyData must be non-null.
     */
    public static byte[] decryptBytes(byte[] content, byte[] keyData, byte[] iv) {
        if (content.length == 0) {
            logSecurityError("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        }
        if (keyData.length < 16) {
            logSecurityError("CBC", "decrypt 6 key length is error");
            return new byte[0];
        }
        if (iv == null) {
            logSecurityError("CBC", "decrypt 6 iv is null");
            return new byte[0];
        }
        if (iv.length < 16) {
            logSecurityError("CBC", "decrypt 6 iv length is error");
            return new byte[0];
        }
        SecretKeySpec spec = new SecretKeySpec(keyData, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, spec, new IvParameterSpec(iv));
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e2) {
            logSecurityError("CBC", MiscUtils.newBuilder("NoSuchAlgorithmException: ").append(e2.getMessage()).toString());
        } catch (NoSuchPaddingException e3) {
            logSecurityError("CBC", MiscUtils.newBuilder("NoSuchPaddingException: ").append(e3.getMessage()).toString());
        } catch (InvalidKeyException e4) {
            logSecurityError("CBC", MiscUtils.newBuilder("InvalidKeyException: ").append(e4.getMessage()).toString());
        } catch (InvalidAlgorithmParameterException e5) {
            logSecurityError("CBC", MiscUtils.newBuilder("InvalidAlgorithmParameterException: ").append(e5.getMessage()).toString());
        } catch (IllegalBlockSizeException e6) {
            logSecurityError("CBC", MiscUtils.newBuilder("IllegalBlockSizeException: ").append(e6.getMessage()).toString());
        } catch (BadPaddingException e7) {
            logSecurityError("CBC", MiscUtils.newBuilder("BadPaddingException: ").append(e7.getMessage()).toString());
            logSecurityError("CBC", "key is not right");
        }
        return new byte[0];
    }

    /**
     * Encryption with mode 1, Cipher.ENCRYPT_MODE. PKCS5 padding rounds the output up to the next
     * multiple of 16 and adds a whole block when the input is already aligned, so 5 bytes give 16
     * and 16 bytes give 32. iv must be non-null.
     */
    public static byte[] encryptBytes(byte[] content, byte[] keyData, byte[] iv) {
        if (content == null) {
            logSecurityError("CBC", "encrypt 6 content is null");
            return new byte[0];
        }
        if (content.length == 0) {
            logSecurityError("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        }
        if (keyData == null) {
            logSecurityError("CBC", "encrypt 6 key is null");
            return new byte[0];
        }
        if (keyData.length < 16) {
            logSecurityError("CBC", "encrypt 6 key length is error");
            return new byte[0];
        }
        if (iv.length < 16) {
            logSecurityError("CBC", "encrypt 6 iv length is error");
            return new byte[0];
        }
        SecretKeySpec spec = new SecretKeySpec(keyData, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(1, spec, new IvParameterSpec(iv));
            return cipher.doFinal(content);
        } catch (NoSuchAlgorithmException e2) {
            logSecurityError("CBC", MiscUtils.newBuilder("NoSuchAlgorithmException: ").append(e2.getMessage()).toString());
        } catch (NoSuchPaddingException e3) {
            logSecurityError("CBC", MiscUtils.newBuilder("NoSuchPaddingException: ").append(e3.getMessage()).toString());
        } catch (InvalidKeyException e4) {
            logSecurityError("CBC", MiscUtils.newBuilder("InvalidKeyException: ").append(e4.getMessage()).toString());
        } catch (InvalidAlgorithmParameterException e5) {
            logSecurityError("CBC", MiscUtils.newBuilder("InvalidAlgorithmParameterException: ").append(e5.getMessage()).toString());
        } catch (IllegalBlockSizeException e6) {
            logSecurityError("CBC", MiscUtils.newBuilder("IllegalBlockSizeException: ").append(e6.getMessage()).toString());
        } catch (BadPaddingException e7) {
            logSecurityError("CBC", MiscUtils.newBuilder("BadPaddingException: ").append(e7.getMessage()).toString());
        }
        return new byte[0];
    }

    /**
     * Encrypts with a random IV and returns the IV followed by the ciphertext.
     */
    public static byte[] encryptWithRandomIv(byte[] content, byte[] keyData) {
        byte[] iv = c.r.d.a.a.a.c.b_2.a(16);
        byte[] encrypted = encryptBytes(content, keyData, iv);
        // If encryptBytes fails and returns an empty array, the result holds only the 16 IV bytes,
        // so a length of 16 or less means there is no ciphertext.
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    /**
     * Identical to unscrambleString.
     */
    public static String unscrambleStringAlt(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            StringBuffer buffer = new StringBuffer(input);
            ByteBuffer byteBuffer = ByteBuffer.allocate(input.length() / 2);
            for (int i3 = 0; i3 < input.length(); i3 += 2) {
                byteBuffer.put((byte) ((Integer.parseInt(buffer.substring(i3, i3 + 1), 16) << 4) | Integer.parseInt(buffer.substring(i3 + 1, i3 + 2), 16)));
            }
            byte[] byteArray = byteBuffer.array();
            for (int i4 = 0; i4 < byteArray.length; i4++) {
                if (i4 == byteArray.length - 1) {
                    byteArray[byteArray.length - 1] = (byte) (byteArray[byteArray.length - 1] ^ 98);
                } else if (byteArray[i4] != byteArray[i4 + 1]) {
                    byteArray[i4] = (byte) (byteArray[i4] ^ byteArray[i4 + 1]);
                }
            }
            for (int i5 = byteArray.length - 1; i5 >= 0; i5--) {
                if (i5 == 0) {
                    byteArray[0] = (byte) (byteArray[0] ^ 69);
                } else if (byteArray[i5] != byteArray[i5 - 1]) {
                    byteArray[i5] = (byte) (byteArray[i5] ^ byteArray[i5 - 1]);
                }
            }
            return new String(byteArray, "UTF-8");
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Identical to scrambleToHex.
     */
    public static String scrambleToHexAlt(String input) {
        String hex = "";
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        byte[] bytes = input.getBytes();
        int i2 = bytes.length;
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 == 0) {
                bytes[0] = (byte) (bytes[0] ^ 69);
            } else if (bytes[i3] != bytes[i3 - 1]) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1]);
            }
        }
        int i4 = bytes.length - 1;
        for (int i5 = i4; i5 >= 0; i5--) {
            if (i5 == i4) {
                bytes[i5] = (byte) (bytes[i5] ^ 98);
            } else if (bytes[i5] != bytes[i5 + 1]) {
                bytes[i5] = (byte) (bytes[i5] ^ bytes[i5 + 1]);
            }
        }
        for (int i6 = 0; i6 < i2; i6++) {
            String tempStr = Integer.toHexString(bytes[i6] & 255 | (-256));
            hex = MiscUtils.newBuilder(hex).append(tempStr.substring(6)).toString();
        }
        return hex;
    }

    /**
     * Asks the package manager which activities can handle the intent and answers TRUE if any of
     * them belongs to the package name. A null or empty list, no match, or any exception gives
     * FALSE.
     */
    public static Boolean isIntentHandleByPackage(Context context, String name, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
            if (resolveInfo != null) {
                if (resolveInfo.size() > 0) {
                    int resolveInfoSize = resolveInfo.size();
                    for (int i2 = 0; i2 < resolveInfoSize; i2++) {
                        if (resolveInfo.get(i2).activityInfo != null) {
                            String packageName2 = resolveInfo.get(i2).activityInfo.applicationInfo.packageName;
                            if (name.equals(packageName2)) {
                                return Boolean.TRUE;
                            }
                        }
                    }
                }
            }
            return Boolean.FALSE;
        } catch (Exception e2) {
            c.r.c.n.b.a_2.c("PushSelfShowLog", e2.toString(), e2);
            return Boolean.FALSE;
        }
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /**
     * Strips share/capture actions and URI permission flags from an intent.
     */
    public static Intent sanitizeIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        // Share and camera-capture actions are rewritten to VIEW; any other action is kept.
        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)
                || "android.media.action.IMAGE_CAPTURE".equals(action)
                || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action)
                || "android.media.action.VIDEO_CAPTURE".equals(action)) {
            intent.setAction("android.intent.action.VIEW");
        }
        // Clears FLAG_GRANT_PREFIX_URI_PERMISSION (0x80), FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        // (0x40), FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION (2), so
        // the intent carries no URI grant flags. The intent is changed in place and also returned.
        intent.setFlags(intent.getFlags() & ~0x80 & ~0x40 & ~1 & ~2);
        return intent;
    }

    /**
     * Identical to sanitizeIntent.
     */
    public static Intent sanitizeExternalIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if ("android.intent.action.SEND".equals(action) || "android.intent.action.SEND_MULTIPLE".equals(action)
                || "android.media.action.IMAGE_CAPTURE".equals(action)
                || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action)
                || "android.media.action.VIDEO_CAPTURE".equals(action)) {
            intent.setAction("android.intent.action.VIEW");
        }
        intent.setFlags(intent.getFlags() & ~0x80 & ~0x40 & ~1 & ~2);
        return intent;
    }

    /**
     * Looks up the group by name in the object returned by c.r.c.j.l0.b(), then the item by key
     * within that group, and returns the item's g field. A missing group or item gives null.
     */
    public static c.r.c.j.t_2 findEntry(String name, String key) {
        c.r.c.j.w_2 group = c.r.c.j.l0.b().a(name);
        if (group != null) {
            c.r.c.j.k0 item = group.a(key);
            if (item != null) {
                return item.g;
            }
        }
        return null;
    }

    /**
     * Returns a process-wide client cached in the static field k, creating it under the class lock
     * on first use. ServiceCheck.check for "com.oplus.cosa" decides which unit implementation
     * backs it. Later calls invoke addThis2Cache on the cached client and return the same
     * instance.
     */
    public static c.z.a.a.c_2 getHyperBoostClient(Context context) {
        List<Feature> features = c.z.a.a.c_2.g;
        c.z.a.a.c_2 client;
        synchronized (c.z.a.a.c_2.class) {
            OplusApi cached = c.z.a.a.c_2.k;
            if (cached != null) {
                cached.addThis2Cache();
                client = c.z.a.a.c_2.k;
            } else {
                c.z.a.a.d_2 unit = ServiceCheck.check(context, "com.oplus.cosa") ? new OplusHyperBoostUnitImpl()
                        : new HyperBoostUnitImpl();
                client = c.z.a.a.c_2.k = new c.z.a.a.c_2(context, unit);
            }
        }
        return client;
    }

    /**
     * Same caching pattern, keyed on the static field g. RelayProxy.c() runs before the first
     * construction. A failing constructor is only printed and leaves g null, so this call returns
     * null and the next call tries again.
     */
    public static c.z.a.b.c_2 getRelayClient(Context context) {
        c.z.a.b.c_2 current = c.z.a.b.c_2.g;
        c.z.a.b.c_2 client;
        synchronized (c.z.a.b.c_2.class) {
            OplusApi cached = c.z.a.b.c_2.g;
            if (cached != null) {
                cached.addThis2Cache();
            } else {
                RelayProxy.c();
                try {
                    c.z.a.b.c_2.g = new c.z.a.b.c_2(context);
                } catch (Exception e2) {
                    e2.printStackTrace();
                } catch (Error e3) {
                    e3.printStackTrace();
                }
            }
            client = c.z.a.b.c_2.g;
        }
        return client;
    }

    public static MediaExtractor createExtractor(Context context, String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            try {
                extractor.setDataSource(pfd.getFileDescriptor());
            } finally {
                pfd.close();
            }
        } else {
            File file = new File(path);
            if (!file.canRead()) {
                throw new FileNotFoundException(MiscUtils.concatWithObject("Unable to read ", file));
            }
            extractor.setDataSource(file.toString());
        }
        return extractor;
    }

    public static ParcelFileDescriptor openFileDescriptor(Context context, Uri uri, String mode) throws FileNotFoundException,
            SecurityException {
        return context.getContentResolver().openFileDescriptor(uri, mode);
    }

    /**
     * Returns null on any failure, printing the stack trace only when the flag c.b0.a.m.c_2.a is
     * set. The caller owns and closes the returned stream.
     */
    public static InputStream openInputStream(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            return contentResolver.openInputStream(uri);
        } catch (Exception e2) {
            if (c.b0.a.m.c_2.a) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads the EXIF orientation of an image path or content URI and returns it in degrees.
     */
    public static int getImageRotationDegrees(Context context, String path) {
        int degrees = 0;
        ParcelFileDescriptor descriptor = null;
        try {
            if (TextUtils.isEmpty(path)) {
                return 0;
            }
            ExifInterface exif;
            if (path.startsWith("content://")) {
                Uri uri = Uri.parse(path);
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                exif = new ExifInterface(descriptor.getFileDescriptor());
            } else {
                exif = new ExifInterface(path);
            }
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Every other value,
            // including the mirrored ones and a missing tag (default 1), gives 0.
            int orientation = exif.getAttributeInt("Orientation", 1);
            if (orientation == 3) {
                degrees = 180;
            } else if (orientation == 6) {
                degrees = 90;
            } else if (orientation == 8) {
                degrees = 270;
            }
        } catch (Exception e2) {
            if (c.b0.a.m.c_2.a) {
                e2.printStackTrace();
            }
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (Exception e3) {
                }
            }
        }
        return degrees;
    }

    public static c.i0.x.c_2 decodeImage(Context context, String path, PexodeOptions options) throws IOException, PexodeException {
        if (path == null) {
            throw new PexodeException("path is null");
        }
        if (path.startsWith("content://")) {
            Uri uri = Uri.parse(path);
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            c.i0.x.c_2 result;
            try {
                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                result = c.i0.x.b_2.c(new c.i0.x.g.c_2(new FileInputStream(fileDescriptor), 1048576), options,
                        c.i0.x.a_2.a_3.a);
            } finally {
                descriptor.close();
            }
            return result;
        }
        FileInputStream stream = null;
        c.i0.x.c_2 result = null;
        try {
            stream = new FileInputStream(path);
            result = c.i0.x.b_2.b(stream, options);
        } catch (IOException e2) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e3) {
                }
            }
        }
        return result;
    }

    /**
     * Decodes an image downsampled for the target size, then rotates it by its EXIF orientation and scales it.
     */
    public static Bitmap decodeScaledBitmap(String path, ImageView.ScaleType scaleType, Size size) {
        PexodeOptions options = new PexodeOptions();
        options.allowDegrade2System = true;
        // The first pass only fills outWidth and outHeight. The second pass, after
        // justDecodeBounds is cleared, decodes the pixels using the sample size derived from those
        // bounds.
        options.justDecodeBounds = true;
        options.forceStaticIfAnimation = true;
        options.outMimeType = c.i0.x.h.a_2.d;
        Bitmap bitmap = null;
        android.graphics.Matrix matrix = null;
        try {
            decodeImage(application, path, options);
        } catch (Exception e2) {
            if (c.b0.a.m.c_2.a) {
                e2.printStackTrace();
            }
            return null;
        }
        // Integer ratios of source to target size: a 4000x3000 image for a 1000x1000 target gives
        // 4 and 3. Case 2 of the switch map takes the smaller ratio (3), and every other scale
        // type the larger (4). A ratio of 0, from an image smaller than the target, becomes sample
        // size 1.
        int widthRatio = options.outWidth / size.width;
        int heightRatio = options.outHeight / size.height;
        int[] switchMap = c.b0.a.m.b_2.$SwitchMap$android$widget$ImageView$ScaleType;
        int sampleSize;
        switch (switchMap[scaleType.ordinal()]) {
            case 2:
                sampleSize = Math.min(widthRatio, heightRatio);
                break;
            default:
                sampleSize = Math.max(widthRatio, heightRatio);
                break;
        }
        options.justDecodeBounds = false;
        options.sampleSize = sampleSize != 0 ? sampleSize : 1;
        c.i0.x.c_2 result;
        try {
            result = decodeImage(application, path, options);
        } catch (Exception e3) {
            if (c.b0.a.m.c_2.a) {
                e3.printStackTrace();
            }
            return null;
        }
        if (result != null && result.a != null) {
            // The rotation is put into the matrix before the scale. The scale factors compare the
            // target with the decoded, unrotated bitmap.
            float rotation = getImageRotationDegrees(application, path);
            if (rotation != 0.0f) {
                matrix = new android.graphics.Matrix();
                matrix.postRotate(rotation);
            }
            bitmap = result.a;
            float scaleX = (float) size.width / bitmap.getWidth();
            float scaleY = (float) size.height / bitmap.getHeight();
            // Case 2 scales uniformly by the smaller factor, case 3 stretches each axis on its
            // own, and the rest scale uniformly by the larger factor; a factor of exactly 1 adds
            // no scale. For example, a 1000x750 decode for a 500x500 target gives 0.5 and 0.667:
            // case 2 yields 500x375, the default 667x500.
            switch (switchMap[scaleType.ordinal()]) {
                case 2: {
                    float minScale = Math.min(scaleX, scaleY);
                    if (minScale != 1.0f) {
                        if (matrix == null) {
                            matrix = new android.graphics.Matrix();
                        }
                        matrix.postScale(minScale, minScale);
                    }
                    break;
                }
                case 3:
                    if (scaleX == 1.0f && scaleY == 1.0f) {
                        break;
                    }
                    if (matrix == null) {
                        matrix = new android.graphics.Matrix();
                    }
                    matrix.postScale(scaleX, scaleY);
                    break;
                default: {
                    float maxScale = Math.max(scaleX, scaleY);
                    if (maxScale != 1.0f) {
                        if (matrix == null) {
                            matrix = new android.graphics.Matrix();
                        }
                        matrix.postScale(maxScale, maxScale);
                    }
                    break;
                }
            }
            // createBitmap with a non-identity matrix returns a new bitmap, so the decoded one is
            // recycled. Without rotation or scaling, the decoded bitmap itself is returned.
            if (matrix != null) {
                Bitmap source = result.a;
                bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), result.a.getHeight(), matrix, true);
                result.a.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Stereo when the channel configuration b equals 12 (AudioFormat.CHANNEL_IN_STEREO), otherwise
     * mono. The MIME type comes from d and the sample rate from a. AAC profile 2 is AAC LC, and
     * the bitrate is 128 * 1024 = 131072 bit/s.
     */
    public static MediaFormat createAacFormat(c.b0.a.b.c_2 audioConfig) {
        int channelCount = 1;
        if (audioConfig.b == 12 || audioConfig.b == 12) {
            channelCount = 2;
        }
        MediaFormat result = MediaFormat.createAudioFormat(audioConfig.d, audioConfig.a, channelCount);
        result.setInteger("aac-profile", 2);
        result.setInteger("bitrate", 128 * 1024);
        result.setInteger("sample-rate", audioConfig.a);
        // The maximum input size is twice AudioRecord's minimum buffer for 16-bit PCM (encoding
        // 2), so a 3584-byte minimum gives 7168.
        int audioSampleSize = AudioRecord.getMinBufferSize(audioConfig.a, audioConfig.b, 2);
        int maxInputSize = audioSampleSize * 2;
        result.setInteger("max-input-size", maxInputSize);
        result.setInteger("channel-count", channelCount);
        return result;
    }

    public static MediaFormat createAvcFormat(c.b0.a.n.g_2 videoConfig) {
        // Both dimensions are rounded up to multiples of 16, the AVC macroblock size: 1080 becomes
        // 1088 and 720 stays 720. The width comes from field b and the height from field a.
        int encoderWidth = (int) Math.ceil(videoConfig.b / 16.0d) * 16;
        int encoderHeight = (int) Math.ceil(videoConfig.a / 16.0d) * 16;
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", encoderWidth, encoderHeight);
        // 2130708361 is COLOR_FormatSurface, so frames are fed through an input Surface rather
        // than buffers. The bitrate is 6144000 bit/s, and a key frame is requested every second.
        mediaFormat.setInteger("color-format", 2130708361);
        mediaFormat.setInteger("bitrate", 6144000);
        mediaFormat.setInteger("frame-rate", videoConfig.c);
        mediaFormat.setInteger("i-frame-interval", 1);
        return mediaFormat;
    }

    /**
     * Finds an AVC encoder, applies its supported bitrate mode and lowest complexity, and configures a codec.
     */
    public static MediaCodec createVideoEncoder(MediaFormat format, Surface surface, int flags) throws IOException {
        int codecCount = MediaCodecList.getCodecCount();
        MediaCodecInfo avcEncoderInfo = null;
        // Takes the first encoder in MediaCodecList order that lists video/avc; the labelled break
        // leaves both loops at once.
        search:
        for (int index = 0; index < codecCount; index++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
            if (codecInfo.isEncoder()) {
                String[] supportedTypes = codecInfo.getSupportedTypes();
                for (int typeIndex = 0; typeIndex < supportedTypes.length; typeIndex++) {
                    if (supportedTypes[typeIndex].equalsIgnoreCase("video/avc")) {
                        avcEncoderInfo = codecInfo;
                        break search;
                    }
                }
            }
        }
        if (avcEncoderInfo != null) {
            MediaCodecInfo.CodecCapabilities capabilitiesForType = avcEncoderInfo.getCapabilitiesForType("video/avc");
            if (capabilitiesForType != null) {
                MediaCodecInfo.EncoderCapabilities encoderCapabilities = capabilitiesForType.getEncoderCapabilities();
                if (encoderCapabilities != null) {
                    // Bitrate modes are tried in the order 0, 1, 2 (constant quality, variable,
                    // constant bitrate), keeping the first one supported. The complexity is set to
                    // the lowest value in its range.
                    if (encoderCapabilities.isBitrateModeSupported(0)) {
                        format.setInteger("bitrate-mode", 0);
                    } else if (encoderCapabilities.isBitrateModeSupported(1)) {
                        format.setInteger("bitrate-mode", 1);
                    } else if (encoderCapabilities.isBitrateModeSupported(2)) {
                        format.setInteger("bitrate-mode", 2);
                    }
                    Range<Integer> complexityRange = encoderCapabilities.getComplexityRange();
                    if (complexityRange != null) {
                        format.setInteger("complexity", complexityRange.getLower().intValue());
                    }
                }
            }
        }
        // flags does double duty: createCodecByMode treats 1 as "create an encoder", and configure
        // receives the same value, where 1 is CONFIGURE_FLAG_ENCODE.
        MediaCodec codec = createCodecByMode(format, flags);
        codec.configure(format, surface, null, flags);
        return codec;
    }

    public static MediaCodec createCodecByMode(MediaFormat mediaFormat, int encoding) throws IOException {
        String mime = mediaFormat.getString("mime");
        return encoding == 1 ? MediaCodec.createEncoderByType(mime) : MediaCodec.createDecoderByType(mime);
    }

    /**
     * Copies exactly the valid bytes of a codec output buffer into a new heap buffer starting at
     * offset 0, so the data stays usable after the codec buffer is released. For example, offset
     * 10 and size 100 copy bytes 10 to 109. The source buffer's position and limit are left
     * changed.
     */
    public static MediaData copyMediaData(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        copy.put(buffer);
        copy.flip();
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        MediaData data = new MediaData();
        data.buffer = copy;
        data.bufferInfo = copyInfo;
        return data;
    }

    /**
     * Converts a PCM byte count into a duration in microseconds.
     */
    public static long bytesToDurationUs(int byteCount, int sampleRate, int sampleSize, int channelCount) {
        // Multiplies before dividing, in long arithmetic because 1000L promotes byteCount, to keep
        // precision. sampleSize is bytes per sample: 4096 bytes of 16-bit stereo at 44100 Hz give
        // 4096000000 / 44100 / 2 / 2 = 23219 us. Zero rate, channels or size throws
        // ArithmeticException.
        return byteCount * 1000L * 1000L / sampleRate / channelCount / sampleSize;
    }

    public static FloatBuffer createQuadVertexBuffer() {
        // 80 bytes hold 20 floats: four vertices, each x, y, z followed by u, v. They are in
        // native byte order, which GL reads directly. The order top-left, bottom-left, top-right,
        // bottom-right draws the quad as a two-triangle strip.
        ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(80);
        vertexBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexPoint = vertexBuffer.asFloatBuffer();
        float[] vertexPointValue = {-1.0f, 1.0f, 0.0f, 0.0f, 1.0f, -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f};
        vertexPoint.put(vertexPointValue);
        vertexPoint.position(0);
        return vertexPoint;
    }

    public static float[] createFlipMatrix() {
        // Column-major 4x4 that negates y and adds 1, mapping v to 1 - v and so flipping texture
        // coordinates vertically.
        float[] roundMatrixValue = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f};
        return roundMatrixValue;
    }

    public static float[] createIdentityMatrix() {
        float[] resultMatrixValue = new float[16];
        Matrix.setIdentityM(resultMatrixValue, 0);
        return resultMatrixValue;
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        // 4 bytes per float. The buffer is direct and in native order so it can be handed to GL,
        // and it is rewound so reading starts at the first value.
        ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(values);
        fb.position(0);
        return fb;
    }

    /**
     * Computes result[i] = a[i+1]*b[i+2] - a[i+2]*b[i+1] with wrapping indices, which for
     * 3-element vectors is the usual cross product. For example, (1,0,0) x (0,1,0) gives (0,0,1).
     */
    public static float[] crossProduct(float[] a, float[] b) {
        float[] result = new float[a.length];
        for (int index = 0; index < a.length; index++) {
            int next = index + 1;
            int afterNext = index + 2;
            result[index] = a[next % a.length] * b[afterNext % a.length] - a[afterNext % a.length] * b[next % a.length];
        }
        float aY = a[1];
        float bZ = b[2];
        float aZ = a[2];
        float bY = b[1];
        float aZ2 = a[2];
        float bX = b[0];
        float aX = a[0];
        float bZ2 = b[2];
        float aX2 = a[0];
        float bY2 = b[1];
        float aY2 = a[1];
        float bX2 = b[0];
        return result;
    }

    /**
     * Sums over a's length, so b must be at least as long as a.
     */
    public static float dotProduct(float[] a, float[] b) {
        float sum = 0.0f;
        for (int i2 = 0; i2 < a.length; i2++) {
            sum += a[i2] * b[i2];
        }
        return sum;
    }

    /**
     * Entry (row, col) is the sum over k of b[row*4+k] * a[k*4+col], the row-major product b x a.
     * Read as column-major arrays, as android.opengl.Matrix stores them, this is a x b.
     */
    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0f;
                for (int k = 0; k < 4; k++) {
                    sum = b[row * 4 + k] * a[k * 4 + col] + sum;
                }
                result[row * 4 + col] = sum;
            }
        }
        return result;
    }

    /**
     * Scales the first three components to unit length, so (3, 4, 0) becomes (0.6, 0.8, 0). A zero
     * vector gives an infinite inverse length and NaN components.
     */
    public static float[] normalize(float[] vector) {
        float xSquared = vector[0] * vector[0];
        float xySquared = vector[1] * vector[1] + xSquared;
        float inverseLength = (float) (1.0 / Math.sqrt(vector[2] * vector[2] + xySquared));
        return new float[]{vector[0] * inverseLength, vector[1] * inverseLength, vector[2] * inverseLength};
    }

    /**
     * Returns the point of the quad (four x/y corners) that matches the anchor point.
     */
    public static float[] getAnchorPosition(float[] corners, AnchorPoint point) {
        // corners holds four x/y pairs read as top-left, top-right, bottom-left and bottom-right:
        // anchor (0,0) takes indices 0-1, (1,0) takes 2-3, (0,1) takes 4-5 and (1,1) takes 6-7. A
        // null anchor is replaced by a new AnchorPoint.
        if (corners != null && corners.length == 8) {
            if (point == null) {
                point = new AnchorPoint();
            }
            float[] result = new float[2];
            float x = point.x;
            // Only the nine exact combinations of 0, 0.5 and 1 are matched; any other anchor
            // leaves the result at (0, 0).
            if (x == 0.0f && point.y == 0.0f) {
                result[0] = corners[0];
                result[1] = corners[1];
            } else if (x == 0.5f && point.y == 0.0f) {
                result[0] = (corners[0] + corners[2]) / 2.0f;
                result[1] = (corners[1] + corners[3]) / 2.0f;
            } else if (x == 1.0f && point.y == 0.0f) {
                result[0] = corners[2];
                result[1] = corners[3];
            } else if (x == 0.0f && point.y == 0.5f) {
                result[0] = (corners[0] + corners[4]) / 2.0f;
                result[1] = (corners[1] + corners[5]) / 2.0f;
            } else if (x == 0.0f && point.y == 1.0f) {
                result[0] = corners[4];
                result[1] = corners[5];
            } else if (x == 0.5f && point.y == 0.5f) {
                // The centre averages the midpoints of the top and bottom edges, so a square from
                // 0 to 100 gives (50, 50).
                float topX = (corners[0] + corners[2]) / 2.0f;
                result[0] = ((corners[4] + corners[6]) / 2.0f + topX) / 2.0f;
                float topY = (corners[1] + corners[3]) / 2.0f;
                result[1] = ((corners[5] + corners[7]) / 2.0f + topY) / 2.0f;
            } else if (x == 0.5f && point.y == 1.0f) {
                result[0] = (corners[4] + corners[6]) / 2.0f;
                result[1] = (corners[5] + corners[7]) / 2.0f;
            } else if (x == 1.0f && point.y == 0.5f) {
                result[0] = (corners[2] + corners[6]) / 2.0f;
                result[1] = (corners[3] + corners[7]) / 2.0f;
            } else if (x == 1.0f && point.y == 1.0f) {
                result[0] = corners[6];
                result[1] = corners[7];
            }
            return result;
        }
        // Null corners, or corners that are not exactly eight values, also give (0, 0).
        return new float[]{0.0f, 0.0f};
    }

    /**
     * Scales the source size in place according to the scale type and the target size.
     */
    public static void scaleSize(ImageView.ScaleType scaleType, Size target, Size source) {
        float widthScale = (float) target.width / source.width;
        float heightScale = (float) target.height / source.height;
        float scale = 1.0f;
        switch (scaleType) {
            // CENTER_CROP uses the larger factor but never enlarges; a factor above 1 keeps scale
            // 1. CENTER_INSIDE uses the smaller factor and may enlarge, and other types keep the
            // size. For example, source 2000x1000 with target 500x500 gives 1000x500 for
            // CENTER_CROP and 500x250 for CENTER_INSIDE.
            case CENTER_CROP: {
                float max = Math.max(widthScale, heightScale);
                if (max > 1.0f) {
                    break;
                }
                scale = max;
                break;
            }
            case CENTER_INSIDE:
                scale = Math.min(widthScale, heightScale);
                break;
            default:
                break;
        }
        // Rounding up keeps fractional results from falling short of the target by a pixel.
        source.width = (int) Math.ceil(source.width * scale);
        source.height = (int) Math.ceil(source.height * scale);
    }

    /**
     * Resolves a reflective Type to a Class. Classes are returned as they are, parameterized types
     * give their raw type, and type variables resolve recursively through their first bound, or
     * Object with no bounds. Wildcard and generic array types throw IllegalArgumentException.
     */
    public static Class<?> getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (!(type instanceof TypeVariable)) {
            throw new IllegalArgumentException(MiscUtils.newBuilder("not supported: ").append(type.getClass()).toString());
        }
        TypeVariable variable = (TypeVariable) type;
        if (variable.getBounds().length == 0) {
            return Object.class;
        }
        return getRawClass(variable.getBounds()[0]);
    }

    /**
     * Returns the date, optionally followed by the period length in hours and the index of the current period.
     */
    public static String getDatePeriodKey(int periodHours) {
        if (periodHours == 0) {
            return MiscUtils.formatDate("yyyy-MM-dd", new Date());
        }
        // Integer division gives the index of the current period: at hour 14 with periodHours 6
        // the index is 14 / 6 = 2, so the key ends in "-6-2".
        int period = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / periodHours;
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date) + "-" + periodHours + "-" + period;
    }

    public static long parseUtcTime(String time) throws ParseException, StringIndexOutOfBoundsException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The part before the first dot is kept, and the part from the dot is passed to
        // MiscUtils.appendSubstringAndSuffix with 0, 4 and "Z" to fit the .SSS'Z' pattern. Without
        // a dot, indexOf gives -1 and substring throws the declared
        // StringIndexOutOfBoundsException.
        return format.parse(time.substring(0, time.indexOf("."))
                + MiscUtils.appendSubstringAndSuffix(time.substring(time.indexOf(".")), 0, 4, new StringBuilder(), "Z")).getTime();
    }

    public static void setBackgroundIfTagged(View view, Drawable background, String tag) {
        Object valueObject;
        // Applies the background only when the view's tag under R.id.action_container equals tag.
        // The stored tag must be a String, because it is cast.
        if (view != null && (valueObject = view.getTag(R.id.action_container)) != null) {
            String valueString = (String) valueObject;
            if (valueString.equals(tag)) {
                view.setBackground(background);
            }
        }
    }

    /**
     * Picks a preview size close to the configured resolution and applies format, fps range,
     * stabilization, display orientation and focus mode to the camera.
     */
    public static Size configureCamera(Camera camera, c.b0.a.d.b_2 cameraInfo, CameraConfiguration configuration) throws CameraException {
        // Any orientation other than PORTRAIT later subtracts 90 degrees from the display
        // orientation.
        boolean invertScreenOrientation = configuration.g != CameraConfiguration.Orientation.PORTRAIT;
        Camera.Parameters parameters = camera.getParameters();
        // The shorter configured side picks a CamcorderProfile quality: below 720 uses 4
        // (QUALITY_480P), 720 to 1079 uses 5 (QUALITY_720P), and 1080 or more uses 6
        // (QUALITY_1080P). For example, 1280x720 gives 5.
        int min = Math.min(configuration.d, configuration.c);
        int cameraProfile = 4;
        if (min >= 720 && min < 1080) {
            cameraProfile = 5;
        } else if (min >= 1080) {
            cameraProfile = 6;
        }
        Size size;
        // Without that profile, a size is searched among the preview sizes. With it, the profile's
        // video frame size is used directly.
        if (!CamcorderProfile.hasProfile(cameraProfile)) {
            Size[] sizes = null;
            List<Camera.Size> listSize = parameters.getSupportedPreviewSizes();
            if (listSize != null && listSize.size() != 0) {
                int count = listSize.size();
                sizes = new Size[count];
                for (int i3 = 0; i3 < count; i3++) {
                    Camera.Size cameraSize = listSize.get(i3);
                    sizes[i3] = cameraSize != null ? new Size(cameraSize.width, cameraSize.height) : null;
                }
            }
            // Sizes are compared in landscape form: width is the longer configured side and height
            // the shorter.
            int width = Math.max(configuration.d, configuration.c);
            int height = Math.min(configuration.d, configuration.c);
            float expectRatio = 1.0f * width / height;
            List<Size> findSizeList = new ArrayList<>();
            for (Size candidate : sizes) {
                // Collects sizes whose aspect ratio matches within 1e-4. Among them, the last one
                // in the list with a height of at least 320 wins, or else the first match.
                if (Math.abs(expectRatio - candidate.width * 1.0f / candidate.height) < 1.0E-4d) {
                    c.b0.a.m.c_2.b("RecorderManager find,",
                            MiscUtils.newBuilder("width:").append(candidate.width).append(" height:").append(candidate.height)
                            .toString());
                    findSizeList.add(candidate);
                }
            }
            Size found = null;
            if (findSizeList.size() != 0) {
                for (int i6 = findSizeList.size() - 1; i6 >= 0; i6--) {
                    if (findSizeList.get(i6).height >= 320) {
                        found = findSizeList.get(i6);
                        break;
                    }
                }
                if (found == null) {
                    found = findSizeList.get(0);
                }
            } else {
                // Without an aspect match, an exact size match is tried first. Otherwise the pick
                // is the nearest ratio among heights from 320 to 2000. The scan runs from the end
                // and replaces only on a strictly smaller difference, so ties keep the
                // later-listed entry.
                for (Size candidate : sizes) {
                    if (candidate.width == width && candidate.height == height) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    float targetRatio = (float) width / height;
                    float minDiff = Float.MAX_VALUE;
                    for (int i4 = sizes.length - 1; i4 > -1; i4--) {
                        Size candidate = sizes[i4];
                        int candidateHeight = candidate.height;
                        if (candidateHeight <= 2000) {
                            float diff = Math.abs(targetRatio - (float) candidate.width / candidateHeight);
                            if (diff < minDiff && candidate.height >= 320) {
                                c.b0.a.m.c_2.b("RecorderManager not find use minRatio,",
                                        MiscUtils.newBuilder("width:").append(candidate.width).append(" height:")
                                        .append(candidate.height).toString());
                                found = candidate;
                                minDiff = diff;
                            }
                        }
                    }
                }
            }
            size = found;
        } else {
            CamcorderProfile profile = CamcorderProfile.get(cameraProfile);
            size = new Size(profile.videoFrameWidth, profile.videoFrameHeight);
        }
        int imageFormat = configuration.h;
        try {
            // The preview format is applied on its own first; a rejection is reported as
            // CameraException code 1.
            parameters.setPreviewFormat(imageFormat);
            camera.setParameters(parameters);
        } catch (Exception e2) {
            throw new CameraException(1, "CameraNotSupport");
        }
        int targetWidth = size.width;
        int targetHeight = size.height;
        // The final preview size takes two passes: first the smallest width difference, then,
        // among sizes with exactly that difference, the smallest height difference. For example,
        // target 1280x720 with sizes 1280x960 and 1280x720 picks 1280x720.
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size previewSize = null;
        if (previewSizes != null) {
            double minY = Double.MAX_VALUE;
            double minX = Double.MAX_VALUE;
            for (Camera.Size candidate : previewSizes) {
                if (Math.abs(candidate.width - targetWidth) < minX) {
                    minX = Math.abs(candidate.width - targetWidth);
                }
            }
            for (Camera.Size candidate : previewSizes) {
                if (Math.abs(candidate.width - targetWidth) == minX && Math.abs(candidate.height - targetHeight) < minY) {
                    minY = Math.abs(candidate.height - targetHeight);
                    previewSize = candidate;
                }
            }
        }
        if (previewSize == null) {
            throw new CameraException(1, "CameraNotSupport");
        }
        // The chosen size is stored in cameraInfo fields d and e and used for both picture and
        // preview size. A failure to apply it is only printed.
        cameraInfo.d = previewSize.width;
        cameraInfo.e = previewSize.height;
        c.b0.a.m.c_2.a("oscar",
                MiscUtils.newBuilder("Camera Width: ").append(previewSize.width).append("    Height: ").append(previewSize.height)
                .toString());
        try {
            parameters.setPictureSize(cameraInfo.d, cameraInfo.e);
            parameters.setPreviewSize(cameraInfo.d, cameraInfo.e);
            camera.setParameters(parameters);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Rates are in thousandths per second, so 30000 means 30 fps. The code first finds the
        // lowest minimum among ranges containing 30000, then the highest maximum among ranges with
        // that minimum. For example, [15000,30000], [30000,30000] and [7000,60000] give
        // [7000,60000]. If no range contains 30000, the rate stays unchanged.
        List<int[]> fpsRangeList = parameters.getSupportedPreviewFpsRange();
        int[] fps = null;
        if (fpsRangeList.size() == 0) {
            Log.e("CameraUtils", "No suppoted frame rates returned!");
        } else {
            int requestValue = 30000;
            int fpsMin = 400000;
            for (int[] nFps : fpsRangeList) {
                int nMin = nFps[0];
                if (nFps[1] >= requestValue && nMin <= requestValue && nMin < fpsMin) {
                    fpsMin = nMin;
                }
            }
            int fpsMax = 0;
            for (int index = 0; index < fpsRangeList.size(); index++) {
                int[] nFps2 = fpsRangeList.get(index);
                int nMin2 = nFps2[0];
                int nMax2 = nFps2[1];
                if (nMin2 == fpsMin && fpsMax < nMax2) {
                    fpsMax = nMax2;
                    fps = fpsRangeList.get(index);
                }
            }
            if (fps == null) {
                Log.e("CameraUtils", "Can't find an appropiate frame rate range!");
            }
        }
        if (fps != null) {
            try {
                parameters.setPreviewFpsRange(fps[0], fps[1]);
                camera.setParameters(parameters);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        try {
            // Stabilization is turned on whenever supported; a failure is only logged.
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
                camera.setParameters(parameters);
            }
        } catch (Exception e5) {
            c.b0.a.m.c_2.b("oscar", Log.getStackTraceString(e5));
        }
        List<String> flashModeList = camera.getParameters().getSupportedFlashModes();
        if (flashModeList != null) {
            Iterator<String> iterator = flashModeList.iterator();
            while (iterator.hasNext() && !"torch".equals(iterator.next())) {
            }
        }
        int cameraId = cameraInfo.a;
        Camera.CameraInfo orientationInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, orientationInfo);
        int orientation;
        // Facing 1 is CAMERA_FACING_FRONT. For the front camera the sensor orientation is
        // mirrored, so 270 gives 90; the back camera's value is used as it is.
        if (orientationInfo.facing == 1) {
            orientation = (360 - orientationInfo.orientation % 360) % 360;
        } else {
            orientation = (orientationInfo.orientation + 360) % 360;
        }
        // Non-portrait configurations subtract 90 degrees from that value.
        camera.setDisplayOrientation(invertScreenOrientation ? orientation - 90 : orientation);
        try {
            // Focus modes are tried in the order continuous-video, continuous-picture, edof, then
            // the first one the camera lists. Errors are only printed.
            Camera.Parameters focusParameters = camera.getParameters();
            List<String> focusModeList = focusParameters.getSupportedFocusModes();
            if (focusModeList.size() > 0 && focusModeList.contains("continuous-video")) {
                focusParameters.setFocusMode("continuous-video");
                camera.setParameters(focusParameters);
            } else if (focusModeList.size() > 0 && focusModeList.contains("continuous-picture")) {
                focusParameters.setFocusMode("continuous-picture");
                camera.setParameters(focusParameters);
            } else if (focusModeList.size() > 0 && focusModeList.contains("edof")) {
                focusParameters.setFocusMode("edof");
                camera.setParameters(focusParameters);
            } else if (focusModeList.size() > 0) {
                focusParameters.setFocusMode(focusModeList.get(0));
                camera.setParameters(focusParameters);
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        // Returns the target size from the profile or the search, not the preview size stored in
        // cameraInfo.
        return size;
    }

    public static Size computeRealSize(c.b0.a.c.a_2 sourceSize, int deviceOrientation) {
        int width;
        int height;
        int degree = sourceSize.d;
        // Adds the source's rotation d to the device orientation. At 90 or 270 in total, width b
        // and height c_4 are swapped. A 1920x1080 source with rotation 90 and device orientation 0
        // gives 1080x1920; rotation 90 plus device 270 gives 360 % 360 = 0 and keeps 1920x1080.
        int sDeviceOrientation = (deviceOrientation + degree) % 360;
        if (sDeviceOrientation != 90 && sDeviceOrientation != 270) {
            width = sourceSize.b;
            height = sourceSize.c_4;
        } else {
            width = sourceSize.c_4;
            height = sourceSize.b;
        }
        Size size = new Size();
        size.width = width;
        size.height = height;
        StringBuilder sb = MiscUtils.concatLabels("degree:", degree, ", width:", width, ", ");
        MiscUtils.appendLabeledValue(sb, "height:", height, ", sourceWidth:");
        c.b0.a.m.c_2.a("getRealSize", sb.append(sourceSize.b).append(", sourceheight:").append(sourceSize.c_4).toString());
        return size;
    }

    /**
     * The key of the current window of hours hours in the day, e.g. "20240105_2" for 13:00 with
     * hours 6 (windows 0-5, 6-11, 12-17, 18-23). hours must be positive.
     */
    public static String buildDateKey(int hours) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The date uses Locale.US digits and the default time zone, the same zone
        // Calendar.getInstance uses for the hour.
        String day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(now.getTime());
        return day + "_" + now.get(java.util.Calendar.HOUR_OF_DAY) / hours;
    }

    /**
     * The user has not yet accepted the privacy terms (as CompatChecker.check); without an app
     * context the given fallback is answered.
     */
    public static boolean isNoPrivacy(boolean fallback) {
        Context context = app.core.debug.api.config.DebugConfig.getAppContext();
        return context == null ? fallback : app.core.feature.device.CompatChecker.check(context);
    }
}
