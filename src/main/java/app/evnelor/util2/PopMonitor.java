/*
 * Turns pop events into monitoring reports: clicks, closes, bubble clicks, custom displays, and
 * resource or custom load failures. onClick, onClose, onBubbleClick and onCustomDisplay first map
 * the incoming item's entityId to an XspaceConfigBaseItem through the Xspace manager, and stop
 * without reporting when none is found. The getters and buildTrackMap then supply spm, scm, track
 * info, task type and optional extra keys to the EvneLorUtils report calls. Instance methods are
 * reached through the lazily created singleton from getInstance, while onResourceGetError is
 * static. Exceptions inside each method's try are caught and logged through
 * EvneLorUtils.logKvError rather than rethrown.
 */
package app.evnelor.util2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;
import com.youku.service.push.utils.PushManager;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.evnelor.util.EvneLorUtils;

import java.util.HashMap;

/**
 * 数据监控
 */
public class PopMonitor {

    public static PopMonitor instance;

    public static PopMonitor getInstance() {
        // Created on the first call and reused by every later call.
        if (instance == null) {
            instance = new PopMonitor();
        }
        return instance;
    }

    public static void onResourceGetError(BaseConfigItem baseConfigItem, String message) {
        try {
            String entityId = baseConfigItem.entityId;
            // Reports a failed zip load with the message; any exception, e.g. from a null item, is
            // logged instead of thrown.
            EvneLorUtils.reportLoadZipResult(false, baseConfigItem, message);
        } catch (Exception e) {
            EvneLorUtils.logKvError("PopMonitor.onResourceGetError.fail", e);
        }
    }

    /**
     * The three getters return the raw item fields, null included.
     */
    public String getTaskType(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.taskType;
    }

    public String getScm(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.scm;
    }

    public String getSpm(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.spm;
    }

    public String getTrackInfo(XspaceConfigBaseItem xspaceConfigBaseItem) {
        XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigBaseItem.materialInfo;
        if (materialInfo != null) {
            XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue = materialInfo.formatMaterialValue;
            // Only material of type "view_type_68" can have its track info rewritten; other types,
            // or a missing materialInfo or formatMaterialValue, return trackInfo unchanged.
            if (materialValue != null && materialValue.type.equals("view_type_68")) {
                JSONObject parseObject = JSON.parseObject(xspaceConfigBaseItem.trackInfo);
                // With push disabled, the parsed track info gains "showtype":"pg_default" and is
                // re-serialized, so {"a":1} becomes an object with both keys; with push enabled
                // the original string is returned.
                if (!PushManager.isPushEnabled(AppContext.getAppContext())) {
                    parseObject.put("showtype", "pg_default");
                    return parseObject.toJSONString();
                }
            }
        }
        return xspaceConfigBaseItem.trackInfo;
    }

    /**
     * Raw HashMap of optional report keys: a null item gives an empty map, and each key is added
     * only when its source value is present.
     */
    public HashMap buildTrackMap(XspaceConfigBaseItem xspaceConfigBaseItem) {
        HashMap hashMap = new HashMap();
        if (xspaceConfigBaseItem == null) {
            return hashMap;
        }
        if (!TextUtils.isEmpty(xspaceConfigBaseItem.positionName)) {
            hashMap.put("positionName", xspaceConfigBaseItem.positionName);
        }
        if (xspaceConfigBaseItem.materialInfo != null) {
            // materialType is added whenever materialInfo exists, via MiscUtils.appendAndPut.
            MiscUtils.appendAndPut(new StringBuilder(), xspaceConfigBaseItem.materialInfo.materialType, "", hashMap, "materialType");
        }
        XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigBaseItem.materialInfo;
        // eventType needs materialInfo, formatMaterialValue and a non-empty eventType to all be
        // present.
        if (!(materialInfo == null || materialInfo.formatMaterialValue == null || TextUtils.isEmpty(xspaceConfigBaseItem.materialInfo.formatMaterialValue.eventType))) {
            hashMap.put("eventType", xspaceConfigBaseItem.materialInfo.formatMaterialValue.eventType);
        }
        if (!TextUtils.isEmpty(xspaceConfigBaseItem.taskType)) {
            hashMap.put("taskType", xspaceConfigBaseItem.taskType);
        }
        return hashMap;
    }

