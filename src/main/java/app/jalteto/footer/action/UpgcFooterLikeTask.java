/*
 * Sends a like or unlike request for the presenter's item, asking for the opposite of
 * presenter.liked. On success, UPGCCommonFooterPresenter.toggleLike runs with 1 or 2, depending on
 * which backend took the request. The request goes through Engine when a preview post id is
 * present, and through DiscoverUtil.sendPraise with the item's video id otherwise.
 */
package app.jalteto.footer.action;

import android.text.TextUtils;

import app.like.LikeAction;
import app.like.LikeRequest;
import app.feed.util2.FeedUtils;
import app.log3.Logger2;
import app.core.interact.like.Engine;

import com.alibaba.vase.v2.petals.upgccommonfooter.presenter.UPGCCommonFooterPresenter;
import com.youku.arch.eastenegg.DebugModule;
import app.discover.util.DiscoverUtil;

public class UpgcFooterLikeTask implements Runnable {

    public final UPGCCommonFooterPresenter presenter;

    public UpgcFooterLikeTask(UPGCCommonFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Without a preview, neither request is sent.
        if (this.presenter.mData.getProperty().preview != null) {
            if (!TextUtils.isEmpty(this.presenter.mData.getProperty().preview.postId)) {
                // -1 stays when parsing fails (for example "abc"), and the check below then
                // returns. A parsed negative id returns the same way.
                long postId = -1;
                try {
                    postId = Long.parseLong(this.presenter.mData.getProperty().preview.postId);
                } catch (Exception e) {  }

                if (postId < 0) return;

                // Only a successful result toggles. A failure leaves the like state unchanged and
                // is not reported.
                Engine.like(postId, !this.presenter.liked, new Engine.Callback() {
                    @Override
                    public void onResult(boolean isSuccess, String errorMsg) {
                        if (isSuccess) {
                            UPGCCommonFooterPresenter.toggleLike(presenter, 1);
                        }
                    }
                });

            } else {
                // The fallback request targets the item's video id with target type 1 and the
                // current user id.
                LikeRequest likeRequest = new LikeRequest();
                likeRequest.id = FeedUtils.getItemVidValue(this.presenter.mData);
                likeRequest.targetType = 1;
                likeRequest.userId = DiscoverUtil.getUserIdOrDefault();
                // Extra like parameters come from the item data, and the requested state is again
                // the inverse of liked.
                DiscoverUtil.sendPraise(likeRequest, DebugModule.getLikeParams(this.presenter.mData), !this.presenter.liked, new LikeAction() {
                    @Override
                    public void onSuccess() {
                        UPGCCommonFooterPresenter.toggleLike(presenter, 2);
                    }

                    @Override
                    public void onFail() {
                        // A failed praise is only logged, and only when debug logging is on.
                        if (Logger2.debugEnabled) {
                            Logger2.logErrorWithTag("ZalnoRix.AbsPresenter.v2", "onUpdateFail: ");
                        }
                    }
                });
            }
        }
    }
}
