/*
 * A serializable holder for the four promotion parameters that requestPromotion copies into its
 * request data. Fill it through the four-argument constructor or the setters; any field left null
 * is omitted from the request data.
 */
package com.youku.noveladsdk.base.promotion;

import java.io.Serializable;

public class AdPromotionInfo implements Serializable {
    private String mEname;
    private String mAsac;
    private String mPromotion;
    private String mScene;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public AdPromotionInfo() {
    }

    public AdPromotionInfo(String ename, String asac, String promotion, String scene) {
        mEname = ename;
        mAsac = asac;
        mPromotion = promotion;
        mScene = scene;
    }

    public String getAsac() {
        return mAsac;
    }

    public String getEname() {
        return mEname;
    }

    public String getPromotion() {
        return mPromotion;
    }

    public String getScene() {
        return mScene;
    }

    public void setAsac(String asac) {
        mAsac = asac;
    }

    public void setEname(String ename) {
        mEname = ename;
    }

    public void setPromotion(String promotion) {
        mPromotion = promotion;
    }

    public void setScene(String scene) {
        mScene = scene;
    }
}
