package app.layer.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Content adapter of a layer's list: the blocks (sub-adapters) shown one after the other.
 */
public class ScrollHelper extends DelegateAdapter {

    public ScrollHelper() {
    }

    public ScrollHelper(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }
}
