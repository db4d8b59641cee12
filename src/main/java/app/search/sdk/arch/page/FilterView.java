package app.search.sdk.arch.page;

import android.view.ViewGroup;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;

import com.youku.kubus.Event;

/**
 * The filter panel a search node page floats over its result list: rows of filter tags (the
 * filter) and a tips bar naming the chosen options that stands in for the rows once they scroll
 * away.
 */
public interface FilterView {
    /** Builds the tags from the filter component of the page. */
    void bindData(ModuleComponent component, PageHost holder);

    /** The height of the rows when they show, else 0. */
    int getFilterHeight();

    boolean isClicked();

    void setClick(boolean clicked);

    boolean isFilterVisible();

    void showFilter();

    void hideFilter();

    /** Whether every row has its first option chosen. */
    boolean isDefaultSelected();

    void showTips();

    /** Chooses the first option of every row again. */
    void resetFilter();

    void hideTips();

    /** Applies a filter click the page received (the line, old and new row and tips in its map). */
    void onFilterClick(Event event);

    /** Moves the highlight of a line from oldRow to newRow and scrolls the new tag into view. */
    void selectTag(int line, int oldRow, int newRow, boolean smooth);

    void attachTo(ViewGroup parent);

    /** Records option i as chosen in row. */
    void updateSelect(int row, int i);
}
