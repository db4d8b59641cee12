/*
 * Reads refresh-header background settings from the channel JSON of the PageHost it wraps, using
 * JsonUtil paths such as style.refreshBgImg and refreshColor. Each channel getter calls
 * page.getChannel() again, so a replaced channel is seen on the next call. After release() clears
 * page, getChannel returns null and the getters parse from null.
 */
package app.core.vip.mvp.feature.home.page.background;

import app.platform.resource.skin.SkinConfig;
import app.core.vip.util.json.JsonUtil;
import app.core.vip.ui.home.main.page.PageHost;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

/**
 * 根据频道配置
 */

public class ChannelBackgroundConfigImpl implements BackgroundChannelConfig {

    public PageHost page;
    /**
     * getFallbackColor fills this lazily, with 0 meaning not yet resolved; setCachedColor can
     * preset it.
     */
    public int cachedColor;

    public ChannelBackgroundConfigImpl(PageHost p) {
        page = p;
    }

    @Override
    public boolean usesFallbackColor() {
        // Always false, so BackgroundPresenter never takes the skin default color branch for this
        // config.
        return false;
    }

    @Override
    public int getRefreshBgColor() {
        return VipActionHelper.parseColorOrDefault(JsonUtil.parseString(getChannel(), "style.refreshBgColor"));
    }

    @Override
    public String getRefreshImage() {
        return JsonUtil.parseString(getChannel(), "refreshImg");
    }

    @Override
    public boolean isForced() {
        // Forced only when style.isForced parses to exactly 1; any other value gives false.
        return JsonUtil.parseInt(getChannel(), "style.isForced") == 1;
    }

    @Override
    public void setCachedColor(int cachedColor) {
        this.cachedColor = cachedColor;
    }

    @Override
    public JSONObject getChannel() {
        return page != null ? page.getChannel() : null;
    }

    @Override
    public void release() {
        page = null;
    }

    @Override
    public int getDefaultBgColor() {
        return SkinConfig.getColor("refreshBgColor");
    }

    @Override
    public int getRefreshColor() {
        return VipActionHelper.parseColorOrDefault(JsonUtil.parseString(getChannel(), "refreshColor"));
    }

    @Override
    public int getFallbackColor() {
        // A resolved color of 0 cannot be told apart from unset, so in that case the resource
        // would be looked up again on each call.
        if (cachedColor == 0) {
            cachedColor = VipActionHelper.getResColor(R.color.ykn_primary_background);
        }
        return cachedColor;
    }

    @Override
    public String getRefreshBgImage() {
        return JsonUtil.parseString(getChannel(), "style.refreshBgImg");
    }


}
