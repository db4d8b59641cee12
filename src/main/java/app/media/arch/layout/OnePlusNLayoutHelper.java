package app.media.arch.layout;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

/**
 * Block laid out as one large item beside a group of N smaller ones, with the given gaps (in
 * pixels) between the items.
 */
public class OnePlusNLayoutHelper extends BaseLayoutHelper {
    public int horizontalGap;
    public int verticalGap;

    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = Math.max(0, horizontalGap);
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = Math.max(0, verticalGap);
    }
}
