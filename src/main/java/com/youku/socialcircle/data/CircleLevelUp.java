package com.youku.socialcircle.data;

import java.io.Serializable;

/**
 * A "COMMUNITY_USER_LEVEL_UP" notice (pushed through the community ACCS channel or fetched as a
 * notice message): the user and circle it is for, the new level and the level-up popup's texts,
 * background and animation.
 */
public class CircleLevelUp implements Serializable {
    public String circleId;
    public String uid;
    public int level;
    public String levelText;
    public String popupWindowTitle;
    public String popupWidowBack;
    public String popupWidowLottie;
}
