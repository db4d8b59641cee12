package ad.hub;

import android.content.Context;
import android.provider.Settings;

import ad.util.AdConfigSource;
import app.context.AppContext;

/**
 * What the ad SDKs get from the app: the user info provider, the config source and device ids.
 */
public class AdSdkHub {
    private static final AdSdkHub INSTANCE = new AdSdkHub();

    public volatile AdUserInfoProvider userInfoProvider;
    public volatile AdConfigSource configSource;
    /** The advertising id; empty while no device id service has supplied one. */
    public volatile String oaid = "";

    public static AdSdkHub getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
