package app.main.personal.preview.action;

import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.personchannel.activitys.headpreview.HeadPreviewOthersActivity;
import com.youku.personchannel.card.pendentbanner.PendentBannerData;
import com.youku.personchannel.card.pendentbanner.PendentMarketBannerManarger;

import cms.callback.ResponseListener;

/**
 * The answer of the pendant info request of another user's avatar preview: the pendant's banner
 * is built (hidden until the pendant entry is clicked) and the page marked as checked.
 */
public class PendantInfoCallback implements ResponseListener {

    public final HeadPreviewOthersActivity activity;

    public PendantInfoCallback(HeadPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess() || response.getJsonObject() == null) {
            return;
        }
        JSONObject data = response.getJsonObject().getJSONObject("data");
        if (data != null && data.get("data") instanceof JSONObject) {
            data = data.getJSONObject("data");
        }
        if (data == null || data.isEmpty()) {
            return;
        }
        final PendentBannerData bannerData = data.toJavaObject(PendentBannerData.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                View view = LayoutInflater.from(activity).inflate(R.layout.person_pendant_banner, activity.pendantBanner, false);
                activity.pendantBanner.removeAllViews();
                activity.pendantBanner.addView(new PendentMarketBannerManarger(view, bannerData).createView());
                activity.setPendantCheckDone(true);
            }
        });
    }
}
