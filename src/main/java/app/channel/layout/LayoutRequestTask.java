/*
 * A Runnable that, when run, asks the fragment's contentView to measure and lay itself out again.
 */
package app.channel.layout;

import com.youku.channelpage.page.fragment.ChannelUCWebViewFragment;

public class LayoutRequestTask implements Runnable {
    public final ChannelUCWebViewFragment fragment;

    public LayoutRequestTask(ChannelUCWebViewFragment channelUCWebViewFragment) {
        this.fragment = channelUCWebViewFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.contentView.requestLayout();
    }
}
