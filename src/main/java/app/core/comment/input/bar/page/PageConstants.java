package app.core.comment.input.bar.page;

/** Tracking page of the danmaku input opened from the micro player's comment list. */
public final class PageConstants {
    public static final String PAGE_NAME = "page_microplayer";

    private PageConstants() {
    }
}
