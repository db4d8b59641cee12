package app.aisearch.article.detail.holder;

import app.core.ui.mvp.BasePresenter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageModel;

public class ArticleDetailImageHolder extends BasePresenter2 {

    public ArticleDetailImageHolder(ArticleDetailImageItemView view) {
        super(view);
    }

    /**
     * Every bind starts a new load. The size and drawable are applied later by ArticleImageSizer
     * through this holder's view.
     */
    @Override
    public void bindData(Object o) {
        ArticleDetailImageModel model = (ArticleDetailImageModel) o;
        DebugModule.loadLormedorImage(model.getImageUrl(), new ArticleImageSizer(this), null);
    }
}
