package app.base.device.info;

import com.ut.device.UTDevice;

import app.context.AppContext;

/**
 * Device information sent with requests; deviceId is the UT device id (utdid).
 */
public class SystemInfo2 {
    public String deviceId;
    public String os = "Android";
    public String osVer = android.os.Build.VERSION.RELEASE;
    public String brand = android.os.Build.BRAND;
    public String deviceModel = android.os.Build.MODEL;
    /** The mobile operator name; callers set it when they know it. */
    public String operator = "";
    /** The device's responsive type (PHONE, PAD, FOLDER), when the request states one. */
    public String responsiveType;

    public SystemInfo2() {
        deviceId = UTDevice.getUtdid(AppContext.getAppContext());
    }

    /** The fields as a JSON object, the form requests carry. */
    @Override
    public String toString() {
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
