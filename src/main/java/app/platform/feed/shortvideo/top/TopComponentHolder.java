package app.platform.feed.shortvideo.top;

/** The short-video page's holder for its top component, one shared by all the page's cards. */
public class TopComponentHolder {
}
