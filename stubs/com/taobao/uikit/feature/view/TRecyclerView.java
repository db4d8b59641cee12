// Stand-in for the Taobao UI kit's feature list view (com.taobao.uikit.feature.view): the
// RecyclerView that app lists extend.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TRecyclerView extends RecyclerView {
    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
