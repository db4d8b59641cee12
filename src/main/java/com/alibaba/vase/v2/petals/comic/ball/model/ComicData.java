/*
 * Serializable bean for the popup that ComicBallModel parses from an item's popupItem entry with
 * fastjson, which fills it through these setters by property name. Besides display fields (image
 * url and size, title, hide-on-click flag), it carries a menuType and viewObjectId, which the
 * presenter reports for position 6. It also holds spmD, which the model appends to the shared spm
 * prefix.
 */
package com.alibaba.vase.v2.petals.comic.ball.model;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

public class ComicData implements Serializable {

    /**
     * Click action. After parsing, the model may copy extra.value into its value and rewrite its
     * report spm.
     */
    private Action action;

    /**
     * 点击模块后是否隐藏
     */
    private int clickhide;

    /**
     * 图片url
     */
    private String img;

    /**
     * 图片高度
     */
    private int imgHeight;

    /**
     * 图片宽度
     */
    private int imgWidth;

    /**
     * 菜单类型
     */
    private String menuType;

    /**
     * 埋点的name使用
     */
    private String spmD;

    /**
     * 标题
     */
    private String title;

    private String viewObjectId;

    public Action getAction() {
        return action;
    }

    public int getClickhide() {
        return clickhide;
    }

    public String getImg() {
        return img;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getSpmD() {
        return spmD;
    }

    public String getTitle() {
        return title;
    }

    public String getViewObjectId() {
        return viewObjectId;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setClickhide(int clickhide) {
        this.clickhide = clickhide;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setSpmD(String spmD) {
        this.spmD = spmD;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewObjectId(String viewObjectId) {
        this.viewObjectId = viewObjectId;
    }
}
