/*
 * Holds the helper so DiscoverFocusCardView.onClick can reach its context and feed item on taps on
 * the avatar, name or info.
 */
package c.a.a.a.a.discoverfocusfeed;

/**
 * description: 跳转频道事件监听
 */
public class UploaderAvatarListener implements DiscoverFocusCardView.ChannelListener {
    public final DiscoverFocusHelper helper;
    public UploaderAvatarListener(DiscoverFocusHelper helper) {
        this.helper = helper;
    }
}
