package com.youku.onepage.service.multiscreen;

import java.util.List;

/**
 * How a business wants the multi-screen (side-by-side) layout of the player: the backdrop, the
 * size of the right pane and the gaps, the enter and leave animations, and which player layers
 * and plug-ins are hidden while it shows. The service shows the layout with the highest
 * priority.
 */
public class MultiScreenConfig {
    /** The business that opened it (e.g. "focusPreAD") and its kind. */
    public String source;
    public String bizType;
    public int multiScreenPriority;

    /** Backdrop: a colour (ARGB), an image drawn over it and a logo; null urls mean none. */
    public int backgroundColor;
    public String backgroundImageUrl;
    public String logoUrl;

    /** Width of the right pane, gap between the panes and height kept free at the bottom, px. */
    public int multiScreenRightWidth;
    public int multiScreenSpace;
    public int multiScreenBottomHeight;
    /** Corner radius of the shrunk player, px. */
    public int multiScreenPlayerRoundCorner;

    /** Enter and leave animation lengths, ms. */
    public int startAnimationDuration;
    public int hideAnimationDuration;

    /** Whether the layout may show in full screen, and whether danmaku stay visible in it. */
    public boolean enableFullScreenShowMultiScreenView;
    public boolean enableDanmuShow;

    /** Player layers and plug-ins hidden while the layout shows. */
    public List<String> hideLayerIds;
    public List<String> hidePluginNames;
}
