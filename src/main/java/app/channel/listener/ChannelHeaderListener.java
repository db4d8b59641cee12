/*
 * Adds header-bar edit and refresh callbacks to the channel item callbacks.
 */
package app.channel.listener;

/**
 * 频道-顶部栏监听器
 */
public interface ChannelHeaderListener extends ChannelItemListener{

    boolean canEdit();

    void onRefresh();
}
