/*
 * Builds the push state report. buildParams gathers device, network, screen, USB and stored push
 * counters into a map, and reportState sends that map as a JSON "UP_STATE_UPDATE" event through
 * OverlayPermissionUtil.postEvent when remote config turns reporting on. usbState and reportKey
 * are static fields that the receivers set just before calling reportState. Connection reports
 * (action 6) go through a main-thread handler, so a burst of them ends in one event.
 */
package app.push.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.core.service.ServiceLocator;
import cdn.segment.download.OverlayPermissionUtil;
import app.core.context.holder.AppContextHolder;
import device.DeviceUtil;
import app.core.push.notify.util.LogUtil2;
import app.push.notify.util.NetworkUtil;
import core.base.push.impl.utils.PreferenceUtil;
import app.userinfo.UserInfoProvider;

import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.service.push.utils.PushManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushRequest {
    /**
     * -1 means no USB broadcast has been seen yet; otherwise 1 means connected and 0 means not.
     */
    public static int usbState = -1;
    /**
     * Set to "home" or "back" just before a report 8.
     */
    public static String reportKey;
    public static Handler handler;

    static {
        reportKey = "";
        handler = new Handler(Looper.getMainLooper());
    }

    public static HashMap<String, Object> buildParams(int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("utdid", UTDevice.getUtdid(AppContextHolder.context));
        if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            params.put("latitude", "");
            params.put("longitude", "");
        }
        // First non-loopback IPv4 address of the device
        String ip = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // The labeled break ends both loops at the first IPv4 address that is not loopback, so
            // interface order decides which address is sent, and IPv6 addresses are passed over.
            // If none is found or the enumeration fails, ip stays empty and the key is left out.
            outerloop:
            while (true) {
                if (!en.hasMoreElements()) {
                    break;
                }
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (true) {
                    if (!enumIpAddr.hasMoreElements()) {
                        break;
                    }
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            ip = inetAddress.getHostAddress();
                            break outerloop;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            LogUtil2.logError(LogUtil2.TAG, e);
        } catch (Exception e) {
            LogUtil2.logError(LogUtil2.TAG, e);
        }
        if (!TextUtils.isEmpty(ip)) {
            params.put("ip", ip);
        }
        params.put("action", String.valueOf(action));
        params.put("net", String.valueOf(NetworkUtil.getNetworkStatus()));
        params.put("version", AppConfig.versionName);

        // Stays 0 if the brightness setting cannot be read.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(AppContextHolder.context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil2.logError("PushRequest", e);
        }
        params.put("brightness", String.valueOf(brightness));
        params.put("screenStatus", String.valueOf(PushManager.screenStatus.getValue()));
        if (action == 9 && usbState >= 0) {
            params.put("usb", String.valueOf(usbState));
        }
        // The key also requires usbState >= 0, so home and back reports carry no key until a USB
        // broadcast has set usbState.
        if (action == 8 && usbState >= 0) {
            params.put("key", reportKey);
        }
        Context context = AppContextHolder.context;
        params.put("liveTimes", PreferenceUtil.getString(context, "livetimes"));
        String pushNum = PreferenceUtil.getString(context, "pushNum");
        params.put("pushNum", pushNum);
        String lastReceiveTime = PreferenceUtil.getString(context, "lastReceiveTime");
        // lastReceiveTime is sent only when pushNum is also non-empty.
        if (!TextUtils.isEmpty(pushNum) && !TextUtils.isEmpty(lastReceiveTime)) {
            params.put("lastReceiveTime", lastReceiveTime);
        }
        params.put("pushEnable", PushManager.isNotificationEnabled(AppContext.getAppContext()) ? "1" : "0");
        // The Play Services flag is "0" when the value was never stored.
        params.put("googleServiceEnable", !PreferenceUtil.getBoolean(context, "isGooglePlayServicesAvailable", false) ? "0" : "1");
        params.put("userId", ServiceLocator.getService(UserInfoProvider.class).getYtid());
        params.put("appId", "android");
        params.put("brand", DeviceUtil.getBrand());
        params.put("payloadType", "1,3,4,5,6,7,8,9,10,11,12,13,15,16,18,21,22,23,24");
        return params;
    }

    /**
     * Parameters are built before the config check, so the device reads happen even when nothing
     * is sent. The config group must exist and be non-empty, and accs_report_info must parse as
     * the integer 1. A non-numeric value throws, and the catch below logs it.
     */
    public static void reportState(int action) {
        try {
            HashMap<String, Object> params = buildParams(action);
            Map<String, String> configs = OrangeConfigImpl.a.getConfigs("youku_push_config");
            if (configs == null || configs.size() <= 0) {
                boolean debug = LogUtil2.isDebug;
                return;
            }
            String info = configs.get("accs_report_info");
            boolean debug = LogUtil2.isDebug;
            if (!TextUtils.isEmpty(info) && Integer.parseInt(info) == 1) {
                if (action == 1 || action == 2 || action == 3 || action == 4) {
                    OverlayPermissionUtil.postEvent("UP_STATE_UPDATE", new JSONObject(params).toString());
                } else if (action == 6) {
                    // Clearing every pending callback on the shared handler means a new report 6
                    // within five seconds cancels the previous one; for example, reports at 0 s
                    // and 3 s send a single event at 8 s. The runnable rewrites "net", so the
                    // event carries the network status at send time rather than at the change.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            params.put("net", String.valueOf(NetworkUtil.getNetworkStatus()));
                            OverlayPermissionUtil.postEvent("UP_STATE_UPDATE", new JSONObject(params).toString());
                        }
                    }, 5000);
                }
            }
        } catch (Exception e) {
            LogUtil2.logError("PushRequest", e);
        }
    }

}
