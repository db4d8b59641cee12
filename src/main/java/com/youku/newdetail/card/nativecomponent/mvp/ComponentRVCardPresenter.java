package com.youku.newdetail.card.nativecomponent.mvp;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.detail.card.base.view.helper.BaseActivity2;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;

import com.youku.arch.view.IService;
import com.youku.newdetail.card.DetailBaseAbsPresenter;

/**
 * A native detail list card: its title row (hidden without a title), its margins, and its items
 * shown in the card's own list through the component's inner adapter. A disabled card hides
 * itself.
 */
public class ComponentRVCardPresenter extends DetailBaseAbsPresenter<IComponentCardContract$Model, IComponentCardContract$View, ComponentItem>
        implements IComponentCardContract$Presenter<IComponentCardContract$Model, ComponentItem> {

    public ComponentRVCardPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public ComponentRVCardPresenter(ComponentRVCardModel model, IComponentCardContract$View view, IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void bindData(ComponentItem item) {
        if (DetailUtil.isErrorComponent(item)) {
            return;
        }
        View renderView = mView.getRenderView();
        if (renderView != null) {
            renderView.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
        }
        if (mView.getIDecorate() != null) {
            DetailViewUtils.setDecoratePaddingDefault(mView.getContext(), mView.getIDecorate(), mModel.getTopMargin(), mModel.getBottomMargin());
        }
        BaseActivity2 titleHelper = mView.getCardCommonTitleHelp();
        if (titleHelper != null && titleHelper.titleView != null) {
            String title = mModel.getTitle();
            titleHelper.setTitle(title);
            titleHelper.setSubtitle(mModel.getSubtitle());
            titleHelper.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        RecyclerView recyclerView = mView.getRecyclerView();
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false));
                recyclerView.setNestedScrollingEnabled(false);
            }
            MiscUtils.bindItems(item, recyclerView, false);
        }
    }

    @Override
    public boolean isDataChanged() {
        return mModel.isDataChanged();
    }
}
