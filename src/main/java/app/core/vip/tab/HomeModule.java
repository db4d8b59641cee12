package app.core.vip.tab;

import android.app.Activity;

import org.json.JSONObject;

import app.vip.tabsmart.VipTabSmartUtils;
import com.youku.smartpaysdk.service.SmartService;

/**
 * The VIP tab's start work, run once the tab has been shown for a while to a signed-in user
 * (VipHomeActivity schedules it with HomeStartTask after the remote "PopAndDialogDelayTime"): it
 * asks the smart-pay service for its entry forecast, the counterpart of the leave forecast
 * VipHomeActivity sends in onPause. Runs once per module (one per bound home page).
 */
public class HomeModule {

    public boolean started;

    public long startTime;

    public void start(Activity activity) {
        if (started || activity == null || activity.isFinishing()) {
            return;
        }
        started = true;
        startTime = System.currentTimeMillis();
        try {
            JSONObject object = new JSONObject();
            object.put("eventId", "viptab-crm-retain-forecast");
            object.put("pageName", "enter-viptab");
            SmartService.getForecast(object.toString(), new VipTabSmartUtils());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
