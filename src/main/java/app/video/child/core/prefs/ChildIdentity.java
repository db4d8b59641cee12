package app.video.child.core.prefs;

/**
 * Tells the child channel's pages apart by their page source (node key): child pages start with
 * "CHILD", the parent-child page is "BABY".
 */
public class ChildIdentity {

    public static boolean isChildPage(String pageSource) {
        return pageSource != null && pageSource.startsWith("CHILD");
    }
}
