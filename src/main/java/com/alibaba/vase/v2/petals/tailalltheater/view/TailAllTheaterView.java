/*
 * Fills a theater tail card from presenter calls. The constructor looks up the image, title,
 * subtitle and type button in the item view. When the image has a fixed positive size, it scales
 * that size by the global icon scale and rounds the corners. After that, the setters only push
 * text, visibility, favorite state and the image url into the cached widgets.
 */
package com.alibaba.vase.v2.petals.tailalltheater.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$Presenter;
import com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.widget.StateListButton;

public class TailAllTheaterView extends AbsView<TailAllTheaterContract$Presenter> implements TailAllTheaterContract$View<TailAllTheaterContract$Presenter> {
    /**
     * The widgets are looked up once in the constructor and reused by every setter, so the item
     * layout must contain all four ids.
     */
    public YKImageView imageView;
    public YKTextView subtitleView;
    public YKTextView titleView;
    public StateListButton typeButton;

    public TailAllTheaterView(View view) {
        super(view);
        this.imageView = (YKImageView) view.findViewById(R.id.item_image);
        this.titleView = (YKTextView) view.findViewById(R.id.item_title);
        this.subtitleView = (YKTextView) view.findViewById(R.id.item_subtitle);
        this.typeButton = (StateListButton) view.findViewById(R.id.item_type);
        ImageView imageView2 = this.imageView;
        if (imageView2 != null) {
            ViewGroup.LayoutParams params = imageView2.getLayoutParams();
            // Layouts that use wrap or match sizes give zero or negative values here and skip
            // scaling, which leaves their corners square.
            int width = params.width;
            // Scale a fixed-size image and round it into a pill/circle shape
            if (width > 0 && params.height > 0) {
                // Both sides use the same scale and are truncated to int; for example, 100x40 with
                // a scale of 1.2 becomes 120x48.
                params.width = (int) (((float) width) * ServiceFacade.getIconScale());
                params.height = (int) (ServiceFacade.getIconScale() * ((float) params.height));
                this.imageView.setLayoutParams(params);
                // Each radius is half the scaled height, so the 48-pixel-high example gets
                // 24-pixel radii and its ends become full semicircles; the radius is computed
                // after scaling so it matches the final size.
                this.imageView.setRoundLeftTopCornerRadius((int) (((double) params.height) * 0.5d));
                this.imageView.setRoundRightTopCornerRadius((int) (((double) params.height) * 0.5d));
                this.imageView.setRoundLeftBottomCornerRadius((int) (((double) params.height) * 0.5d));
                this.imageView.setRoundRightBottomRadius((int) (((double) params.height) * 0.5d));
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * The type button serves as the favorite control and is handed to callers as a plain TextView.
     */
    @Override
    public TextView getFavorView() {
        return this.typeButton;
    }

    @Override // com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View
    public void setDesc(String desc) {
        // A null or empty description hides the subtitle with GONE so it takes no layout space; a
        // later non-empty value makes it visible again.
        if (TextUtils.isEmpty(desc)) {
            this.subtitleView.setVisibility(View.GONE);
            return;
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(desc);
    }

    @Override // com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View
    public void setFavorState(boolean isFavor) {
        // The label and the selected flag are set together, so text and button state always agree.
        this.typeButton.setText(isFavor ? "已收藏" : "收藏");
        this.typeButton.setSelected(isFavor);
    }

    @Override // com.alibaba.vase.v2.petals.tailalltheater.contract.TailAllTheaterContract$View
    public void setImageUrl(String imageUrl) {
        this.imageView.setImageUrl(imageUrl);
    }
}
