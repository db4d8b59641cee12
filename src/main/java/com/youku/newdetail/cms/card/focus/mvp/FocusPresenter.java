package com.youku.newdetail.cms.card.focus.mvp;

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
import app.main.detail.cms.card.common.util.CardTitleHelper;
import cms.card.focus.action.FocusActionListener;
import cms.card.focus.action.FocusBackClickListener;
import cms.card.focus.action.FocusScrollListener;
import cms.card.focus.adapter.FocusAdapter;
import detail.common.util.DetailViewUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.onepage.service.detail.action.bean.ActionBean;

/**
 * Binds the focus ("看点") card: the title area (its action opens the whole card), a horizontal
 * list of focus items (a tap runs the item's action) and a back button. The back button shows once
 * the list is scrolled away from its first item and takes it back there.
 */
public class FocusPresenter extends DetailBaseAbsPresenter<FocusContract$Model, FocusContract$View, ComponentItem>
        implements ItemClickListener {
    public FocusAdapter adapter;
    /** First completely visible position of the list, as last reported by FocusScrollListener. */
    public int firstVisiblePosition;

    public FocusPresenter(String pageName, String componentName, View renderView, IService iService, String propKeyModules) {
        super(pageName, componentName, renderView, iService, propKeyModules);
    }

    public FocusPresenter(FocusContract$Model model, FocusContract$View view, IService iService, String propKeyModules) {
        super(model, view, iService, propKeyModules);
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }

    @Override
    public void bindData(ComponentItem data) {
        FocusContract$Model model = mModel;
        FocusContract$View view = mView;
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
                // Only an action of a type other than "NON" makes the title clickable.
                if (action != null && action.getType() != null && !"NON".equals(action.getType())) {
                    helper.setClickEnabled(true);
                    helper.titleView.setOnClickListener(new FocusActionListener(this, data));
                } else {
                    helper.setClickEnabled(false);
                    helper.titleView.setOnClickListener(null);
                }
            }
        }

        RecyclerView recyclerView = view.getRecyclerView();
        if (adapter == null) {
            adapter = new FocusAdapter();
            adapter.itemClickListener = this;
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            int spacing = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_column_spacing);
            int spacingEnd = view.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
            recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing, spacingEnd));
            recyclerView.addOnScrollListener(new FocusScrollListener(this));
            recyclerView.setAdapter(adapter);
            if (view.getBackView() != null) {
                view.getBackView().setOnClickListener(new FocusBackClickListener(this, view.getBackView()));
            }
        }
        List<ComponentItem> items = model.getDataList();
        adapter.setDataList2(items);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        updateFirstVisiblePosition(0);
    }

    /** Runs the tapped item's action on the page. */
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

    /** Keeps the position and shows the back button only away from the start of the list. */
    public void updateFirstVisiblePosition(int position) {
        firstVisiblePosition = position;
        View backView = mView.getBackView();
        if (backView != null) {
            backView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
