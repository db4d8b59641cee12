package app.login.modules.pay.channel;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment channels the device can offer: set up once by the pay SDK's init with the app
 * context (creation guarded by PayChannelLock).
 */
public class PayChannelManager {

    public static volatile PayChannelManager instance;

    public Context context;

    /** Ids of the channels whose app is installed, filled by init. */
    public final List<String> availableChannels = new ArrayList<>();

    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wechat";

    /**
     * Finds which channel apps are installed. Needs context set first.
     */
    public void init() {
        availableChannels.clear();
        PackageManager pm = context.getPackageManager();
        if (isInstalled(pm, "com.eg.android.AlipayGphone")) {
            availableChannels.add(CHANNEL_ALIPAY);
        }
        if (isInstalled(pm, "com.tencent.mm")) {
            availableChannels.add(CHANNEL_WECHAT);
        }
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
