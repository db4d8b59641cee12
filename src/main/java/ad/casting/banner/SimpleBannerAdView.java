package ad.casting.banner;

import android.content.Context;
import android.view.View;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import ad.callback.AdLoadListener;
import app.main.platform.support.device.DeviceUtils;

/**
 * Banner that reports success with a view created from layout id 0 for a fixed set of channel
 * codes, and failure otherwise.
 */
public class SimpleBannerAdView extends BaseNovelBannerAdView {
    public SimpleBannerAdView(Context context, AdLoadListener onCallback, AdvInfo adv, AdvItem adItem) {
        super(context, onCallback, adv, adItem);
    }

    @Override
    public void requestAd(String id, String title, int channelCode, boolean hasDrama) {
        // With no callback, nothing is reported either way.
        if (callback == null) return;
        // Example: 21004 succeeds, 5 fails, and 1049 succeeds unless the device is in restricted
        // mode or is a restricted device.
        if (isSupportedCode(channelCode)) {
            if (channelCode == 1049 &&
                    (DeviceUtils.isRestrictedMode() || DeviceUtils.isRestrictedDevice())) {
                callback.onAdGetFailed();
                return;
            }
            View simpleView = createView(0);
            callback.onAdGetSucceed(simpleView, 1.7777778F);
        } else {
            callback.onAdGetFailed();
        }
    }

    /**
     * Returns true only for the five listed codes: 1049, 21004, 22005, 22025 and 7877376.
     */
    public static boolean isSupportedCode(int channelCode) {
        return channelCode == 1049 ||
                channelCode == 21004 ||
                channelCode == 22005 ||
                    channelCode == 22025 ||
                channelCode == 7877376;
    }
}
