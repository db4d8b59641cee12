/*
 * Binds an intro model to its row, writing the title and showing the label only when it has text.
 */
package app.aisearch.article.detail.holder;

import android.text.TextUtils;

import app.core.ui.mvp.BasePresenter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailIntroItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailIntroItemView;

public class ArticleDetailIntroHolder extends BasePresenter2 {

    public ArticleDetailIntroHolder(ArticleDetailIntroItemView view) {
        super(view);
    }

    @Override
    public void bindData(Object o) {
        // Both branches set the label's visibility because row views are reused. A label hidden
        // for one article must be shown again for the next article that has one.
        ArticleDetailIntroItemModel model = (ArticleDetailIntroItemModel) o;
        ((ArticleDetailIntroItemView) view).getTextArticleTitle().setText(model.getTitle());
        // TextUtils.isEmpty is true for both null and an empty string, so either case hides the
        // label.
        if (TextUtils.isEmpty(model.getLabel())) {
            DebugModule.hideView(((ArticleDetailIntroItemView) view).getTextArticleLabel());
        } else {
            DebugModule.showView(((ArticleDetailIntroItemView) view).getTextArticleLabel());
            ((ArticleDetailIntroItemView) view).getTextArticleLabel().setText(model.getLabel());
        }
    }
}
