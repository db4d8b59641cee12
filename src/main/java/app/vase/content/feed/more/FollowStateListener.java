package app.vase.content.feed.more;

import app.core.resource.utils.ThemeManager2;
import app.follow.event.FollowEvent;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.hihonor.youku.video.R;

import io.reactivex.functions.Consumer;

/** Keeps the dialog's follow item and the item's follow state in step with the follow widget's results. */
public class FollowStateListener implements Consumer<FollowEvent> {
    public final FeedMoreDialog dialog;

    public FollowStateListener(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(FollowEvent event) {
        if (event == null || event.data == null || !event.data.success) {
            return;
        }
        boolean isFollow = event.data.isFollow;
        if (dialog.itemValue != null && dialog.itemValue.follow != null) {
            dialog.itemValue.follow.isFollow = isFollow;
        }
        if (dialog.followItem == null) {
            return;
        }
        if (isFollow) {
            int color = ThemeManager2.getColor("ykn_brandInfo");
            dialog.updateItemStyle(dialog.followItem, "", color, R.string.feed_cancel_focus, color);
        } else {
            dialog.updateItemStyle(dialog.followItem, "", dialog.getContext().getResources().getColor(R.color.ykn_figure_info),
                    R.string.feed_focus, dialog.getContext().getResources().getColor(R.color.ykn_secondary_info));
        }
    }
}
