/*
 * Boot task that initialises the ad SDK and then gives the DeviceInfo2 singleton an empty
 * ExtraInfoProvider and a listener whose answers are worked out on each call rather than stored.
 */
package app.boot.task2;

import com.youku.xadsdk.AdSdkInitializer;

import device.info.DeviceInfo2;
import device.info.DeviceInfoListener;
import device.info.ExtraInfoProvider;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.common.api.account.LoginHelper;

public class CommonAdInitTask extends BootTask {
    public CommonAdInitTask() {
        super("CommonAdInitTask");
    }

    @Override
    public void run() {
        AdSdkInitializer.instance.init2();

        DeviceInfo2 deviceInfo = DeviceInfo2.InstanceHolder.instance;
        deviceInfo.extraInfoProvider = new ExtraInfoProvider() {};
        deviceInfo.deviceListener = new DeviceInfoListener() {
            @Override
            public boolean isBrowseModeEnabled() {
                // Evaluated afresh at every call with the boot application context, so nothing is
                // cached by this listener.
                return ServiceFacade.isBrowseMode(BootEnvironment.appContext);
            }

            @Override
            public boolean isAdRecommendEnabled() {
                // Reads the ad recommendation switch from the privacy settings group, passing true
                // as the default.
                return LoginHelper.getBoolean("settings_more_privacy_settings", "settings_more_settings_advertisement_recommend", true);
            }
        };
    }
}
