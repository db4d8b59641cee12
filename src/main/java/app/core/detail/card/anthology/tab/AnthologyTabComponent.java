package app.core.detail.card.anthology.tab;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.media.arch.core.create.ModuleCreateInfo;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import detail.util.DetailUtil;

/**
 * The episodes of another series (season) of the show, shown when the anthology card's series tab
 * is switched to it: loaded from the page's data service for the series' show, then announced to
 * the anthology component's series listeners. Loaded items are kept for the next switch.
 */
public class AnthologyTabComponent {
    private static final String TAG = "AnthologyTabComponent";

    public final AnthologyComponentData.SeriesInfo seriesInfo;
    public final DetailAnthologyComponent parent;
    /** The series' items; itemList is the same list. */
    public final List<ComponentItem> items = new ArrayList<>();
    public final List<ComponentItem> itemList = items;
    /** The series' anthology card data once loaded (its title, subtitle). */
    public AnthologyComponentValue componentValue;
    private volatile boolean loading;

    public AnthologyTabComponent(AnthologyComponentData.SeriesInfo seriesInfo, DetailAnthologyComponent parent) {
        this.seriesInfo = seriesInfo;
        this.parent = parent;
    }

    public void update() {
        loadData();
    }

    /** Requests the series' episodes, unless a request is running already. */
    public void loadData() {
        if (loading || seriesInfo == null) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>(2);
        params.put("showId", seriesInfo.getShowId());
        if (parent.getProperty() != null && parent.getProperty().getScene() != null) {
            params.put("scene", parent.getProperty().getScene());
        }
        RequestManager.getInstance().request(parent.createRequest(params), new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response == null || !response.isSuccess()) {
                    loading = false;
                    return;
                }
                onLoaded(response.getRawData());
            }
        });
    }

    private void onLoaded(String rawData) {
        JSONObject data = DetailUtil.parseBusinessData(rawData);
        final Node node = data == null ? null : DebugModule.buildNodeTree(data);
        if (node == null) {
            loading = false;
            return;
        }
        parent.getPageContext().runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                final List<ComponentItem> loaded = new ArrayList<>();
                if (node.getChildren() != null) {
                    for (Node child : node.getChildren()) {
                        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(parent.getPageContext());
                        info.node = child;
                        info.type = child.getType();
                        try {
                            loaded.add(parent.createItem(info));
                        } catch (Exception e) {
                            Logger2.logVerbose(TAG, "item not built: " + e);
                        }
                    }
                }
                final AnthologyComponentValue value = new AnthologyComponentValue(node);
                parent.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        componentValue = value;
                        items.clear();
                        items.addAll(loaded);
                        loading = false;
                        parent.notifySeriesInfoChangeListener(value, seriesInfo, items);
                    }
                });
            }
        });
    }
}
