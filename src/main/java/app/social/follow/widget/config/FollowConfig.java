package app.social.follow.widget.config;

/**
 * How a FollowWidgetView shows itself.
 */
public class FollowConfig {
    /** Button style; -1 is the plain style. */
    public int style;
    /** Animate the button on a state change. */
    public boolean animated = true;
    /** Show the button at all; a widget without one only follows (see FollowWidgetView). */
    public boolean followVisible = true;
    /** Show the follower count. */
    public boolean countVisible = true;
    public boolean showTitle = true;
    public boolean showAvatar = true;
    /** Hide the button once followed. */
    public boolean autoHide = true;
    /** How many follow guides may show; -1 is no limit. */
    public int limit = -1;
}
