package app.media.arch.layout;

/** Staggered block of a feed, its column and row gaps set by the page's style. */
public class StaggeredLayoutHelper extends StaggeredHelperBase {
}
