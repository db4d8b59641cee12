/*
 * Loads the cached user power data for the current user into PowerManager2. It reads the stored
 * JSON under the user's key, raises an alarm when it is empty, and discards it when the stored
 * update time is older than the configured disk time. It reports that case as alarm 7008 when
 * allowed. Usable JSON is parsed into both a typed entity and a raw JSON object on the manager.
 */
package app.vip.power;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.common.json.VICUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.x6.f.alarm.AlarmReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.helper.HttpHelper;
import com.youku.vip.info.provider.Provider;

/**
 * 加载缓存权益
 *
 */
public class PowerInfoLoadTask implements Runnable {
    public final PowerManager2 manager;

    public PowerInfoLoadTask(PowerManager2 manager2) {
        this.manager = manager2;
    }

    @Override
    public void run() {
        // Stays null unless a non-empty, fresh cache string is found for a logged-in uid.
        String oldCache = null;
        HttpHelper.UserPowerModelEntity localEntity = null;

        PowerManager2 powerManager = manager;
        String uid = Provider.getUserProvider().getUId();
        // Without a uid there is no per-user key, so nothing is loaded and no alarm is raised.
        if (!TextUtils.isEmpty(uid)) {
            oldCache = powerManager.store.readCache("power_key_" + uid);
            if (TextUtils.isEmpty(oldCache)) {
                // An empty cache is reported under code 7006 before loading gives up.
                AlarmReporter.alarmWithMessage("vip-power-exception", "7006", "9996", "cache is null");
                oldCache = null;
            } else {
                String keySuffix = "power_store_key_" + uid;
                // The save timestamp for this user is kept under a separate key in VIP_INFO, apart
                // from the cached JSON itself.
                long updateTime = LoginHelper.getLong("VIP_INFO", keySuffix);
                long nowTime = System.currentTimeMillis();
                // Age in whole seconds; e.g. stored at 1,000,000 ms and now 1,090,000 ms gives 90
                // s, which counts as stale when diskTime is 60.
                long diffTime = (nowTime - updateTime) / 1000;
                // Only an age strictly greater than diskTime counts as stale; an equal age keeps
                // the cache.
                if (diffTime > ((long) AlarmReporter.getConfig2().diskTime)) {
                    if (AlarmReporter.shouldAlarm("7008")) {
                        JSONObject json = new JSONObject();
                        // The alarm payload records both timestamps, their difference and the
                        // limit, so the report shows why the cache was rejected.
                        json.put("storeTime", Long.valueOf(updateTime));
                        json.put("currentTime", Long.valueOf(nowTime));
                        json.put("diff", Long.valueOf(diffTime));
                        json.put("distTime", Integer.valueOf(AlarmReporter.getConfig2().diskTime));
                        if (AlarmReporter.shouldAlarm("7008")) {
                            JSONObject alarmJson = new JSONObject();
                            alarmJson.put("from", "9996");
                            alarmJson.put("message", json);
                            // The outer JSON goes under message, with 9996 as the from value, in
                            // the same shape other alarms use.
                            AlarmReporter.AlarmReporterHolder.instance.innerAlarm2("vip-power-exception", "7008", alarmJson);
                            if (DebugLogFlag.isDebugEnabled()) {
                                Log.e("[VIP][LOG]", "alarm() called with: tlog code = [7008], json = [" + alarmJson + "]");
                            }
                        } else if (DebugLogFlag.isDebugEnabled()) {
                            StringBuilder sb4 = MiscUtils.concatToBuilder("alarm() called with: ignore bizType = [", "vip-power-exception", "], code = [", "7008", "], from = [");
                            sb4.append("9996");
                            sb4.append("], message = [");
                            sb4.append(json);
                            sb4.append("]");
                            sb4.toString();
                        }
                    }
                    // A stale cache is dropped whether or not the alarm fired, so the manager
                    // keeps its previous values.
                    oldCache = null;
                }
            }
        }
        if (oldCache != null && oldCache.length() > 0) {
            try {
                // If parsing fails, localEntity stays null and the manager's typed entity is
                // cleared, while the raw JSON below is still stored.
                localEntity = JSON.parseObject(oldCache, HttpHelper.UserPowerModelEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            powerManager.userPowerEntity = localEntity;
            // The raw JSON is kept alongside the typed entity, so fields that the entity class
            // lacks remain readable.
            powerManager.modelJson = VICUtils.toJsonObject(oldCache);
        }
        if (DebugLogFlag.isDebugEnabled()) {
            Log.e("[VIP][UPI]", "loadPowerInfoFromCacheSync() called: mEntity=" + manager.userPowerEntity + " mRowJson=" + manager.modelJson);
        }
        // The flag is set to false after every run, whichever branch was taken.
        manager.cacheLoaded = false;
    }
}
