/*
 * Discover main page fragment that sizes function-zone icons before the parent binds them, applies
 * a fixed header tint and theme-based tab-bar colors, and ties login state to tab selection. A
 * DiscoverLoginReceiver is created in onCreate and unregistered in onDestroy, and onPageSelected
 * and onResume use it only while it exists. The last wrapper passed to bindWrapperModel is kept so
 * refreshSkin can reload the theme, rebind that same data and reapply the colors, in that order.
 */
package com.youku.discover.presentation.sub.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.DisplayUtils;
import app.core.device.api.util.DeviceUtils;
import app.discover.host.DiscoverLoginReceiver;
import app.discover.host.DiscoverTabLoginHost;
import app.discover.model.DiscoverWrapper;
import app.home.theme.HomeTheme.Style2;
import app.core.immersive.ActivityStateChecker;
import app.home.util.HomeUtils;
import app.log3.ViewUtils;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopHeaderContainer;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.List;

public class YKDynamicMainFragment extends YKDiscoverMainFragment {
    /**
     * Login helper that lives from onCreate to onDestroy; while it exists it also gates the login
     * prompt on tab change and the login refresh on resume.
     */
    public DiscoverLoginReceiver dynamicHelper;
    /**
     * Set on every bind, even to null, so refreshSkin rebinds exactly what was last passed in.
     */
    public DiscoverWrapper lastFunctionZoneData;

    @Override
    public int getLayoutResId() {
        return R.layout.yk_dynamic_main;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        if (headerLayout != null) {
            if (headerLayout.getFunctionZoneHelper() != null) {
                // Maps the search function entry to a font-icon string resource for the function
                // zone to draw.
                headerLayout.getFunctionZoneHelper().iconMap.put("search",R.string.yk_new_discover_header_search_font_icon);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout guidePlayerLayout = view.findViewById(R.id.yk_discover_guide_player);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicHelper = new DiscoverLoginReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicHelper != null) {
            dynamicHelper.unregisterReceivers();
        }
    }

    @Override
    public void bindWrapperModel(DiscoverWrapper discoverWrapper) {
        // Stored before the null checks, so a null wrapper is remembered too and a later
        // refreshSkin passes null again, which skips binding.
        lastFunctionZoneData = discoverWrapper;
        Context context = getContext();
        if (discoverWrapper != null && context != null) {
            YKDiscoverFunctionZoneModel functionZone = discoverWrapper.functionZone;
            if (functionZone != null) {
                List<YKDiscoverFunctionItemModel> items = functionZone.items;

                // Regular icons are square, 38 dp in child mode and 24 dp otherwise, converted to
                // pixels for this context; contentView must already exist here.
                int iconSize = ViewUtils.dpToPx(context,
                        DiscoverTopHeaderContainer.isChildMode(contentView.getCurrentMode()) ? 38.0F : 24.0F);
                if (items != null) {
                    for (YKDiscoverFunctionItemModel functionItem : items) {
                        // The child-mode entry always gets a fixed 38 by 19 dp icon with no
                        // margin, whatever the mode; on small screens its icon is hidden and its
                        // sub items are replaced by an empty list.
                        if ("childMode".equals(functionItem.type)) {
                            functionItem.iconWidth = DisplayUtils.dpToPx(38);
                            functionItem.iconHeight = DisplayUtils.dpToPx(19);
                            functionItem.iconMargin = 0;
                            if (DeviceUtils.isSmallScreen()) {
                                functionItem.showIcon = false;
                                functionItem.subItems = new ArrayList<>();
                            }
                        } else {
                            functionItem.iconWidth = iconSize;
                            functionItem.iconHeight = iconSize;
                        }
                    }
                }
            }
            // The parent binding runs only with a non-null wrapper and an attached context, after
            // all items have been sized.
            super.bindWrapperModel(discoverWrapper);
        }
    }

    @Override
    public Style2 applyDiscoverTheme() {
        // The theme comes from the search view helper, so that helper must exist when this runs.
        Style2 styleData = searchViewHelper.getTheme();
        updateAtmosphereImage(styleData);

        if (headerLayout != null) {
            // The header icon tint is a fixed color, not taken from the theme.
            headerLayout.setHeaderIconTintColor(Color.parseColor("#DBFFFFFF"));
        }

        // Tab-bar colors are set only when the bottom tab is not translucent. A translucent-nav
        // theme gets fixed primary and secondary resource colors; otherwise the theme's own colors
        // are used, the indicator follows the selected color, and the start and end select colors
        // are set to Integer.MIN_VALUE.
        if (!isBottomTabTranslucent() && tabBarView != null) {
            if (styleData.translucentNav) {
                tabBarView.setTextSelectStartColor(getResources().getColor(R.color.ykn_primary_info));
                tabBarView.setTextSelectEndColor(getResources().getColor(R.color.ykn_primary_info));
                tabBarView.setTextSelectColor(getResources().getColor(R.color.ykn_primary_info));
                tabBarView.setTextUnselectColor(getResources().getColor(R.color.ykn_secondary_info));
            } else {
                tabBarView.setTextSelectStartColor(Integer.MIN_VALUE);
                tabBarView.setTextSelectEndColor(Integer.MIN_VALUE);
                tabBarView.setTextSelectColor(styleData.selectTextColor);
                tabBarView.setTextUnselectColor(styleData.unselectTextColor);
                tabBarView.setIndicatorColor(styleData.selectTextColor);
            }
            tabBarView.setSnapOnTabClick(true);
        }

        if (ActivityStateChecker.isEnabled()) {
            boolean cheat = ThemeManager4.accountInfo.isAuthorized();

            // Works out as enabled only when the account check is false, the theme asks for a
            // translucent nav and the bottom tab is not translucent; any one failing turns it off.
            boolean enable = !(cheat || !styleData.translucentNav || isBottomTabTranslucent());
            ActivityStateChecker.setEnabled(getActivity(), enable);
        }
        return styleData;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (null != dynamicHelper) {
            DiscoverTabLoginHost discoverTabLoginHost = getCurrentSelectTab();
            if (null != discoverTabLoginHost) {
                // Selecting a tab that needs login while the user is logged out opens the login
                // flow.
                if (discoverTabLoginHost.needLogin() && !ShortVideoUtils.isLoggedIn()) {
                    Passport.startLogin(HomeUtils.application);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != dynamicHelper) {
            // The login state is refreshed on every resume except on tablets.
            if (!DeviceUtils.isPad()) {
                dynamicHelper.refreshLoginState();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void refreshSkin() {
        if (searchViewHelper != null) {
            // Order matters: the theme is reloaded first, the last data is rebound so icon sizes
            // follow the current mode, then colors are applied from the reloaded theme. Nothing
            // happens when the search view helper is absent.
            searchViewHelper.reloadTheme();
            bindWrapperModel(lastFunctionZoneData);
            applyDiscoverTheme();
        }
    }
}
