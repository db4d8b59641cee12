/*
 * Grid feed module whose side margins depend on whether the activity counts as a tablet.
 * createAdapter sets those margins when an adapter is built, and onConfigurationChange sets them
 * again on each configuration change, both only when the layout helper is a SearchLayoutHelper.
 * The module registers itself on the page event bus at construction to receive these notifications
 * and unregisters on fragment destroy.
 */
package app.feed.module;

import android.util.Pair;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.arch.layout.SearchLayoutHelper;
import app.core.arch.item.ComponentItem;
import app.style.PixelStyleParser;

import java.util.HashMap;
import java.util.List;

public class ResponsiveGridModule extends GridFeedModule {

    public ResponsiveGridModule(IContext pageContext, Node moduleNode) {
        super(pageContext, moduleNode);
        // The isRegistered guard keeps a repeated registration from happening; onDestroy removes
        // it again.
        if (!pageContext.getEventBus().isRegistered(this)) {
            pageContext.getEventBus().register(this);
        }

    }

    @Override
    public VBaseAdapter createAdapter(List<ComponentItem> itemList) {
        VBaseAdapter adapter = super.createAdapter(itemList);
        if (adapter != null && adapter.getLayoutHelper() instanceof SearchLayoutHelper) {
            SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper)
                    adapter.getLayoutHelper();
            boolean isTablet = DeviceUtils.isTablet(getPageContext().getActivity());
            // Tablets get the youku_margin_left pixel value on both sides and other devices 0;
            // onConfigurationChange applies the same rule, so the two stay in step.
            int margin = isTablet ? PixelStyleParser.getPixelValue("youku_margin_left") : 0;
            searchLayoutHelper.marginLeft=margin;
            searchLayoutHelper.marginRight =margin;
        }

        return adapter;
    }

    @Override
    public Pair<Integer, HashMap<String, Object>> getLayoutConfig() {
        HashMap<String, Object> map = MiscUtils.newSingleEntryMap("layoutType", "grid");
        map.put("span", 1);
        map.put("responsiveSpan", 2);
        map.put("vGap", "dim_1");
        // Same code 14998 as GridModule; the map differs only by adding responsiveSpan 2 and vGap
        // in place of gap.
        return new Pair(14998, map);
    }

    @Subscribe(
            eventType = "kubus://fragment/notification/on_fragment_configuration_changed"
    )
    public void onConfigurationChange(Event event) {
        // With no adapter yet, or a helper that is not a SearchLayoutHelper, the notification
        // changes nothing.
        if (adapter != null && adapter.getLayoutHelper() instanceof SearchLayoutHelper) {
            SearchLayoutHelper searchLayoutHelper =
                    (SearchLayoutHelper) adapter.getLayoutHelper();
            boolean isTablet = DeviceUtils.isTablet(getPageContext().getActivity());
            int margin = PixelStyleParser.getPixelValue("youku_margin_left");
            searchLayoutHelper.marginLeft=isTablet ? margin : 0;
            searchLayoutHelper.marginRight =!isTablet ? 0 : margin;
        }

    }

    @Subscribe(
            eventType = {"kubus://fragment/notification/on_fragment_destroy"}
    )
    public void onDestroy(Event event) {
        if (getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().unregister(this);
        }

    }
}
