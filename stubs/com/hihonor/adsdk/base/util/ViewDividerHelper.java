// Stand-in for the Honor ad SDK's info-row helper (com.hihonor.adsdk.base.util): a row of items
// (company, privacy, permissions, ...) with a divider between each two. A divider shows only when
// a shown item stands before it and another after it.
package com.hihonor.adsdk.base.util;

import android.view.View;

public final class ViewDividerHelper {
    private ViewDividerHelper() {
    }

    /** Views in row order: item, divider, item, divider, ..., item. Null views are skipped. */
    public static void setupDividers(View... views) {
        if (views == null) {
            return;
        }
        boolean shownBefore = false;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (i % 2 == 0) {
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    shownBefore = true;
                }
                continue;
            }
            if (view == null) {
                continue;
            }
            boolean shownAfter = false;
            for (int j = i + 1; j < views.length; j += 2) {
                if (views[j] != null && views[j].getVisibility() == View.VISIBLE) {
                    shownAfter = true;
                    break;
                }
            }
            view.setVisibility(shownBefore && shownAfter ? View.VISIBLE : View.GONE);
        }
    }
}
