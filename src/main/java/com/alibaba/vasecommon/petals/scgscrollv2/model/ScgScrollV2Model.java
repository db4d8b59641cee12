/*
 * Holds the component property and the first child's item value, both captured by parseModel, and
 * derives every header field from them with fallbacks. The getters read only these two fields, so
 * until parseModel has run with a component they return null, or the fixed label for more text.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class ScgScrollV2Model extends AbsModel<ComponentItem> implements ScgScrollV2Contract$Model<ComponentItem> {
    public BasicComponentValue component;
    public BasicItemValue childItem;

    @Override
    public String getMoreText() {
        // An empty or missing desc falls back to the fixed label, so this never returns null.
        return component != null && !TextUtils.isEmpty(component.desc) ? component.desc :  "更多";
    }

    @Override
    public Action getAction() {
        return component != null?component.action:null;
    }

    @Override
    public String getIcon() {
        // The icon URL is returned only when the component's data is also present, even though the
        // URL itself comes from component.icon.
        return component != null && component.getData() != null && component.icon != null ? component.icon.icon : null;
    }

    @Override
    public String getSubtitle() {
        return component != null && !TextUtils.isEmpty(component.subtitle) ? component.subtitle : null;
    }

    @Override
    public String getTitle() {
        // Without a child item no title is returned, even if the component has one. With a child
        // item, a component title "Hot" wins over a child title "Top". The child's title is used
        // only when the component's title is empty.
        if (childItem != null) {
            // 优先使用component的标题，否则使用子节点的标题
            if (component != null && !TextUtils.isEmpty(component.title)) {
                return component.title;
            } else if (!TextUtils.isEmpty(childItem.title)) {
                return childItem.title;
            }
        }
        return null;
    }

    @Override
    public String getTitleImg() {
        return component != null ? component.titleImg : null;
    }

    @Override
    public Map<String, String> getExtend() {
        return component != null?component.extend:null;
    }

    @Override
    public ReportExtend getReportExtend() {
        Action action = getAction();
        return action != null?action.getReportExtend():null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        if (data != null && data.getComponent() != null) {
            if (data.getComponent().getProperty() instanceof BasicComponentValue) {
                this.component = (BasicComponentValue) data.getComponent().getProperty();
            }
        }
        if (data != null && data.getComponent() != null && data.getComponent().getChildCount() > 0) {
            // Only the first child (index 0) is read, so the fallback title comes from that child
            // alone.
            ComponentItem node = (ComponentItem) MiscUtils.getChildItem(data, 0);
            this.childItem = DebugModule.getBasicItemValue(node);
        }
    }
}
