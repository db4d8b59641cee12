package com.youku.planet.postcard.vo;

import java.io.Serializable;

/**
 * What a click on a comment color egg offers: a wallpaper to save or an MRP reward to claim,
 * with the dialog texts, the circle to follow and the reward's tracking fields.
 */
public class EggClickInteract implements Serializable {
    public static final int CLICK_TYPE_WALLPAPER = 1;
    public static final int CLICK_TYPE_MRP = 2;

    public int clickInteractType;
    /** 1 shows titleContent; any other type shows the user's nickname. */
    public int titleType;
    public String titleContent;
    public String subTitle;
    public String subTitleUrl;
    public String buttonText;
    public String downloadUrl;

    public long circleId;
    public String circleText;
    public boolean followedCircle;

    public String ename;
    public String act_ename;
    public String asac;
    public String promotion;
    public String scene;

    /** Set from the egg before the dialog opens. */
    public String colorEggId;
    public String description;

    /** Only a wallpaper or a reward can be interacted with. */
    public boolean canEggIntercat() {
        return clickInteractType == CLICK_TYPE_WALLPAPER || clickInteractType == CLICK_TYPE_MRP;
    }
}
