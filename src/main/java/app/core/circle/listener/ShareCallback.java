package app.core.circle.listener;

import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.socialcircle.fragment.CircleContentFragment;
import com.youku.uikit.report.ReportParams;

/**
 * How sharing the circle ended: reported under the circle page as "share_result" with the result
 * ("complete", "cancel" or "error") and the platform shared to.
 */
public class ShareCallback implements IShareCallback {
    public final CircleContentFragment fragment;

    public ShareCallback(CircleContentFragment fragment) {
        this.fragment = fragment;
    }

    public void report(String result, ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (fragment.circleConfig == null) {
            return;
        }
        fragment.circleConfig.getReportParams()
                .withArg1("share_result").withSpmCD("share.result")
                .append("result", result)
                .append("platform", platformId == null ? "" : platformId.name())
                .report(ReportParams.TYPE_CUSTOM);
    }

    @Override
    public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        report("complete", openPlatformId);
    }

    @Override
    public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        report("cancel", openPlatformId);
    }

    @Override
    public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID openPlatformId) {
        report("error", openPlatformId);
    }
}
