package app.core.shortvideo.feed.video.card.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.core.arch.item.ComponentItem;
import app.core.feed.smallvideo.module.component.ComponentListHolder;
import app.main.feed.common.util.FeedUtils;
import app.zalnorix.item.GenericItem;

import cms.callback.ResponseListener;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IO task that fetches the slices of a sliced small video: the bound item's own request, with the
 * slice config's "params" (else the whole config) as its parameters. The answer's child nodes become
 * the slice items, shown in the card's slice list on the UI thread.
 */
public class SliceListRequestTask implements Runnable {

    public final SvPlayerBinder binder;

    public SliceListRequestTask(SvPlayerBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        final ComponentItem item = binder.item;
        JSONObject config = binder.sliceConfig;
        if (item == null || config == null) {
            return;
        }
        JSONObject requestParams = config.getJSONObject("params");
        Map<String, Object> params = new HashMap<>(requestParams != null ? requestParams : config);
        IRequest request = item.createRequest(params);
        if (request == null) {
            return;
        }
        item.request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getRawData())) {
                    return;
                }
                onSlices(item, FeedUtils.parseNodeData(JSON.parseObject(response.getRawData())));
            }
        });
    }

    /** Turns the answer's child nodes into the slice items and binds them, unless the card moved on. */
    public void onSlices(final ComponentItem item, Node root) {
        if (root == null || root.getChildren() == null || root.getChildren().isEmpty()) {
            return;
        }
        final IContext pageContext = item.getPageContext();
        final List<ComponentItem> slices = new ArrayList<>();
        for (Node child : root.getChildren()) {
            slices.add(new GenericItem(pageContext, child));
        }
        Runnable bind = new Runnable() {
            @Override
            public void run() {
                if (binder.item != item) {
                    return;
                }
                if (item instanceof ComponentListHolder) {
                    ComponentListHolder holder = (ComponentListHolder) item;
                    holder.items = slices;
                    holder.loaded = true;
                }
                binder.sliceLoaded = true;
                if (binder.containerHolder != null) {
                    binder.containerHolder.setItems(slices);
                }
            }
        };
        Handler handler = pageContext != null ? pageContext.getUIHandler() : null;
        if (handler != null) {
            handler.post(bind);
        } else {
            bind.run();
        }
    }
}
