/*
 * Maps each AI search result model class to the item view and presenter that render it in a
 * recycler list. registerModels pairs seven model types with two factories. The view factory
 * inflates a layout through DiscoverUtil.inflateView and casts the root to the matching view
 * class. The presenter factory wraps that view. The two public fields are shared state read by the
 * presenter factories: the half-view controller goes to the performer and article presenters, and
 * the fragment goes to the wallpaper presenter.
 */
package app.aisearch.result;

import android.view.ViewGroup;

import app.core.ui.mvp.BasePresenter2;
import app.core.ui.mvp.ItemView2;
import app.discover.util.DiscoverUtil;
import app.multiscreen.aisearch.common.DividerItemHolder;
import app.multiscreen.aisearch.common.TitleItemHolder;
import app.multiscreen.aisearch.goods.GoodsItemHolder;
import app.multiscreen.aisearch.goods.GoodsMoreItemHolder;
import c.q0.n4.p0.n1.h.article.ArticleViewHolder;
import performer.presenter.PerformerPresenter;
import player.multiscreen.wallpaper.WallPaperPresenter;
import multiscreen.halfview.HalfViewController;

import com.hihonor.youku.video.R;
import com.youku.commomui.recyclerview.BaseRecycleAdapter;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonDividerItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonDividerItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonTitleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.common.CommonTitleItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.goods.GoodsMoreItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp.PerformerView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperView;

/**
 * Ai搜索结果页
 */
public class AiSearchAdapter extends BaseRecycleAdapter {

    /**
     * 传给演员和文章条目的控制器
     */
    public HalfViewController presenter;
    /**
     * 传给壁纸条目的页面
     */
    public AiSearchFragment fragment;

    /**
     * Called by BaseRecycleAdapter to fill its model registry. Each registerModel call ties one
     * model class to a view factory and a presenter factory, so adding a result type means adding
     * another call here with its layout and presenter.
     */
    @Override
    public void registerModels() {
        registerModel(CommonTitleItemModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = CommonTitleItemView.VIEW_TYPE;
                // The layout's root element must be a CommonTitleItemView, or this cast throws
                // ClassCastException when the row is created. The same holds for every cast in the
                // view factories below.
                return (CommonTitleItemView) DiscoverUtil.inflateView(parent, R.layout.ais_common_title_item);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                // The presenter factory receives the view built by the paired view factory, so
                // this cast matches the type returned above.
                return new TitleItemHolder((CommonTitleItemView) view);
            }
        });
        registerModel(CommonDividerItemModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = CommonDividerItemView.VIEW_TYPE;
                return (CommonDividerItemView) DiscoverUtil.inflateView(parent, R.layout.ais_common_divider_item);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                return new DividerItemHolder((CommonDividerItemView) view);
            }
        });
        registerModel(PerformerModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = PerformerView.DEFAULT_VALUE;
                return (PerformerView) DiscoverUtil.inflateView(parent, R.layout.multi_screen_ai_search_performer);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                PerformerPresenter holder = new PerformerPresenter((PerformerView)view);
                // The controller is read when the presenter is created, not at registration.
                // Setting the presenter field after registerModels therefore still reaches
                // presenters made later, while presenters created earlier keep the value they got.
                holder.panel = AiSearchAdapter.this.presenter;
                return holder;
            }
        });
        registerModel(GoodsItemModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = GoodsItemView.VIEW_TYPE;
                return (GoodsItemView) DiscoverUtil.inflateView(parent, R.layout.ais_goods_item);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                // Goods and goods-more rows need no shared state, so their presenters take only
                // the view.
                return new GoodsItemHolder((GoodsItemView) view);
            }
        });
        registerModel(GoodsMoreItemModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = GoodsMoreItemView.VIEW_TYPE;
                return (GoodsMoreItemView) DiscoverUtil.inflateView(parent, R.layout.ais_goods_more_item);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                return new GoodsMoreItemHolder((GoodsMoreItemView) view);
            }
        });
        registerModel(ArticleItemModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = ArticleItemView.VIEW_TYPE;
                return (ArticleItemView) DiscoverUtil.inflateView(parent, R.layout.ais_article_item);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                ArticleViewHolder holder = new ArticleViewHolder((ArticleItemView) view);
                // The same controller as the performer rows, here stored as the article
                // presenter's navigator.
                holder.navigator = AiSearchAdapter.this.presenter;
                return holder;
            }
        });
        registerModel(WallPaperModel.class, new ViewFactory<ItemView2>() {
            @Override
            public ItemView2 createView(ViewGroup parent) {
                int type = WallPaperView.DEFAULT_VALUE;
                return (WallPaperView) DiscoverUtil.inflateView(parent, R.layout.ais_wallpaper_list);
            }
        }, new PresenterFactory() {
            @Override
            public BasePresenter2 createPresenter(ItemView2 view) {
                // The fragment field is read each time a wallpaper presenter is built, so it must
                // be assigned before wallpaper rows are first created. If it is null, null is
                // passed on.
                return new WallPaperPresenter((WallPaperView) view, AiSearchAdapter.this.fragment);
            }
        });
    }
}
