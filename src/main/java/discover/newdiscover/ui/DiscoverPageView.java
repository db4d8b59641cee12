package discover.newdiscover.ui;

import app.base.mvp.BaseView;

/**
 * 发现页 View 接口类 MVP
 */
public interface DiscoverPageView extends BaseView {
	/**
	 * Queried alongside onBottomPanelShown, which receives each visibility change.
	 */
	boolean isBottomPanelShown();

	void refreshTabs();

	boolean isChildModeOn();

	void onBottomPanelShown(boolean isShown);

	void scrollTopAndRefresh();

	/**
	 * The runtime type of data is not fixed; receivers must check it before casting.
	 */
	void onComponentMessage(String type, Object data);

	String getTitle();

	String getSubtitle();

	/** Whether the page's data has been loaded. */
	boolean isDataLoaded();

	/** Stores an extra key and value on the selected tab's model. */
	void updateSelectedTabModel(String key, String value);
}
