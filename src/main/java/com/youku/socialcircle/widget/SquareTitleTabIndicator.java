/*
 * Holds the square's top tab list, hands it to the base indicator and attaches the indicator's red
 * message to each discover tab. Lookups by position or node key work on the stored list.
 * updateTabItem rebinds one already built item view with a new tab.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.unic.util.CollectionUtils;

import com.youku.basic.pom.property.Channel;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.socialcircle.data.RedMessage;
import com.youku.socialcircle.data.SquareTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部频道
 */
public class SquareTitleTabIndicator extends YKTitleTabIndicator {

	/**
	 * The same list object passed to setData; null until a non-empty list arrives.
	 */
	public List<SquareTab> tabs;
	
	/**
	 * Must be set before setData to reach the tabs, since it is copied onto discover tabs only
	 * there.
	 */
	public RedMessage redMessage;

	public boolean selectOnLoad = true;

	public SquareTitleTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareTitleTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public synchronized SquareTab getCurrentTab() {
		return getTabAt(getCurrentPosition());
	}

	@Override
	public void setData(List tabs) {
		// Null or empty lists are ignored, so the previous tabs and views stay.
		if (tabs != null && !tabs.isEmpty()) {
			this.tabs = tabs;
			synchronized (this) {
				if (tabs != null && !tabs.isEmpty()) {
					for (int i = 0; i < tabs.size(); i++) {
						SquareTab tab = (SquareTab) tabs.get(i);
						if (tab != null && tab.isDiscover()) {
							tab.redMessage = redMessage;
						}
					}
				}
			}
			super.setData(this.tabs);
		}
	}


	/**
	 * Out-of-range positions and an empty list give null rather than an exception.
	 */
	public SquareTab getTabAt(int position) {
		if (position < 0 || CollectionUtils.isEmpty(tabs)
				|| position >= tabs.size()) {
			return null;
		} else {
			return tabs.get(position);
		}
	}


	public synchronized String getNodeKeyAt(int position) {
		if (tabs != null && !tabs.isEmpty()) {
			// Reads from a copy of the list instead of the shared field.
			ArrayList<SquareTab> tabsCache = new ArrayList<>(tabs);
			// Positions past the end give an empty string.
			return tabsCache.isEmpty() || tabsCache.size() <= position ? "" : tabsCache.get(position).nodeKey;
		} else {
			return "";
		}
	}


	/**
	 * Returns the index of the first tab whose node key equals key, or -1 for an empty key, an
	 * empty list or no match.
	 */
	public synchronized int indexOfNodeKey(String key) {
		if (tabs != null && !tabs.isEmpty()) {
			ArrayList<SquareTab> tabsCache = new ArrayList<>(tabs);
			if (!TextUtils.isEmpty(key) && !tabsCache.isEmpty()) {
				for (int i = 0; i < tabsCache.size(); i++) {
					Channel tab = tabsCache.get(i);
					if (tab != null && key.equals(tab.nodeKey)) {
						return i;
					}
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * The child at position in tabContainer is rebound in place; negative positions and children
	 * of other types are skipped.
	 */
	public final void updateTabItem(int position, SquareTab tab) {
		if (position >= 0 && tab != null) {
			LinearLayout container = tabContainer;
			if (container != null) {
				View itemView = container.getChildAt(position);
				if (itemView instanceof SquareTabItemView) {
					((SquareTabItemView) itemView).bindData(tab);
				}
			}
		}
	}
}
