package app.core.feature.shortvideo.info;

/**
 * The label (topic bar) state of one small-video feed page. The feed presenter keeps one, created
 * on first request by a video card's presenter, so every card of the page shares it.
 */
public class LabelInfo {
}
