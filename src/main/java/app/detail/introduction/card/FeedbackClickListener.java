/*
 * Handles a click on the feedback entry by building a link to the feedback page from the host's
 * video info and handing it to a new Nav. Clicks are throttled, and nothing happens when the video
 * info, its feedback URL or the activity context is missing.
 */
package app.detail.introduction.card;

import android.content.Context;
import android.view.View;

import app.common.util.UrlEncoder;
import app.common.helpers.MiscUtils;
import detail.util.CommonUtil;

import com.taobao.android.nav.Nav;

public class FeedbackClickListener implements View.OnClickListener{
    public final IntroductionContext host;

    public FeedbackClickListener(IntroductionContext host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.passesDefaultThrottle()) {
            return;
        }
        if (host.detailVideoInfo == null) {
            return;
        }

        if (host.detailVideoInfo.getFeedbackUrl() == null) {
            return;
        }

        // 进入意见反馈页面
        if (host.getActivityContext() != null) {
            Context context = host.getActivityContext();
            Nav nav = new Nav(context);
            // A fixed fromPage parameter is joined to the feedback URL with '&', and the whole
            // string is encoded before it goes after the url= prefix. It therefore reads as an
            // extra query parameter only if the feedback URL already has a query.
            nav.k(MiscUtils.newBuilder("youku://feedback?url=")
                    .append(UrlEncoder.encode(host.detailVideoInfo.getFeedbackUrl() + "&fromPage=hihonorwhitebox")).toString());
        }
    }
}
