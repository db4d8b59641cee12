package lib.app.detail.plugin.liveguide;

import android.util.Log;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;

/** Hears the follow change a live-guide reservation also asks for; the row itself is updated by the bind listener. */
public class SubscribeStatusListener extends SubscribeService.SubscribeCallback {
    @Override
    public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo changeInfo) {
        Log.d("LiveGuideSubscribe", "subscribe changed: " + changeInfo);
    }
}
