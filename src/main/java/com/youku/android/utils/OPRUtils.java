package com.youku.android.utils;

import android.content.Context;
import android.util.Log;

import app.core.device.api.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the OPR render engine's resource handling: reading downloads and checking their MD5.
 */
public class OPRUtils {

    /** Gets one value (a model name, path or URL) once it is known. */
    public interface ValueCallback {
        void onValue(String value);
    }

    /** Reads the stream to its end; the stream is left open. */
    public static byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The MD5 of the data as 32 lower-case hex digits; "" for null data. Throws where MD5 is missing. */
    public static String generateMD5(byte[] data) throws NoSuchAlgorithmException {
        if (data == null) {
            return "";
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        return toHex(digest.digest(data));
    }

    /** The MD5 of the file's content as 32 lower-case hex digits; "" when it cannot be read. */
    public static String getFileMD5(String path) {
        if (path == null) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    private static Context sContext;

    /** The context the engine's helpers use; set when the engine is made. */
    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * Finds the library soName of the remote bundle and passes its path to the callback: the one
     * shipped in the app's native library dir, else the one the bundle downloaded to
     * files/remote_so/bundle/. Passes null when neither is there.
     */
    public static void getRemoteSo(String bundle, String soName, ValueCallback callback) {
        String path = null;
        Context context = sContext;
        if (context != null) {
            File shipped = new File(context.getApplicationInfo().nativeLibraryDir, soName);
            File downloaded = new File(new File(new File(context.getFilesDir(), "remote_so"), bundle), soName);
            if (shipped.isFile()) {
                path = shipped.getAbsolutePath();
            } else if (downloaded.isFile()) {
                path = downloaded.getAbsolutePath();
            }
        }
        if (callback != null) {
            callback.onValue(path);
        }
    }

    /** The remote config value of namespace ns and key, or defaultVal. */
    public static String getApsConfig(String ns, String key, String defaultVal) {
        return ApsConfigUtils.getInstance().getConfig(ns, key, defaultVal);
    }

    /**
     * The engine's shaders are kept encrypted; this build decodes none, so the engine gets null and
     * uses its built-in shaders.
     */
    public static String getShaderAES(String name) {
        Log.e("OPR_v3_OPRUtils", "encrypted shader not available: " + name);
        return null;
    }

    /** The phone's performance level: 0 high, 1 middle, 2 low. */
    public static int getCurrentPhoneLevel() {
        return DeviceUtils.getDeviceLevel();
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
