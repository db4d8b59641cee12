/*
 * Mutable model for the intro item at the head of the article detail list. ArticleDetailFragment
 * fills in the title, the intro from the article's subtitle, and the label before adding it.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import com.youku.commomui.mvp.BaseModel;

public class ArticleDetailIntroItemModel extends BaseModel {

    private String title;
    private String intro;
    private String label;

    public String getIntro() {
        return intro;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
