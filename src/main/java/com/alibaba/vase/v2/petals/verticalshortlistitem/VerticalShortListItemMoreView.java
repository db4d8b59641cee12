/*
 * Sizes the tail "more" cell responsively and styles its title. The column-spacing and
 * right-margin style values are read once in the constructor and captured by the listener. Each
 * time the responsive layout reports a size, the suggested height from
 * ImageLoader.computeResponsiveSize feeds the cell height, which is then written back to the view.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.view.View;
import android.view.ViewGroup;

import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.main.ui.theme.ImageLoader;

import com.alibaba.vase.v2.petals.more_tail.DefaultMoreItemView;
import com.hihonor.youku.video.R;
import com.alibaba.responsive.widget.ResponsiveLinearLayout;
import com.youku.style.StyleVisitor;

public class VerticalShortListItemMoreView extends DefaultMoreItemView {
    public VerticalShortListItemMoreView(final View view) {
        super(view);
        final int columnSpacing = ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_column_spacing")).intValue();
        final int marginRight = ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right")).intValue();
        ((ResponsiveLinearLayout) view).setOnResponsiveListener(new ResponsiveListener() {
            @Override
            public void onResponsive(ResponsiveSize responsiveSize) {
                ResponsiveSize size = ImageLoader.computeResponsiveSize(view.getContext(), 25, 0, 0, marginRight, columnSpacing, responsiveSize);
                // The existing layout params are changed and set again, so the parent re-lays out
                // the cell with the new height.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int suggestHeight = size.suggestHeight;
                // Footer height follows the item height plus the fixed title area
                layoutParams.height = DimenUtils.getDimen(R.dimen.resource_size_50) + suggestHeight;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Overridden without calling super, so the title is the one view styled here.
        styleVisitor.bindStyle(this.titleView, "CardFooterTitle");
    }
}
