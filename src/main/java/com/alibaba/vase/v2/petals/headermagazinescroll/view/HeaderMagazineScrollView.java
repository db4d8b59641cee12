/*
 * Shows a background image behind a horizontally scrolling card list, with a gradient shadow view
 * on top. The constructor sets up the list: horizontal layout, a gap before every card but the
 * first, equal side padding, center snapping when responsive layout is off, and a top margin that
 * clears the status bar. Every scroll event asks the presenter to play the visible item.
 * setDisplayInChannel flips marginCleared, which zeroes that top margin, lets bindStyle recolor
 * the shadow, and stops setImageUrl from touching the background. Window attach and detach events
 * go to the presenter once one is set.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.snap.CenterSnapHelper;
import app.feed.util.ImageUrlCache;
import app.style.PixelStyleParser;
import app.log3.ViewUtils;
import app.context.ContextProvider;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazinescroll.contract.HeaderMagazineScrollContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.utils.NotchScreenUtil;
import com.youku.style.StyleVisitor;

public class HeaderMagazineScrollView extends AbsView<HeaderMagazineScrollContract$Presenter> implements HeaderMagazineScrollContract$View<HeaderMagazineScrollContract$Presenter>, View.OnAttachStateChangeListener {

    public TUrlImageView backgroundImage;
    public RecyclerView recyclerView;
    public View shadowView;
    public GradientDrawable shadowDrawable;
    public boolean marginCleared = false;
    private int defaultTopMargin;

    public HeaderMagazineScrollView(View view) {
        super(view);

        backgroundImage = (TUrlImageView) view.findViewById(R.id.magazine_background);

        shadowView = view.findViewById(R.id.magazine_shadow);
        // Both gradient stops start fully transparent, so the shadow draws nothing until bindStyle
        // assigns colors while marginCleared is true.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0x00000000, 0x00000000});
        shadowView.setBackground(shadowDrawable);

        recyclerView = view.findViewById(R.id.magazine_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildLayoutPosition(view);
                // Only items after the first get a left offset, so gaps fall between cards and the
                // first card lines up with the padding; three cards get two gaps.
                if (pos > 0) {
                    int hSpacing = DimenUtils.dimenToPx(getRenderView().getContext(), R.dimen.youku_column_spacing);
                    outRect.left = hSpacing;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both state changes and each scroll delta notify the presenter, so the visible
                // item is re-checked throughout a fling and once more when scrolling settles.
                mPresenter.playVisibleItem();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mPresenter.playVisibleItem();
            }
        });

        int margin = PixelStyleParser.getPixelValue("youku_margin_left");
        // The same margin value on both sides keeps the first and last cards inset equally from
        // the screen edges.
        recyclerView.setPadding(margin, 0, margin, 0);

        getRenderView().addOnAttachStateChangeListener(this);

        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            new CenterSnapHelper().attachToRecyclerView(recyclerView);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int statusBarHeight = ViewUtils.getStatusBarHeight(getRenderView().getContext());
        // Resolve the hosting activity, unwrapping a wrapped context if needed
        Activity act = null;
        if (getRenderView().getContext() instanceof  Activity) {
            act = (Activity) getRenderView().getContext();
        } else if (getRenderView().getContext() instanceof ContextProvider) {
            Context c = ((ContextProvider) getRenderView().getContext()).getContext();
            if (c instanceof  Activity) {
                act = (Activity) c;
            }
        }
        // Top margin is the status bar height plus the larger dimen on notch screens and the
        // smaller one otherwise.
        lp.topMargin = statusBarHeight + DimenUtils.dimenToPx(getRenderView().getContext(), NotchScreenUtil.isNotchScreen(act) ? R.dimen.resource_size_67 : R.dimen.resource_size_43);
        // Kept so setDisplayInChannel can restore the margin after it has been cleared.
        defaultTopMargin = lp.topMargin;
        recyclerView.setLayoutParams(lp);
    }

    @Override
    public void setDisplayInChannel(boolean inChannel) {
        // Only a real change posts a layout update, so repeated calls with the same value do
        // nothing. The runnable reads marginCleared when it runs, so if the flag flips twice
        // before it runs, both posts apply the latest value.
        if (marginCleared != inChannel) {
            marginCleared = inChannel;
            getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                    lp.topMargin = marginCleared ? 0 : defaultTopMargin;
                    recyclerView.setLayoutParams(lp);
                }
            });
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Outside channel mode the shadow keeps its current colors, which are transparent unless
        // set earlier. Bottom color comes first because the gradient runs from bottom to top.
        if (marginCleared) {
            int topColor = styleVisitor.getStyleColor("galleryGradientTopColor");
            int bottomColor = styleVisitor.getStyleColor("galleryGradientBottomColor");
            shadowDrawable.setColors(new int[]{
                    bottomColor, topColor
            });
            shadowView.setBackground(shadowDrawable);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (mPresenter != null) {
            mPresenter.onViewAttachedToWindow(v);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (mPresenter != null) {
            mPresenter.onViewDetachedFromWindow(v);
        }
    }

    @Override
    public void setImageUrl(String url) {
        // In channel mode the background is left untouched whatever url is passed.
        if (backgroundImage != null && !marginCleared) {
            backgroundImage.setFadeIn(true);

            // For a null or empty url no image is loaded. A gradient from transparent at the
            // bottom to dark at the top is set as the view background instead.
            if (TextUtils.isEmpty(url)) {
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0, 0x99000000});
                backgroundImage.setBackground(gd);
            } else {
                DebugModule.setHomeDefaultImage(backgroundImage, ImageUrlCache.resolveUrl(url));
            }
        }
    }
}
