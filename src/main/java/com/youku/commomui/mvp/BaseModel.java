package com.youku.commomui.mvp;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Base of the row models of the common recycler adapter; the adapter picks a row's view type by
 * the model's exact class. A row may carry the action that a click on it runs and reports.
 */
public abstract class BaseModel {
    private ActionBean actionBean;

    public ActionBean getActionBean() {
        return actionBean;
    }

    public void setActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }
}
