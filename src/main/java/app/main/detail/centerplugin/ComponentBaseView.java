package app.main.detail.centerplugin;

/**
 * A presenter shown in the detail page's center plugin area. When the video changes, the current
 * one refreshes itself for the new video.
 */
public abstract class ComponentBaseView {

    /** Shows the state of the current video. */
    public abstract void refresh();
}
