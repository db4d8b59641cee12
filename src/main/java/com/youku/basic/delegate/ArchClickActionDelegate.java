package com.youku.basic.delegate;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.rank.util.LogDelegate;
import app.detail.switches.DetailIntentParser;
import playback.loader.ExposureTracker;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.util.DataUtils;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;
import com.youku.gaiax.container.arch.item.GaiaXItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArchClickActionDelegate extends BasicDelegate {

    /**
     * Subscribed to "doAction" at priority 100; an event whose payload is not a HashMap, or whose
     * "actionDTO" entry is not an Action, is ignored.
     */
    @Subscribe(eventType = {"doAction"}, priority = 100)
    public void doAction(Event event) {
        if (event == null) {
            return;
        }
        Object data = event.data;
        if (data instanceof HashMap) {
            HashMap hashMap = (HashMap) data;
            Object actionDTO = hashMap.get("actionDTO");
            if (actionDTO instanceof Action) {
                Action actionData = (Action) actionDTO;
                //Subclasses decide here whether to intercept the action
                if (shouldInterceptAction(actionData)) {
                    return;
                }
                // Only an exact "CUSTOM_CLICK" type takes the callback branch; a null or different
                // type goes to the rewrite-and-report branch.
                boolean isCustomClickEvent = actionData != null && actionData.type != null && "CUSTOM_CLICK".equals(actionData.type);
                if (isCustomClickEvent) {
                    if (hashMap.get("dataItem") != null && hashMap.get("dataItem") instanceof ComponentItem) {
                        Event callBackEvent = new Event("kubus://CUSTOM_CLICK");
                        callBackEvent.data = event.data;
                        ((ComponentItem) hashMap.get("dataItem")).onMessage(callBackEvent.type, (HashMap) callBackEvent.data);
                    }
                } else {
                    // Stays null unless "jumpExtra" parses into a JSON object with no failure; it
                    // is passed to the report as it is.
                    HashMap<String, Serializable> properties = null;
                    // URL rewriting needs DISCOVER on and a ComponentItem whose property is a
                    // FeedItemValue with null itemData; otherwise feedData stays null and the jump
                    // is untouched, while the playFirst step below still runs for any
                    // ComponentItem.
                    if (FeatureSwitch.isEnabled("DISCOVER")) {
                        Object item = hashMap.get("dataItem");
                        if (null != item && null != actionData) {
                            if (item instanceof ComponentItem) {
                                FeedItemValue feedData = null;
                                Action action = null;
                                if (item instanceof ComponentItem) {
                                    ComponentItem dataItem = (ComponentItem) item;
                                    if (dataItem.getProperty() instanceof FeedItemValue) {
                                        FeedItemValue itemData = (FeedItemValue) dataItem.getProperty();
                                        if (itemData.itemData == null) {
                                            feedData = itemData;
                                            action = actionData;
                                        }
                                    }
                                }
                                if (FeatureSwitch.isEnabled("DISCOVER") && feedData != null) {
                                    String type = action.type;
                                    // Only JUMP_TO_NATIVE actions whose URL passes
                                    // ShortVideoInfoBoostFunction.canBoost are tracked and tagged.
                                    if ("JUMP_TO_NATIVE".equals(type)) {
                                        String url = action.value;
                                        if (ShortVideoInfoBoostFunction.canBoost(url)) {
                                            ReportExtend reportExtend = action.report;
                                            // A null report or pageName selects trackEvent instead
                                            // of trackEventWithValue.
                                            String pageName = reportExtend == null ? null : reportExtend.pageName;
                                            List needLogDataList = null;
                                            if ((Object) feedData instanceof GaiaXItemValue) {
                                                // For AlveNia items, the list logged under
                                                // "DATA_STORE_ALVENIA_V2" is stored instead of the
                                                // single item. If that lookup gives null, the list
                                                // falls back to just this item.
                                                needLogDataList = LogDelegate.Instance.INSTANCE.getLogs("DATA_STORE_ALVENIA_V2");
                                            }
                                            if (needLogDataList == null) {
                                                needLogDataList = new ArrayList<>(1);
                                                needLogDataList.add(feedData);
                                            }

                                            ExposureTracker dataStore = ExposureTracker.TrackerInstance.INSTANCE;
                                            // onPageStart is called on the same
                                            // "DATA_STORE_FEED_V2" key before the list is tracked
                                            // under it.
                                            dataStore.onPageStart("DATA_STORE_FEED_V2");
                                            if (pageName != null) {
                                                dataStore.trackEventWithValue("DATA_STORE_FEED_V2", needLogDataList, pageName);
                                            } else {
                                                dataStore.trackEvent("DATA_STORE_FEED_V2", needLogDataList);
                                            }

                                            // The check looks for "key=" anywhere in the URL, so
                                            // any parameter ending in "key", such as "pkey=1",
                                            // also prevents appending; otherwise a URL with query
                                            // "x=1" ends with "x=1&key=DATA_STORE_FEED_V2".
                                            if (!url.contains("key=")) {
                                                Uri.Builder builder = Uri.parse(url).buildUpon();
                                                builder.appendQueryParameter("key", "DATA_STORE_FEED_V2");
                                                // Written back into the Action taken from the event
                                                // map, so the changed URL replaces the original
                                                // value.
                                                actionData.value = builder.build().toString();
                                            }
                                        }
                                    }
                                }
                                if (actionData.extra != null && actionData.extra.extraParams != null) {
                                    // playFirst is forced to true only when playMode is "pugv" and
                                    // the Orange lookup of "middle_play_config"/"nav_play_first"
                                    // returns "1"; a playFirst value already present is never
                                    // overwritten.
                                    boolean isOpenNavFirstPlay = "pugv".equals(actionData.extra.extraParams.get("playMode")) && "1".equals(OrangeConfigImpl.a.a("middle_play_config", "nav_play_first", "1"));
                                    if (isOpenNavFirstPlay && actionData.extra.extraParams.get("playFirst") == null) {
                                        actionData.extra.extraParams.put("playFirst", true);
                                    }
                                }
                            }
                        }
                    }
                    Context context = mGenericFragment.getContext();
                    // "jumpExtra" comes from the page context, not from the event, so every click
                    // on this page reports the same properties.
                    String jumpExtra = DetailIntentParser.getPageString(mGenericFragment.getPageContext(), "jumpExtra");
                    if (!TextUtils.isEmpty(jumpExtra)) {
                        try {
                            // Each top-level value is cast to Serializable and logged; a parse
                            // failure or a value that is not Serializable throws, is logged below,
                            // and leaves properties null because parsed is assigned only after the
                            // loop ends.
                            JSONObject jsonObject = JSON.parseObject(jumpExtra);
                            if (jsonObject != null) {
                                HashMap<String, Serializable> parsed = new HashMap<>();
                                for (String key : jsonObject.keySet()) {
                                    parsed.put(key, (Serializable) jsonObject.get(key));
                                    TLog.logi("ArchClickActionDelegate", key + ":" + jsonObject.get(key));
                                }
                                properties = parsed;
                            }
                        } catch (Exception e) {
                            TLog.loge("ArchClickActionDelegate", e + DataUtils.getErrorInfoFromException(e));
                        }
                    }
                    // Runs for every non-custom action that was not intercepted, whether or not
                    // the URL was rewritten.
                    DebugModule.reportActionClick(context, actionData, properties);
                }
            }
        }
    }

    /**
     * Hook for subclasses; returning true stops all handling, including the custom callback and
     * the report. The default lets every action through.
     */
    public boolean shouldInterceptAction(Action actionData){
        return false;
    }
}
