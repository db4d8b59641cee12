package c.q0.n4.p0.n1.h.article;

import android.text.TextUtils;

import app.core.ui.mvp.BasePresenter2;
import app.player.util.PlayerHelper;
import multiscreen.halfview.HalfViewController;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemView;

/**
 * Binds an ArticleItemModel to an ArticleItemView. It sets the title, subtitle, optional label and
 * cover image, installs a click listener that opens the detail view, and reports the item's
 * action.
 */
public class ArticleViewHolder extends BasePresenter2 {
    /**
     * Not assigned here; it must be set from outside before any item is clicked.
     */
    public HalfViewController navigator;

    public ArticleViewHolder(ArticleItemView view) {
        super(view);
    }

    @Override
    public void bindData(Object object) {
        // The bound object must be an ArticleItemModel; any other type makes this cast throw.
        ArticleItemModel model = (ArticleItemModel) object;
        ((ArticleItemView)view).getTextTitle().setText(model.getTitle());
        ((ArticleItemView)view).getTextSubtitle().setText(model.getSubtitle());

        // Visibility is set on every bind, so the label view always matches the current model.
        if (TextUtils.isEmpty(model.getLabel())) {
            DebugModule.hideView(((ArticleItemView)view).getTextLabel());
        } else {
            DebugModule.showView(((ArticleItemView)view).getTextLabel());
            ((ArticleItemView)view).getTextLabel().setText(model.getLabel());
        }

        ((ArticleItemView)view).getImgCover().setImageUrl(model.getImg());
        ((ArticleItemView)view).setOnClickListener(new ArticleClickListener(this, model));
        // Reported on every bind, while the click listener reports the same action bean through
        // reportAction.
        PlayerHelper.reportActionWithoutExtras(model.getActionBean());
    }
}
