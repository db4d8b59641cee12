/*
 * Click listener that passes the render view's context, the model's bid DTO, the flag true and the
 * presenter's getUcExtraParams result to FeedPlayerUtils.handleAdClick.
 */
package app.zalmerex.ad.listeners;

import android.view.View;

import app.feed.player.util.FeedPlayerUtils;

import com.alibaba.vase.v2.petals.zalmerex.ad.model.SmartV4AdModel;
import com.alibaba.vase.v2.petals.zalmerex.ad.presenter.SmartV4AdPresenter;

/**
 * 广告点击监听器：将竞价信息交给 FeedPlayerUtils 处理。
 */
public class AdBidClickListener implements View.OnClickListener {
    private final SmartV4AdPresenter presenter;

    public AdBidClickListener(SmartV4AdPresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        // Clicks before a model or bid DTO exists are ignored. The view and its render view must
        // already be present.
        if (this.presenter.mModel != null && this.presenter.mModel.getBidDTO() != null) {
            FeedPlayerUtils.handleAdClick(this.presenter.mView.getRenderView().getContext(), this.presenter.mModel.getBidDTO(), true, this.presenter.getUcExtraParams());
        }
    }
}
