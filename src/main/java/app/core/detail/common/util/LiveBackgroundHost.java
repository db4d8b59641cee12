package app.core.detail.common.util;

import detail.util.GuideLineUtil;

/**
 * The layout host of the detail page's items: whether the page is split by a guide line (the
 * items then take a share of the wider side).
 */
public class LiveBackgroundHost {

    public static boolean hasGuideLine() {
        return GuideLineUtil.isEnabled();
    }
}
