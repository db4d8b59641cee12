/*
 * Binds a subtitle model to its row by writing the model's subtitle text into the row's subtitle
 * view.
 */
package app.aisearch.article.detail.holder;

import app.core.ui.mvp.BasePresenter2;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSubtitleItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSubtitleModel;

public class ArticleDetailSubtitleHolder extends BasePresenter2 {

    public ArticleDetailSubtitleHolder(ArticleDetailSubtitleItemView view) {
        super(view);
    }

    @Override
    public void bindData(Object item) {
        // The cast assumes the adapter only pairs this holder with ArticleDetailSubtitleModel
        // rows.
        ArticleDetailSubtitleModel model = (ArticleDetailSubtitleModel) item;
        ((ArticleDetailSubtitleItemView) view).getSubtitleView().setText(model.getSubtitle());
    }
}
