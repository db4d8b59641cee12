/*
 * Describes a single-item sale-mode card for the component framework. It always reports ITEM raw
 * data and tags its template info with the "yk-vip" business id, adding the sale-mode template id
 * only once raw JSON is present. On responsive layouts it sizes itself to one column of a scaled
 * two-column grid.
 */
package com.youku.vip.ui.component.alvenia.salemode;

import android.content.Context;

import app.alvenia.template.TemplateInfo;
import app.fold.util.DisplayUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;

import com.alibaba.vasecommon.alvenia.base.AlveNiaRawDataType;
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonModel;
import com.hihonor.youku.video.R;

public class SaleModeModel extends AlveNiaCommonModel {

    @Override
    public AlveNiaRawDataType getRawDataType() {
        return AlveNiaRawDataType.ITEM;
    }

    @Override
    public TemplateInfo getTemplateInfo() {
        TemplateInfo templateInfo = new TemplateInfo();
        templateInfo.bizId = "yk-vip";
        // Without raw JSON the template id stays unset and only the business id is reported.
        if (mRawJson != null) {
            //模板化数据
            templateInfo.templateId = "yk-vipsdk-saleMode";
        }
        return templateInfo;
    }

    @Override
    public float getDefaultDesireWidth(Context context) {
        // Example: a 1080px screen with a 36px margin, 18px spacing and 2 columns gives (1080 - 72
        // - 18) / 2 = 495. Margin and spacing are read with the debug config's context, while the
        // column count and screen width use the passed one.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (getRawDataType() == AlveNiaRawDataType.ITEM) {
                int marginLeft = DimenUtils.dimenPx(DebugConfig.getContext(), R.dimen.youku_margin_left);
                int spacing = DimenUtils.dimenPx(DebugConfig.getContext(), R.dimen.youku_column_spacing);
                int columnCount = ResponsiveLayout.scaleInt(context, 2);
                return (float) (DisplayUtils.screenWidth(context) - (marginLeft * 2) - ((columnCount - 1) * spacing))/columnCount;
            } else {
                return super.getDefaultDesireWidth(context);
            }
        } else {
            return super.getDefaultDesireWidth(context);
        }
    }
}
