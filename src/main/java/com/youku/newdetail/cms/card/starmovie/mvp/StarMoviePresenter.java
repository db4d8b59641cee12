/*
 * Binds star movie data to the card view. bindData first pads the decoration with the model's
 * margins and the card side paddings. It then shows or hides the title and wires its click, and
 * finally picks one of two layouts: a single item inflated into the single container, or several
 * items in a horizontally snapping RecyclerView. Whichever of the two views the current data does
 * not use is hidden on each bind. isDataChanged forwards the model's read-and-clear flag, and the
 * presenter passes itself to holders as their click listener.
 */
package com.youku.newdetail.cms.card.starmovie.mvp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.card.common.base.CardDimens;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import detail.common.util.DetailViewUtils;
import app.core.detail.card.common.base.decoration.SpacingItemDecoration;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.core.arch.item.ComponentItem;
import c.q0.g3.g.a.starmovie.StarMovieAdapter;
import c.q0.g3.g.a.starmovie.listener.StarMovieClickListener;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.starmovie.StarMovieHolder;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import androidx.recyclerview.widget.PagerSnapHelper;

import java.util.List;

public class StarMoviePresenter extends DetailBaseAbsPresenter<StarMovieContract$Model, StarMovieContract$View, ComponentItem> implements StarMovieHolder.ItemClickListener {
    /**
     * Null until the first multi-item bind creates it; it is kept after that.
     */
    public StarMovieAdapter adapter;

    public StarMoviePresenter(String pageName, String componentName, View renderView, IService iService, String propKeyModules) {
        super(pageName, componentName, renderView, iService, propKeyModules);
    }

    public StarMoviePresenter(StarMovieContract$Model model, StarMovieContract$View view, IService iService, String propKeyModules) {
        super(model, view, iService, propKeyModules);
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    @Override public void bindData(ComponentItem data) {
        CardTitleHelper helper = mView.getCardCommonTitleHelp();
        int l = CardDimens.getLeftPadding(mView.getContext().getResources());
        int r = CardDimens.getRightPadding(mView.getContext().getResources());
        DetailViewUtils.setDecoratePadding(mView.getContext(), mView.getIDecorate(), mModel.getTopMargin(), mModel.getBottomMargin(), l, r);
        // An empty or null title hides the whole title view, and the subtitle and action are
        // skipped.
        if (TextUtils.isEmpty(mModel.getTitle())) {
            helper.titleView.setVisibility(View.GONE);
        } else {
            helper.titleView.setVisibility(View.VISIBLE);

            helper.setTitle(mModel.getTitle());
            helper.setSubtitle(mModel.getSubtitle());
            ActionBean action = mModel.getActionBean();
            // Only a non-null action type other than NON makes the title clickable and reports its
            // exposure with the only_click_tracker flag.
            if (action != null && action.getType() != null && !action.getType().equals("NON")) {
                helper.setClickEnabled(true);
                helper.titleView.setOnClickListener(new StarMovieClickListener(this, data));
                ActionBean reportAction = mModel.getActionBean();
                if (reportAction != null) {
                    DetailViewUtils.trackExposeReport(mView.getCardCommonTitleHelp().titleView, reportAction.getReport(), "only_click_tracker");
                }
            } else {
                // The listener is cleared explicitly so a title view bound earlier with an action
                // does not keep its old click.
                helper.setClickEnabled(false);
                helper.titleView.setOnClickListener(null);
            }
        }

        List<ComponentItem> list = mModel.getIItemList();
        if (list.size() == 1) {
            FrameLayout singleItemContainer = mView.getSingleContainer();
            // Removing old children first keeps rebinds from stacking one item view per bind.
            if (singleItemContainer.getChildCount() > 0) {
                singleItemContainer.removeAllViews();
            }
            // Emptying the adapter leaves no stale items in the hidden RecyclerView from an
            // earlier multi-item bind.
            if (adapter != null) {
                adapter.items = null;
                adapter.notifyDataSetChanged();
            }
            mView.getRecyclerView().setVisibility(View.GONE);
            ComponentItem item = list.get(0);
            FrameLayout container = mView.getSingleContainer();
            container.setVisibility(View.VISIBLE);
            // Inflating with the container as parent but without attaching gives the view the
            // container's layout params, which the MarginLayoutParams cast that follows relies on.
            View itemView = LayoutInflater.from(mView.getContext()).inflate(R.layout.star_movie_item_ly, container, false);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setPadding(mView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_left), 0,
                mView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right), 0);
            // The holder is not kept. Its click listener is this presenter, and it is passed with
            // the single item to StarMovieAdapter.bindHolder.
            StarMovieHolder holder = new StarMovieHolder(itemView);
            holder.listener = this;
            StarMovieAdapter.bindHolder(holder, item);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // The snap helper, decoration and layout manager are set up only once. Attaching a
            // second PagerSnapHelper to the same RecyclerView throws, and a second decoration
            // would double the spacing.
            if (adapter == null) {
                RecyclerView recyclerView = mView.getRecyclerView();
                PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(recyclerView);
                adapter = new StarMovieAdapter(this);
                int itemSpacing = mView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_column_spacing);
                int iemSpacingEnd = mView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);

                recyclerView.addItemDecoration(new SpacingItemDecoration(0, itemSpacing, iemSpacingEnd));
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new PrefetchLinearLayoutManager(mView.getContext(), RecyclerView.HORIZONTAL, false));
            }
            mView.getSingleContainer().setVisibility(View.GONE);
            mView.getRecyclerView().setVisibility(View.VISIBLE);
            // The model's list is handed over as is, and the adapter redraws all items.
            adapter.items = (list);
            adapter.notifyDataSetChanged();
        }
    }

}
