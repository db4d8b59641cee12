/*
 * Binds a section model to its row by writing the model's section text into the row's section
 * view.
 */
package app.aisearch.article.detail.holder;

import app.core.ui.mvp.BasePresenter2;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSectionItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSectionModel;

public class ArticleDetailSectionHolder extends BasePresenter2 {
    public ArticleDetailSectionHolder(ArticleDetailSectionItemView view) {
        super(view);
    }

    @Override
    public void bindData(Object o) {
        // The cast assumes the adapter only pairs this holder with ArticleDetailSectionModel rows.
        ArticleDetailSectionModel model = (ArticleDetailSectionModel) o;
        ((ArticleDetailSectionItemView) view).getSectionView().setText(model.getSection());
    }
}
