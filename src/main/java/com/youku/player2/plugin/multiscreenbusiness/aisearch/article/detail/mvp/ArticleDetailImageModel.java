/*
 * Immutable list model carrying one image URL, fixed at construction and read back through
 * getImageUrl.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import com.youku.commomui.mvp.BaseModel;

public class ArticleDetailImageModel extends BaseModel {

    private final String imageUrl;

    public ArticleDetailImageModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
