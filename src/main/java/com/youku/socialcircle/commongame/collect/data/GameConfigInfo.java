package com.youku.socialcircle.commongame.collect.data;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * The "conf" object of a collect game: how deep the page is pulled before a collect counts, the
 * most points that can be collected, and the action the game's icon opens.
 */
public class GameConfigInfo implements Serializable {
    public int activeDepth;
    public int maxPoint;
    public Action action;
    /** The Lottie of the collect icon, and the tips before and while collecting. */
    public String activeIcon;
    public String startTitle;
    public String collectingTitle;
}
