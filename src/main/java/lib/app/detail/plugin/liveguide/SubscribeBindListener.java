package lib.app.detail.plugin.liveguide;

import com.youku.newdetail.centerplugin.liveguide.LiveGuideBtnHolder;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

/** Follow results for the live-guide row's subscribe target: a follow marks the row's item subscribed. */
public class SubscribeBindListener extends SubscribeService.SubscribeCallback {
    public final LiveGuideBtnHolder holder;

    public SubscribeBindListener(LiveGuideBtnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSubscribeResult(SubscribeResultInfo info) {
        if (info != null && holder.liveGuideItemData != null) {
            holder.liveGuideItemData.subscribed = info.isFollow;
        }
    }
}
