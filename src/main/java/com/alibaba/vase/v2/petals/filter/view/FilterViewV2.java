/*
 * Wires the second variant of the filter card: it finds the filter rows, the tip container and the
 * tip label, and adds a trailing icon whose size comes from the style parser instance using the
 * view's context. initStyleVisitor passes the visitor on to the FilterLayoutView, so it should run
 * before that layout binds. reset reapplies the background style and selected-option color to the
 * tip area, and setTitle ignores a missing label.
 */
package com.alibaba.vase.v2.petals.filter.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.style.PixelStyleParser;

import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$Presenter;
import com.alibaba.vase.v2.petals.filter.contract.FilterContractV2$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class FilterViewV2 extends AbsView<FilterContractV2$Presenter> 
    implements FilterContractV2$View<FilterContractV2$Presenter> {

    public FilterLayoutView filterLayout;
    public ViewGroup tipLayout;
    public TextView tipText;

    public FilterViewV2(View view) {
        super(view);
        filterLayout = (FilterLayoutView) view.findViewById(R.id.filter_layout);
        tipLayout = (ViewGroup) view.findViewById(R.id.tip_layout);
        tipText = (TextView) view.findViewById(R.id.tip_text);

        Drawable drawable = view.getResources().getDrawable(R.drawable.filter_more);
        int iw = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(),"yk_icon_size_xs");
        // setCompoundDrawables draws with the drawable's current bounds, so a square of the icon
        // size is set here first.
        drawable.setBounds(0,0,iw,iw);

        tipText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public ViewGroup getFilterContainer() {
        return tipLayout;
    }

    @Override
    public void setTitle(String title) {
        if (tipText != null) {
            tipText.setText(title);
        }
    }

    @Override
    public void reset() {
        StyleVisitor styleVisitor = getStyleVisitor();
        if (styleVisitor != null && tipLayout != null) {
            styleVisitor.bindStyle(tipLayout, "View");
        }
        if (styleVisitor != null && tipText != null) {
            styleVisitor.bindStyleColor(tipText, "OptionButtonSelected");
        }
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        // Rows already built keep their old visitor; only the next bind of the layout uses this
        // one.
        if (filterLayout != null) {
            filterLayout.setStyle(styleVisitor);
        }
    }

    @Override
    public FilterLayoutView getFilterLayoutView() {
        return filterLayout;
    }
}
