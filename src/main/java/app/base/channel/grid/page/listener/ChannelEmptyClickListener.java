package app.base.channel.grid.page.listener;

import android.view.View;

import com.youku.channelpage.v2.page.activity.ChannelListGridActivity;

/** A tap anywhere on the error view retries the load, like its refresh button. */
public class ChannelEmptyClickListener implements View.OnClickListener {
    public final ChannelListGridActivity activity;

    public ChannelEmptyClickListener(ChannelListGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChannelListGridActivity.retryLoad(activity);
    }
}
