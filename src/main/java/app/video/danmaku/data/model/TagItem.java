package app.video.danmaku.data.model;

/**
 * One danmaku tag of the session.
 */
public class TagItem {
}
