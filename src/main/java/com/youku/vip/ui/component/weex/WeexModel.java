/*
 * Keeps the ComponentItem passed to parseModel and reads linkUrl and weexRatio from its property
 * data on each call. Both getters return null or 0 when there is no item or no property.
 */
package com.youku.vip.ui.component.weex;

import android.util.Log;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.vip.util.json.JsonUtil;

import com.youku.arch.v2.view.AbsModel;

public class WeexModel extends AbsModel<ComponentItem> implements WeexContract$Model<ComponentItem> {
    /**
     * Set only by parseModel; until then both getters return their empty values.
     */
    public ComponentItem componentData;

    @Override // com.youku.vip.ui.component.weex.WeexContract$Model
    public float getWeexRatio() {
        float f = 0.0f;
        if (this.componentData == null || this.componentData.getProperty() == null) {
            return 0.0f;
        }
        String ratioText = JsonUtil.getString(this.componentData.getProperty().data, "weexRatio");
        try {
            // A non-numeric weexRatio gives 0, which WeexView.setAspectRatio ignores; the parse
            // error is logged only in debug builds.
            f = Float.parseFloat(ratioText);
            return f;
        } catch (NumberFormatException e) {
            if (!DebugConfig.isDebug()) {
                return f;
            }
            Log.e("VipJsonUtils", e.getMessage());
            return f;
        }
    }

    @Override // com.youku.vip.ui.component.weex.WeexContract$Model
    public String getLinkUrl() {
        if (this.componentData == null || this.componentData.getProperty() == null) {
            return null;
        }
        return JsonUtil.getString(this.componentData.getProperty().data, "linkUrl");
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.componentData = componentItem;
    }
}
