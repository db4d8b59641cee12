package app.core.base.layout;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/**
 * A block layout that draws a background behind its cards; a card may ask for the block to stay
 * transparent instead.
 */
public abstract class BackgroundLayoutHelper extends BaseLayoutHelper {
    /** The block draws no background (its cards are shown on the page's own). */
    public boolean transparentBg;
}
