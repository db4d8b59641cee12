package com.youku.newdetail.cms.card.shownostop.mvp;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

/**
 * Presenter of the detail page's non-stop show card; a tapped item is sent through the
 * presenter's service as an item-level "doAction" call.
 */
public abstract class ShowNoStopPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {

    public ShowNoStopPresenter(IContract$Model model, IContract$View view, IService service, String config) {
        super(model, view, service, config);
    }

    /** Sends the tapped item's action ("doAction" with the item, scoped to the container). */
    public static void onItemClicked(ShowNoStopPresenter presenter, ComponentItem item) {
        if (presenter == null || item == null || presenter.mService == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(4);
        MiscUtils.putItemParams(item, params, "action_level", "action_item", item);
        params.put("targetScope", "container");
        presenter.mService.invokeService("doAction", params);
    }
}
