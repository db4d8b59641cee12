package com.youku.onepage.service.interactscreen;

/**
 * How an interact screen (the player shrunk beside a side view) looks: its background, the side
 * view's width and the bottom bar's height (dp), its priority against other interact screens, and
 * whether it shows in full screen.
 */
public class Interact2Config {
    public int backgroundColor;
    public String backgroundImageUrl;
    /** Who opened it, such as "interactvip". */
    public String source;
    public int interactRightWidth;
    public int interactBottomHeight;
    public int interactPriority;
    public boolean enableFullScreenShowInteractView;
}
