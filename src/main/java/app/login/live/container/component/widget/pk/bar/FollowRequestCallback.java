/*
 * Handles the HTTP reply to a follow request sent from the PK bar and reflects the result in the
 * bar's follow flag and follow icon. A completed reply has an effect only when its URL equals the
 * configured follow endpoint and it reports success. An exception resets the bar to not-followed.
 */
package app.login.live.container.component.widget.pk.bar;

import android.view.View;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.laifengcontainer.wkit.component.pk.view.CommonPKBar;

import app.login.core.base.data.json.ImageLoaders;
import app.login.lib.base.http.config.ApiConfig;

public class FollowRequestCallback extends LFHttpClient.ResponseCallback<String> {

    public final CommonPKBar pkBar;

    public FollowRequestCallback(CommonPKBar pkBar) {
        this.pkBar = pkBar;
    }

    @Override
    public void onCompleted(LFHttpClient.OkHttpResponse<String> httpResponse) {
        String url = httpResponse.url;
        // A completed reply for another URL, or one that did not succeed, changes nothing, so the
        // flag and the icon keep their current state.
        if (url.equals(ApiConfig.getInstance().followUrl) && httpResponse.isSuccess()) {
            ImageLoaders.ActionHelper.showToast(pkBar.getContext(), "关注成功");
            pkBar.isFollowed = true;
            pkBar.followIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onException(LFHttpClient.OkHttpResponse<String> httpResponse) {
        ImageLoaders.ActionHelper.showToast(pkBar.getContext(), "关注失败");
        // Clearing the flag and showing the icon again puts the follow action back on screen, so
        // the user can try again.
        pkBar.isFollowed = false;
        pkBar.followIcon.setVisibility(View.VISIBLE);
    }
}
