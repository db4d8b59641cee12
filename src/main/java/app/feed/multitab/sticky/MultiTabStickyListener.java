/*
 * Tracks whether the multi-tab header indicator is stuck to the top, driven by the layout helper
 * attaching and detaching a view. Attach turns sticky on and sends ON_STICKY along with the view's
 * style visitor. Detach turns it off and sends ON_UN_STICKY. Each handler first checks the
 * indicator's current isSticky flag, so a repeated call does not toggle or notify twice.
 */
package app.feed.multitab.sticky;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.platform.arch.layout.FeedLayoutHelper;

import com.alibaba.vase.v2.petals.multitabfeed.presenter.FeedMultiTabHeaderPresenter;
import com.taobao.tao.log.TLog;

import java.util.HashMap;

/**
 * 多 Tab 头部的吸顶状态切换监听
 */
public class MultiTabStickyListener implements FeedLayoutHelper.LayoutListener {
    public final FeedMultiTabHeaderPresenter<?> presenter;

    public MultiTabStickyListener(FeedMultiTabHeaderPresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewDetached(View hidenView) {
        if (presenter.mView.getIndicator() != null && presenter.mView.getIndicator().isSticky) {
            presenter.mView.getIndicator().setStickyNow(false);
            // Logs a frame of the current call stack to show which caller triggered the change.
            TLog.logi("MultiTabHeaderPresenter", "不再吸顶:" + Thread.currentThread().getStackTrace()[3]);
            MiscUtils.invokeService(presenter.mService, "ON_UN_STICKY");
        }
    }

    @Override
    public void onViewAttached(View showView) {
        if (presenter.mView.getIndicator() != null && !presenter.mView.getIndicator().isSticky) {
            presenter.mView.getIndicator().setStickyNow(true);
            TLog.logi("MultiTabHeaderPresenter", "开始吸顶:" + Thread.currentThread().getStackTrace()[3]);
            // The style visitor travels in the event map so listeners of ON_STICKY can style the
            // stuck header.
            HashMap<String, Object> map = new HashMap<>();
            map.put("styleVisitor", presenter.mView.getStyleVisitor());
            presenter.mService.invokeService("ON_STICKY", map);
        }
    }
}
