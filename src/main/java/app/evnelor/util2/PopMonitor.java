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

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    public static PopMonitor instance;

    public static PopMonitor getInstance() {
        if (instance == null) {
            instance = new PopMonitor();
        }
        return instance;
    }

    /**
     * Reports a failed zip resource load for the item. Any exception, including one from a null
     * item, is logged rather than thrown.
     */
    public static void onResourceGetError(BaseConfigItem baseConfigItem, String message) {
        try {
            String str = baseConfigItem.entityId;
            EvneLorUtils.reportLoadZipResult(false, baseConfigItem, message);
        } catch (Exception e2) {
            EvneLorUtils.logKvError("PopMonitor.onResourceGetError.fail", e2);
        }
    }

    public String getTaskType(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.taskType;
    }

    public String getScm(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.scm;
    }

    public String getSpm(XspaceConfigBaseItem xspaceConfigBaseItem) {
        return xspaceConfigBaseItem.spm;
    }

    /**
     * Returns trackInfo with showtype set to "pg_default" only when the material type is
     * "view_type_68" and push notifications are off. In every other case the stored trackInfo
     * string is returned unchanged.
     */
    public String getTrackInfo(XspaceConfigBaseItem xspaceConfigBaseItem) {
        XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigBaseItem.materialInfo;
        if (materialInfo != null) {
            XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue = materialInfo.formatMaterialValue;
            if (materialValue != null && materialValue.type.equals("view_type_68")) {
                JSONObject parseObject = JSON.parseObject(xspaceConfigBaseItem.trackInfo);
                if (!PushManager.isPushEnabled(AppContext.getAppContext())) {
                    parseObject.put("showtype", "pg_default");
                    return parseObject.toJSONString();
                }
            }
        }
        return xspaceConfigBaseItem.trackInfo;
    }

    /**
     * A null item gives an empty map. Each of positionName, materialType, eventType and taskType
     * is added only when its source is present, and the strings only when non-empty.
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
            MiscUtils.appendAndPut(new StringBuilder(), xspaceConfigBaseItem.materialInfo.materialType, "", hashMap, "materialType");
        }
        XspaceConfigBaseItem.MaterialInfo materialInfo = xspaceConfigBaseItem.materialInfo;
        if (!(materialInfo == null || materialInfo.formatMaterialValue == null || TextUtils.isEmpty(xspaceConfigBaseItem.materialInfo.formatMaterialValue.eventType))) {
            hashMap.put("eventType", xspaceConfigBaseItem.materialInfo.formatMaterialValue.eventType);
        }
        if (!TextUtils.isEmpty(xspaceConfigBaseItem.taskType)) {
            hashMap.put("taskType", xspaceConfigBaseItem.taskType);
        }
        return hashMap;
    }

    /**
     * Reports a click for the xspace item matching the entityId. Nothing is reported when no item
     * matches, and exceptions are logged.
     */
    public void onClick(BaseConfigItem baseConfigItem) {
        try {
            String str = baseConfigItem.entityId;
            XspaceConfigBaseItem d2 = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (d2 == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = d2.formatBizExtProperty;
            // Falls back to an empty uuid when the item has no biz ext property.
            String str2 = bizExtProperty != null ? bizExtProperty.uuid : "";
            // getTaskType(d2) and d2.taskType read the same field, so two arguments of the report
            // carry the same value.
            EvneLorUtils.reportPopEvent(getTaskType(d2), getSpm(d2), getScm(d2), getTrackInfo(d2), d2.taskType, str2, buildTrackMap(d2));
        } catch (Exception e2) {
            EvneLorUtils.logKvError("PopMonitor.onClick.fail", e2);
        }
    }

    /** Reports a click on the pop shown for the request (see onClick); nothing without a request. */
    public void onPopClick(com.alibaba.poplayer.trigger.HuDongPopRequest request) {
        if (request != null) {
            onClick(request.getConfigItem());
        }
    }

    /**
     * Returns false when no item matches or something throws. Otherwise it returns true, even for
     * a close type other than "click" or "auto", which reports nothing.
     */
    public boolean onClose(BaseConfigItem baseConfigItem, String str) {
        try {
            String str2 = baseConfigItem.entityId;
            XspaceConfigBaseItem d2 = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (d2 == null) {
                return false;
            }
            if ("click".equals(str)) {
                String taskTypeName = getTaskType(d2);
                String spm = getSpm(d2);
                String scm = getScm(d2);
                String trackInfo = getTrackInfo(d2);
                String str3 = d2.taskType;
                boolean z = false;
                // The flag is true only for materialType 58 and up. Missing materialInfo throws
                // here, is swallowed, and leaves it false.
                try {
                    if (d2.materialInfo.materialType >= 58) {
                        z = true;
                    }
                } catch (Exception e2) {
                }
                EvneLorUtils.reportPopDismiss(taskTypeName, spm, scm, trackInfo, str3, z, buildTrackMap(d2));
            } else if ("auto".equals(str)) {
                String taskTypeName2 = getTaskType(d2);
                String spm2 = getSpm(d2);
                String scm2 = getScm(d2);
                String trackInfo2 = getTrackInfo(d2);
                String str4 = d2.taskType;
                boolean z2 = false;
                try {
                    if (d2.materialInfo.materialType >= 58) {
                        z2 = true;
                    }
                } catch (Exception e3) {
                }
                EvneLorUtils.reportPopCloseEvent(taskTypeName2, spm2, scm2, trackInfo2, str4, z2, buildTrackMap(d2));
            }
            return true;
        } catch (Exception e4) {
            EvneLorUtils.logKvError("PopMonitor.onClose.fail", e4);
            return false;
        }
    }

    public void onBubbleClick(BaseConfigItem baseConfigItem, String str, boolean z) {
        String str2 = baseConfigItem.entityId;
        try {
            XspaceConfigBaseItem d2 = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (d2 == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = d2.formatBizExtProperty;
            String str3 = bizExtProperty != null ? bizExtProperty.uuid : "";
            String spm = getSpm(d2);
            String scm = getScm(d2);
            // The bubble event is sent only when str, spm and scm are all non-empty.
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(spm) && !TextUtils.isEmpty(scm)) {
                HashMap hashMap = new HashMap(16);
                hashMap.put("spm", spm);
                hashMap.put("scm", scm);
                hashMap.put("track_info", getTrackInfo(d2));
                hashMap.put("popType", d2.taskType);
                hashMap.put("uuid", str3);
                // The buildTrackMap keys differ from the ones above, so putAll adds entries
                // without replacing any.
                hashMap.putAll(buildTrackMap(d2));
                EvneLorUtils.sendPopEventWithCode("evnelor_bubble", 19999, str, "" + AppContext.getAppContext(), "" + z, hashMap);
            }
        } catch (Exception e2) {
            EvneLorUtils.logKvError("PopMonitor.onClick.fail", e2);
        }
    }

    /**
     * Same lookup and uuid fallback as onClick, but reported through reportPopEventUuid.
     */
    public void onCustomDisplay(BaseConfigItem baseConfigItem) {
        String str = baseConfigItem.entityId;
        try {
            XspaceConfigBaseItem d2 = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(baseConfigItem.entityId);
            if (d2 == null) {
                return;
            }
            XspaceConfigBaseItem.BizExtProperty bizExtProperty = d2.formatBizExtProperty;
            String str2 = bizExtProperty != null ? bizExtProperty.uuid : "";
            EvneLorUtils.reportPopEventUuid(getTaskType(d2), getSpm(d2), getScm(d2), getTrackInfo(d2), d2.taskType, str2, buildTrackMap(d2));
        } catch (Exception e2) {
            EvneLorUtils.logKvError("PopMonitor.onCustomDisplay.fail", e2);
        }
    }

    /**
     * Only str2 is forwarded as the failure message.
     */
    public void onCustomLoadError(BaseConfigItem baseConfigItem, String str, String str2, String str3) {
        String str4 = baseConfigItem.entityId;
        try {
            EvneLorUtils.reportCustomLoadResult(false, str2, baseConfigItem);
        } catch (Exception e2) {
            EvneLorUtils.logKvError("PopMonitor.onCustomLoadError.fail", e2);
        }
    }
}
