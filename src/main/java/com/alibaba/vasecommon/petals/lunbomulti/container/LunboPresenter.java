package com.alibaba.vasecommon.petals.lunbomulti.container;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter of a carousel container card: the component's items of the supported types become the
 * pages of the view's looping list, with the dots indicator and automatic page turning; the turning
 * stops while the page is not visible.
 */
public class LunboPresenter extends AbsPresenter<IContract$Model, LunboView, ComponentItem>
        implements LunboContract$Presenter<IContract$Model, ComponentItem> {

    public LunboPresenter(IContract$Model model, LunboView view, IService service, String config) {
        super(model, view, service, config);
    }

    public LunboPresenter(String modelClassName, String viewClassName, View renderView, IService service, JSONObject config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public LunboPresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    public LunboPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    /** Every item type is shown; subclasses narrow it. */
    @Override
    public int[] getSupportedTypes() {
        return null;
    }

    /** The component's items of the supported types, in order. */
    public List<ComponentItem> getPageItems(ComponentItem item) {
        List<ComponentItem> pages = new ArrayList<>();
        if (item == null || item.getComponent() == null || item.getComponent().getItems() == null) {
            return pages;
        }
        int[] types = getSupportedTypes();
        for (Object o : item.getComponent().getItems()) {
            ComponentItem child = o instanceof ComponentItem ? (ComponentItem) o : null;
            if (child != null && (types == null || contains(types, child.getType()))) {
                pages.add(child);
            }
        }
        return pages;
    }

    public static boolean contains(int[] types, int type) {
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        if (mView == null) {
            return;
        }
        List<ComponentItem> pages = getPageItems(item);
        if (mView.adapter == null) {
            mView.adapter = new LunboAdapter(mView.getRenderView().getContext());
        }
        mView.adapter.setItems(pages, item.getPageContext());
        mView.container.setLunboAdapter(mView.adapter);
        mView.container.setLunboIndicator(mView.indicator);
        mView.bindData(item);
        mView.setAutoScrolling(pages.size() > 1);
    }

    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        if (mView != null && mView.adapter != null) {
            if ("kubus://fragment/notification/on_fragment_user_visible_hint".equals(type)) {
                if (params != null && params.get("isVisibleToUser") instanceof Boolean) {
                    mView.setAutoScrolling((Boolean) params.get("isVisibleToUser") && mView.adapter.items.size() > 1);
                }
            } else if ("kubus://fragment/notification/on_fragment_pause".equals(type)) {
                mView.setAutoScrolling(false);
            } else if ("kubus://fragment/notification/on_fragment_resume".equals(type)) {
                mView.setAutoScrolling(mView.adapter.items.size() > 1);
            }
        }
        return super.onMessage(type, params);
    }
}
