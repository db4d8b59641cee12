// Stand-in for the Taobao UI kit's feature list view (com.taobao.uikit.feature.view): the ListView
// that app lists extend, taking features that adjust how it behaves.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;

import java.util.ArrayList;
import java.util.List;

public class TListView extends ListView {
    private final List<Object> features = new ArrayList<>();
    private OnScrollListener scrollListener;

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a feature once and applies it to this list; false when it was already added. */
    public boolean addFeature(SmoothScrollFeature feature) {
        if (feature == null || features.contains(feature)) {
            return false;
        }
        features.add(feature);
        feature.setHost(this);
        return true;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
        super.setOnScrollListener(listener);
    }

    /** Removes the scroll listener when it is the one set; another one is kept. */
    public void removeOnScrollListener(OnScrollListener listener) {
        if (listener != null && listener == scrollListener) {
            scrollListener = null;
            super.setOnScrollListener(null);
        }
    }
}
