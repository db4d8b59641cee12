package app.core.network.model;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import app.context.AppContext;
import app.core.base.channel.ChannelUtil;
import app.core.config.AppConfig;
import app.system.util.NetworkUtils;
import c.q0.j4.adolescent.MiveFenManager;

import com.alibaba.fastjson.JSON;
import com.ut.device.UTDevice;

import java.util.HashMap;

/**
 * The device and app description that requests carry as "system_info". toString fills
 * {@link #sysinfo} from the fields and writes it as a JSON string; subclasses add their own keys.
 */
public class BaseSystemInfo {
    public String os = "Android";
    public String osVer = Build.VERSION.RELEASE;
    public String brand = Build.BRAND;
    public String btype = Build.MODEL;
    public String deviceId;
    public String guid = AppConfig.guid;
    public String idfa = "";
    public String ouid = "";
    public String pid = ChannelUtil.getPid();
    public String ver = AppContext.getVersionName();
    public String network = NetworkUtils.getNetworkType();
    public String operator = "";
    public String resolution = "";
    public float scale;
    public String security = "";
    public long time = System.currentTimeMillis() / 1000;

    /** The app's package name. */
    public String appPackageId = "";
    /** The youth (adolescent) mode is on. */
    public boolean young;
    public HashMap<String, Object> sysinfo = new HashMap<>();

    public BaseSystemInfo() {
        Context context = AppContext.getAppContext();
        if (context != null) {
            deviceId = UTDevice.getUtdid(context);
            appPackageId = context.getPackageName();
            young = MiveFenManager.isAdolescentMode(context);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            resolution = metrics.heightPixels + "*" + metrics.widthPixels;
            scale = metrics.density;
        }
    }

    @Override
    public String toString() {
        sysinfo.put("os", os);
        sysinfo.put("osVer", osVer);
        sysinfo.put("brand", brand);
        sysinfo.put("btype", btype);
        sysinfo.put("deviceId", deviceId);
        sysinfo.put("guid", guid);
        sysinfo.put("idfa", idfa);
        sysinfo.put("ouid", ouid);
        sysinfo.put("pid", pid);
        sysinfo.put("ver", ver);
        sysinfo.put("network", network);
        sysinfo.put("operator", operator);
        sysinfo.put("resolution", resolution);
        sysinfo.put("scale", scale);
        sysinfo.put("security", security);
        sysinfo.put("time", time);
        return JSON.toJSONString(sysinfo);
    }
}
