/*
 * Reads nav styling from the host page's channel JSON, where style values sit under keys prefixed
 * with style., and from the global skin configuration. Channel-driven colour getters parse strings
 * through VipActionHelper, while the default-style getters read SkinConfig directly. A few colours
 * come from Android resources and are held in fields that start at Integer.MAX_VALUE as a
 * not-yet-read marker. After detach the host is null, so getChannel returns null and channel
 * lookups receive null.
 */
package app.vip.channel.style;

import android.graphics.Color;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.platform.resource.skin.SkinConfig;
import app.vip.center.SkinManager;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.core.vip.ui.home.main.page.PageHost;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

import java.util.Map;

public class ChannelStyleSourceImpl implements ChannelStyleSource {

    public PageHost host;
    /**
     * Integer.MAX_VALUE marks that no colour has been read into the field yet.
     */
    public int titleIconColor = Integer.MAX_VALUE;
    public int searchOverlayColor = Integer.MAX_VALUE;
    public int primaryBackgroundColor = Integer.MAX_VALUE;

    public ChannelStyleSourceImpl(PageHost host) {
        this.host = host;
    }

    @Override
    public boolean isSelection() {
        return JsonUtil.getBoolean(getChannel(), "isSelection");
    }

    @Override
    public String getSkinName() {
        return SkinManager.Holder.INSTANCE.getHomeNavBgPath();
    }

    @Override
    public int getDefaultNavBgColor() {
        // The default-style getters read straight from the active skin configuration by key.
        return SkinConfig.getColor("navBgColor");
    }

    @Override
    public int getNavTextUnselectedColor() {
        return SkinConfig.getColor("navTextUnSelectColor");
    }

    @Override
    public int getNavTextSelectedColor() {
        return SkinConfig.getColor("navTextSelectColor");
    }

    @Override
    public int getDefaultHotWordTextColor() {
        return SkinConfig.getColor("homeHotWordTextColor");
    }

    @Override
    public int getDefaultIconFilterColor() {
        return SkinConfig.getColor("homeIconFilterColor");
    }

    @Override
    public int getSearchFrameColor() {
        return VipActionHelper.withAlpha(SkinConfig.getColor("homeSeachFrameColor"), 76);
    }

    @Override
    public String getStatusBarTextColorDefault() {
        return SkinConfig.getString("homeStateBarTextColor");
    }

    @Override
    public int getHotWordTextColor() {
        // Colours from channel JSON arrive as strings and are converted by parseColorOrDefault.
        return VipActionHelper.parseColorOrDefault(JsonUtil.getString(getChannel(), buildStyleKey("homeHotWordTextColor")));
    }

    @Override
    public int getNavBgColor() {
        return VipActionHelper.parseColorOrDefault(JsonUtil.getString(getChannel(), buildStyleKey("navBgColor")));
    }

    @Override
    public int getNavIconColor() {
        // Two keys are passed to getFirstString: style.homeIconFilterColor and then
        // style.navIconColor.
        return VipActionHelper.parseColorOrDefault(JsonUtil.getFirstString(getChannel(), buildStyleKey("homeIconFilterColor"), "style.navIconColor"));
    }

    @Override
    public int getNavBgSubColor() {
        return VipActionHelper.parseColorOrDefault(JsonUtil.getFirstString(getChannel(), buildStyleKey("homeSeachFrameColor"), "style.navBgSubColor"));
    }

    @Override
    public String getStatusBarStyle() {
        return JsonUtil.getFirstString(getChannel(), buildStyleKey("homeStateBarTextColor"), "style.statusBarStyle");
    }

    @Override
    public int getTitleBarIconColor() {
        // A selection channel rereads its colour on every call; other channels read
        // ykn_primary_info only while the field still holds the marker, and otherwise reuse
        // whatever value it already holds.
        if (isSelection()) {
            titleIconColor = host.getResources().getColor(R.color.vip_titlebar_icon_normal_color);
        } else {
            if (host != null && host.getResources() != null && titleIconColor == Integer.MAX_VALUE) {

                titleIconColor = host.getResources().getColor(R.color.ykn_primary_info);
            }
        }
        return titleIconColor;
    }

    @Override
    public int getTitleIconAltColor() {
        if (host != null && host.getResources() != null && titleIconColor == Integer.MAX_VALUE) {
            titleIconColor = Color.parseColor("#CCFFFFFF");
        }
        return titleIconColor;
    }

    @Override
    public int getOverlayColor() {
        if (host != null && host.getResources() != null && titleIconColor == Integer.MAX_VALUE) {
            searchOverlayColor = Color.parseColor("#11FFFFFF");
        }
        return searchOverlayColor;
    }

    @Override
    public int getPrimaryBackgroundColor() {
        if (isSelection()) {
            if (host != null && host.getResources() != null && titleIconColor == Integer.MAX_VALUE) {
                primaryBackgroundColor = host.getResources().getColor(R.color.vip_theme_default_color);
            }
        } else {
            // Outside selection the resource is read on every call when resources are available.
            if (host != null && host.getResources() != null) {
                primaryBackgroundColor = host.getResources().getColor(R.color.ykn_primary_background);
            }
        }
        return primaryBackgroundColor;
    }

    @Override
    public String getNavBgImage() {
        return JsonUtil.getString(getChannel(), buildStyleKey("navBgImg"));
    }

    @Override
    public Map getStyleMap() {
        // Returns the whole style object as a map, which the image nav applies as is.
        return JsonUtil.getMap(getChannel(), "style");
    }

    @Override
    public boolean isForced() {
        // Example: priority "1" gives true, "2" gives false, and a missing or non-numeric value
        // becomes 0 and gives false, with the parse error logged only when logging is enabled.
        String priorityStr = JsonUtil.getFirstString(getChannel(), new String[]{buildStyleKey("priority"), "style.isForced"});
        int priority;
        if (priorityStr != null) {
            try {
                priority = Integer.parseInt(priorityStr);
            } catch (NumberFormatException e) {
                if (DebugConfig.isLogEnabled()) {
                    Log.e("VipJsonUtils", e.getMessage());
                }
                priority = 0;
            }
        } else {
            priority = 0;
        }
        return priority == 1;
    }

    @Override
    public boolean hasNavBackground() {
        String navBgColor = JsonUtil.getString(getChannel(), buildStyleKey("navBgColor"));
        String navBgImg = JsonUtil.getString(getChannel(), buildStyleKey("navBgImg"));
        // True when either the style.navBgColor or the style.navBgImg string is present, even if
        // the colour would not parse.
        return navBgImg != null || navBgColor != null;
    }

    @Override
    public boolean isDefaultNavStyle() {
        // 仅读取皮肤配置，结果始终为 false
        SkinManager.Holder.INSTANCE.getHomeNavBgPath();
        SkinConfig.getColor("navBgColor");
        return false;
    }

    @Override
    public boolean isSelectionOrBlackSkin() {
        // Either flag alone is enough for full-mode notifications.
        return JsonUtil.getBoolean(getChannel(), "isSelection") || JsonUtil.getBoolean(getChannel(), "isUsedBlackSkin");
    }

    @Override
    public void detach() {
        // Drops the host reference; getChannel and the resource-based getters then see null.
        this.host = null;
    }

    public JSONObject getChannel() {
        return host != null ? host.getChannel() : null;
    }

    public final String buildStyleKey(String key) {
        // Example: navBgImg becomes the key style.navBgImg.
        return MiscUtils.joinStrings("style.", key);
    }

}
