/*
 * Handles taps on the end-of-video share buttons, each of which carries its platform id as its
 * view tag. The other-platform id builds a plain-text send intent from the feed item's title and
 * share link. Every other id opens the share dialog, at most once per 1.5 seconds, and then
 * reports a click-tracking event. Views without a tag are ignored.
 */
package app.vase.feedcommon.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ad.weex.service.share.check.ToastHelper;
import app.feed.player.util.FeedPlayerUtils;
import app.main.feed.common.util.FeedUtils;
import app.share.dialog.ShareDialog;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;

import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonSharePlayOverView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.Map;

public class ShareClickListener implements View.OnClickListener {

    public final SingleFeedCommonSharePlayOverView overView;
    public final OpenPlatformInfo shareHelper;

    public ShareClickListener(SingleFeedCommonSharePlayOverView overView, OpenPlatformInfo shareHelper) {
        this.overView = overView;
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(final View v) {
        Object id = v.getTag();
        if (id == null) return;

        // The tag must be a SHARE_OPENPLATFORM_ID; a tag of any other type throws
        // ClassCastException.
        final ShareInfo.SHARE_OPENPLATFORM_ID shareId = (ShareInfo.SHARE_OPENPLATFORM_ID)id;

        if (ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_OTHER == shareId) {
            if (overView.feedItem == null) {
                return;
            }

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            final String subject = FeedUtils.getTitle(overView.feedItem);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);

            String playLink = overView.feedItem.shareLink;
            // Falls back to a generated play link when the item has no share link.
            if (playLink == null)
                playLink = overView.createPlayLink();

            intent.putExtra(Intent.EXTRA_TEXT, playLink);
            // Started from the overlay's context with no chooser, and this branch sends no
            // tracking event.
            overView.getContext().startActivity(intent);
        }
        else {
            final Activity activity = overView.component.getPageContext().getActivity();
            final ShareInfo shareInfo = overView.shareInfo;
            // The dialog uses the helper's platform id, not the id from the tapped view's tag.
            final ShareInfo.SHARE_OPENPLATFORM_ID platformID = shareHelper.platform.openPlatformId;
            if (ToastHelper.canShare(activity, shareInfo)) {
                // ignore repeated clicks within 1.5 seconds
                long currentTimeMillis = System.currentTimeMillis();
                boolean tooFrequent;
                // ShareClickGuard.lastClickTime is static, so one window is shared by every share
                // button. E.g. clicks at 0, 1000 and 1600 ms: the click at 0 opens, the one at
                // 1000 is dropped without moving the time, and the one at 1600 opens.
                if (currentTimeMillis - ShareClickGuard.lastClickTime < 1500L) {
                    tooFrequent = true;
                } else {
                    ShareClickGuard.lastClickTime = currentTimeMillis;
                    tooFrequent = false;
                }
                if (!tooFrequent) {
                    ShareDialog shareDialog = new ShareDialog(activity, shareInfo, null, platformID);
                    // No share callback is attached to the dialog.
                    shareDialog.shareCallback = null;
                    shareDialog.show();
                }
            }

            // Tracking runs even when canShare or the rate limit skipped the dialog; any
            // Throwable, e.g. from a null feedItem, is printed and ignored.
            try {
                final String currPageName = FeedUtils.getPageName(overView.feedItem);
                final Map<String, String> trackMap = DebugModule.buildTrackParams(currPageName, String.valueOf(overView.feedItem.getType()));
                FeedPlayerUtils.trackView(v, DebugModule.buildItemSpmParamsWith(overView.feedItem, "endshare",  null, "endshare", trackMap));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
