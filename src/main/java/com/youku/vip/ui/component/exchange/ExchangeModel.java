/*
 * Model for a GaiaX-rendered VIP equity exchange item. It names a fixed template, loads it
 * synchronously and declares its raw data as item data. The module's property data is exposed as
 * the module raw JSON. When responsive layout is supported, the desired item width comes from
 * splitting the screen into columns, and otherwise the base class decides it.
 */
package com.youku.vip.ui.component.exchange;

import android.content.Context;

import app.fold.util.DisplayUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.alvenia.template.TemplateInfo;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.LoadType;

public class ExchangeModel extends AlveNiaCommonModel {
    /**
     * Module
     */
    public JSONObject moduleJson;

    @Override
    public LoadType getLoadType() {
        return LoadType.SYNC_NORMAL;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo info = new TemplateInfo();
        info.bizId = "yk-vip";
        info.templateId = "yk-vip-equity-item";
        return info;
    }

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public JSONObject getModuleRawJson() {
        return moduleJson;
    }


    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // Any missing link (item, module or property) leaves moduleJson unchanged.
        if (mItem != null) {
            IModule iModule = mItem.getModule();
            if (iModule != null) {
                Node node = iModule.getProperty();
                if (null != node) {
                    moduleJson = node.getData();
                }
            }

        }
    }


    @Override
    public float getDefaultDesireWidth(Context context) {
        // Screen width minus both side margins and the gaps between columns, divided by the column
        // count. For example 1080 px, margin 32 and spacing 18 with 2 columns give (1080 - 64 -
        // 18) / 2 = 499.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // The dimensions are read through the debug config context, while the screen width and
            // column scaling use the passed context.
            int gap =  DimenUtils.getDimenPixelSize(DebugConfig.getContext(), R.dimen.youku_margin_left);
            int space =  DimenUtils.getDimenPixelSize(DebugConfig.getContext(), R.dimen.youku_column_spacing);
            int column = 2;
            // Starts at two columns and lets the responsive layout scale the count for the current
            // context.
            column = ResponsiveLayout.scaleInt(context, column);
            float clientWidth = (float) DisplayUtils.getScreenWidth(context) - gap * 2 - (column - 1) * space;
            return clientWidth / column;
        } else {
            return super.getDefaultDesireWidth(context);
        }
    }
}
