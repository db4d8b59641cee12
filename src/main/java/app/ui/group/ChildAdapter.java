/*
 * Supplies a child count and creates and binds child views for ChildViewRecycler. The recycler
 * reuses views by reading the ChildHolder stored in each item view's tag.
 */
package app.ui.group;

import android.view.View;

public abstract class ChildAdapter {
    public abstract int getChildCount();

    public abstract ChildHolder createChildHolder(View parent, int position);

    public abstract void bindChildHolder(int position, ChildHolder viewHolder);

    public static class ChildHolder {

        /**
         * itemView is required because it is the view added to the group; cellView may be null.
         */
        public ChildHolder(View cellView, View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            } else {
                this.cellView = cellView;
                this.itemView = itemView;
            }
        }

        public View cellView;
        public View itemView;
    }
}
