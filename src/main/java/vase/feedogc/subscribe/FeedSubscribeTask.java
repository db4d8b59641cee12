/*
 * Handles the outcome of a live-reservation request, where reserved records whether the item was
 * already reserved: the request was a cancel when true and a new reservation when false. Both
 * callbacks post their work to the page's UI handler, where they set the DTO's isSubscribe flag
 * and show a toast. On failure the view's subscribed state is also restored.
 */
package vase.feedogc.subscribe;

import app.main.onefeed.request.FeedbackResultListener;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.petals.feedogcsurroundrecommendlive.presenter.FeedOGCSurroundRecommendLivePresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.SubscribeDTO;

public class FeedSubscribeTask implements FeedbackResultListener {
    public final FeedOGCSurroundRecommendLivePresenter<?> presenter;
    public final boolean reserved;
    public final SubscribeDTO subscribeDto;

    public FeedSubscribeTask(FeedOGCSurroundRecommendLivePresenter<?> presenter, boolean reserved, SubscribeDTO subscribeDTO) {
        this.presenter = presenter;
        this.reserved = reserved;
        this.subscribeDto = subscribeDTO;
    }

    @Override
    public void onSuccess() {
        presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (reserved) {
                    ToastUtil2.showToast( R.string.feed_cancle_reserve_success);
                    subscribeDto.isSubscribe = false;
                } else {
                    subscribeDto.isSubscribe = true;
                    // Literal text is used here instead of a string resource, unlike the other
                    // three toasts.
                    ToastUtil2.showToast( "预约成功, 直播开始前会有提醒");
                }
            }
        });
    }


    @Override
    public void onFail() {
        presenter.mData.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // Failure puts both the DTO and the view back to the state before the request,
                // which equals reserved: a failed cancel stays subscribed, a failed reservation
                // stays unsubscribed.
                if (reserved) {
                    subscribeDto.isSubscribe = true;
                    presenter.mView.setSubscribed(true);
                    ToastUtil2.showToast( R.string.feed_cancle_reserve_fail);
                } else {
                    subscribeDto.isSubscribe = false;
                    presenter.mView.setSubscribed(false);
                    ToastUtil2.showToast(R.string.feed_reserve_fail);
                }
            }
        });
    }
}
