/*
 * For each child item of the component, writes a positive rank into the child's "data" object and
 * attaches the resolved style map to every child's raw JSON and to the component's raw JSON. It
 * then runs the base parse. All of this enrichment is skipped when the component is missing or has
 * no children.
 */
package com.alibaba.vase.v2.petals.intelligencesingle;

import app.core.arch.item.ComponentItem;
import app.rank.util.RankUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.gaiax.LoadType;
import com.youku.style.StyleVisitor;

import java.util.List;
import java.util.Map;

public class IntelligenceUiSingleAlveNiaModel extends AlveNiaCommonModel {
    @Override
    public void parseModel(ComponentItem item) {
        if (item != null
                && item.getComponent() != null
                && item.getComponent().getChildCount() > 0) {
            StyleVisitor styleVisitor = DebugModule.resolveStyleVisitor(item);
            Map style = null;
            // The style is kept only when it is non-null and non-empty, so an empty map never
            // replaces an existing "style" entry.
            if (styleVisitor != null && styleVisitor.getStyle() != null && !styleVisitor.getStyle().isEmpty()) {
                style = styleVisitor.getStyle();
            }

            for (ComponentItem componentItem : (List<ComponentItem>) item.getComponent().getItems()) {

                // Children with no property or no raw JSON are skipped rather than failing the
                // whole loop.
                if(componentItem.getProperty()==null ||componentItem.getProperty().getRawJson() == null )continue;//避免抛npe
                JSONObject uiConfig = componentItem.getProperty().getRawJson();
                int rankNo = RankUtils.computeRank(componentItem);
                // The rank is written only when it is positive and the child already has a "data"
                // key; for example, a computed rank of 3 becomes data.rankNo = 3.
                if (rankNo > 0 && uiConfig.containsKey("data")) {
                    JSONObject data = uiConfig.getJSONObject("data");
                    data.put("rankNo", rankNo);
                }
                if (style != null) {
                    // The same map instance is put into every child and into the component.
                    uiConfig.put("style", style);
                }
            }

            if (item.getComponent().getProperty() != null && item.getComponent().getProperty().getRawJson() != null) {
                JSONObject componentRawJson = item.getComponent().getProperty().getRawJson();
                if (style != null) {
                    componentRawJson.put("style", style);
                }
            }
        }
        // Runs after the enrichment, and also when the guard fails, so base parsing reads raw JSON
        // that already holds rankNo and style.
        super.parseModel(item);
    }

    @Override
    public LoadType getLoadType() {
        return LoadType.SYNC_NORMAL;
    }
}
