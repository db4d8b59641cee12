/*
 * Supplies the TT ad SDK with this app's device-data choices through TTCustomController overrides.
 * Location, external storage writes and audio recording are always refused. Phone state, Wi-Fi
 * state and Android ID access follow boolean config flags read with AdUtil.getBoolConfig, each
 * given true as its fallback argument. OAID and Android ID values come from the AdSdkHub
 * singleton, and the substitute location, IMEI and MAC getters return null.
 */
package app.ads2;

import ad.hub.AdSdkHub;
import ad.util.AdUtil;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

public final class AdCustomController extends TTCustomController {

    //是否允许SDK主动使用地理位置信息

    //true可以获取，false禁止获取。
    @Override
    public boolean isCanUseLocation() {
        return false;
    }


    //当isCanUseLocation=false时，可传入地理位置信息
    @Override
    public LocationProvider getTTLocation() {
        return null;
    }

    //是否允许SDK主动使用手机硬件参数，如：imei

    //true可以使用，false禁止使用。
    @Override
    public boolean isCanUsePhoneState() {
        return AdUtil.getBoolConfig("enable_phonestate", true);
    }


    //当isCanUsePhoneState=false时，可传入imei信息
    @Override
    public String getDevImei() {
        return null;
    }

    //是否允许SDK主动使用ACCESS_WIFI_STATE权限
    //true可以使用，false禁止使用。
    @Override
    public boolean isCanUseWifiState() {
        return AdUtil.getBoolConfig("enable_wifistate", true);
    }

    //当isCanUseWifiState=false时，可传入Mac地址信息
    @Override
    public String getMacAddress() {
        return null;
    }

    //是否允许SDK主动使用WRITE_EXTERNAL_STORAGE权限
    //true可以使用，false禁止使用。
    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    //开发者可以提供设备的oaid信息
    @Override
    public String getDevOaid() {
        // Both identifiers are read from AdSdkHub on each call, so the SDK gets whatever that
        // singleton holds at that moment.
        return AdSdkHub.getInstance().getOaid();
    }


    //使用androidID相关能力
    @Override
    public String getAndroidId() {
        return AdSdkHub.getInstance().getAndroidId();
    }

    //是否允许SDK使用androidID
    @Override
    public boolean isCanUseAndroidId() {
        return AdUtil.getBoolConfig("enable_androidid", true);
    }


    @Override
    public boolean alist() {
        return false;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }
}
