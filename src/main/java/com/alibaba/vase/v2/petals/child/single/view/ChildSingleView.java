/*
 * Binds a card made of a background picture, a colored background layer, a horizontal item list
 * and a "more" control that is either a text button or an image button. The constructor finds the
 * views and sets up the background picture. It then attaches the layout manager, the spacing
 * decoration and list prefetching. The contract setters fill these views: setSubtitle paints the
 * background layer, setTitleAndCount loads the background picture, and setTitleAndSubtitle sets
 * the text button's label. Which of the two more controls is visible depends on whichever of
 * showCount, setButtonText and setMoreText runs last.
 */
package com.alibaba.vase.v2.petals.child.single.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.prefetch.ListPrefetchHelper;
import arch.render.WrappedLinearLayoutManager;
import app.core.resource.util.DimenUtils;
import app.evnelor.util.EvneLorUtils;

import com.alibaba.vase.v2.petals.child.single.contract.ChildSingleContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class ChildSingleView extends AbsView implements ChildSingleContract$View {
    public YKImageView bgPic;
    public View bgView;
    public RecyclerView list;
    public WrappedLinearLayoutManager layoutManager;
    public YKTextView moreButton;
    public YKImageView moreButtonImg;

    // Adds column spacing before every item except the first
    public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            // Layout position 0 keeps the default offsets from super. Positions 1, 2 and so on get
            // the spacing dimension as a left offset, so gaps appear only between neighbors and
            // never before the first item.
            if (recyclerView.getChildLayoutPosition(view) > 0) {
                rect.left = view.getResources().getDimensionPixelOffset(R.dimen.youku_column_spacing);
            }
        }
    }

    public ChildSingleView(View view) {
        super(view);
        this.moreButton = (YKTextView) view.findViewById(R.id.child_single_more_button);
        this.moreButtonImg = (YKImageView) view.findViewById(R.id.child_single_more_button_img);
        this.bgPic = (YKImageView) view.findViewById(R.id.child_single_bg_pic);
        this.bgView = view.findViewById(R.id.view_bg);
        // Only the first two corner flags are true. FIT_XY then stretches the image to the view
        // bounds regardless of its aspect ratio.
        this.bgPic.setCorner(true, true, false, false);
        this.bgPic.setScaleType(ImageView.ScaleType.FIT_XY);
        this.list = (RecyclerView) view.findViewById(R.id.child_single_list);
        this.layoutManager = new WrappedLinearLayoutManager(view.getContext(), 0, false);
        this.list.setLayoutManager(this.layoutManager);
        this.list.addItemDecoration(new ColumnSpacingDecoration());
        new ListPrefetchHelper(this.list).attach();
    }

    @Override
    public void setFooterClickListener(View.OnClickListener onClickListener) {
        this.moreButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setMoreClickListener(View.OnClickListener onClickListener) {
        this.moreButtonImg.setOnClickListener(onClickListener);
    }

    @Override
    public void setSubtitle(String str) {
        // Empty or null input leaves the current background unchanged.
        if (!TextUtils.isEmpty(str)) {
            GradientDrawable drawable = null;
            // A comma-separated list of colors gives a vertical gradient
            if (str.contains(",")) {
                // Each part must be a color Color.parseColor accepts, such as #RRGGBB, or it
                // throws IllegalArgumentException. For example "#FF0000,#0000FF" gives two colors.
                // String.split drops trailing empty parts, so a trailing comma adds no color.
                String[] split = str.split(",");
                int[] colors = new int[split.length];
                int length = split.length;
                for (int i = 0; i < length; i++) {
                    colors[i] = Color.parseColor(split[i]);
                }
                drawable = EvneLorUtils.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors, 0, 0, 0.0f, 255);
            } else {
                // A single color goes to the stroke-drawable helper with zero for the other size
                // arguments and full alpha (255).
                int parseColor = Color.parseColor(str);
                drawable = EvneLorUtils.createStrokeDrawable(parseColor, 0, 0, 0.0f, 255);
            }
            this.bgView.setBackground(drawable);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.list;
    }

    @Override
    public void setButtonText(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The radius comes from a dimension resource. The text button is then shown and the
            // image button hidden, overriding what showCount set earlier.
            int radius = DimenUtils.getDimen(getRenderView().getContext(), R.dimen.radius_secondary_medium);
            GradientDrawable createStrokeDrawable = EvneLorUtils.createStrokeDrawable(Color.parseColor(str), 0, 0, radius, 255);
            this.moreButton.setBackground(createStrokeDrawable);
            this.moreButton.setVisibility(View.VISIBLE);
            this.moreButtonImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCount(int count) {
        // Exactly one item shows both controls, while zero, negative or several items hide both. A
        // later setButtonText or setMoreText can still switch one of them.
        if (count == 1) {
            this.moreButton.setVisibility(View.VISIBLE);
            this.moreButtonImg.setVisibility(View.VISIBLE);
            return;
        }
        this.moreButton.setVisibility(View.GONE);
        this.moreButtonImg.setVisibility(View.GONE);
    }

    @Override
    public void setTitleAndSubtitle(String str, String color) {
        // The text is applied only when present, and its color only when a color is also given. An
        // empty color keeps the current text color.
        if (!TextUtils.isEmpty(str)) {
            this.moreButton.setText(str);
            if (!TextUtils.isEmpty(color)) {
                this.moreButton.setTextColor(Color.parseColor(color));
            }
        }
    }

    @Override
    public void setTitleAndCount(String str, int count) {
        // Loads the given URL into the background picture. Empty input keeps the current image.
        if (!TextUtils.isEmpty(str)) {
            this.bgPic.setImageUrl(str);
        }
    }

    @Override
    public void setMoreText(String str) {
        // A non-empty image URL swaps the controls: the image button becomes visible and the text
        // button is hidden.
        if (!TextUtils.isEmpty(str)) {
            this.moreButtonImg.setImageUrl(str);
            this.moreButtonImg.setVisibility(View.VISIBLE);
            this.moreButton.setVisibility(View.GONE);
        }
    }
}
