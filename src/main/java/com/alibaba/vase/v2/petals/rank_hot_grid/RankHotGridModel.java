/*
 * Holds the parsed data for the rank hot grid card. parseModel keeps the item's basic value and,
 * when the item has a preview with an action, builds a new Action from it. The copy takes the
 * type, value, report and reportExtend, plus an extra parsed from the raw JSON. The getters return
 * null when the basic value or the preview action is absent.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.view.AbsModel;

public class RankHotGridModel extends AbsModel<ComponentItem> implements RankHotGridContract$Model<ComponentItem> {
    public BasicItemValue basicItemValue;
    public Action previewAction;

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue2 = this.basicItemValue;
        if (basicItemValue2 == null) {
            return null;
        }
        return basicItemValue2.action;
    }

    @Override
    public Action getPreviewAction() {
        return this.previewAction;
    }

    @Override
    public ReportExtend getReport() {
        // The report comes from the preview action, not the main action, so it is null for items
        // without a preview action.
        Action action = this.previewAction;
        if (action != null) {
            return action.report;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        BasicItemValue basicItemValue2 = DebugModule.getBasicItemValue(componentItem);
        this.basicItemValue = basicItemValue2;
        // Cleared on every parse so a reused model never keeps the previous item's preview action.
        this.previewAction = null;
        if (basicItemValue2 != null) {
            PreviewDTO previewDTO = basicItemValue2.preview;
            if (previewDTO != null) {
                com.youku.arch.pom.base.Action action = previewDTO.action;
                if (action != null) {
                    this.previewAction = new Action();
                    // The extra is read from the raw property JSON at "preview.action.extra", not
                    // from the parsed preview; when that path is absent, extra stays unset.
                    JSONObject g2 = JsonHelper.getJSONObjectByPath(componentItem.getProperty().getData(), "preview.action.extra");
                    if (g2 != null) {
                        this.previewAction.extra = Extra.formatExtra(g2);
                    }
                    this.previewAction.report = action.report;
                    this.previewAction.reportExtend = action.reportExtend;
                    this.previewAction.type = action.type;
                    this.previewAction.value = action.value;
                }
            }
        }
    }
}
