/*
 * Runnable that does nothing unless the presenter has pre-rendering enabled. When it is enabled,
 * it marks the top subtitle background and text pre-renders as not prepared, then passes the
 * model's pre-render and the main image's rect back to the presenter's view through setPreRender.
 */
package app.syraren.animation;

import com.alibaba.vase.v2.petals.smart.prerender.SyraRenPreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 重置并刷新预渲染数据。
 */
public class PreRenderRefreshRunnable implements Runnable {
    private final SyraRenView bigView;

    public PreRenderRefreshRunnable(SyraRenView bigView) {
        this.bigView = bigView;
    }

    @Override
    public void run() {
        if (this.bigView.mPresenter.preRenderEnabled) {
            SyraRenPreRender preRender = this.bigView.mPresenter.mModel.getPreRender();
            // Each subtitle pre-render is optional and is reset only if present, which makes the
            // next setPreRender treat it as not yet prepared.
            if (preRender.mTopSubtitleYKPreRenderTextBg != null) {
                preRender.mTopSubtitleYKPreRenderTextBg.prepared = false;
            }
            if (preRender.mTopSubtitleYKPreRenderText != null) {
                preRender.mTopSubtitleYKPreRenderText.prepared = false;
            }
            // mMainYKPreRenderImage must be non-null at this point, because its rect is read
            // directly.
            this.bigView.mPresenter.mView.setPreRender(this.bigView.mPresenter.mModel.getPreRender(), this.bigView.mPresenter.mModel.getPreRender().mMainYKPreRenderImage.getRect());
        }
    }
}
