/*
 * Wires a filter card's views: it finds the filter rows, the tip container and the tip label in
 * the root view, and gives the label a trailing icon at the extra-small icon size. The style
 * visitor from initStyleVisitor is forwarded to the FilterLayoutView, so it has to arrive before
 * that layout binds for its rows to use it. reset reapplies the background style and
 * selected-option color to the tip area.
 */
package com.alibaba.vase.v2.petals.filter.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.filter.contract.FilterContract$Presenter;
import com.alibaba.vase.v2.petals.filter.contract.FilterContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class FilterView extends AbsView<FilterContract$Presenter> 
    implements FilterContract$View<FilterContract$Presenter> {

    public TextView tipText;
    public FilterLayoutView filterLayout = null;
    public ViewGroup tipLayout = null;

    public FilterView(View view) {
        super(view);
        filterLayout = (FilterLayoutView) view.findViewById(R.id.filter_layout);
        tipLayout = (ViewGroup) view.findViewById(R.id.tip_layout);
        this.tipText = (TextView) view.findViewById(R.id.tip_text);

        Drawable drawable = view.getResources().getDrawable(R.drawable.filter_more);
        int iw = PixelStyleParser.getPixelValue("yk_icon_size_xs");
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // current bounds rather than its intrinsic size.
        drawable.setBounds(0, 0, iw, iw);

        tipText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public ViewGroup getFilterContainer() {
        return tipLayout;
    }

    @Override
    public void reset() {
        StyleVisitor styleVisitor = getStyleVisitor();
        // Each styling step runs only when both the visitor and its target view exist.
        if (styleVisitor != null && tipLayout != null) {
            styleVisitor.bindStyle(tipLayout, "View");
        }
        if (styleVisitor != null && tipText != null) {
            styleVisitor.bindStyleColor(tipText, "OptionButtonSelected");
        }
    }

    @Override
    public void setTitle(String title) {
        if (tipText != null)
            tipText.setText(title);
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);

        if (filterLayout != null) {
            filterLayout.setStyle(styleVisitor);
        }
    }

    @Override
    public FilterLayoutView getFilterLayoutView() {
        return filterLayout;
    }
}
