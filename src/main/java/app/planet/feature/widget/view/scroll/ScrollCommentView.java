package app.planet.feature.widget.view.scroll;

import java.util.Map;

/** A scrolling strip of comments that reports the comments it shows. */
public interface ScrollCommentView {
    /** Reports the exposure of the comments on screen, with the card's report args. */
    void reportExpose(Map<String, String> args);
}
