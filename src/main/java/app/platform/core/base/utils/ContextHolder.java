package app.platform.core.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.analytics.H5TrackEventUtil;
import app.capture.NetworkChangeReceiver;
import app.capture.NetworkListener;

import com.hihonor.hm.h5.container.utils.NetworkUtils$NetworkType;

/**
 * Device and app facts the H5 container's native methods hand to pages (screen, fold state, dark
 * mode, network, a per-install device id), its event reports, and the AES cipher of the page
 * storage.
 */
public final class ContextHolder {
    private static final String DEVICE_PREFS = "h5_container_device";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private ContextHolder() {
    }

    /** Encrypts text with AES-GCM under the key's UTF-8 bytes; Base64 of IV + cipher text. */
    public static String encrypt(String plain, String key) throws GeneralSecurityException {
        if (plain == null) {
            plain = "";
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(TAG_BITS, iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** The reverse of encrypt; empty text stays empty. */
    public static String decrypt(String encrypted, String key) throws GeneralSecurityException {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public static void reportEvent(String eventId, Map<String, ?> params) {
        H5TrackEventUtil.onEvent(eventId, params);
    }

    /** A random id made on first use and kept for this install. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(DEVICE_ID_KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, id).apply();
        }
        return id;
    }

    /** A device with a hinge. */
    public static boolean isFoldable(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** A foldable opened out: its window is tablet wide. */
    public static boolean isUnfolded(Context context) {
        return isFoldable(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The real width (width true) or height of the display in pixels. */
    @SuppressWarnings("deprecation")
    public static int getScreenSize(Context context, boolean width) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return width ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return width ? size.x : size.y;
    }

    public static boolean isDarkMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isOnline(Context context) {
        NetworkUtils$NetworkType type = getNetworkType(context);
        return type != NetworkUtils$NetworkType.NETWORK_NO;
    }

    public static NetworkUtils$NetworkType getNetworkType(Context context) {
        return app.device.network.status.util.ContextHolder.getNetworkType(context);
    }

    /** A foldable closed up: its window is phone wide. */
    public static boolean isFolded(Context context) {
        return isFoldable(context) && !isUnfolded(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isOnline(context);
    }

    /** Adds a listener of network changes (held weakly); the shared receiver is registered on first use. */
    public static void registerNetworkListener(Context context, NetworkListener listener) {
        if (context == null || listener == null) {
            return;
        }
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
        if (receiver.findListener(listener) == null) {
            receiver.listeners.add(new WeakReference<>(listener));
        }
        if (!receiver.registered) {
            receiver.networkType = getNetworkType(context);
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            receiver.registered = true;
        }
    }

    /** Removes a listener; the shared receiver is unregistered when none is left. */
    public static void unregisterNetworkListener(Context context, NetworkListener listener) {
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
        WeakReference<NetworkListener> ref = receiver.findListener(listener);
        if (ref != null) {
            receiver.listeners.remove(ref);
        }
        if (receiver.listeners.isEmpty() && receiver.registered && context != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiver.registered = false;
        }
    }

    /** The activity a context stands for, unwrapping ContextWrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
