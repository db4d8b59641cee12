/*
 * Supplies the channel's navigation styling: colours and image read from channel data or skin
 * config, plus the flags that choose between image, text and colour nav.
 */
package app.vip.channel.style;

import app.client.vip.ui.arch.ArchPageBase;

import java.util.Map;

public interface ChannelStyleSource extends ArchPageBase {

    public boolean isSelection();

    public String getSkinName();

    public int getDefaultNavBgColor();

    public int getNavTextUnselectedColor();

    public int getNavTextSelectedColor();

    public int getDefaultHotWordTextColor();

    public int getDefaultIconFilterColor();

    public int getSearchFrameColor();

    public String getStatusBarTextColorDefault();

    public int getHotWordTextColor();

    public int getNavBgColor();

    public int getNavIconColor();

    public int getNavBgSubColor();

    public String getStatusBarStyle();

    public int getTitleBarIconColor();

    public int getTitleIconAltColor();

    public int getOverlayColor();

    public int getPrimaryBackgroundColor();

    public String getNavBgImage();

    public Map getStyleMap();

    /**
     * Once isSelection is false, isForced, hasNavBackground and isDefaultNavStyle together pick
     * the nav look.
     */
    public boolean isForced();

    public boolean hasNavBackground();

    public boolean isDefaultNavStyle();

    /**
     * Decides whether full-mode events are sent to the bottom nav.
     */
    public boolean isSelectionOrBlackSkin();
}
