/*
 * Renders one nav item cell: an icon, a title and an optional coloured corner mark. The
 * constructor finds the three child views, wires a tap to the presenter's doAction and loads the
 * mark background. The presenter then feeds content through the setters, and setImgUrl skips
 * reloading a URL that has not changed.
 */
package com.alibaba.vasecommon.petals.nav.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$Presenter;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class PhoneNavItemView extends AbsView<PhoneNavItemContract$Presenter> implements PhoneNavItemContract$View<PhoneNavItemContract$Presenter> {
    public TUrlImageView iconView;
    public TextView titleView;
    public TextView markView;
    /**
     * This is the mark background that setMark mutates before tinting it.
     */
    public GradientDrawable markBackground;
    public String imgUrl;

    public PhoneNavItemView(View view) {
        super(view);

        iconView = (TUrlImageView) renderView.findViewById(R.id.channel_list_item_cell_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleView = (TextView) renderView.findViewById(R.id.channel_list_item_cell_title);
        markView = (TextView) renderView.findViewById(R.id.channel_list_item_cell_mark);
        // mPresenter is read at click time, so it must be attached before the first tap.
        renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
        markBackground = (GradientDrawable) renderView.getResources().getDrawable(R.drawable.common_nav_mark_bg);
    }

    @Override
    public void setImgUrl(String imgUrl) {
        // TextUtils.equals treats two nulls as equal, so binding the same URL again, or null after
        // null, does not reload the image; the URL is stored either way.
        if (!TextUtils.equals(this.imgUrl, imgUrl)) {
            ImageLoader.load(iconView, imgUrl);
        }
        this.imgUrl = imgUrl;
    }

    @Override
    public void bindStyle(StyleVisitor sv) {
        super.bindStyle(sv);
        // The title text colour follows the style visitor's Title key.
        sv.bindStyle(titleView, "Title");
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setMark(Mark mark) {
        // The mark is shown only when it has data with non-empty text. Any other case hides it, so
        // a reused cell does not keep an old mark.
        if (mark != null && mark.data != null && !TextUtils.isEmpty(mark.data.text)) {
            DebugModule.showView(markView);

            // mutate gives this drawable its own state, so setting the colour does not tint other
            // users of the same drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) markBackground.mutate();
            renderView.getContext();
            // The background colour is the prompt colour mapped from the mark's type code.
            gradientDrawable.setColor(EvneLorUtils.getPromptBgColor(DebugModule.getMarkTypeCode(mark)));
            markView.setBackground(gradientDrawable);
            markView.setText(mark.data.text);
        } else {
            DebugModule.hideView(markView);
        }
    }
}
