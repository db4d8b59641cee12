/*
 * Reads the sign-in card's display and action data from the component's BasicComponentValue
 * property. parseModel stores that property, and every getter reads it through null checks.
 * Keyword data comes only from the first entry in the keywords list. setSubtitle writes back into
 * the same property object, so the next read of getSubtitle sees the new subtitle.
 */
package com.alibaba.vase.v2.petals.signin.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.signin.contract.SignInContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

public class SignInModel extends AbsModel<ComponentItem> implements SignInContract$Model<ComponentItem> {

    public BasicComponentValue componentValue;

    @Override
    public Action getAction() {
        return componentValue != null ? componentValue.action : null;
    }

    @Override
    public ReportExtend getActionReportExtend() {
        // Returns null when there is no component value or no main action.
        Action action = componentValue != null ? componentValue.action : null;
        if (action != null) {
            return action.getReportExtend();
        }
        return null;
    }

    @Override
    public Action getFirstKeywordAction() {
        // Needs a non-empty keyword list with a non-null first entry. With keywords [null, k2] the
        // result is null, because later entries are never tried.
        if (componentValue != null && componentValue.keywords != null && componentValue.keywords.size() > 0 && componentValue.keywords.get(0) != null) {
            return componentValue.keywords.get(0).action;
        }
        return null;
    }

    @Override
    public ReportExtend getKeywordReportExtend() {
        // This is derived from the first keyword's action, so it is null exactly when
        // getFirstKeywordAction returns null.
        Action action = getFirstKeywordAction();
        if (action != null) {
            return action.getReportExtend();
        }
        return null;
    }

    @Override
    public String getFirstKeywordTitle() {
        if (componentValue != null && componentValue.keywords != null && componentValue.keywords.size() > 0 && componentValue.keywords.get(0) != null) {
            return componentValue.keywords.get(0).title;
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        return componentValue != null ? componentValue.subtitle : null;
    }

    @Override
    public String getTitle() {
        return componentValue != null ? componentValue.title : null;
    }

    @Override
    public String getTitleImg() {
        return componentValue != null ? componentValue.titleImg : null;
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Ignored until a component value has been parsed.
        if (componentValue != null) {
            componentValue.subtitle = subtitle;
        }
    }

    @Override
    public void parseModel(ComponentItem newData) {
        // If the property is missing or of another type, the value parsed earlier is kept, so
        // getters may still return data from an earlier component.
        if (newData != null && newData.getComponent() != null && newData.getComponent().getProperty() instanceof BasicComponentValue) {
            this.componentValue = (BasicComponentValue) newData.getComponent().getProperty();
        }
    }
}
