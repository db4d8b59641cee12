/*
 * Reacts to a discover tab being selected. It updates the header tab, notifies the selected page,
 * and refreshes the atmosphere skin, bottom-tab translucency and status-bar font before setting
 * the content view's tab state. Reselecting a tab does nothing.
 */
package discover.newdiscover.ui;

import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.kubus.Event;

import common.collection.ListUtils;

import app.home.common.BottomTabAnimator;
import app.discover.model.DiscoverWrapper;
import app.discover.config.DiscoverFlags;

import app.core.theme.manager.ThemeManager4;

import statusbar.StatusBarUtils;

public class TabSelectHandler implements TabSelectListener {
	public final YKDiscoverMainFragment fragment;

	public TabSelectHandler(YKDiscoverMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabReselect(int position) {

	}

	@Override
	public void onTabSelect(int position, int lastPosition) {
		if (fragment.headerLayout != null && fragment.contentView != null) {
			// isBlackStatus starts true in dark mode. Otherwise it becomes true only for a tab
			// whose type is null or "home" in the fragment's own model. For example, in light
			// mode, a position-2 tab of type "home" gives true.
			boolean isBlackStatus = ThemeManager4.INSTANCE.isDarkMode();

			if (!isBlackStatus) {
				if (null != fragment.discoverWrapperModel
						&& null != fragment.discoverWrapperModel.channelModels
						&& fragment.discoverWrapperModel.channelModels.size() > position) {

					YKDiscoverTabTypeModel tabTypeModel =
							fragment.discoverWrapperModel.channelModels.get(position);

					if (null != tabTypeModel
							&& (null == tabTypeModel.type || "home".equals(tabTypeModel.type))) {
						isBlackStatus = true;
					}
				}
			}

			// The title comes from the content view's model, not the fragment's. An out-of-range
			// position gives a null title through getOrNull.
			DiscoverWrapper discoverData = fragment.contentView.discoverWrapperModel;
			YKDiscoverTabTypeModel model = discoverData != null
					? ListUtils.getOrNull(discoverData.channelModels, position) : null;
			String name = model != null ? model.getTitle() : null;
			fragment.headerLayout.setCurrentTab(position, name, isBlackStatus);

			// Failures while looking up the page or posting the event are printed and swallowed,
			// so the rest of selection still runs.
			try {
				if (fragment.contentView.getPageFragment(position) instanceof GenericFragment) {
					GenericFragment cf = (GenericFragment) fragment.contentView.getPageFragment(position);
					if (cf.getPageContext() != null && cf.getPageContext().getEventBus() != null) {
						// Only pages that are a GenericFragment with a page-context event bus
						// receive the tab-clicked event.
						Event event = new Event("kubus://discover/on_tab_clicked");
						cf.getPageContext().getEventBus().post(event);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs before bottomTabHelper is read below.
		fragment.initBottomTabHelper();
		// Read from config once and cached in the static flag, which later selections reuse. Only
		// the value "1" enables the skin.
		if (DiscoverFlags.showTopBarSkin == null) {
			ConfigStore config = ConfigStoreRegistry.Holder.INSTANCE;
			config.load();
			DiscoverFlags.showTopBarSkin = "1".equals(config.configs.get("enable_show_top_bar_skiin"));
		}
		fragment.setAtmosphereVisible(DiscoverFlags.showTopBarSkin);

		BottomTabAnimator bottomTabHelper = fragment.bottomTabHelper;
		if (bottomTabHelper != null) {
			bottomTabHelper.tabIndex = position;
			bottomTabHelper.refreshTranslucentState();
			// A translucent bottom bar gets a light status-bar font. Otherwise the font is dark in
			// light mode and light in dark mode.
			if (fragment.bottomTabHelper.tabTranslucent) {
				StatusBarUtils.setDarkFont(fragment.getActivity(), false);
			} else {
				StatusBarUtils.setDarkFont(fragment.getActivity(), !ThemeManager4.INSTANCE.isDarkMode());
			}
		}

		// Runs even when the header branch above was skipped.
		fragment.contentView.setTabSelectState(position);
	}
}
