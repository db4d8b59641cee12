package shared.core.home.toolbar.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.basic.pom.property.Channel;
import com.youku.v2.home.delegate.HomeToolBarDelegate;

import app.base.api.config.LoginHelper;
import cms.callback.ResponseListener;

/**
 * Shows the search recommendation that the server sent for the channel and keeps it as the local
 * copy; on failure the stored copy is shown instead.
 */
public class SearchRecommendCallback implements ResponseListener {
    public final HomeToolBarDelegate delegate;
    public final Channel channel;

    public SearchRecommendCallback(HomeToolBarDelegate delegate, Channel channel) {
        this.delegate = delegate;
        this.channel = channel;
    }

    @Override
    public void onResponse(final IResponse response) {
        final JSONObject data = response != null && response.isSuccess() ? response.getJsonObject() : null;
        if (data != null) {
            LoginHelper.putString("home.start", "search_recommend", data.toJSONString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    delegate.applySearchRecommend(data, "remote", channel.title);
                } else {
                    delegate.loadLocalSearchRecommend(channel);
                }
            }
        });
    }
}
