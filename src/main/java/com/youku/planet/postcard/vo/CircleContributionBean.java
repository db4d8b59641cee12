package com.youku.planet.postcard.vo;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * 圈子贡献: the user's circle level icon and the action its tap opens.
 */
public class CircleContributionBean implements Serializable {
    public String userLevelIcon;
    public Action action;
}
