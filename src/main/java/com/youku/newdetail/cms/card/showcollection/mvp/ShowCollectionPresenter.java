package com.youku.newdetail.cms.card.showcollection.mvp;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.common.base.CardDimens;
import app.core.detail.card.common.base.decoration.SpacingItemDecoration;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import cms.card.showcollection.action.ShowCollectionClickListener;
import detail.common.util.DetailViewUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.showcollection.ShowCollectionAdapter;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Binds the show collection card (PUGV shows): the title area (its action opens the whole
 * collection, ShowCollectionClickListener) and a horizontal list of shows; a tap on a show runs
 * its action.
 */
public class ShowCollectionPresenter extends DetailBaseAbsPresenter<ShowCollectionContract$Model, ShowCollectionContract$View, ComponentItem>
        implements ItemClickListener {
    public ShowCollectionAdapter adapter;

    public ShowCollectionPresenter(String pageName, String componentName, View renderView, IService iService, String propKeyModules) {
        super(pageName, componentName, renderView, iService, propKeyModules);
    }

    public ShowCollectionPresenter(ShowCollectionContract$Model model, ShowCollectionContract$View view, IService iService, String propKeyModules) {
        super(model, view, iService, propKeyModules);
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    @Override
    public void bindData(ComponentItem data) {
        ShowCollectionContract$Model model = mModel;
        ShowCollectionContract$View view = mView;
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
                    helper.titleView.setOnClickListener(new ShowCollectionClickListener(this, data));
                } else {
                    helper.setClickEnabled(false);
                    helper.titleView.setOnClickListener(null);
                }
            }
        }

        if (adapter == null) {
            RecyclerView recyclerView = view.getRecyclerView();
            adapter = new ShowCollectionAdapter();
            adapter.itemClickListener = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            int spacing = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_column_spacing);
            int spacingEnd = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
            recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing, spacingEnd));
            recyclerView.setAdapter(adapter);
        }
        adapter.items = model.getDataList();
        adapter.notifyDataSetChanged();
    }

    /** Runs the tapped show's action on the page. */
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
