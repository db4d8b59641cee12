package com.youku.newdetail.cms.card.movieseries.mvp;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.common.base.CardDimens;
import app.core.detail.card.common.base.decoration.SpacingItemDecoration;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.detail.anim.MarkRenderer;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import app.main.detail.page.holder.ActivityDataHolder;
import app.mitara.click.MitaRaClickListener;
import detail.common.util.DetailViewUtils;
import mitara.MitaRaAdapter;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Presenter of the detail page's movie-series (10014) card: the title area (its action runs through
 * MitaRaClickListener) and a horizontal list of the series' films (MitaRaAdapter), with the film
 * now playing highlighted; a tap on a film runs its action.
 */
public class MovieSeriesPresenter extends DetailBaseAbsPresenter<MovieSeriesContract$Model, MovieSeriesContract$View, ComponentItem>
        implements ItemClickListener {
    public MitaRaAdapter adapter;

    public MovieSeriesPresenter(String pageName, String componentName, View renderView, IService iService, String propKeyModules) {
        super(pageName, componentName, renderView, iService, propKeyModules);
    }

    public MovieSeriesPresenter(MovieSeriesContract$Model model, MovieSeriesContract$View view, IService iService, String propKeyModules) {
        super(model, view, iService, propKeyModules);
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    @Override
    public void bindData(ComponentItem data) {
        MovieSeriesContract$Model model = mModel;
        MovieSeriesContract$View view = mView;
        int left = CardDimens.getLeftPadding(view.getContext().getResources());
        int right = CardDimens.getRightPadding(view.getContext().getResources());
        DetailViewUtils.setDecoratePadding(view.getContext(), view.getIDecorate(), model.getTopMargin(),
                model.getBottomMargin(), left, right);

        CardTitleHelper helper = view.getCardCommonTitleHelp();
        if (helper.titleView != null) {
            if (TextUtils.isEmpty(model.getTitle())) {
                helper.titleView.setVisibility(View.GONE);
            } else {
                helper.titleView.setVisibility(View.VISIBLE);
                helper.setTitle(model.getTitle());
                helper.setSubtitle(model.getSubtitle());
                ActionBean action = model.getActionBean();
                if (action != null && action.getType() != null && !"NON".equals(action.getType())) {
                    helper.setClickEnabled(true);
                    helper.titleView.setOnClickListener(new MitaRaClickListener(this, data));
                } else {
                    helper.setClickEnabled(false);
                    helper.titleView.setOnClickListener(null);
                }
            }
        }

        if (adapter == null) {
            RecyclerView recyclerView = view.getRecyclerView();
            adapter = new MitaRaAdapter();
            adapter.itemClickListener = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            int spacing = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_column_spacing);
            int spacingEnd = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
            recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing, spacingEnd));
            recyclerView.setAdapter(adapter);
        }
        // The page's data holder gives the film now playing and the download state of each film.
        ActivityDataHolder dataHolder = data.getPageContext() == null ? null
                : MarkRenderer.<ActivityDataHolder>getDataHolder(data.getPageContext().getEventBus());
        if (dataHolder != null) {
            adapter.changeChecker = dataHolder;
            adapter.onDetailPayload(dataHolder.getPlayingVideoId());
        }
        List<ComponentItem> items = model.getDataList();
        adapter.submitData(items);
    }

    /** Runs the tapped film's action on the page. */
    @Override
    public void onItemClick(ComponentItem item, View view) {
        if (item == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("action_level", item.getProperty().getLevel());
        map.put("action_item", item);
        map.put("action_view", view);
        map.put("targetScope", "container");
        mService.invokeService("doAction", map);
    }
}
