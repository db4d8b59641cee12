/*
 * Holds two ResponsiveSize-based items, first and second, with no behavior.
 */
package search.holder;

import app.responsive.layout.ResponsiveSize;

public class TabHolder2 {
    public HolderItem first;
    public HolderItem second;

    public static class HolderItem extends ResponsiveSize {
    }
}
