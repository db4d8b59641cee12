/*
 * Holds the multi-screen tab data in static lists that every instance shares, and turns a parsed
 * response container into tab models. parseTabs walks container.nodes[0].nodes and keeps only the
 * supported tab types. It fills tabModels, and fills hotVideoItems from the children of the type
 * 10300 tab. It stamps each model with the request's show, video, play mode, entry, business and
 * tab-key values. Then it posts the tab list on the multi-screen event bus and shows the entrance.
 * A missing level above the tab list hides the entrance instead, and getInstance creates one
 * shared instance on its first call.
 */
package multiscreen.exp.data;

import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多屏配置的data缓存层
 */
public class MultiScreenExpDataManager {

    public static int tabIndex;
    public static MultiScreenExpDataManager instance;

    /**
     * Read by MultiScreenTabAdapter, truncated to an int, as the width passed to weex URL tabs.
     */
    public static float tabSpacing = 0;

    /**
     * These lists are static and final, so clearData and parseTabs change them in place and any
     * code holding a list sees the change.
     */
    public static final List<MultiScreenExpTabModel> tabModels = new ArrayList<MultiScreenExpTabModel>();
    public static final List<HotVideoItemBean> hotVideoItems = new ArrayList<HotVideoItemBean>();

    public String expKey;

    public PlayerContext playerContext;

    /** The business type of the tabs last parsed (from their request). */
    public String businessType;

    public static MultiScreenExpDataManager getInstance() {
        if (instance == null) {
            instance = new MultiScreenExpDataManager();
        }
        return instance;
    }

    /**
     * True only on a fold device whose current device info reports hovered; a null device info
     * counts as not hovered.
     */
    public static boolean isFoldScreenHovered() {
        if (!DeviceUtils.isFoldDevice()) {
            return false;
        }
        return FoldScreenHelper.getDeviceInfo() == null ? false : FoldScreenHelper.getDeviceInfo().isHovered();
    }

    /**
     * Empties both shared lists; tabIndex, tabSpacing and the instance fields keep their values.
     */
    public void clearData() {
        tabModels.clear();
        hotVideoItems.clear();
    }


    /**
     * Expects container.nodes[0].nodes to hold the tabs, each with a type and a data object, and
     * reads title, url, checked, session, action and, for 10306, apiName and apiVersion from that
     * data.
     */
    public static void parseTabs(MultiScreenExpDataManager manager, JSONObject container, MultiScreenExpRequestBean requestBean) {
        if (container == null) {
            MultiScreenUtils.postShowEntrance(false);
            return;
        }
        JSONArray ext = CommonUtil.getJsonArray(container, "nodes");
        // An absent or empty outer nodes array means there are no tabs to show.
        if (ext == null || ext.size() <= 0) {
            MultiScreenUtils.postShowEntrance(false);
            return;
        }

        JSONObject obj = ext.getJSONObject(0);

        if (obj == null) {
            MultiScreenUtils.postShowEntrance(false);
            return;
        }


        // The tabs come only from the first outer node; any later outer nodes are ignored.
        JSONArray tabsArray = CommonUtil.getJsonArray(obj, "nodes");

        if (tabsArray == null || tabsArray.isEmpty()) {
            MultiScreenUtils.postShowEntrance(false);
            return;
        }

        // The list is cleared only after the tab array is known to be non-empty, so every early
        // exit above keeps the previous tabs.
        manager.tabModels.clear();

        for (int i = 0; i < tabsArray.size(); i++) {
            JSONObject tabObj = tabsArray.getJSONObject(i);
            // A null tab, or a tab without data, ends parsing at that point: tabs already added
            // stay, no event is posted and the entrance is not toggled.
            if (tabObj == null) {
                return;
            }

            JSONObject data = tabObj.getJSONObject("data");
            if (data == null) {
                return;
            }

            // A tab without a type reads as -1 and is skipped by the filter below.
            int type = CommonUtil.getIntOrDefault(tabObj, "type", -1);

            boolean copyFromHost = type == 10306;

            // Types 10300, 10302 and 10305 are always kept. Type 10306 is kept on non-fold
            // devices, and on fold devices only while the remote switch is "1", which is its
            // default. For example, type 10306 on a fold device with the switch set to "0" is
            // skipped.
            if (type != 10300 &&
                    type != 10302 &&
                    type != 10305 &&
                    !(copyFromHost && (!DeviceUtils.isFoldDevice() || "1".equalsIgnoreCase(RemoteConfig.getConfig("ns_multi_screen_tab_config", "is_ai_search_tab_support_fold_screen", "1"))))) {
                continue;
            }

            String title = CommonUtil.getStringOrDefault(data, "title", "");
            String url = CommonUtil.getStringOrDefault(data, "url", "");
            boolean checked = CommonUtil.getBooleanOrDefault(data, "checked", false);

            JSONObject session = CommonUtil.getJsonObject(data, "session");
            String scene = CommonUtil.getStringOrDefault(session, "scene", "");

            MultiScreenExpTabModel model = new MultiScreenExpTabModel(title, type, checked);
            model.setScene(scene);
            // The session is stored as a JSON string, or as null when the tab has no session
            // object.
            model.setSession(session == null ? null : session.toJSONString());
            model.setShowId(requestBean.getShowId());
            model.setVideoId(requestBean.getVideoId());
            model.setPlayMode(requestBean.getPlayMode());
            model.setEnterType(requestBean.getEnterType());
            model.setBusinessType(requestBean.getBusinessType());
            if (manager != null) {
                manager.businessType = requestBean.getBusinessType();
            }
            model.setUrl(url);
            model.putExtraParams("tabKey", requestBean.getTabKey());
            JSONObject actionObj = CommonUtil.getJsonObject(data, "action");
            if (actionObj != null) {
                model.setActionBean(ActionBean.parserActionBean(actionObj));
            }

            // Only 10306 tabs carry their own API name and version, and each defaults to null when
            // absent.
            if (copyFromHost) {
                model.setApiName(CommonUtil.getStringOrDefault(data, "apiName", null));
                model.setApiVersion(CommonUtil.getStringOrDefault(data, "apiVersion", null));
            }


            manager.tabModels.add(model);

            // Hot-video items are replaced only when the 10300 tab has a non-empty nodes array,
            // with one item per child in order; otherwise the previous items are kept.
            if (type == 10300) {
                JSONArray nodes = CommonUtil.getJsonArray(tabObj, "nodes");
                if (nodes != null && nodes.size() != 0) {
                    manager.hotVideoItems.clear();
                    for (int j = 0; j < nodes.size(); j++) {
                        HotVideoItemBean bean = HotVideoItemBean.parser(nodes.getJSONObject(j));
                        manager.hotVideoItems.add(bean);
                    }
                }
            }
        }

        /**
         * 发送事件通知多屏tab数据展示
         */
        List<MultiScreenExpTabModel> tabs = manager.tabModels;
        // The event carries the shared static list itself, so receivers see any later parse
        // through the same reference.
        if (MultiScreenUtils.eventBus != null) {
            Event event = new Event("kubus://multiscreen/data/multi_screen_exp_tab");
            event.data = tabs;
            MultiScreenUtils.eventBus.post(event);
        }
        // The entrance is shown even when every tab was filtered out and the list is empty.
        MultiScreenUtils.postShowEntrance(true);
    }
}
