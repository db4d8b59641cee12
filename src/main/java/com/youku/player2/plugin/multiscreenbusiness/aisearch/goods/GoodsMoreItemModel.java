/*
 * Data for the trailing "more" row of the product list: a title, a download link and the owning
 * tab model are set from outside, while the click target comes from the inherited action bean.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.goods;

import android.text.TextUtils;

import com.youku.commomui.mvp.BaseModel;

public class GoodsMoreItemModel extends BaseModel {
    /** The tab of the multi-screen page the row belongs to. */
    private com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel;

    public com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel getTabModel() {
        return tabModel;
    }

    public void setTabModel(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel) {
        this.tabModel = tabModel;
    }


    private String title;
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same rule as the goods row: the action bean's value, or the empty string when the bean or
     * its value is missing.
     */
    public String getJumpUrl() {
        if (getActionBean() != null && !TextUtils.isEmpty(getActionBean().getValue())) {
            return getActionBean().getValue();
        }
        return "";
    }
}
