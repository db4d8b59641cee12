/*
 * Receives the on-device AI decision broadcast and drops it when the current top activity is on
 * the result's blacklist; otherwise it hands the result to the label handlers whose showType
 * matches the result's show_type. The five handlers are created once per receiver instance and
 * kept in labelHandlers. For each broadcast, dispatchData first copies show_data and clientAiInfo
 * onto every matching handler. Only after that does onReceive call handle() on those same
 * handlers, so a handler runs with the current payload already set. Several handlers sharing one
 * showType all get the data and all run.
 */
package com.youku.vip.intelligentdecision.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.vip.decision.label.LabelHandler;
import app.core.vip.decision.label.detail.DetailLabelHandler;
import app.core.vip.decision.label.dialog.DialogLabelHandler;
import app.core.vip.decision.label.exp.ExpLabelHandler;
import app.core.vip.decision.label.product.ProductLabelHandler;
import app.core.vip.decision.label.reserve.ReserveLabelHandler;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 端侧AI策略决策结果通知广播
 */
public class UsersLabelReceiver extends BroadcastReceiver {

    /**
     * Handlers are selected by their showType field; the order of this list is the order in which
     * they are filled and run.
     */
    public List<LabelHandler> labelHandlers = new ArrayList<>();

    public UsersLabelReceiver() {
        //可设置的全部类型
        ProductLabelHandler productHandler = new ProductLabelHandler();
        ExpLabelHandler expHandler = new ExpLabelHandler();
        DialogLabelHandler dialogHandler = new DialogLabelHandler();
        DetailLabelHandler detailHandler = new DetailLabelHandler();
        ReserveLabelHandler reserveHandler = new ReserveLabelHandler();

        labelHandlers.add(productHandler);
        labelHandlers.add(expHandler);
        labelHandlers.add(dialogHandler);
        labelHandlers.add(detailHandler);
        labelHandlers.add(reserveHandler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The extra must be a HashMap. Any other serializable type throws ClassCastException,
            // which falls through to the catch below.
            HashMap hashMap = (HashMap) intent.getSerializableExtra("com.tmall.android.dai.intent.extra.OUTPUT_DATA");
            if (hashMap != null) {
                Object showBlackList = hashMap.get("show_black_list");//黑名单
                Activity curActivity = ActivityProvider.getTopActivity();
                boolean isInBlacklist = false;
                if (curActivity != null) {
                    String curActivityName = curActivity.getClass().getName();
                    if (showBlackList != null && !TextUtils.isEmpty(curActivityName)) {
                        // A list is matched on the exact class name, while any other value is
                        // matched as a substring of its text. For example, blacklist text
                        // "a.b.MainActivity" also blocks an activity named "a.b.Main".
                        if (showBlackList instanceof ArrayList) {
                            isInBlacklist = ((ArrayList) showBlackList).contains(curActivityName);
                        } else {
                            isInBlacklist = showBlackList.toString().contains(curActivityName);
                        }
                    }
                }
                if (isInBlacklist) {
                    return;
                }

                //展示策略结果
                int showType = (int) hashMap.get("show_type");

                dispatchData(hashMap, showType);
                for (LabelHandler handler : labelHandlers) {
                    boolean execute = handler.showType == showType;
                    if (execute) {
                        handler.handle();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (DebugConfig.isDebuggable()) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Re-reads show_type from the map and converts show_data and clientAiInfo through fastjson's
     * Map constructor. When show_data is absent, the handler gets an empty JSONObject.
     */
    public final void dispatchData(HashMap hashMap, int showType) {
        for (LabelHandler handler : labelHandlers) {
            boolean execute = handler.showType == showType;
            if (execute) {
                int realType = -1;
                JSONObject realData = new JSONObject();
                try {
                    if (hashMap.containsKey("show_type")) {
                        realType = (int) hashMap.get("show_type");
                    }
                    if (hashMap.containsKey("show_data")) {
                        realData = new JSONObject((Map) hashMap.get("show_data"));//这里就是结果
                    }
                    if (hashMap.containsKey("clientAiInfo")) {
                        // clientAiInfo is stored before the realType check, so it is already set
                        // even on a path that then skips showData.
                        handler.clientAiInfo = new JSONObject((Map) hashMap.get("clientAiInfo")).toJSONString();
                    }
                    if (realType == -1) {
                        continue;
                    }
                } catch (Throwable e) {
                    if (DebugConfig.isDebuggable()) {
                        throw new RuntimeException(e.getMessage());
                    }

                    e.printStackTrace();
                    continue;
                }
                handler.showData = realData;
            }
        }

    }

}
