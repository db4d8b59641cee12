/*
 * Answers UserInfoProvider mostly by reading static fields and helpers from elsewhere in the app:
 * PlaybackFlags for user values, Passport for login data and AdAppConfig for the pid. Some methods
 * combine sources. getYtid prefers the Passport uid. isSupportedDevice weighs a model exclusion
 * list, total memory and a CPU core count.
 */
package app.userinfo;

import android.os.Build;
import android.text.TextUtils;

import app.api.ApiConfig;
import app.context.AppContext;
import app.device.CpuCoreReader;
import device.DeviceUtil;
import app.lifecycle.AppStateListener;
import app.core.exit.ExitHelper;
import app.playback.PlaybackFlags;
import app.ad.AdAppConfig;
import app.core.config.AppConfig;
import app.sdk.responsive.util.DeviceUtils;
import app.settings.VipConfig;

import com.ut.device.UTDevice;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.vip.info.VipUserService;

import java.io.File;

public class UserInfoProviderImpl implements UserInfoProvider {

    public static UserInfoProvider instance = null;

    @Override
    public long getSessionTime() {
        return ApiConfig.sessionTime;
    }

    @Override
    public String getUserName() {
        return PlaybackFlags.getValue("userName");
    }

    @Override
    public String getVersion() {
        return AppConfig.version;
    }

    @Override
    public String getUserIcon() {
        return PlaybackFlags.getValue("userIcon");
    }

    @Override
    public boolean hasEnoughMemory() {
        // Compares total memory against a fixed threshold, in whatever units
        // AppStateListener.getTotalMemory uses.
        return AppStateListener.getTotalMemory() >= 2.8311552E6d;
    }

    @Override
    public boolean isHighEnd() {
        // Reports false for every device.
        return false;
    }

    @Override
    public String getCookie() {
        return ExitHelper.getCookie();
    }

    @Override
    public String getGUID() {
        return PlaybackFlags.guid;
    }

    @Override
    public String getPid() {
        AppContext.getAppContext();
        return AdAppConfig.pid;
    }

    @Override
    public String getSToken() {
        return Passport.getSToken();
    }

    @Override
    public String getUserAgent() {
        return PlaybackFlags.userAgent;
    }

    @Override
    public String getUserId() {
        return PlaybackFlags.getValue("uid");
    }

    @Override
    public String getUserNumberId() {
        return PlaybackFlags.getValue("userNumberId");
    }

    @Override
    public String getUtdid() {
        try {
            // An exception from UTDevice is printed and replaced by an empty string, so callers do
            // not receive it.
            return UTDevice.getUtdid(AppContext.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getWirelessPid() {
        return AdAppConfig.pid;
    }

    @Override
    public String getYtid() {
        UserInfo userInfo = Passport.getUserInfo();
        // Falls back to the userNumberId flag when there is no Passport user or its uid is null or
        // empty.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mUid)) {
            return userInfo.mUid;
        }
        return PlaybackFlags.getValue("userNumberId");
    }

    @Override
    public boolean isDebugMode() {
        return PlaybackFlags.debugMode;
    }

    @Override
    public boolean isLogined() {
        return Passport.isLogined();
    }

    @Override
    public boolean isVip() {
        ExitHelper.Companion companion = ExitHelper.Companion;
        int status = VipUserService.initTrigger;
        return VipUserService.InstanceHolder.instance.isVip();
    }

    @Override
    public boolean isSubscriptionEnabled() {
        // isLoaded is checked first, so config is read only after loading.
        return VipConfig.isLoaded() && VipConfig.config.h5_subscription_switch == 1;
    }

    @Override
    public boolean isPad() {
        return DeviceUtils.isPad(AppContext.getAppContext());
    }

    @Override
    public boolean isSupportedDevice() {
        // The checks run in order. An excluded model is unsupported. Otherwise enough total memory
        // is sufficient, and failing that at least four CPU cores are needed. For example, an
        // unlisted device below the memory threshold gives false with 2 cores and true with 8.
        boolean excluded = AppStateListener.excludedModels.contains(Build.MODEL);
        boolean supported = true;
        if (!excluded) {
            if (AppStateListener.getTotalMemory() >= 1.2582912E6d) {
                return supported;
            }
            // Count the CPU cores once from sysfs and cache the result
            if (DeviceUtil.cpuCoreCount == 0) {
                int coreCount = -1;
                try {
                    int count = CpuCoreReader.readCoreCount("/sys/devices/system/cpu/possible");
                    if (count == -1) {
                        count = CpuCoreReader.readCoreCount("/sys/devices/system/cpu/present");
                    }
                    if (count == -1) {
                        File[] files = new File("/sys/devices/system/cpu/").listFiles(CpuCoreReader.CPU_FILTER);
                        coreCount = files == null ? 1 : files.length;
                    } else {
                        coreCount = count;
                    }
                } catch (SecurityException | NullPointerException e) {
                }
                // A SecurityException or NullPointerException leaves -1, which is stored too. The
                // probe is then not repeated, and the four-core check fails.
                DeviceUtil.cpuCoreCount = coreCount;
            }
            if (DeviceUtil.cpuCoreCount >= 4.0d) {
                return supported;
            }
        }
        return false;
    }
}
