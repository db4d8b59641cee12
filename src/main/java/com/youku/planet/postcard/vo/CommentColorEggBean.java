/*
 * Holds one highlighted-keyword color egg shown in a comment: its gradient colors, image, text and
 * click behavior, where clickType selects one of the CLICK_TYPE_ constants.
 */
package com.youku.planet.postcard.vo;

import java.io.Serializable;

public class CommentColorEggBean implements Serializable {

    public String colorEggId;

    //高亮关键词
    public String keyword;
    //头gradient color
    public String startColor;
    //尾gradient color
    public String endColor;
    //头图
    public String img;
    //跳转地址
    public String jumpUrl;
    //描述文本
    public String description;
    //点击后的动画
    public String animation;
    //点击类型
    public int clickType;

    public EggClickInteract clickInteract;

    /**
     * Returns 0 when there is no click interaction, so 0 stands for no circle.
     */
    public long getCircleId(){
        if(clickInteract != null){
            return clickInteract.circleId;
        }
        return 0;
    }

    /**
     * clickType defaults to 0, which is CLICK_TYPE_ANIMATION.
     */
    public static final int CLICK_TYPE_ANIMATION = 0;
    public static final int CLICK_TYPE_SCHEMA = 1;
    public static final int CLICK_TYPE_SHCEMA_HALF_SCREEN = 2;
}
