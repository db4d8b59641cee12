/*
 * Runnable that holds a MediaRewardLayout and a ShareItemInfo captured at construction, and passes
 * the item to layout.handleShareItem on whatever thread runs it.
 */
package reward.task;

import com.youku.phone.reward.ui.ShareItemView;
import com.youku.phone.reward.widget.MediaRewardLayout;

public class ShareItemTask implements Runnable {

    private final MediaRewardLayout layout;
    private final ShareItemView.ShareItemInfo shareItem;

    public ShareItemTask(MediaRewardLayout layout, ShareItemView.ShareItemInfo shareItem) {
        this.layout = layout;
        this.shareItem = shareItem;
    }

    @Override
    public void run() {
        layout.handleShareItem(shareItem);
    }

}
