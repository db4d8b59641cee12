/*
 * Builds the article detail page from an ArticleItemModel passed in the fragment arguments.
 * initView reads the model and binds the loading, status and list views. It wires a RecyclerView
 * with a vertical LinearLayoutManager, the adapter and a scroll listener that holds this fragment,
 * and it sets top and right margins according to whether the fold screen is hovered. It then shows
 * the loading view and hands the rest to posted runnables: an error updater on statusView when
 * there is no article, or a data updater on the list holding the intro item followed by the
 * article's content items.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.collection.ListUtils;
import app.aisearch.article.detail.adapter.ArticleDetailAdapter;
import app.aisearch.article.detail.adapter.ArticleDetailDataUpdater;
import app.aisearch.article.detail.adapter.ArticleDetailErrorUpdater;
import app.aisearch.article.detail.adapter.ArticleDetailPlaceholder;
import app.aisearch.article.detail.adapter.ArticleDetailScrollListener;
import multiscreen.exp.data.MultiScreenExpDataManager;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchStatusView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.ArticleItemModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailIntroItemModel;
import com.youku.player2.plugin.multiscreenbusiness.exp.fragment.MultiScreenBaseFragment;

import java.util.ArrayList;

public class ArticleDetailFragment extends MultiScreenBaseFragment {

    public static final int TYPE_DEFAULT = 0;

    public ImageView topShadow;
    public RecyclerView recyclerView;
    public ArticleDetailAdapter adapter;
    public Loading loadingView;
    public AiSearchStatusView statusView;

    /**
     * Null until initView reads the arguments. It stays null when the arguments are missing or
     * hold nothing under the key.
     */
    public ArticleItemModel articleItem;

    /**
     * Created in initView only while null, so the same instance is kept across later calls.
     */
    public ArticleDetailPlaceholder presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.ais_fragment_article_detail;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast throws ClassCastException if the stored value is a different Serializable
            // type.
            articleItem = (ArticleItemModel) bundle.getSerializable("intent_key_article_data");
        }

        topShadow = (ImageView) findViewById(R.id.view_list_top_shadow);
        loadingView = (Loading) findViewById(R.id.article_detail_loading);
        statusView = (AiSearchStatusView) findViewById(R.id.article_detail_status_view);

        adapter = new ArticleDetailAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_article_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ArticleDetailScrollListener(this));

        // The three casts require MarginLayoutParams from the parents. Any other LayoutParams type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams rootViewParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        ViewGroup.MarginLayoutParams rvParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams topShadowParams = (ViewGroup.MarginLayoutParams) topShadow.getLayoutParams();
        Resources resources = rootView.getResources();
        // The list and the shadow always get the same top margin, so the shadow sits at the list's
        // top edge. When hovered, both use the hovered offset and the root gets a right inset.
        // Otherwise both use the tab height and the root's right margin is zero.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            rvParams.topMargin =resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_top_size);
            topShadowParams.topMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_top_size);
            rootViewParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_right_size);
        }else {
            rvParams.topMargin =resources.getDimensionPixelOffset(R.dimen.multi_screen_tab_height);
            topShadowParams.topMargin = resources.getDimensionPixelOffset(R.dimen.multi_screen_tab_height);
            rootViewParams.rightMargin = 0;
        }

        DebugModule.showView(loadingView);

        if (this.presenter == null) {
            this.presenter = new ArticleDetailPlaceholder();
        }
        if (articleItem == null) {
            if (statusView != null) {
                // Posting runs the updater later on the UI thread, after initView returns. Code 2
                // is the value AiSearchStatusView.showStatus treats as no result.
                statusView.post(new ArticleDetailErrorUpdater(this, 2));
            }
        } else {
            // the intro item leads the list, followed by the article content
            ArrayList list = new ArrayList<>();
            ArticleDetailIntroItemModel introModel = new ArticleDetailIntroItemModel();
            introModel.setTitle(articleItem.getTitle());
            introModel.setIntro(articleItem.getSubtitle());
            introModel.setLabel(articleItem.getLabel());
            list.add(introModel);
            // Content items are appended in their stored order after the intro, so an article with
            // three content entries yields a four-item list with the intro at index 0.
            if (!ListUtils.isEmpty(articleItem.getContentDataList())) {
                list.addAll(articleItem.getContentDataList());
            }
            if (recyclerView != null && this.presenter != null) {
                recyclerView.post(new ArticleDetailDataUpdater(this, list));
            }
        }

    }

}
