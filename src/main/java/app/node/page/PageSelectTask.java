/*
 * Runnable that tells its fragment the page in the second slot of its channelPair was selected.
 */
package app.node.page;

import com.youku.node.app.NodeMultiTabFragment;

public class PageSelectTask implements Runnable {
    public final NodeMultiTabFragment fragment;

    public PageSelectTask(NodeMultiTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onPageSelected(fragment.channelPair.second);
    }
}
