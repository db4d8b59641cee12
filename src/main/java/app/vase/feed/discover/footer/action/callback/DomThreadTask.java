package app.vase.feed.discover.footer.action.callback;

import app.discover.util.DiscoverUtil;
import app.main.feed.common.util.FeedUtils;
import app.main.onefeed.request.FeedbackResultListener;
import app.main.onefeed.request.PraiseRequest;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Run on the page's DOM thread when the footer's like is tapped: likes the video (or takes the like
 * back), and once the server agrees updates the model and the footer's like icon and count.
 */
public class DomThreadTask implements Runnable {
    public final DiscoverFocusFooterPresenter presenter;

    public DomThreadTask(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final FeedItemValue itemValue = presenter.mModel.getItemValue();
        if (itemValue == null) {
            return;
        }
        final boolean like = !presenter.praised;
        PraiseRequest request = new PraiseRequest();
        request.id = FeedUtils.getVid(itemValue);
        request.targetType = 1;
        request.userId = DiscoverUtil.getUserIdOrDefault();
        FeedUtils.sendPraiseRequest(request, DebugModule.getLikeApiParams(itemValue), like, new FeedbackResultListener() {
            @Override
            public void onSuccess() {
                presenter.mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        int count = Math.max(0, presenter.mModel.getLikeCount() + (like ? 1 : -1));
                        presenter.mModel.setLike(like);
                        presenter.mModel.setLikeCount(String.valueOf(count));
                        presenter.refreshPraiseData();
                    }
                });
            }

            @Override
            public void onFail() {
                ToastUtil2.showToast("操作失败，请稍后重试");
            }
        });
    }
}
