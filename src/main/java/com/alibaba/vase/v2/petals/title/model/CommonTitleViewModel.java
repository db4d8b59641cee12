/*
 * Model for a common title header, built from a component item's module property. parseModel
 * stores the item, casts the module property to BasicModuleValue and reads the change entry from
 * the module's second component. It then builds sale data from the module's JSON and, for one
 * module type, a badge text from an update count. The getters derive actions, icon, title and dot
 * state from these fields. Badge and dot-update visibility also depend on isReportCache, which
 * probes the page's item data, and getBadgeText records in the page bundle that a badge was handed
 * out.
 */
package com.alibaba.vase.v2.petals.title.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.theme.manager.ThemeManager4;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import c.a.a.a.a.h2.crm.CrmSaleDTO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModelValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;
import java.util.Map;

public class CommonTitleViewModel extends AbsModel<ComponentItem> implements CommonTitleViewContract$Model<ComponentItem> {
    public String badgeText;
    public TextItem changeItem;
    public CrmSaleDTO crmSale;
    /**
     * True when the change entry's changeOnDrawer is ON in any case; it is set only when
     * parseModel finds a BasicComponentValue at component index 1.
     */
    public boolean dotVisible;
    public BasicModuleValue moduleValue;
    /**
     * The latest parsed item, used for the page bundle in getBadgeText and for the cache check in
     * isDotUpdateVisible.
     */
    public ComponentItem node;

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public Action getIconAction() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            Icon icon = basicModuleValue.icon;
            if (icon != null) {
                return icon.action;
            }
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public TextItem getFirstKeyword() {
        List<TextItem> list;
        BasicModuleValue basicModuleValue = this.moduleValue;
        // Returns null when there is no module or the keyword list is null or empty; a list whose
        // first entry is null also yields null.
        if (basicModuleValue == null || (list = basicModuleValue.keywords) == null || list.size() <= 0) {
            return null;
        }
        return this.moduleValue.keywords.get(0);
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public void setDotUpdate(TextItem textItem, boolean isOn) {
        // textItem must be non-null; off writes an empty string, and only the exact value 1 counts
        // as on in isDotUpdateVisible.
        textItem.dotUpdate = isOn ? "1" : "";
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public boolean isDotUpdateVisible(TextItem textItem) {
        // The dot stays hidden for data that isReportCache flags as cached, even when the item
        // asks for it.
        return textItem != null && "1".equals(textItem.dotUpdate) && !isReportCache(this.node);
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public String getBadgeText() {
        // The badge is handed out once per page bundle. The first call with non-empty text sets
        // trackBadgeHintShow to 1 and returns the text, and later calls that see the flag return
        // null. For example, two calls on a model holding a count of 3 return the text and then
        // null. Without a node, no flag is read or written.
        if (!TextUtils.isEmpty(this.badgeText)) {
            ComponentItem componentItem = this.node;
            if (componentItem != null) {
                if (!TextUtils.equals("1", componentItem.getPageContext().getBundle().getString("trackBadgeHintShow"))) {
                    this.node.getPageContext().getBundle().putString("trackBadgeHintShow", "1");
                } else {
                    return null;
                }
            }
        } else if (TextUtils.isEmpty(this.badgeText)) {
            ComponentItem pageItem = this.node;
            if (pageItem != null) {
                pageItem.getPageContext().getBundle().putString("trackBadgeHintShow", "1");
            }
        }
        return this.badgeText;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public Action getTitleAction() {
        TextItem firstKeyword = getFirstKeyword();
        if (firstKeyword != null) {
            return firstKeyword.action;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public Action getChangeAction() {
        TextItem textItem = this.changeItem;
        if (textItem != null) {
            return textItem.action;
        }
        return null;
    }

    /**
     * Returns true when the first item of the page's first module's first component carries
     * report.isCache. Otherwise it returns the value from the first item of this module's
     * component at index 1. Any failure along the chain, such as a null link, a short list or a
     * wrong cast, yields false, with a stack trace only when DebugConfig.isDebug() is true.
     */
    public final boolean isReportCache(ComponentItem componentItem) {
        try {
            if (((BasicItemValue) ((ComponentItem) ((ModuleComponent) ((IModule) componentItem.getContainer().getModules().get(0)).getComponents().get(0)).getItems().get(0)).getProperty()).action.report.isCache) {
                return true;
            }
            return ((BasicItemValue) ((ComponentItem) ((ModuleComponent) componentItem.getModule().getComponents().get(1)).getItems().get(0)).getProperty()).action.report.isCache;
        } catch (Throwable th) {
            if (!DebugConfig.isDebug()) {
                return false;
            }
            th.printStackTrace();
            return false;
        }
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public boolean hasChangeAndKeyword() {
        // True only when the change switch is on and a first keyword exists.
        return this.dotVisible && getFirstKeyword() != null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public CrmSaleDTO getCrmSale() {
        return this.crmSale;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public Action getAction() {
        Action action;
        BasicModuleValue basicModuleValue = this.moduleValue;
        // An action whose type is NON in any case counts as absent, which also makes hasAction
        // false.
        if (basicModuleValue == null || (action = basicModuleValue.action) == null || "NON".equalsIgnoreCase(action.type)) {
            return null;
        }
        return this.moduleValue.action;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public String getIcon() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue == null || basicModuleValue.icon == null) {
            return null;
        }
        return this.moduleValue.icon.icon;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public String getTitle() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            return basicModuleValue.getTitle();
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public Map<String, String> getExtend() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue != null) {
            return basicModuleValue.extend;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public String getTitleImg() {
        BasicModuleValue basicModuleValue = this.moduleValue;
        if (basicModuleValue == null) {
            return null;
        }
        // In dark mode titleImgDark is returned as is, with no fallback to titleImg when it is
        // null.
        if (ThemeManager4.instance.isDarkMode()) {
            return this.moduleValue.titleImgDark;
        }
        return this.moduleValue.titleImg;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // node, crmSale and badgeText are cleared on every call. moduleValue, changeItem and
        // dotVisible keep their previous values when the new item does not match.
        this.node = componentItem;
        this.crmSale = null;
        this.badgeText = null;
        if (componentItem != null && componentItem.getModule() != null && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
            this.moduleValue = (BasicModuleValue) componentItem.getModule().getProperty();
            if (componentItem.getModule().getComponents() != null && componentItem.getModule().getComponents().size() > 0) {
                // The change entry is read from the module's second component (index 1), not the
                // first.
                ModuleComponent listItem = (ModuleComponent) MiscUtils.getListItem(componentItem.getModule().getComponents(), 1);
                if (listItem != null && listItem.getProperty() instanceof BasicComponentValue) {
                    TextItem textItem = ((BasicComponentValue) listItem.getProperty()).change;
                    this.changeItem = textItem;
                    this.dotVisible = textItem != null && "ON".equalsIgnoreCase(textItem.changeOnDrawer);
                }
            }
            JSONObject moduleData = this.moduleValue.getData();
            // Sale data needs a crmSale key and a container whose property is a BasicModelValue;
            // that container's nodeKey seeds the DTO.
            if (moduleData != null && moduleData.containsKey("crmSale") && this.node.getContainer() != null && this.node.getContainer().getProperty() instanceof BasicModelValue) {
                JSONObject crmSaleJson = moduleData.getJSONObject("crmSale");
                CrmSaleDTO crmSaleDTO = new CrmSaleDTO(((BasicModelValue) this.node.getContainer().getProperty()).nodeKey);
                this.crmSale = crmSaleDTO;
                // crmSale is assigned before parsing, so a failure midway leaves a partly filled
                // DTO. For example, a missing action object throws after title and minCount are
                // set, leaving action unset and enabled not taken from canShowToday.
                try {
                    crmSaleDTO.title = crmSaleJson.getString("text");
                    this.crmSale.minCount = crmSaleJson.getIntValue("frequency");
                    this.crmSale.action = JSON.parseObject(crmSaleJson.getJSONObject("action").toJSONString(), Action.class);
                    CrmSaleDTO saleDto = this.crmSale;
                    saleDto.enabled = saleDto.canShowToday();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The count is read only for module type 15031 and uncached data. A count of 0 or less
            // leaves badgeText null, while 3 yields the fixed prefix joined with 3.
            if (this.moduleValue.getType() == 15031 && moduleData != null && moduleData.containsKey("trackBadgeCount") && !isReportCache(componentItem)) {
                int intValue = moduleData.getIntValue("trackBadgeCount");
                if (intValue > 0) {
                    this.badgeText = MiscUtils.concat("更新+", intValue);
                }
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public boolean isDotVisible() {
        return this.dotVisible;
    }

    @Override // com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Model
    public boolean hasAction() {
        return getAction() != null;
    }
}
