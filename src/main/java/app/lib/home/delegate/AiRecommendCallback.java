package app.lib.home.delegate;

import android.util.Log;

import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.node.delegate.ChannelAiRecommendDelegate;

/**
 * Answer of the recommendation request of ChannelAiRecommendDelegate: builds the returned module
 * and puts it in the page, in place of the recommendation module already shown or else after the
 * module of the clicked item, then marks the page as shown today.
 */
public class AiRecommendCallback implements ResponseListener {

    public final ChannelAiRecommendDelegate delegate;
    public final ChannelAiRecommendDelegate.AiRecommendRequest request;
    public final boolean noItemClick;
    public final String pageName;
    public final boolean isFeedClk;
    public final String clkItemId;
    public final boolean halfScreenLimit;

    public AiRecommendCallback(ChannelAiRecommendDelegate delegate, ChannelAiRecommendDelegate.AiRecommendRequest request,
                               boolean noItemClick, String pageName, boolean isFeedClk, String clkItemId, boolean halfScreenLimit) {
        this.delegate = delegate;
        this.request = request;
        this.noItemClick = noItemClick;
        this.pageName = pageName;
        this.isFeedClk = isFeedClk;
        this.clkItemId = clkItemId;
        this.halfScreenLimit = halfScreenLimit;
    }

    @Override
    public void onResponse(IResponse response) {
        if (response == null || !response.isSuccess()) {
            Log.e("ChannelAiDelegate", "推荐请求失败");
            return;
        }
        try {
            // data, then the ms-code key, then data holding the page node whose nodes are modules.
            JSONObject json = JSON.parseObject(response.getRawData());
            json = json == null ? null : json.getJSONObject("data");
            json = json == null ? null : json.getJSONObject(request.getMsCode());
            json = json == null ? null : json.getJSONObject("data");
            JSONArray modules = json == null ? null : json.getJSONArray("nodes");
            if (modules == null || modules.isEmpty()) {
                Log.e("ChannelAiDelegate", "推荐结果为空");
                return;
            }
            final Node node = DebugModule.buildNodeTree(modules.getJSONObject(0));
            delegate.fragment.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        insertModule(node);
                    } catch (Throwable t) {
                        Log.e("ChannelAiDelegate", "insert recommend error = " + t.getMessage());
                    }
                }
            });
        } catch (Throwable t) {
            Log.e("ChannelAiDelegate", "parse recommend error = " + t.getMessage());
        }
    }

    public void insertModule(Node node) throws Exception {
        IModule shown = ChannelAiRecommendDelegate.findRecommendModule(delegate);
        int index;
        if (shown != null) {
            index = shown.getIndex();
        } else {
            // The clicked item is looked up again, as the list may have moved since the request.
            ComponentItem clickedItem = isFeedClk || noItemClick ? null : delegate.findClickedItem(clkItemId, halfScreenLimit);
            index = clickedItem != null ? clickedItem.getModule().getIndex() + 1 : 0;
        }
        ModuleCreateInfo createInfo = new ModuleCreateInfo<>(delegate.fragment.getPageContext());
        createInfo.node = node;
        createInfo.index = index;
        createInfo.type = node.getType();
        IModule module = delegate.fragment.getPageContext().getPageContainer().createModule(createInfo);
        module.setIndex(index);
        if (shown != null) {
            delegate.fragment.getPageContext().getPageContainer().replaceModule(index, module);
        } else {
            delegate.fragment.getPageContext().getPageContainer().addModule(index, module, true);
        }
        ChannelAiRecommendDelegate.markShownToday(delegate, pageName);
    }
}
