package lib.app.vip.home.page;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;

import java.util.List;
import java.util.Map;

/**
 * The VIP home's tab host (VipMainFragment) as its channel pages see it: a page hands it the
 * channel list and the current channel, and its header hands it the tab/toolbar colours, the
 * style map and the header scroll fraction.
 */
public interface ArchFragment {

    /** The selection page's node list: the tabs to show. */
    void onChannelsLoaded(List<JSONObject> tabs);

    /** The channel a page shows now. */
    void onChannelChanged(JSONObject tab);

    /** The last channel-list response, or null before one came. */
    IResponse getChannelResponse();

    /** The host's page context, which the channel pages attach to. */
    IContext getPageContext();

    /** Fades the tabs by the header's scroll fraction (0 = tabs fully shown). */
    void updateTabAlpha(float alpha);

    /** The page's style map for the toolbar. */
    void onStyleChanged(Map style);

    /** Toolbar icon colours; Integer.MAX_VALUE marks a colour as absent. */
    void onToolbarStyleChanged(int textColorDefault, int textColorSelected, int indicatorColor);

    /** Tab text/indicator colours; Integer.MAX_VALUE marks a colour as absent. */
    void setTabIndicatorColors(int normalColor, int selectColor, int unSelectColor);
}
