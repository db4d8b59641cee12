package app.layer.adapter;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * Content adapter of a layer's list: the blocks (sub-adapters) shown one after the other.
 */
public class ScrollHelper extends DelegateAdapter {
}
