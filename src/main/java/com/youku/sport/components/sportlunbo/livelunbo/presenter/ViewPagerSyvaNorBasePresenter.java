package com.youku.sport.components.sportlunbo.livelunbo.presenter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.sport.components.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.item.ComponentItem;
import app.sport.lunbo.adapter.LunboAdapterBase;
import app.sport.lunbo.base.LunboPresenter;

/**
 * Base of the sport live banner presenters: the subclass's pager adapter is put on the view's
 * pager once and gets the component's items on every init.
 */
public abstract class ViewPagerSyvaNorBasePresenter extends AbsPresenter<IContract$Model, ViewPagerLiveGalleryContract$View, ComponentItem> implements LunboPresenter {
    public Context mContext;

    public ViewPagerSyvaNorBasePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
        this.mContext = renderView.getContext();
    }

    /** The banner's pager adapter; made once by the subclass. */
    public abstract LunboAdapterBase getAdapter();

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        LunboAdapterBase adapter = getAdapter();
        if (adapter == null || mView == null || mView.getViewPager() == null) {
            return;
        }
        PagerAdapter current = mView.getViewPager().getAdapter();
        if (current != adapter) {
            mView.getViewPager().setAdapter(adapter);
        }
        List<ComponentItem> items = item != null && item.getComponent() != null
                ? item.getComponent().getItems() : null;
        adapter.setItems(items == null ? new ArrayList<ComponentItem>() : new ArrayList<>(items), false);
    }
}
