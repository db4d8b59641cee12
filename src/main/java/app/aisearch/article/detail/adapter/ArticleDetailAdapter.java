/*
 * Registers the four row types of the article detail list with the base recycler adapter. Each
 * call pairs a model class with a view factory, which inflates that row's layout into the parent,
 * and a presenter factory, which wraps the inflated view in the matching holder that later binds
 * the model's fields. The intro, subtitle, section and image rows are registered in that order.
 * The registrations happen only when the base adapter calls registerModels.
 */
package app.aisearch.article.detail.adapter;

import android.view.ViewGroup;

import app.aisearch.article.detail.holder.ArticleDetailImageHolder;
import app.aisearch.article.detail.holder.ArticleDetailIntroHolder;
import app.aisearch.article.detail.holder.ArticleDetailSectionHolder;
import app.aisearch.article.detail.holder.ArticleDetailSubtitleHolder;
import app.core.ui.mvp.BasePresenter2;
import app.core.ui.mvp.ItemView2;
import app.discover.util.DiscoverUtil;

import com.hihonor.youku.video.R;
import com.youku.commomui.recyclerview.BaseRecycleAdapter;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailIntroItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailIntroItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSectionItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSectionModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSubtitleItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailSubtitleModel;

public class ArticleDetailAdapter extends BaseRecycleAdapter {

    /**
     * Each inflated layout's root must be the item view class named in its cast, or the cast
     * throws ClassCastException when the row is created. The presenter factory then receives that
     * same view and casts it again to build its holder.
     */
    private void registerModelExt() {
        registerModel(ArticleDetailIntroItemModel.class, new BaseRecycleAdapter.ViewFactory<ItemView2>() {

            @Override
            public ItemView2 createView(ViewGroup parent) {
                // The intro row inflates ais_article_detail_intro_item; its holder fills the title
                // and shows or hides the label.
                return (ArticleDetailIntroItemView) DiscoverUtil.inflateView(parent, R.layout.ais_article_detail_intro_item);
            }
        }, new BaseRecycleAdapter.PresenterFactory() {

            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                // The holder keeps the view it is given, so each created intro row has one holder
                // bound to one view.
                return new ArticleDetailIntroHolder((ArticleDetailIntroItemView) view);
            }
        });
        // Subtitle rows follow the same pattern with their own layout and holder.
        registerModel(ArticleDetailSubtitleModel.class, new BaseRecycleAdapter.ViewFactory<ItemView2>() {

            @Override
            public ItemView2 createView(ViewGroup parent) {
                return (ArticleDetailSubtitleItemView) DiscoverUtil.inflateView(parent, R.layout.ais_article_detail_subtitle_item);
            }
        }, new BaseRecycleAdapter.PresenterFactory() {

            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                return new ArticleDetailSubtitleHolder((ArticleDetailSubtitleItemView) view);
            }
        });
        // Section rows follow the same pattern with their own layout and holder.
        registerModel(ArticleDetailSectionModel.class, new BaseRecycleAdapter.ViewFactory<ItemView2>() {

            @Override
            public ItemView2 createView(ViewGroup parent) {
                return (ArticleDetailSectionItemView) DiscoverUtil.inflateView(parent, R.layout.ais_article_detail_section_item);
            }
        }, new BaseRecycleAdapter.PresenterFactory() {

            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                return new ArticleDetailSectionHolder((ArticleDetailSectionItemView) view);
            }
        });
        // For image rows the holder starts an image load on each bind, and the size is set when
        // the image arrives.
        registerModel(ArticleDetailImageModel.class, new BaseRecycleAdapter.ViewFactory<ItemView2>() {

            @Override
            public ItemView2 createView(ViewGroup parent) {
                return (ArticleDetailImageItemView) DiscoverUtil.inflateView(parent, R.layout.ais_article_detail_image_item);
            }
        }, new BaseRecycleAdapter.PresenterFactory() {

            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                return new ArticleDetailImageHolder((ArticleDetailImageItemView) view);
            }
        });
    }

    /**
     * Only delegates, so any new row type must be registered inside registerModelExt to take
     * effect.
     */
    @Override
    public void registerModels() {
        registerModelExt();
    }
}
