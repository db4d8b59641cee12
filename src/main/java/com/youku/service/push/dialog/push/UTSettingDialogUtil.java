/*
 * Holds the analytics helpers for the push permission dialog. When the class loads, it registers
 * an AppMonitor point with scene and state dimensions. Its methods add the hint config's guide and
 * rule ids to event maps and report the user's grant choice. Because registration sits in the
 * static initializer, it happens before every commitPermissionState call.
 */
package com.youku.service.push.dialog.push;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.push.notify.util.DeviceTokenHelper;
import app.core.stats.StatsReporter;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.youku.service.push.bean.PushHintConfig;
import com.youku.service.push.utils.PushManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class UTSettingDialogUtil {
    /**
     * Marker annotations kept only in source; they have no members and check no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface pushState {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface pushScene {

    }


    /**
     * Grant value sent when the dialog is closed; reportPushGrant treats every value other than 1
     * as a close.
     */
    public static final int defaultGrant;

    static {
        defaultGrant = 0;
        AppMonitor.register("pushpermissionmodule", "pushpermissionpoint", null, DimensionSet.create().addDimension("scene").addDimension("state"));
    }

    public static void commitPermissionState(String scene, String state) {
        // Commits under the module and point registered in the static block, with scene and state
        // as the dimension values.
        AppMonitor.Stat.commit("pushpermissionmodule", "pushpermissionpoint", MiscUtils.dimensionValuesOf("scene", scene, "state", state), null);
    }


    public static void addWanxiangRuleIds(HashMap<String, String> args) {
        // Only a non-empty wanxiangid is added: MiscUtils.appendAndPut receives a builder started
        // with push_, the id, and the key wx_rule_ids.
        if (!TextUtils.isEmpty(PushManager.hintConfig.wanxiangid)) {
            MiscUtils.appendAndPut(MiscUtils.newStringBuilder("push_"), PushManager.hintConfig.wanxiangid, args, "wx_rule_ids");
        }

    }

    public static void addGuideId(HashMap<String, String> args, String scene) {
        PushHintConfig config = PushManager.hintConfig;
        // Each guard returns with args untouched: a missing config, a missing tipContentNew map,
        // an empty scene, the vip-ai-push scene or an empty guideId.
        if (config == null) {
            return;
        }
        if (config.tipContentNew == null) {
            return;
        }
        if (TextUtils.isEmpty(scene)) return;
        if (TextUtils.equals(scene, "vip-ai-push")) {
            return;
        }
        String guideId = PushManager.hintConfig.tipContentNew.get("guideId");
        if (TextUtils.isEmpty(guideId)) return;
        args.put("guideId", guideId);
    }

    public static void reportPushGrant(@pushState int state, String scene) {
        HashMap argsMap = MiscUtils.mapOf("eventType", "push", "actionType", "pushgrant");
        // The token is the device token with "1" appended.
        argsMap.put("token", DeviceTokenHelper.getToken(DebugConfig.getContext()) + "1");
        argsMap.put("grantvalue", String.valueOf(state));
        argsMap.put("scene", scene);
        addGuideId(argsMap, scene);
        StatsReporter.reportPageEvent("page_youkupush", 12021, "", "", "", argsMap);

        // Grant 1 reports an open event and a success point; any other value, such as
        // defaultGrant, reports a close event and a fail point.
        if (state == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("spm", "a2h0f.11531951.guide.open");
            addWanxiangRuleIds(map);
            addGuideId(map, scene);
            StatsReporter.reportEvent("page_youkupush", "page_youku_guide_open", map);
            UTSettingDialogUtil.commitPermissionState("pushPermission", "success");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("spm", "a2h0f.11531951.guide.close");
            addWanxiangRuleIds(map);
            addGuideId(map, scene);
            StatsReporter.reportEvent("page_youkupush", "page_youku_guide_close", map);
            UTSettingDialogUtil.commitPermissionState("pushPermission", "fail");
        }
    }
}
