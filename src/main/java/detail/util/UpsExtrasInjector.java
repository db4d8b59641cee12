/*
 * Adds flags to a PlayVideoInfo before a play request. It collects string extras, may override the
 * ccode on car devices, and merges the extras into the JSON held in the upsExtras string
 * parameter. Existing keys in that JSON are kept unless an extra has the same name, in which case
 * the extra overwrites them.
 */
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

public class UpsExtrasInjector
{

    public static void applyUpsExtras(PlayVideoInfo info)
    {
        System.currentTimeMillis();
        HashMap extras = new HashMap();
        boolean isCarDevice;
        String playMode;
        JSONObject extrasJson;
        String upsExtras;
        String existingExtras;
        if (DetailUtil.incrementDailyCount("first_play_by_day", "date_of_last_play", 1))
        {
            extras.put("fv", "1");
        }
        // A missing playMode is treated as empty text for the mode check.
        playMode = info.stringParams.get("playMode");
        if (playMode == null)
        {
            playMode = "";
        }
        if (DetailUtil.isPugvOrPushPlayMode(playMode) && PlanetUtils.isPugvAdEnabled() && !AppConfigManager.getInstance().disabled)
        {
            extras.put("exp_type", "1");
        }
        if (DeviceUtils.isCarDevice())
        {
            isCarDevice = true;
        } else
        {
            isCarDevice = false;
        }
        if (isCarDevice)
        {
            // The switch value is read once and cached; -1 means not loaded yet
            if (CarCcodeConfig.disableCarCcode == -1)
            {
                CarCcodeConfig.disableCarCcode = CarCcodeConfig.getInt("donot_use_car_ccode", 0);
            }
            // A switch value of 0, which is also the fallback passed to getInt, applies the fixed
            // car ccode; any non-zero value leaves info.ccode unchanged.
            if (!(CarCcodeConfig.disableCarCcode != 0))
            {
                info.ccode = "0101012F";
            }
        }
        // With no extras, the upsExtras parameter is left untouched.
        if (extras.size() > 0)
        {
            upsExtras = info.stringParams.get("upsExtras");
            existingExtras = upsExtras;
            if (upsExtras == null)
            {
                existingExtras = "";
            }
            try
            {
                // Missing or empty existing text starts a fresh object. Malformed JSON throws, the
                // stack trace is printed, and the parameter keeps its old value.
                if (!TextUtils.isEmpty(existingExtras))
                {
                    extrasJson = JSON.parseObject(existingExtras);
                } else
                {
                    extrasJson = new JSONObject();
                }
                // These puts overwrite keys already present; for example, an existing fv of "0"
                // becomes "1".
                for (Map.Entry entry : (Set<Map.Entry>)extras.entrySet())
                {
                    extrasJson.put((String)entry.getKey(), (String)entry.getValue());
                }

                if (LogSwitch.enabled)
                {
                    extrasJson.toJSONString();
                    boolean logEnabled = LogSwitch.enabled;
                }
                upsExtras = extrasJson.toJSONString();
                if (upsExtras != null)
                {
                    info.stringParams.put("upsExtras", upsExtras);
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
            boolean logEnabled = LogSwitch.enabled;
        }
    }
}
