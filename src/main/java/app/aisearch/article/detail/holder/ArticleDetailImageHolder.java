package app.aisearch.article.detail.holder;

import app.core.ui.mvp.BasePresenter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageModel;

public class ArticleDetailImageHolder extends BasePresenter2 {

    /** The url of the image the row shows now; a load for another url is dropped. */
    public String imageUrl;

    public ArticleDetailImageHolder(ArticleDetailImageItemView view) {
        super(view);
    }

    /**
     * Every bind starts a new load. The size and drawable are applied later by ArticleImageSizer
     * through this holder's view, unless the row has been bound to another image by then.
     */
    @Override
    public void bindData(Object o) {
        ArticleDetailImageModel model = (ArticleDetailImageModel) o;
        imageUrl = model.getImageUrl();
        DebugModule.loadLormedorImage(imageUrl, new ArticleImageSizer(this, imageUrl), null);
    }
}
