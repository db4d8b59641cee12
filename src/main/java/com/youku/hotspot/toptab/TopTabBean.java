/*
 * Parses a top-tab response into beans. create finds the node under a keyword, optionally posts
 * the raw node data on the event bus, copies functionalZone and forceBackMicro, and builds one
 * SubTabBean per child. For a checked child, defaultIdx becomes its index, and filterResponse puts
 * the nested node found by walking "nodes" at that index under the response's "data". If that
 * works, the response is attached to the sub tab. SubTabBean.create copies the known keys and,
 * when no tabIcon object is present, builds a TabIconBean from two URLs.
 */
package com.youku.hotspot.toptab;

import android.text.TextUtils;

import app.task.util.AppUtils2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopTabBean implements Serializable {
    public final static String TAG = "TopTabBean";
    public FunctionalZoneBean functionalZone;
    public List<SubTabBean> subTab;
    /**
     * Stays 1 when no child is checked; when several are checked, the last checked index wins.
     */
    public long defaultIdx = 1;
    public boolean forceBackMicro;

    public static TopTabBean create(String keyword, IResponse iResponse) {
        return create(keyword, iResponse, false);
    }

    public static TopTabBean create(String keyword, IResponse iResponse, boolean total) {
        if (keyword == null) {
            // A null keyword is replaced by a fixed default key before the node lookup.
            keyword = "2019071900";
        }
        Node node = DebugModule.parseNodeWithKey(iResponse.getJsonObject(), keyword);
        // Returns null when the node is missing or has no children, and also when its data is
        // null; callers must handle a null bean.
        if (node == null || node.getChildren() == null || node.getChildren().isEmpty()) {
            return null;
        }
        if (node.data == null) {
            return null;
        }
        JSONObject data = node.getData();
        // With total set, the node data is posted on the bus before any bean is built.
        if (total && data != null) {
            Event event = new Event("kubus://container_event/discover_total_response");
            event.data = data;
            AppUtils2.BusHolder.bus.post(event);
        }
        TopTabBean topTabBean = new TopTabBean();
        // The functionalZone object is bound through fastjson's toJavaObject, so unknown keys are
        // ignored and missing ones keep field defaults.
        if (data.containsKey("functionalZone")) {
            topTabBean.functionalZone = DebugModule.optJSONObject(data, "functionalZone").toJavaObject(FunctionalZoneBean.class);
        }
        if (data.containsKey("forceBackMicro")) {
            topTabBean.forceBackMicro = data.getBooleanValue("forceBackMicro");
        }
        // Initial capacity is only a hint; the list grows to one entry per child.
        topTabBean.subTab = new ArrayList<>(2);
        for (int i = 0; i < node.getChildren().size(); i++) {
            SubTabBean subTabBean = SubTabBean.create(node.getChildren().get(i));
            if (subTabBean.checked) {
                topTabBean.defaultIdx = i;
                // filterResponse puts the found node under "data" in the object returned by
                // getJsonObject, and on success the same IResponse is stored on this tab.
                boolean flag = filterResponse(keyword, iResponse, i);
                if (flag) {
                    subTabBean.iResponse = iResponse;
                }
            }
            topTabBean.subTab.add(subTabBean);
        }
        return topTabBean;

    }

    /**
     * Always searches for level 0. Returns false when no matching node is found or when any
     * exception is thrown along the path.
     */
    public static boolean filterResponse(String keyword, IResponse iResponse, int index) {
        try {
            JSONObject response = iResponse.getJsonObject();
            JSONObject initJSONByIndex = findLevelDataWithInitNodeIndex(keyword, response, 0, index);
            if (initJSONByIndex != null) {
                // Replaces the response's top-level "data" with the found node.
                response.put("data", initJSONByIndex);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Looks under response["data"][keyword]["data"] and passes that object to the recursive
     * search. Returns null when "data" or the keyword entry is absent.
     */
    public static JSONObject findLevelDataWithInitNodeIndex(String keyword, JSONObject response, int level, int defaultNodeIndex) {
        if (response != null && response.containsKey("data")) {
            JSONObject data = response.getJSONObject("data");
            JSONObject childData = data.getJSONObject(keyword);
            if (childData != null) {
                JSONObject jsonData = childData.getJSONObject("data");
                return findLevelDataWithInitNodeIndex(jsonData, level, defaultNodeIndex);
            }
        }
        return null;
    }

    /**
     * 每一层级都会携带初始化浏览的index
     *
     * @param data             数据包
     * @param level            目标level
     * @param defaultNodeIndex “默认浏览子频道 的 子频道index”
     */
    private static JSONObject findLevelDataWithInitNodeIndex(JSONObject data, int level, int defaultNodeIndex) {
        // The same index is used at every depth. Example with target level 0 and index 1: an
        // object with level -1 and nodes [A, B] descends into B; B is returned if its level is 0.
        // A missing level, or a level above the target, yields null.
        if (data == null) {
            return null;
        }
        Integer currentLevel = data.getInteger("level");
        if (currentLevel == null) {
            return null;
        }
        if (currentLevel == level) {
            return data;
        } else if (currentLevel < level) {
            JSONArray nodes = data.getJSONArray("nodes");
            // An index past the end or a null entry stops the walk with null instead of throwing.
            if (nodes == null || nodes.isEmpty() || nodes.size() <= defaultNodeIndex || nodes.get(defaultNodeIndex) == null) {
                return null;
            }
            // The cast throws ClassCastException if the entry is not an object; filterResponse
            // catches that and returns false.
            JSONObject jsonObject = (JSONObject) nodes.get(defaultNodeIndex);
            return findLevelDataWithInitNodeIndex(jsonObject, level, defaultNodeIndex);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "TopTabBean{" +
                "functionalZone=" + functionalZone +
                ", subTab=" + subTab +
                '}';
    }

    /**
     * Bound from the "functionalZone" JSON by toJavaObject, so each field mirrors a key of the
     * same name.
     */
    public static class FunctionalZoneBean implements Serializable {
        public String style;
        public List<FunctionalItemBean> functionalItems;
        public String childModeLogo;
        public FunctionalItemBean libraryItem;

        @Override
        public String toString() {
            // Only style, functionalItems and libraryItem appear in the text.
            return "FunctionalZoneBean{" +
                    "style='" + style + '\'' +
                    ", functionalItems=" + functionalItems +
                    ", libraryItem=" + libraryItem +
                    '}';
        }
    }


    /**
     * One entry of the functional zone, also bound by field name. Nested tips, reportConfig and
     * timeManagement are filled only when their objects are present.
     */
    public static class FunctionalItemBean implements Serializable {
        public String schema;
        public String name;
        public String nameCN;
        public List<String> showTab;
        public String orderWeight;
        public String id;
        public String location;
        public String iconImg;
        public String iconImgPad;
        public String showSubTitle;
        public String lightIconBgColor;
        public String darkIconBgColor;
        public TIPS tips;
        public ReportConfig reportConfig;
        public TimeManagement timeManagement;

        @Override
        public String toString() {
            return "FunctionalItemBean{" +
                    "schema='" + schema + '\'' +
                    ", name='" + name + '\'' +
                    ", nameCN='" + nameCN + '\'' +
                    ", showTab=" + showTab +
                    ", orderWeight='" + orderWeight + '\'' +
                    ", id='" + id + '\'' +
                    ", location='" + location + '\'' +
                    ", iconImg='" + iconImg + '\'' +
                    ", showSubTitle='" + showSubTitle + '\'' +
                    '}';
        }
    }

    /**
     * Tracking fields for a functional item, taken as plain strings from the JSON.
     */
    public static class ReportConfig implements Serializable {
        public String spmA;
        public String spmB;
        public String spmC;
        public String spmD;
        public String pageName;

        @Override
        public String toString() {
            return "ReportConfig{" +
                    "spmA='" + spmA + '\'' +
                    ", spmB='" + spmB + '\'' +
                    ", spmC='" + spmC + '\'' +
                    ", spmD='" + spmD + '\'' +
                    ", pageName='" + pageName + '\'' +
                    '}';
        }
    }

    /**
     * Settings for a time-limit prompt. minutes holds the selectable values as strings, and
     * defaultMinute is one of them as sent by the server.
     */
    public static class TimeManagement implements Serializable {
        public String title;
        public String desc;
        public String btnTitle;
        public List<String> minutes;

        public String defaultMinute;
    }

    /**
     * Built by create from a child node. Only the checked tab can carry iResponse, and only when
     * filterResponse succeeded.
     */
    public static class SubTabBean implements Serializable {
        public long id;
        public Action action;
        public String title;
        public int updateCount;
        public boolean hasRedDot;
        public String pageName;
        public String url;
        public boolean checked;
        public String type;
        public String subType;
        public String bucketId;
        public String nodeKey;
        public String bizKey;
        public String pageSpmA;
        public String pageSpmB;

        // 引导相关配置
        public int pullUpGuideInterval;
        public String enablePullUpGuide;
        public int enablePullUpGuideSecond;
        public String pullUpGuideAction;

        //二级tab的icon配置
        public TabIconBean tabIcon;

        /**
         * Holds the response rewritten for this tab; null for every other tab.
         */
        public IResponse iResponse;

        public static SubTabBean create(Node node) {
            SubTabBean subTabBean = new SubTabBean();
            // A null node or null data gives an empty bean whose fields keep Java defaults, so
            // checked is false and it never becomes the default tab.
            if (node == null || node.getData() == null) {
                return subTabBean;
            }
            subTabBean.id = node.getId();
            JSONObject data = node.getData();
            // Each field is copied only when its key exists; otherwise it keeps its default of
            // null, 0 or false.
            if (data.containsKey("action")) {
                subTabBean.action = DebugModule.optJSONObject(data, "action").toJavaObject(Action.class);
            }
            if (data.containsKey("title")) {
                subTabBean.title = DebugModule.optString(data, "title", "");
            }
            if (data.containsKey("hasRedDot")) {
                subTabBean.hasRedDot = DebugModule.optBoolean(data, "hasRedDot", false);
            }
            if (data.containsKey("updateCount")) {
                subTabBean.updateCount = DebugModule.optInt(data, "updateCount", 0);
            }
            if (data.containsKey("pageName")) {
                subTabBean.pageName = DebugModule.optString(data, "pageName", "");
            }
            if (data.containsKey("checked")) {
                subTabBean.checked = DebugModule.optBoolean(data, "checked", false);
            }
            if (data.containsKey("type")) {
                subTabBean.type = DebugModule.optString(data, "type", "");
            }
            if (data.containsKey("subType")) {
                subTabBean.subType = DebugModule.optString(data, "subType", "");
            }
            if (data.containsKey("bucketId")) {
                subTabBean.bucketId = DebugModule.optString(data, "bucketId", "");
            }
            if (data.containsKey("nodeKey")) {
                subTabBean.nodeKey = DebugModule.optString(data, "nodeKey", "");
            }
            if (data.containsKey("bizKey")) {
                subTabBean.bizKey = DebugModule.optString(data, "bizKey", "");
            }
            if (data.containsKey("url")) {
                subTabBean.url = DebugModule.optString(data, "url", "");
            }
            if (data.containsKey("pageSpmA")) {
                subTabBean.pageSpmA = DebugModule.optString(data, "pageSpmA", "");
            }
            if (data.containsKey("pageSpmB")) {
                subTabBean.pageSpmB = DebugModule.optString(data, "pageSpmB", "");
            }

            if (data.containsKey("pullUpGuideInterval")) {
                subTabBean.pullUpGuideInterval = DebugModule.optInt(data, "pullUpGuideInterval", 0);
            }
            if (data.containsKey("enablePullUpGuide")) {
                subTabBean.enablePullUpGuide = DebugModule.optString(data, "enablePullUpGuide", "");
            }
            if (data.containsKey("enablePullUpGuideSecond")) {
                subTabBean.enablePullUpGuideSecond = DebugModule.optInt(data, "enablePullUpGuideSecond", 0);
            }
            if (data.containsKey("pullUpGuideAction")) {
                subTabBean.pullUpGuideAction = DebugModule.optString(data, "pullUpGuideAction", "");
            }
            // A tabIcon object takes precedence. Without it, both URL keys must be present, and
            // fillTabIcon also needs both values non-empty; otherwise tabIcon stays null.
            if (data.containsKey("tabIcon")) {
                subTabBean.tabIcon = DebugModule.optJSONObject(data, "tabIcon").toJavaObject(TabIconBean.class);
            } else {
                if (data.containsKey("normalTabUrl") && data.containsKey("selectedTabUrl")) {
                    String normalIcon = DebugModule.optString(data, "normalTabUrl", "");
                    String selectedIcon = DebugModule.optString(data, "selectedTabUrl", "");
                    fillTabIcon(subTabBean, normalIcon, selectedIcon);
                }
            }
            return subTabBean;
        }

        @Override
        public String toString() {
            // Leaves out the guide, icon, spm and response fields.
            return "SubTabBean{" +
                    "id=" + id +
                    ", action=" + action +
                    ", title='" + title + '\'' +
                    ", updateCount=" + updateCount +
                    ", hasRedDot=" + hasRedDot +
                    ", pageName='" + pageName + '\'' +
                    ", checked=" + checked +
                    ", type='" + type + '\'' +
                    ", nodeKey='" + nodeKey + '\'' +
                    ", bizKey='" + bizKey + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * The field initializers act as defaults when fastjson binds a tips object that omits those
     * keys.
     */
    public static class TIPS implements Serializable {
        public int total;
        public int showTime = 2;
        public int last = 3;
        public int frequency = 1;
        public String title = "";
    }

    /**
     * Returns with no change when either URL is empty or the bean is null. Otherwise both states
     * get the URL with a fixed 80 by 45 size and margins of 10; the tablet variants stay null.
     */
    private static void fillTabIcon(SubTabBean targetBean, String normalIcon, String selectedIcon) {
        if (TextUtils.isEmpty(normalIcon) || TextUtils.isEmpty(selectedIcon) || targetBean == null) {
            return;
        }
        targetBean.tabIcon = new TabIconBean();
        targetBean.tabIcon.selected = new TabIconBean.IconBean();
        targetBean.tabIcon.selected.iconImg = selectedIcon;
        targetBean.tabIcon.selected.iconHeight = 45;
        targetBean.tabIcon.selected.iconWidth = 80;
        targetBean.tabIcon.selected.iconLeftMarin = 10;
        targetBean.tabIcon.selected.iconRightMargin = 10;

        targetBean.tabIcon.normal = new TabIconBean.IconBean();
        targetBean.tabIcon.normal.iconImg = normalIcon;
        targetBean.tabIcon.normal.iconHeight = 45;
        targetBean.tabIcon.normal.iconWidth = 80;
        targetBean.tabIcon.normal.iconLeftMarin = 10;
        targetBean.tabIcon.normal.iconRightMargin = 10;
    }
}
