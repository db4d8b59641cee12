/*
 * Contract for a tab strip bound to a lazily creating view pager. It takes select and click
 * listeners, selected and unselected text colors, an indicator color and scroll offsets, and it
 * exposes the tab views by position.
 */
package discover.newdiscover.ui;

import android.view.View;

import androidx.core.view.SupportLazyCreatorViewPager;

public interface TabLayoutView {
	void resetTabs();

	void notifyDataSetChanged();

	void setViewPager(SupportLazyCreatorViewPager pager);

	interface TabTargetProvider {
		TabTarget getTabTarget(int pos);
	}

	/**
	 * Has no members, so a TabTarget returned by getTabTarget carries no operations of its own.
	 */
	interface TabTarget {

	}

	void setCurrentTab(int currentPosition);

	void setSnapOnTabClick(boolean snap);

	void clearTabState();

	void setIndicatorColor(int backgroundSelect);

	void setTabsScrollOffset(int position, int offsetPixels, int availableHeight);

	View getTabLayout();

	View getTabView(int position);

	void setOnTabSelectListener(TabSelectListener tabSelectListener);

	void setOnTabClickListener(TabClickListener tabClickListener);

	void setTextUnselectColor(int textUnfollowColor);

	void setTextSelectColor(int textSelectColorStart);

	void setTextSelectStartColor(int textSelectColorStart);

	void setTextSelectEndColor(int textSelectColorEnd);
}
