/*
 * Supplies the refresh-header background inputs that BackgroundPresenter chooses between: the
 * channel JSON, image URLs, several int colors, and two switches that set priority.
 */
package app.core.vip.mvp.feature.home.page.background;

import app.client.vip.ui.arch.ArchPageBase;

import com.alibaba.fastjson.JSONObject;

/**
 * 频道的背景配置
 */
public interface BackgroundChannelConfig extends ArchPageBase {
    int getRefreshBgColor();

    String getRefreshImage();

    boolean isForced();

    boolean usesFallbackColor();

    void setCachedColor(int cachedColor);

    JSONObject getChannel();

    int getDefaultBgColor();

    int getRefreshColor();

    int getFallbackColor();

    String getRefreshBgImage();
}
