/*
 * Base for the looping pager adapters. Subclasses share the items list and the page multiplier,
 * and take new data through setItems, which also flags a partial refresh.
 */
package app.sport.lunbo.adapter;

import androidx.viewpager.widget.PagerAdapter;

import app.core.arch.item.ComponentItem;

import java.util.ArrayList;
import java.util.List;

public abstract  class LunboAdapterBase extends PagerAdapter {
    /**
     * Number of times the real item list is repeated in the virtual page count when there is more
     * than one item.
     */
    public static final int MAX_SCROLL_PAGES = 50;
    public List<ComponentItem> items = new ArrayList<>();


    public abstract void setItems(List<ComponentItem> items, boolean isPartialRefresh);
}
