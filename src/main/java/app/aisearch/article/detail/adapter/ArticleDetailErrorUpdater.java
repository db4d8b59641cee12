/*
 * Posted as a Runnable to show an error state on the article detail fragment. It shows the status
 * view, hides the loading view and passes the error code to the status view along with a message.
 */
package app.aisearch.article.detail.adapter;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchStatusView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.ArticleDetailFragment;

/**
 * 错误信息展示
 */
public class ArticleDetailErrorUpdater implements Runnable {
    private final ArticleDetailFragment fragment;
    private final int errorCode;

    public ArticleDetailErrorUpdater(ArticleDetailFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        AiSearchStatusView statusView = fragment.statusView;
        DebugModule.showView(statusView);
        DebugModule.hideView(fragment.loadingView);
        // Only code 2 gets the retry message; any other code is passed with an empty string.
        String string = errorCode == 2 ?
                "哎呀出错啦~ 请稍后重试" : "";
        fragment.statusView.showStatus(errorCode, string);
    }
}
