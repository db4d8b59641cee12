package c.q0.n4.p0.n1.h.article;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.player.util.PlayerHelper;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.ArticleDetailFragment;

/**
 * On click, opens the article's detail fragment in the right half panel through the holder's
 * navigator, with the model passed in a Bundle. It then reports the model's action bean.
 */
public class ArticleClickListener implements View.OnClickListener {
    public final ArticleViewHolder holder;
    public final ArticleItemModel model;

    public ArticleClickListener(ArticleViewHolder holder, ArticleItemModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // putSerializable requires ArticleItemModel to be Serializable.
        bundle.putSerializable("intent_key_article_data", model);

        // holder.navigator is read at click time, so it must be assigned before the user taps.
        holder.navigator.showRightHalf("AI搜",
            (ArticleDetailFragment) Fragment.instantiate(v.getContext(),
                ArticleDetailFragment.class.getName(), bundle), null);
        PlayerHelper.reportAction(model.getActionBean());
    }
}
