package app.account.user.sdk.security.fingerprint.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import app.context.AppContext;

/**
 * Tells whether this device can sign in by fingerprint: a fingerprint reader is present and at
 * least one fingerprint is enrolled.
 */
public class FingerprintSupport {
    private static volatile FingerprintSupport instance;

    public static FingerprintSupport getInstance() {
        if (instance == null) {
            synchronized (FingerprintSupport.class) {
                if (instance == null) {
                    instance = new FingerprintSupport();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public boolean isSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Context context = AppContext.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            // No permission or no fingerprint service on this device.
            return false;
        }
    }
}
