/*
 * Builds the carousel's views: a horizontal RecyclerView that snaps one page at a time, the
 * indicator container, and a close button over a theme-dependent background image. When scrolling
 * comes to rest, the snapped page's adapter position is passed to the presenter. A close tap asks
 * the presenter to remove the module and reports a close event for the card.
 */
package com.youku.socialcircle.components.recommend;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.core.display.util.CornerUtils;
import common.base.report.CommonParams;
import app.core.theme.manager.ThemeManager4;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * 推荐社区View
 */
public class RecommendCircleView<P extends IRecommendCircleContract$Presenter> extends AbsView<P> implements IRecommendCircleContract$View<P> {

    public RecyclerView recyclerView;
    public LinearLayoutCompat indicatorContainer;
    public YKIconFontTextView closeBtn;

    public TUrlImageView closeBgImage;

    public RecommendCircleView(View layoutView) {
        super(layoutView);
        final View rootView = layoutView;

        recyclerView = rootView.findViewById(R.id.recommend_circle_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new WrappedLinearLayoutManager(rootView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // PagerSnapHelper makes each fling settle on a single page, which is the view findSnapView
        // later returns.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        indicatorContainer = rootView.findViewById(R.id.recommend_circle_card_horizontal_switch);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the presenter hears one position per settled
                // scroll, not one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(RecommendCircleView.this.recyclerView.getLayoutManager());
                    // With no snapped child or no layout manager, no position is reported.
                    if (view != null && RecommendCircleView.this.recyclerView.getLayoutManager() != null) {
                        int position = RecommendCircleView.this.recyclerView.getLayoutManager().getPosition(view);
                        // This is the raw adapter position; the presenter reduces it modulo the
                        // item count when drawing dots.
                        mPresenter.onPositionChanged(position);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        closeBtn = rootView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.removeModule();
                // The close event is reported even when the presenter finds nothing to remove.
                CommonParams.createEvent("close", "card").report(0);
            }
        });

        closeBgImage = rootView.findViewById(R.id.btn_close_bg);
        // Dark mode picks the dark background image; the choice is made once, at construction, and
        // not on later theme changes.
        if (ThemeManager4.accountInfo.isDarkMode()) {
            closeBgImage.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01ugATkC2A2v3cnGjRZ_!!6000000008146-2-tps-150-72.png");
        } else {
            closeBgImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN015bg2nz1kEfCmNHxXR_!!6000000004652-2-tps-150-72.png");
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public LinearLayoutCompat getIndicatorContainer() {
        return indicatorContainer;
    }

    @Override
    public int getItemSpace() {
        return CornerUtils.dp(5);
    }

    @Override
    public void setItemSpace(int itemSpace) {

    }

    @Override
    public void resetViewHolder() {

    }
}
