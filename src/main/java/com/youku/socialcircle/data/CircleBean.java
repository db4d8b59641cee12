package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * A circle as the recommend lists show it (parsed from the server's circle list): its id, name,
 * icon, member count and whether the user has joined it; its action opens the circle.
 */
public class CircleBean extends BaseBean {
    public String id;
    public String name;
    public String icon;
    /** Members of the circle. */
    public long followTotal;
    /** The user has joined the circle. */
    public boolean followStatus;

    /** The url that opens the circle: its action's value. */
    public String getJumpUrl() {
        return action != null ? action.value : null;
    }
}
