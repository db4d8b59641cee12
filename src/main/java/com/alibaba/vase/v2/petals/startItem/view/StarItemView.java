/*
 * Renders a star item from three child views found by id: a round-cornered icon image, a title and
 * a subtitle. The presenter calls the setters with model values. The subtitle collapses when it is
 * empty, while the title text is set as given. bindStyle maps the two text views to the style keys
 * Title and SubTitle.
 */
package com.alibaba.vase.v2.petals.startItem.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$Presenter;
import com.alibaba.vase.v2.petals.startItem.contract.StarItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class StarItemView extends AbsView<StarItemContract$Presenter> implements StarItemContract$View<StarItemContract$Presenter> {

    public TextView titleView;
    public TUrlImageView iconView;
    public TextView subtitleView;

    public StarItemView(View view) {
        super(view);

        iconView = (TUrlImageView) view.findViewById(R.id.star_icon);
        titleView = (TextView) view.findViewById(R.id.star_title);
        subtitleView = (TextView) view.findViewById(R.id.star_subtitle);

        // The corner radius is the pixel size of resource_size_30, resolved against the render
        // view's context and applied once at construction.
        int size = DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_30);
        ViewUtils.applyCornerRadius(iconView, size);
    }

    @Override
    public void setSubtitle(String subTitle) {
        if (subtitleView != null) {
            subtitleView.setText(subTitle);
            // GONE rather than INVISIBLE, so an empty or null subtitle takes no layout space.
            subtitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(titleView, "Title");
        styleVisitor.bindStyle(subtitleView, "SubTitle");
    }

    @Override
    public void setIcon(String icon) {
        // Hands the icon url and the target view to DebugModule together with the avatar_default
        // drawable; the remaining arguments are left null.
        DebugModule.loadImageFull(
                icon,
                iconView,
                R.drawable.avatar_default,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
