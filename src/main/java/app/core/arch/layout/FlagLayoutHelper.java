package app.core.arch.layout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/**
 * Linear block layout that carries a flag for the node that owns it: the half-screen UPGC nodes
 * (LayoutFlagAdapterNode) switch it on for the blocks they create.
 */
public class FlagLayoutHelper extends LinearLayoutHelper {
    /** Set by the owning node once its adapter is created; off by default. */
    public boolean flagEnabled;

    public FlagLayoutHelper() {
        super(0);
    }
}
