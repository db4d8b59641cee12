package ext.recycler.widget;

import androidx.recyclerview.widget.DiffUtil;

/** Diffing of list data for adapters that update only the items that changed. */
public final class DiffUtilsHelper {

    private DiffUtilsHelper() {
    }

    /** Tells the diff which old and new items are the same item, and whether its contents changed. */
    public abstract static class DiffCallBack extends DiffUtil.Callback {
    }
}
