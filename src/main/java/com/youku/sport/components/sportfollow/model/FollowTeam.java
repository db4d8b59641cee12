package com.youku.sport.components.sportfollow.model;

import com.youku.arch.v2.pom.property.Action;

/**
 * One entry of the followed-teams strip: a team the user follows (itemType 0) or the entry that
 * invites to follow teams (itemType 1).
 */
public class FollowTeam {
    public static final int TYPE_TEAM = 0;
    public static final int TYPE_ADD = 1;

    public int itemType = TYPE_TEAM;
    public String name;
    public String icon;
    public Action action;
}
