package support.recycler.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of page lists: adds, moves and removals animate, while an item whose data changed
 * is rebound in place without a cross-fade, so refreshed cards do not flicker.
 */
public class RecyclerAnimator extends DefaultItemAnimator {
    public RecyclerAnimator() {
        setSupportsChangeAnimations(false);
    }
}
