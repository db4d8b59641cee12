package app.base.arch.layout;

import android.content.Context;

import app.arch.layout.SearchLayoutHelper;

/**
 * Grid layout of a search block with fixed columns and gaps. Subclasses prepare themselves for
 * the page in onInit before each layout update.
 */
public abstract class SearchBaseLayoutHelper extends SearchLayoutHelper {
    public int horizontalGap;
    public int verticalGap;

    public SearchBaseLayoutHelper(int columns, int itemCount) {
        setColumns(columns);
        setItemCount(itemCount);
    }

    public void setColumns(int columns) {
        columnCount = Math.max(1, columns);
        spanCount = columnCount;
    }

    public abstract void onInit(Context context);

    @Override
    public void updateLayout(Context context) {
        onInit(context);
        columnSpacing = horizontalGap;
        rowSpacing = verticalGap;
        super.updateLayout(context);
    }
}
