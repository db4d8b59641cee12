/*
 * Displays one item as a circular cover image with a title and summary line, and forwards taps on
 * the whole item view to the presenter's doAction. The constructor looks up the three child views,
 * installs the click listener and resizes the cover's fixed layout size by the icon scale.
 * showItem then fills all three views from a BasicItemValue each time an item is bound.
 */
package com.alibaba.vase.v2.petals.stard.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$Presenter;
import com.alibaba.vase.v2.petals.stard.contract.PhoneStarDContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class PhoneStarDView extends AbsView<PhoneStarDContract$Presenter> implements PhoneStarDContract$View<PhoneStarDContract$Presenter>{
    public TUrlImageView coverImage;
    public TextView titleView;
    public TextView descView;

    public PhoneStarDView(View view) {
        super(view);
        this.coverImage = (TUrlImageView) view.findViewById(R.id.daozhang_item_img);
        this.titleView = (TextView) view.findViewById(R.id.daozhang_item_name);
        this.descView = (TextView) view.findViewById(R.id.daozhang_item_desc);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPresenter is read when the tap happens, not when the listener is created, so it
                // only has to be set by the first click.
                PhoneStarDView.this.mPresenter.doAction();
            }
        });
        // Scale the cover image to the configured icon scale
        ImageView imageView = this.coverImage;
        if (imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int width = layoutParams.width;
            // Only fixed sizes are scaled: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative
            // and zero means no size, so those are left alone. For example, a 60x60 cover with an
            // icon scale of 1.2 becomes 72x72, and the cast drops any fraction.
            if (width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int) (ServiceFacade.getIconScale() * width);
                layoutParams.height = (int) (ServiceFacade.getIconScale() * layoutParams.height);
                this.coverImage.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleView, "Title");
        styleVisitor.bindStyle(this.descView, "SubTitle");
    }

    @Override
    public void showItem(BasicItemValue basicItemValue) {
        // Clearing the URL first means a reused view does not keep showing the previous item's
        // picture while the new one loads.
        this.coverImage.setImageUrl(null);
        TUrlImageView tUrlImageView = this.coverImage;
        String imageUrl = basicItemValue.img;
        // The processor crops the loaded bitmap to a circle. The same round drawable is passed for
        // both placeholder arguments.
        PhenixOptions bitmapProcessors = new PhenixOptions().bitmapProcessors(new CropCircleBitmapProcessor());
        int placeholderRes = R.drawable.home_default_place_round_bg;
        DebugModule.setImageUrlWithOptions(tUrlImageView, imageUrl, placeholderRes, placeholderRes, bitmapProcessors);
        this.titleView.setText(basicItemValue.title);
        this.descView.setText(basicItemValue.summary);
    }
}
