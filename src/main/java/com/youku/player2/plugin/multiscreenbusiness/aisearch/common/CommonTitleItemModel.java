/*
 * Holds one title string for a title row; the value is fixed at construction and may be null.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.common;

import com.youku.commomui.mvp.BaseModel;

public class CommonTitleItemModel extends BaseModel {

    private final String title;

    public CommonTitleItemModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
