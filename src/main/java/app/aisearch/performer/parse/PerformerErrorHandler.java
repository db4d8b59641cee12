/*
 * Serves as the parse callback and shows failures in the detail view. showError posts its work to
 * the status view, so it can be called from the background parse task. The posted work reports the
 * message, hides the loading view and shadow, and shows the status view in the given state.
 * Callers pass 2 for missing or malformed data and 3 for a failed request.
 */
package app.aisearch.performer.parse;

import android.widget.ImageView;

import app.aisearch.performer.parse.PerformerParser.ParseCallback;
import app.common.helpers.MiscUtils;
import app.player.util.PlayerHelper;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;

/**
 * 错误处理
 */
public class PerformerErrorHandler implements ParseCallback {

    public final PerformerDetailView detailView;

    public PerformerErrorHandler(PerformerDetailView detailView) {
        this.detailView = detailView;
    }

    public void showError(final int state, final String errorMsg) {
        // Parse errors arrive from the task scheduled by PerformerResponseCallback, so the view
        // changes must be posted.
        detailView.statusView.post(new Runnable() {
            @Override
            public void run() {
                PlayerHelper.reportSameScreenImageSearch(MiscUtils.newStringBuilder("请求人物详情页失败：errorMsg：").append(errorMsg).toString());

                Loading loading = detailView.loadingView;
                ImageView shadow = detailView.topShadow;

                // 隐藏加载框
                DebugModule.hideView(loading);
                DebugModule.hideView(shadow);

                // 显示错误
                detailView.statusView.setState(state);
                DebugModule.showView(detailView.statusView);
            }
        });
    }

}
