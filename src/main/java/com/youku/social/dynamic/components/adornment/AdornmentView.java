/*
 * Abstract view for an adornment tile. It finds the cover, tag, title and in-use views, sizes the
 * tile to half the available width, fills the views from an AdornmentItemValue, and forwards
 * clicks to the presenter. bindItem marks the tile selected when the item equals the presenter's
 * stored selection and draws a corner badge from the poster. The cover image is loaded in a posted
 * task, so the view's measured size is known when the image is preloaded.
 */
package com.youku.social.dynamic.components.adornment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.seltenex.util.SelteNexUtils;
import app.image.anim.AnimatedGifDrawable;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;

public abstract class AdornmentView extends AbsView<AdornmentPresenter>
        implements AdornmentContract$View<AdornmentPresenter>, View.OnClickListener {
    public TUrlImageView coverImage;
    public YKImageView adornmentTag;
    public int itemSize;
    public TextView titleText;
    public View dressUpTag;


    public AdornmentView(View view) {
        super(view);
        initView();
    }

    public void initView() {
        coverImage = renderView.findViewById(R.id.coverImg);
        adornmentTag = renderView.findViewById(R.id.adornmentTagV);
        titleText = renderView.findViewById(R.id.titleTv);
        dressUpTag = renderView.findViewById(R.id.dressUpTagTv);
        if (adornmentTag != null) {
            // Example: a screen width of 1080 minus 36, 36 and 21 gives 987, so each item is 493
            // pixels, because integer division drops the odd pixel.
            int totalItemWidth = CornerUtils.getScreenWidth() -
                    CornerUtils.getDimenSize(R.dimen.youku_margin_left) -
                    CornerUtils.getDimenSize(R.dimen.youku_margin_right) -
                    CornerUtils.getDimenSize(R.dimen.resource_size_7);
            itemSize = totalItemWidth / 2;
            ViewGroup.LayoutParams tagParams = adornmentTag.getLayoutParams();
            tagParams.width = itemSize;
            tagParams.height = itemSize;
            adornmentTag.setLayoutParams(tagParams);

            // The render view gets the same width so that two tiles fit per row; its height is
            // left alone, and none of this resizing runs when the tag view is absent.
            ViewGroup.LayoutParams params = getRenderView().getLayoutParams();
            params.width = itemSize;
            getRenderView().setLayoutParams(params);
        }
        renderView.setOnClickListener(this);
    }

    public void bindItem(final AdornmentItemValue item) {
        // bindItem expects a non-null item, the views found by initView and an attached presenter;
        // any of these missing throws.
        dressUpTag.setVisibility(item.isUse ? View.VISIBLE : View.GONE);
        // The selected state comes from AdornmentItemValue.equals against the value stored in the
        // shared component data.
        adornmentTag.setSelected(item.equals(mPresenter.getSelectedAdornment()));
        adornmentTag.setShowCoverForDynamicImage(true);
        adornmentTag.setCoverBackground(getRenderView().getResources()
                .getDrawable(R.drawable.social_dynamic_adornment_base_selector));
        titleText.setText(item.title);
        // When there is no poster or no corner icon, every badge is hidden and no corner colour is
        // applied.
        if (item.poster == null || TextUtils.isEmpty(item.poster.iconCorner)) {
            adornmentTag.hideAll();
        } else {
            try {
                // parseColor throws on a null or malformed colour string, and the catch falls back
                // to white.
                int color = Color.parseColor(item.poster.cornerColor);
                adornmentTag.setExtendSettedConernColor(color);
            } catch (Exception e) {
                adornmentTag.setExtendSettedConernColor(Color.WHITE);
            }
            // The second argument passed with the corner icon differs for expired items.
            adornmentTag.setTopRight(item.poster.iconCorner, item.isExpired ? 6 : 2);
            adornmentTag.invalidate();
        }
        // Posting defers the load until after layout, so coverImage has a real height and width
        // for the preload instead of zero.
        adornmentTag.post(new Runnable() {
            @Override
            public void run() {
                if (item.poster != null && !TextUtils.isEmpty(item.poster.thumbUrl)) {
                    SelteNexUtils.preloadSizedImage(item.poster.thumbUrl, coverImage.getHeight(), coverImage.getWidth());
                    coverImage.setImageUrl(item.poster.thumbUrl);
                } else {
                    // A null URL clears any image left from an earlier bind of this reused view.
                    coverImage.setImageUrl(null);
                }
            }
        });
    }

    public void setTagSelected(boolean isSelect) {
        adornmentTag.setSelected(isSelect);
    }

    @Override
    public void onClick(View v) {
        // A running animated GIF is stopped before the click reaches the presenter.
        if (coverImage.getDrawable() instanceof AnimatedGifDrawable) {
            ((AnimatedGifDrawable) coverImage.getDrawable()).stop();
        }
        mPresenter.onAdornmentClick();
    }
}
