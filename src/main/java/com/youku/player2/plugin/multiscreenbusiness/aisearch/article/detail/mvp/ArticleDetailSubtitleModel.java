/*
 * Immutable model holding one subtitle string, set at construction and returned by getSubtitle.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import com.youku.commomui.mvp.BaseModel;

public class ArticleDetailSubtitleModel extends BaseModel {

    private final String subtitle;

    public ArticleDetailSubtitleModel(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
