/*
 * Turns a component item into what a guide card shows: thumbnail, title, video id, actions and
 * their tracking items. parseModel first resolves the module id from the raw node tree. It then
 * reads "type" to pick bindFields, fed from the raw "data" node, or the BasicItemValue path, which
 * ends in the bindExtraFields hook. Tracking items are built last, from whichever actions either
 * path filled, and are tagged with the module id.
 */
package com.alibaba.vase.v2.petals.child.guide;

import android.text.TextUtils;

import app.child.alvenia.ActionUtils;
import app.core.arch.item.ComponentItem;
import app.zalnorix.item.GenericItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.phone.child.util.TrackInfoItem;

public class BaseGuideModel extends AbsModel<ComponentItem> {

    public String thumbUrl;
    public String videoId;
    public String title;
    public ItemValue itemValue;
    public TrackInfoItem videoTrackItem;
    public TrackInfoItem actionTrackItem;
    public Action action;
    public Action videoAction;
    public long moduleId;
    public int type;

    @Override
    public void parseModel(ComponentItem oneData) {
        if (oneData instanceof GenericItem) {
            // -1 means no level-1 ancestor was found. The field is written only for GenericItem
            // input, so other items keep its previous value, which the tracking items then use.
            long moduleId = -1L;
            GenericItem compatData = (GenericItem) oneData;
            if (compatData != null && compatData.getRawNode() != null) {
                // Walk up to the level-1 ancestor, whose id is the module id.
                Node node = compatData.getRawNode();
                // Example: levels 3, 2, 1 stop at the third node and take its id; reaching level 0
                // or a null parent leaves -1.
                while (node != null && node.getLevel() >= 1) {
                    if (node.getLevel() == 1) {
                        moduleId = node.getId();
                        break;
                    }
                    node = node.parent;
                }
            }
            this.moduleId = moduleId;
        }

        itemValue = oneData.getProperty();
        JSONObject objectNode = itemValue.getRawJson();
        if (objectNode != null) {
            // A missing "type" reads as 0, which is outside the guide range and so takes the
            // BasicItemValue path.
            type = objectNode.getIntValue("type");

            JSONObject dataNode = objectNode.getJSONObject("data");
            if (isGuideType()) {
                bindFields(dataNode);
            } else {
                if (itemValue instanceof BasicItemValue) {
                    BasicItemValue basicItemValue = (BasicItemValue) itemValue;
                    if (basicItemValue.data != null) {
                        videoId = basicItemValue.data.getString("videoId");
                        thumbUrl = basicItemValue.data.getString("videoThumbUrl");
                        String showId = basicItemValue.data.getString("showId");
                        String recReason = basicItemValue.data.getString("recReason");
                        title = basicItemValue.data.getString("videoTitle");
                        boolean verticalStyle = basicItemValue.data.getBooleanValue("verticalStyle");

                        action = basicItemValue.action;
                        // The video action is held in data as a JSON string, so it is parsed on
                        // its own, apart from the item's action.
                        videoAction = JSON.parseObject(basicItemValue.data.getString("videoAction"), Action.class);
                        // Hook for subclasses to read more keys from the same data map; it runs
                        // only on this non-guide path.
                        bindExtraFields(basicItemValue.data);
                    }
                }
            }
        }

        if (videoAction != null) {
            ReportExtend report = videoAction.report;
            if (report != null && !TextUtils.isEmpty(report.trackInfo)) {
                videoTrackItem = TrackInfoItem.parserTrackInfoItem(JSON.parseObject(videoAction.report.trackInfo));
                // This reads the field, since the local moduleId is out of scope here; the same id
                // tags both tracking items.
                videoTrackItem.setModuleId(String.valueOf(moduleId));
            }

        }

        if (action != null) {
            ReportExtend report = action.report;
            if (report != null && !TextUtils.isEmpty(report.trackInfo)) {
                actionTrackItem = TrackInfoItem.parserTrackInfoItem(JSON.parseObject(action.report.trackInfo));
                actionTrackItem.setModuleId(String.valueOf(moduleId));
            }
        }
    }

    // Types in [17860, 17870) carry their fields in the "data" node.
    public boolean isGuideType() {
        // For example 17860 and 17869 are guide types, 17870 is not.
        return type >= 17860 && type < 17870;
    }

    public void bindExtraFields(JSONObject data) {

    }

    public void bindFields(JSONObject data) {
        // Subclasses call this first and then read more keys from the same node; data is used
        // without a null check, so guide types need a "data" node.
        thumbUrl = DebugModule.optString(data, "img", "");
        title = data.getString("title");
        videoId = data.getString("vid");
        videoAction = ActionUtils.parseAction(data, "action");
    }
}
