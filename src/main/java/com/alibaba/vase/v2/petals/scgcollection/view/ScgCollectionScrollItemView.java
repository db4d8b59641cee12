/*
 * Collection card variant for horizontal scroll rows: it keeps the base view's binding, but starts
 * titles at two lines and sets a layout ratio on the root.
 */
package com.alibaba.vase.v2.petals.scgcollection.view;

import android.view.View;
import android.widget.TextView;

import com.youku.responsive.widget.ResponsiveConstraintLayout;

public class ScgCollectionScrollItemView extends ScgCollectionView {
    public ScgCollectionScrollItemView(View view) {
        super(view);
        if (this.titleView != null) {
            this.titleView.setLines(2);
        }
        ((ResponsiveConstraintLayout) getRenderView()).setLayoutRatio(22);
    }
}
