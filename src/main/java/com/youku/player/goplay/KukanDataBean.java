/*
 * Serializable value object holding the visual setup for a view: background and logo images, a
 * background colour, a source, an entry time, a list of ids, interaction size, several ratios, a
 * logo minimum height, an animation duration and mask images, including full and bottom masks for
 * a small window. It has no logic beyond a toString that prints every field for logging.
 */
package com.youku.player.goplay;

import java.io.Serializable;
import java.util.ArrayList;

public class KukanDataBean implements Serializable {
    public String backgroundImageUrl;
    public String logoUrl;
    public String subVid ;
    public String defalutBackgroundColor; //背景颜色
    public String source;
    public long enterTime;
    public ArrayList<String> vidlist;

    public int interractWidth;
    public int intetractHeight;
    public float videoRatio;
    public float ratio;
    public int logoMinHeigh;  //logo最小高度
    public int animationDuration;

    public String maskUrl;
    public float maskRatio;           //遮罩内容的宽高比例
    public float containerRatio;
    // 小窗口背景
    public String subScreenFullMaskUrl;
    public String subScreenBottomMaskUrl;
    public float subScreenBottomMaskRatio;
    public boolean isSyncSubscreen;

    /**
     * Each field appears once; string fields are quoted except the two small-window mask URLs, and
     * null fields print as null.
     */
    @Override
    public String toString() {
        return "KukanDataBean{" +
                "backgroundImageUrl='" + backgroundImageUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", subVid='" + subVid + '\'' +
                ", defalutBackgroundColor='" + defalutBackgroundColor + '\'' +
                ", source='" + source + '\'' +
                ", enterTime=" + enterTime +
                ", vidlist=" + vidlist +
                ", interractWidth=" + interractWidth +
                ", intetractHeight=" + intetractHeight +
                ", videoRatio=" + videoRatio +
                ", ratio=" + ratio +
                ", logoMinHeigh=" + logoMinHeigh +
                ", animationDuration=" + animationDuration +
                ", maskUrl='" + maskUrl + '\'' +
                ", maskRatio=" + maskRatio +
                ", containerRatio=" + containerRatio +
                ", subScreenFullMaskUrl=" + subScreenFullMaskUrl +
                ", subScreenBottomMaskUrl=" + subScreenBottomMaskUrl +
                ", subScreenBottomMaskRatio=" + subScreenBottomMaskRatio +
                ", isSyncSubscreen=" + isSyncSubscreen +
                '}';
    }
}
