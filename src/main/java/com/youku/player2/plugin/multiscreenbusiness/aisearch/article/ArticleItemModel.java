package com.youku.player2.plugin.multiscreenbusiness.aisearch.article;

import com.youku.commomui.mvp.BaseModel;

import java.util.List;

/**
 * An article result of the same-screen search: title, image, tag label and text, with the text
 * split into the rows (subtitles, sections, images) its detail page shows.
 */
public class ArticleItemModel extends BaseModel implements java.io.Serializable {
    /** The tab of the multi-screen page the row belongs to. */
    private com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel;

    public com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel getTabModel() {
        return tabModel;
    }

    public void setTabModel(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel) {
        this.tabModel = tabModel;
    }

    private String title;
    private String img;
    private String label;
    private String content;
    private String subtitle;
    private List<BaseModel> contentDataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<BaseModel> getContentDataList() {
        return contentDataList;
    }

    public void setContentDataList(List<BaseModel> contentDataList) {
        this.contentDataList = contentDataList;
    }
}
