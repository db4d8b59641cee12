/*
 * Before base parsing, puts clones of the component's data and layout, plus the resolved style,
 * into the item's raw JSON. After base parsing, it resolves a column count. The width estimate
 * divides the screen width, minus margins and column gaps, by that count, so it depends on
 * parseModel having run first. The template lookup takes template id, version and biz id from an
 * "alvenia" render URL. It falls back to a fixed base template when those values are absent.
 */
package com.alibaba.vase.v2.petals.intelligenceuibase;

import android.content.Context;
import android.text.TextUtils;

import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.prefetch.model.PrefetchParams;
import style.value.SizeStyleResolver;
import app.alvenia.template.TemplateInfo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.gaiax.LoadType;
import com.youku.style.StyleVisitor;

/**
 * Item-level AlveNia model: copies the component's data, layout and style into the item's raw JSON
 * and derives a column count for the item's default width.
 */
public class IntelligenceUiAlveNiaModel extends AlveNiaCommonModel {
    /**
     * Set by parseModel; it is positive afterwards, being 2 whenever no layout supplies a value or
     * the supplied value is zero or negative.
     */
    public int columnNum;

    @Override
    public void parseModel(ComponentItem item) {

        if (item != null && item.getProperty() != null && item.getProperty().getRawJson() != null) {
            JSONObject parentData = item.getProperty().getRawJson();
            if (item.getComponent() != null && item.getComponent().getProperty() != null) {
                Node componentProperty = item.getComponent().getProperty();
                if (componentProperty.getData() != null) {
                    // Clones are stored rather than the component's own objects, so edits made
                    // through the item's JSON are not made on the component node itself.
                    parentData.put("componentData", componentProperty.getData().clone());
                }
                if (componentProperty.getLayout() != null) {
                    parentData.put("componentLayout", componentProperty.getLayout().clone());
                }
            }
            StyleVisitor styleVisitor = DebugModule.resolveStyleVisitor(item);
            if (styleVisitor != null && styleVisitor.getStyle() != null && !styleVisitor.getStyle().isEmpty()) {
                // Only a non-empty style is copied, matching the single-item model's rule.
                parentData.put("style", styleVisitor.getStyle());
            }
        }

        // The injected componentData, componentLayout and style are in place before the base parse
        // reads the raw JSON.
        super.parseModel(item);
        String key = "columnNum";
        if (!TextUtils.isEmpty(key)) {
            JSONObject layout = null;
            if (item != null && item.getProperty() != null) {
                layout = item.getProperty().layout;
            }
            // The item's own layout wins over the component's: item {columnNum:3} gives 3;
            // otherwise component {columnNum:4} gives 4; with neither, 2.
            if (layout != null && layout.containsKey(key)) {
                columnNum = layout.getIntValue(key);
            } else {
                JSONObject componentLayout = null;
                if (item != null && item.getComponent() != null && item.getComponent().getProperty() != null) {
                    componentLayout = item.getComponent().getProperty().layout;
                }
                if (componentLayout != null && componentLayout.containsKey(key)) {
                    columnNum = componentLayout.getIntValue(key);
                } else {
                    columnNum = 2;
                }
            }
        } else {
            columnNum = 2;
        }
        // Guards against configured values such as 0 or -1, which would otherwise make the column
        // divisor in getDefaultDesireWidth zero or negative.
        if (columnNum <= 0) columnNum = 2;

    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        int screenWidth = 0;
        // In responsive mode the decor view's measured width is used; it is 0 until the view has
        // been measured, and the screen width then stands in.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (mItem != null && mItem.getPageContext() != null && mItem.getPageContext().getActivity() != null && mItem.getPageContext().getActivity().getWindow() != null && mItem.getPageContext().getActivity().getWindow().getDecorView() != null) {
                screenWidth = mItem.getPageContext().getActivity().getWindow().getDecorView().getMeasuredWidth();
            }
            if (screenWidth == 0 && context != null) screenWidth = ViewUtils.getScreenWidth(context);
        } else {
            // Without responsive support, the shorter of the screen's width and height is used,
            // which gives the same result in portrait and landscape.
            screenWidth = Math.min(ViewUtils.getScreenWidth(context), ViewUtils.getScreenHeight(context));
        }
        int left = SizeStyleResolver.resolveStyle(mItem, "youku_margin_left");
        int right = SizeStyleResolver.resolveStyle(mItem, "youku_margin_right");
        int column_spaceing = SizeStyleResolver.resolveStyle(mItem, "youku_column_spacing");
        // The scaled count is used both for the number of gaps and as the divisor.
        int columnCount = ResponsiveLayout.scaleInt(context, columnNum);
        // For example, a 1080 screen with margins of 36 each, a spacing of 18 and 2 columns gives
        // 1080 - 72 - 18 = 990, and 990 / 2 = 495.
        int useableWidth = screenWidth - left - right - (columnCount - 1) * column_spaceing;
        return useableWidth * 1f / columnCount;
    }

    @Override
    public LoadType getLoadType() {
        return LoadType.SYNC_NORMAL;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        // Marks the raw data as item-level, the same JSON that parseModel enriches.
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = super.getTemplateInfo();
        if (templateInfo == null) templateInfo = new TemplateInfo();
        if (mItem != null && mItem.getComponent() != null && mItem.getComponent() != null && mItem.getComponent().getRender() != null) {
            Render render = mItem.getComponent().getRender();

            // Only an "alvenia" render has its URL parsed, reading templateId, templateVersion and
            // bizId from the URL parameters.
            if ("alvenia".equalsIgnoreCase(render.type)) {
                String url = render.url;
                PrefetchParams prefetchParams = DebugModule.parseUrlToEntity(url);
                if (prefetchParams.params != null) {
                    templateInfo.templateId = prefetchParams.params.get("templateId");
                    templateInfo.version = prefetchParams.params.get("templateVersion");
                    templateInfo.bizId = prefetchParams.params.get("bizId");
                    // The parsed info is returned only when both templateId and bizId are
                    // non-empty; an empty version does not block it.
                    if (!TextUtils.isEmpty(templateInfo.templateId) && !TextUtils.isEmpty(templateInfo.bizId)) {
                        return templateInfo;
                    }
                }
            }
        }
        // Any partly filled values from the URL are overwritten here with the base template's id,
        // biz id and version.
        templateInfo.templateId = "yk_intelligence_ui_base";
        templateInfo.bizId = "yk-homepage";
        templateInfo.version = "0.0.1";
        return templateInfo;
    }
}
