/*
 * Describes a custom like button: replacement before and after icons, an action animation and an
 * extra animation. Static checks accept a null bean and report which parts are customized, while
 * isValidate tests the stored hash.
 */
package com.youku.planet.postcard.vo;

import java.io.Serializable;

/**
 * 自定义点赞
 */
public class CustomLikeBean implements Serializable {
    //颜色蛋id
    public String colorEggId;

    //点赞后icon
    public String likeButtonAfterStatusImg;
    //点赞前icon
    public String likeButtonBeforeStatusImg;
    //点赞lottie
    public String likeButtonActionLottieUrl;
    //点赞附加lottie
    public String likeActionAdditionalLottieUrl;

    //描述文案
    public String description;
    public EggClickInteract clickInteract;

    //json信息的hashcode,为0时视为无效
    public int jsonInfoHashCode;

    /**
     * True when at least one of the four URLs is non-null; description and clickInteract do not
     * count. An empty string still counts as set, because only null is tested.
     */
    public static boolean custom(CustomLikeBean customLikeBean) {
        return customLikeBean != null && (customLikeBean.likeButtonAfterStatusImg != null
                || customLikeBean.likeButtonBeforeStatusImg != null
                || customLikeBean.likeButtonActionLottieUrl != null
                || customLikeBean.likeActionAdditionalLottieUrl != null);
    }

    /**
     * True if either the before icon or the after icon is present.
     */
    public static boolean customButtonImg(CustomLikeBean customLikeBean) {
        return customLikeBean != null && (customLikeBean.likeButtonBeforeStatusImg != null || customLikeBean.likeButtonAfterStatusImg != null);
    }

    public static boolean customButtonLottie(CustomLikeBean customLikeBean) {
        return customLikeBean != null && customLikeBean.likeButtonActionLottieUrl != null;
    }

    public static boolean customAdditionalLottie(CustomLikeBean customLikeBean) {
        return customLikeBean != null && customLikeBean.likeActionAdditionalLottieUrl != null;
    }

    /**
     * Valid only when a nonzero hash was stored, so a bean left with defaults is invalid.
     */
    public boolean isValidate(){
        return jsonInfoHashCode != 0;
    }
}