    public void onClick(BaseConfigItem baseConfigItem) {
        try {
            String entityId = baseConfigItem.entityId;
            // Items unknown to the Xspace manager are skipped without a report.
            XspaceConfigBaseItem xspaceItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (xspaceItem == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = xspaceItem.formatBizExtProperty;
            // A missing biz ext property reports uuid as an empty string.
            String uuid = bizExtProperty != null ? bizExtProperty.uuid : "";
            // getTaskType(xspaceItem) and xspaceItem.taskType read the same field, so two arguments of the report
            // carry the same value.
            EvneLorUtils.reportPopEvent(getTaskType(xspaceItem), getSpm(xspaceItem), getScm(xspaceItem), getTrackInfo(xspaceItem), xspaceItem.taskType, uuid, buildTrackMap(xspaceItem));
        } catch (Exception e) {
            EvneLorUtils.logKvError("PopMonitor.onClick.fail", e);
        }
    }

    /** Reports a click on the pop shown for the request (see onClick); nothing without a request. */
    public void onPopClick(com.alibaba.poplayer.trigger.HuDongPopRequest request) {
        if (request != null) {
            onClick(request.getConfigItem());
        }
    }

    /**
     * Returns true once the item is found, whether or not the close type produced a report;
     * returns false when the item is missing or an exception is caught.
     */
    public boolean onClose(BaseConfigItem baseConfigItem, String closeType) {
        try {
            String entityId = baseConfigItem.entityId;
            XspaceConfigBaseItem xspaceItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (xspaceItem == null) {
                return false;
            }
            // Only "click" (dismiss report) and "auto" (close report) send anything, and both
            // branches gather the same arguments.
            if ("click".equals(closeType)) {
                String taskTypeName = getTaskType(xspaceItem);
                String spm = getSpm(xspaceItem);
                String scm = getScm(xspaceItem);
                String trackInfo = getTrackInfo(xspaceItem);
                String taskType = xspaceItem.taskType;
                boolean isNewMaterialType = false;
                try {
                    // Items whose materialType is 58 or more are flagged; a null materialInfo
                    // throws inside this inner try and leaves the flag false.
                    if (xspaceItem.materialInfo.materialType >= 58) {
                        isNewMaterialType = true;
                    }
                } catch (Exception ignored) {
                }
                EvneLorUtils.reportPopDismiss(taskTypeName, spm, scm, trackInfo, taskType, isNewMaterialType, buildTrackMap(xspaceItem));
            } else if ("auto".equals(closeType)) {
                String taskTypeName = getTaskType(xspaceItem);
                String spm = getSpm(xspaceItem);
                String scm = getScm(xspaceItem);
                String trackInfo = getTrackInfo(xspaceItem);
                String taskType = xspaceItem.taskType;
                boolean isNewMaterialType = false;
                try {
                    if (xspaceItem.materialInfo.materialType >= 58) {
                        isNewMaterialType = true;
                    }
                } catch (Exception ignored) {
                }
                EvneLorUtils.reportPopCloseEvent(taskTypeName, spm, scm, trackInfo, taskType, isNewMaterialType, buildTrackMap(xspaceItem));
            }
            return true;
        } catch (Exception e) {
            EvneLorUtils.logKvError("PopMonitor.onClose.fail", e);
            return false;
        }
    }

    public void onBubbleClick(BaseConfigItem baseConfigItem, String stayTime, boolean clicked) {
        String entityId = baseConfigItem.entityId;
        try {
            XspaceConfigBaseItem xspaceItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (xspaceItem == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = xspaceItem.formatBizExtProperty;
            String uuid = bizExtProperty != null ? bizExtProperty.uuid : "";
            String spm = getSpm(xspaceItem);
            String scm = getScm(xspaceItem);
            // The bubble event is sent only when stayTime, spm and scm are all non-empty.
            if (!TextUtils.isEmpty(stayTime) && !TextUtils.isEmpty(spm) && !TextUtils.isEmpty(scm)) {
                // The map carries spm, scm, track info, popType and uuid, then the track map's
                // optional keys, which overwrite nothing since their names differ.
                HashMap hashMap = new HashMap(16);
                hashMap.put("spm", spm);
                hashMap.put("scm", scm);
                hashMap.put("track_info", getTrackInfo(xspaceItem));
                hashMap.put("popType", xspaceItem.taskType);
                hashMap.put("uuid", uuid);
                hashMap.putAll(buildTrackMap(xspaceItem));
                // Sent with event name "evnelor_bubble", code 19999, stayTime, the app context's
                // string form, and clicked as "true" or "false".
                EvneLorUtils.sendPopEventWithCode("evnelor_bubble", 19999, stayTime, "" + AppContext.getAppContext(), "" + clicked, hashMap);
            }
        } catch (Exception e) {
            // Failures here are logged under the same key string as onClick.
            EvneLorUtils.logKvError("PopMonitor.onClick.fail", e);
        }
    }

    public void onCustomDisplay(BaseConfigItem baseConfigItem) {
        String entityId = baseConfigItem.entityId;
        try {
            XspaceConfigBaseItem xspaceItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (xspaceItem == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = xspaceItem.formatBizExtProperty;
            String uuid = bizExtProperty != null ? bizExtProperty.uuid : "";
            // Same argument set as onClick, but sent through reportPopEventUuid.
            EvneLorUtils.reportPopEventUuid(getTaskType(xspaceItem), getSpm(xspaceItem), getScm(xspaceItem), getTrackInfo(xspaceItem), xspaceItem.taskType, uuid, buildTrackMap(xspaceItem));
        } catch (Exception e) {
            EvneLorUtils.logKvError("PopMonitor.onCustomDisplay.fail", e);
        }
    }

    /**
     * Only description is forwarded as the failure message.
     */
    public void onCustomLoadError(BaseConfigItem baseConfigItem, String errorCode, String description, String url) {
        String entityId = baseConfigItem.entityId;
        try {
            // Passes false as the result flag along with the item.
            EvneLorUtils.reportCustomLoadResult(false, description, baseConfigItem);
        } catch (Exception e) {
            EvneLorUtils.logKvError("PopMonitor.onCustomLoadError.fail", e);
        }
    }
}
