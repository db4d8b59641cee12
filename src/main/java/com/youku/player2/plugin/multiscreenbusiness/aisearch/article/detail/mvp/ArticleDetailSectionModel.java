/*
 * Immutable model holding one section string, set at construction and returned by getSection.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import com.youku.commomui.mvp.BaseModel;

public class ArticleDetailSectionModel extends BaseModel {

    private final String section;

    public ArticleDetailSectionModel(String section) {
        this.section = section;
    }

    public String getSection() {
        return section;
    }

}
