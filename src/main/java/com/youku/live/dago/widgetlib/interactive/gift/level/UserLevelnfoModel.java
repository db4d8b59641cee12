package com.youku.live.dago.widgetlib.interactive.gift.level;

import java.io.Serializable;

/**
 * The user's level in the room, as the gift board shows it: level, its name and icon, the
 * experience now and the experience the next level needs.
 */
public class UserLevelnfoModel implements Serializable {
    public int level;
    public String levelName;
    public String levelIcon;
    public long exp;
    public long nextLevelExp;
}
