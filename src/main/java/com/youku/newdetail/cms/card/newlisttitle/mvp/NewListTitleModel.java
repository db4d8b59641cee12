/*
 * Adapts a component item's property into the title model. parseModel keeps the item's
 * ModuleTitleItemValue together with its title item data, and every getter reads from one of those
 * two fields. Until a value is stored, the texts and action return null, the margins return -1 and
 * the line-only flag returns false. getRealComponentType reads the value without a null check, so
 * it expects parseModel to have stored one first. Items whose property is missing or of another
 * type are ignored, and any earlier values stay.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.data.ActionBean2;
import app.main.dto.base.title.ModuleTitleItemData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.moduletitle.ModuleTitleItemValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class NewListTitleModel extends AbsModel<ComponentItem> implements NewListTitleContract$Model<ComponentItem> {
    private static final String TAG = "ModuleTitleModel";
    /**
     * Title layout data taken from the stored value. It supplies the margins and the line-only
     * flag.
     */
    private ModuleTitleItemData mModuleTitleItemData;
    /**
     * Source of the title, subtitle, action and component type.
     */
    private ModuleTitleItemValue mModuleTitleItemValue;

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public ActionBean getAction() {
        ModuleTitleItemValue moduleTitleItemValue = this.mModuleTitleItemValue;
        if (moduleTitleItemValue != null) {
            return moduleTitleItemValue.getActionBean();
        }
        return null;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public int getBottomMargin() {
        // The title data is read through its ActionBean2 type to get the margins.
        ActionBean2 actionBean2 = this.mModuleTitleItemData;
        if (actionBean2 != null) {
            return actionBean2.getBottomMargin();
        }
        // -1 means no title data was parsed; the presenter passes it on as the top margin
        // unchanged.
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public int getRealComponentType() {
        return this.mModuleTitleItemValue.getRealComponentType();
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public String getSubtitle() {
        ModuleTitleItemValue moduleTitleItemValue = this.mModuleTitleItemValue;
        if (moduleTitleItemValue != null) {
            return moduleTitleItemValue.getSubtitle();
        }
        return null;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public String getTitle() {
        ModuleTitleItemValue moduleTitleItemValue = this.mModuleTitleItemValue;
        if (moduleTitleItemValue != null) {
            return moduleTitleItemValue.getTitle();
        }
        return null;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public int getTopMargin() {
        ActionBean2 actionBean2 = this.mModuleTitleItemData;
        if (actionBean2 != null) {
            return actionBean2.getTopMargin();
        }
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public boolean isOnlyShowLineTitle() {
        ModuleTitleItemData moduleTitleItemData = this.mModuleTitleItemData;
        // False both when nothing was parsed and when the data's onlyShowLine flag is off.
        if (moduleTitleItemData == null || !moduleTitleItemData.onlyShowLine) {
            return false;
        }
        return true;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$Model
    public boolean isDataChanged() {
        return false;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "parseModel() - iItem:" + componentItem);
        }
        // Only a ModuleTitleItemValue property is accepted. Any other item leaves both fields
        // unchanged, so a reused model keeps the previous item's title.
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof ModuleTitleItemValue)) {
            ModuleTitleItemValue moduleTitleItemValue = (ModuleTitleItemValue) componentItem.getProperty();
            this.mModuleTitleItemValue = moduleTitleItemValue;
            this.mModuleTitleItemData = moduleTitleItemValue.getTitleItemData();
        }
    }
}
