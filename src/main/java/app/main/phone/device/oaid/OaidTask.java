package app.main.phone.device.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.openid.OpenDeviceId;

import c.q0.g4.util.AppUtils2;

/** Reads the device's OAID in the background and keeps it in AppUtils2.deviceOaid. */
public class OaidTask implements Runnable {

    private final Context context;

    public OaidTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            String oaid = OpenDeviceId.getOAID(context);
            if (!TextUtils.isEmpty(oaid)) {
                AppUtils2.deviceOaid = oaid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
