/*
 * Produces a per-install identifier that is generated once and then read back from shared
 * preferences. The constructor first makes sure MaterialResult is initialised. getUniqueId returns
 * the stored value when present. Otherwise it builds a string from a random UUID, the package
 * name, the NativeBridge.digest of the app's first signing certificate and the current time,
 * encodes that string, then saves and returns the result.
 */
package app.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.MaterialResult;
import app.common.BaseActivity2;
import app.common.NativeBridge;
import app.prefs.PrefsUtils;

import java.util.UUID;

public class DeviceIdProvider {
    public Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
        if (MaterialResult.needsInit()) {
            MaterialResult.init(context);
        }
    }

    public String getUniqueId() {
        String uniqueId = PrefsUtils.getString(context, "AUTH_APP_INFO", "uniqueId", "");

        if (TextUtils.isEmpty(uniqueId)) {
            StringBuilder builder = new StringBuilder(UUID.randomUUID().toString())
                    .append(NativeBridge.getPackageName(context));
            // 应用签名摘要只计算一次并缓存
            String signature;
            synchronized (NativeBridge.class) {
                try {
                    // The digest is kept in a static field shared by all instances, and the class
                    // lock makes concurrent first calls compute it only once. If computing it
                    // fails, the field stays null so a later generation tries again, while this
                    // one uses an empty string.
                    if (NativeBridge.signature == null) {
                        NativeBridge.signature = NativeBridge.digest(context.getPackageManager()
                                .getPackageInfo(NativeBridge.getPackageName(context), PackageManager.GET_SIGNATURES)
                                .signatures[0].toByteArray());
                    }
                    signature = NativeBridge.signature;
                } catch (Exception e) {
                    e.printStackTrace();
                    signature = "";
                }
            }
            // Example layout before encoding: the 36-character UUID, then the package name, the
            // digest and the millisecond clock, joined with no separators.
            String source = builder.append(signature)
                    .append(System.currentTimeMillis()).toString();

            try {
                // If encode throws, uniqueId is set to null, and that null is what gets stored and
                // returned.
                uniqueId = BaseActivity2.encode(source);
            } catch (Exception e) {
                uniqueId = null;
                e.printStackTrace();
            }

            PrefsUtils.putString(context, "AUTH_APP_INFO", "uniqueId", uniqueId);
        }
        return uniqueId;
    }
}
