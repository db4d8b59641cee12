package detail.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.debug.LogSwitch;
import app.tinywindow.AppConfigManager;
import config.car.CarCcodeConfig;
import app.core.device.api.util.DeviceUtils;
import app.format.PlanetUtils;

/**
 * Adds extra request keys to the "upsExtras" JSON parameter and, on car devices, may replace the
 * ccode.
 */
public class UpsExtrasInjector
{

    public static void applyUpsExtras(PlayVideoInfo info)
    {
        System.currentTimeMillis();
        HashMap hashmap = new HashMap();
        boolean z;
        String s;
        JSONObject jsonobject;
        String s1;
        String s2;
        // "fv" is added only when the daily counter reports this as the first play of the day.
        if (DetailUtil.incrementDailyCount("first_play_by_day", "date_of_last_play", 1))
        {
            hashmap.put("fv", "1");
        }
        s = info.stringParams.get("playMode");
        if (s == null)
        {
            // A missing play mode becomes an empty string so the mode check always gets a non-null
            // value.
            s = "";
        }
        if (DetailUtil.isPugvOrPushPlayMode(s) && PlanetUtils.isPugvAdEnabled() && !AppConfigManager.getInstance().disabled)
        {
            hashmap.put("exp_type", "1");
        }
        if (DeviceUtils.isCarDevice())
        {
            z = true;
        } else
        {
            z = false;
        }
        if (z)
        {
            // The switch value is read once and cached; -1 means not loaded yet
            if (CarCcodeConfig.disableCarCcode == -1)
            {
                CarCcodeConfig.disableCarCcode = CarCcodeConfig.getInt("donot_use_car_ccode", 0);
            }
            // The default of 0 means the car ccode is applied; any nonzero switch value leaves the
            // existing ccode alone.
            if (!(CarCcodeConfig.disableCarCcode != 0))
            {
                info.ccode = "0101012F";
            }
        }
        // With no extras to add, an existing upsExtras value is left exactly as it was.
        if (hashmap.size() > 0)
        {
            s1 = info.stringParams.get("upsExtras");
            s2 = s1;
            if (s1 == null)
            {
                s2 = "";
            }
            try
            {
                // Existing extras are parsed and merged, so their other keys survive and only keys
                // set here are overwritten.
                if (!TextUtils.isEmpty(s2))
                {
                    jsonobject = JSON.parseObject(s2);
                } else
                {
                    jsonobject = new JSONObject();
                }
                for (Map.Entry entry : (Set<Map.Entry>)hashmap.entrySet())
                {
                    jsonobject.put((String)entry.getKey(), (String)entry.getValue());
                }

                if (LogSwitch.enabled)
                {
                    jsonobject.toJSONString();
                    boolean flag = LogSwitch.enabled;
                }
                s1 = jsonobject.toJSONString();
                if (s1 != null)
                {
                    info.stringParams.put("upsExtras", s1);
                } else
                {
                    info.stringParams.remove("upsExtras");
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        if (LogSwitch.enabled)
        {
            System.currentTimeMillis();
            boolean flag2 = LogSwitch.enabled;
        }
    }
}
