/*
 * Holds the rank card's widgets and renders what the presenter passes: a coloured title chip with
 * an icon, up to three rank lines, a shadow overlay and a background image. The constructor sends
 * taps on the whole card to the presenter's doAction and taps on the feedback icon to onMoreClick.
 * It also resets the title's maximum width whenever the responsive layout reports a new size. Icon
 * sizes are read once into static fields that every instance shares.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.view;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$Presenter;
import com.alibaba.vase.v2.petals.doublefeedrank.contract.ZalmeRexRankContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.youku.style.StyleVisitor;

import java.util.List;

public class ZalmeRexRankView extends ZalmeRexBaseView<ZalmeRexRankContract$Presenter> implements ZalmeRexRankContract$View<ZalmeRexRankContract$Presenter> {
    public YKTextView rankOneView;
    public YKTextView rankTwoView;
    public YKTextView rankThreeView;
    public YKTextView titleView;
    public YKImageView bgImageView;
    public ImageView feedBackView;
    public View shadowView;

    /**
     * Background shape for the title chip; setTitleInfo mutates it before recolouring, so the new
     * colour does not spread to other drawables loaded from the same resource.
     */
    public final GradientDrawable bgDrawable;
    /**
     * Pixel sizes cached across all instances; zero means they have not been loaded yet.
     */
    public static int resourceSize1;
    public static int resourceSize12;
    public ResponsiveConstraintLayout responsiveLayout;

    public ZalmeRexRankView(View view) {
        super(view);
        // The root view must be a ResponsiveConstraintLayout, or this cast throws
        // ClassCastException.
        responsiveLayout = (ResponsiveConstraintLayout) view;
        feedBackView = (ImageView) view.findViewById(R.id.double_feed_rank_feed_back);
        titleView = (YKTextView) view.findViewById(R.id.double_feed_rank_title);
        rankOneView = (YKTextView) view.findViewById(R.id.double_feed_rank_one);
        rankTwoView = (YKTextView) view.findViewById(R.id.double_feed_rank_two);
        rankThreeView = (YKTextView) view.findViewById(R.id.double_feed_rank_three);
        bgImageView = (YKImageView) view.findViewById(R.id.double_feed_rank_bg);
        shadowView = view.findViewById(R.id.double_feed_rank_shadow);
        bgDrawable = (GradientDrawable) this.renderView.getResources().getDrawable(R.drawable.bg_double_feed_rank_bg);
        this.renderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZalmeRexRankView.this.mPresenter.doAction();
            }
        });
        feedBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZalmeRexRankView.this.mPresenter.onMoreClick();
            }
        });
        // Loads both sizes only when resourceSize1 is still zero. Both are assigned together, so a
        // non-zero resourceSize1 means resourceSize12 is set too; a resource that resolves to 0
        // pixels would be reloaded by every new instance.
        if (resourceSize1 == 0) {
            resourceSize1 = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.resource_size_1);
            resourceSize12 = DimenUtils.getDimensionPixelSize(renderView.getContext(), R.dimen.resource_size_12);
        }

        // Each responsive size change recomputes the title's maximum width from the new size
        // through getTitleMaxWidth.
        responsiveLayout.setOnResponsiveListener(new ResponsiveListener() {
            @Override
            public void onResponsive(ResponsiveSize responsiveSize) {
                ZalmeRexRankView.this.titleView.setMaxWidth(getTitleMaxWidth(responsiveSize));
            }
        });
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {

    }

    @Override
    public void setTitleInfo(SceneInfoDTO sceneInfoDTO) {
        // The chip is shown only for non-empty text; a non-null scene info with empty text hides
        // it with GONE.
        if (sceneInfoDTO != null && !TextUtils.isEmpty(sceneInfoDTO.text)) {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setIconUrl(sceneInfoDTO.icon, resourceSize1, resourceSize12, resourceSize12);

            GradientDrawable drawable = (GradientDrawable) bgDrawable.mutate();
            drawable.setColor(ColorParser.parseColor(sceneInfoDTO.bgColor, " #000000"));
            titleView.setBackground(drawable);
            titleView.setText(sceneInfoDTO.text);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRankItems(List<String> items) {
        if (items != null && !items.isEmpty()) {
            // Only three rank lines exist, so extra items are ignored. Five items give size 3 and
            // show items 0 to 2, while two items fill the first two lines and hide the third.
            int size = Math.min(items.size(), 3);
            switch (size) {
                case 1:
                    DebugModule.showView(rankOneView);
                    DebugModule.hideView(rankTwoView);
                    DebugModule.hideView(rankThreeView);
                    rankOneView.setText(items.get(0));
                    break;
                case 2:
                    DebugModule.showView(rankOneView);
                    DebugModule.showView(rankTwoView);
                    DebugModule.hideView(rankThreeView);
                    rankOneView.setText(items.get(0));
                    rankTwoView.setText(items.get(1));
                    break;
                case 3:
                    DebugModule.showViews3(rankOneView, rankTwoView, rankThreeView);
                    rankOneView.setText(items.get(0));
                    rankTwoView.setText(items.get(1));
                    rankThreeView.setText(items.get(2));
                    break;
                // Never reached, because a non-empty list makes size 1, 2 or 3.
                default:
                    break;

            }
        } else {
            // A null or empty list hides all three lines.
            DebugModule.hideView(rankOneView);
            DebugModule.hideView(rankTwoView);
            DebugModule.hideView(rankThreeView);
        }
    }

    @Override
    public void setShadowVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the shadow's layout space while it is hidden.
        shadowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public Object getMoreView() {
        return feedBackView;
    }

    @Override
    public void setImageUrl(String url) {
        // findViewById returns null when the layout lacks the id, so the load is skipped in that
        // case.
        if (bgImageView != null) {
            ImageLoader.loadImage(bgImageView, url);
        }
    }

}
