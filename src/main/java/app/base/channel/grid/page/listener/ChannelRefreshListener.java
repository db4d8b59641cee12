package app.base.channel.grid.page.listener;

import com.youku.channelpage.v2.page.activity.ChannelListGridActivity;
import com.youku.resource.widget.YKPageErrorView;

/** The error view's refresh button asks for the channel list again. */
public class ChannelRefreshListener implements YKPageErrorView.OnRefreshClickListener {
    public final ChannelListGridActivity activity;

    public ChannelRefreshListener(ChannelListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickRefresh(int errType) {
        ChannelListGridActivity.retryLoad(activity);
    }
}
