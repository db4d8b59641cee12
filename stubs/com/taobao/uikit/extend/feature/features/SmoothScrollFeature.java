// Stand-in for the Taobao list feature (com.taobao.uikit): makes a list scroll smoothly, with a
// scroll bar that moves smoothly too.
package com.taobao.uikit.extend.feature.features;

import android.widget.AbsListView;

public class SmoothScrollFeature {
    private AbsListView host;

    public void setHost(AbsListView host) {
        this.host = host;
        if (host != null) {
            host.setSmoothScrollbarEnabled(true);
        }
    }
}
