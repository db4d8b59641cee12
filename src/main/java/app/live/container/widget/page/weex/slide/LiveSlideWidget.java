package app.live.container.widget.page.weex.slide;

import app.player.plugin.impl.BaseWidget;

/**
 * The live room page that slides between rooms; the container builds it for the "LiveSlide", "LRLiveSlide" and "Slide" widget types.
 */
public class LiveSlideWidget extends BaseWidget {
}
