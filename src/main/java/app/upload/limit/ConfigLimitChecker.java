package app.upload.limit;

import android.content.Context;
import android.text.TextUtils;

import com.nirvana.tools.logger.model.ACMLimitConfig;

import app.common.settings.store.PrefsUtils;
import app.util4.CommonUtils;

/**
 * The server's limit on log uploads (limitConfig): while it is active with N hours, logs go up at
 * most once per N-hour window. The uploader stores the window's key (CommonUtils.buildDateKey)
 * under AUTH_LIMIT_SLS_KEY when it uploads, and later uploads in the same window are held back.
 * Without a limit uploads are allowed.
 */
public class ConfigLimitChecker implements LimitChecker {
    public static final String KEY_LIMIT = "AUTH_LIMIT_SLS_KEY";
    private static volatile ConfigLimitChecker instance;

    public final Context context;
    public volatile ACMLimitConfig limitConfig;

    public ConfigLimitChecker(Context context) {
        this.context = context;
    }

    public static ConfigLimitChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigLimitChecker.class) {
                if (instance == null) {
                    instance = new ConfigLimitChecker(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized boolean isAllowed() {
        ACMLimitConfig config = limitConfig;
        if (config == null || !config.isLimited() || config.getLimitHours() <= 0) {
            return true;
        }
        String current = CommonUtils.buildDateKey(config.getLimitHours());
        String stored;
        synchronized (PrefsUtils.class) {
            stored = PrefsUtils.getValue(context, KEY_LIMIT, null);
        }
        return !TextUtils.equals(current, stored);
    }
}
