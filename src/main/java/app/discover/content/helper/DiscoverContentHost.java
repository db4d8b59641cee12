package app.discover.content.helper;

import app.home.theme.HomeTheme;

import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;

import discover.function.FunctionZoneHelper;

/**
 * The header of the discover page: the search bar, the function zone and the tab controls above
 * the content.
 */
public interface DiscoverContentHost {

    FunctionZoneHelper getFunctionZoneHelper();

    void show();

    void hide();

    void setHeaderVisible(boolean visible);

    void setCurrentTab(int index, String tabName, boolean darkPage);

    void onTabsChanged();

    void refreshContent();

    void setInHost(boolean inHost);

    void setBackSchema(String backSchema);

    void setFunctionZoneModel(YKDiscoverFunctionZoneModel model);

    void setDiscoverSearchViewBackgroundColor(HomeTheme.Style2 style);

    void setFullScreenSmallVideoStatus(boolean fullScreenSmallVideo);

    void setHeaderIconTintColor(int color);
}
