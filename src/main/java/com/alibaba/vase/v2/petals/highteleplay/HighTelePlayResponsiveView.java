package com.alibaba.vase.v2.petals.highteleplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.teleplay.HighTelePlayResponsiveClickListener;
import app.card.teleplay.HighTelePlayResponsiveResizeListener;
import app.card.teleplay.HighTelePlayResponsiveScrollListener;
import app.responsive.callback.ResponsiveSize;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

/**
 * The responsive high-teleplay card: like HighTelePlayView, but the episode list hides when the
 * card is narrower than 600 dp on a phone / 840 dp on a tablet, and the list's mask shows once the
 * list is scrolled away from its start (totalDx != 0).
 */
public class HighTelePlayResponsiveView extends AbsView<HighTelePlayResponsivePresenter> {
    public TUrlImageView bgImage;
    public TUrlImageView iconImage;
    public YKTextView titleView;
    public YKIconFontTextView descView;
    public RecyclerView recyclerView;
    public View maskView;
    /** The list's horizontal scroll offset, summed from the scroll events. */
    public int totalDx;
    public final HighTelePlayResponsiveResizeListener resizeListener;

    public HighTelePlayResponsiveView(View view) {
        super(view);
        bgImage = view.findViewById(R.id.high_bg_img);
        iconImage = view.findViewById(R.id.high_icon_img);
        titleView = view.findViewById(R.id.high_title);
        descView = view.findViewById(R.id.high_desc);
        recyclerView = view.findViewById(R.id.high_rv);
        maskView = view.findViewById(R.id.high_rv_mask);
        View clickTarget = bgImage != null ? bgImage : view;
        clickTarget.setOnClickListener(new HighTelePlayResponsiveClickListener(this));
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new HighTelePlayResponsiveScrollListener(this));
        }
        float density = view.getResources().getDisplayMetrics().density;
        resizeListener = new HighTelePlayResponsiveResizeListener(this, (int) (600 * density), (int) (840 * density));
        // The card's width decides whether the list shows, on every layout that changes it.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft) {
                    ResponsiveSize size = new ResponsiveSize();
                    size.suggestWidth = right - left;
                    size.suggestHeight = bottom - top;
                    size.screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                    size.screenHeight = v.getResources().getDisplayMetrics().heightPixels;
                    resizeListener.onResponsive(size);
                }
            }
        });
    }

    /** Shows the component's images and texts and the episode list, scrolled back to its start. */
    public void bindData(BasicComponentValue value, RecyclerView.Adapter adapter) {
        if (value != null) {
            if (bgImage != null) {
                bgImage.setImageUrl(value.bgImg);
            }
            if (iconImage != null) {
                iconImage.setImageUrl(value.img);
            }
            if (titleView != null) {
                titleView.setText(value.title);
            }
            if (descView != null) {
                descView.setText(value.desc);
            }
        }
        totalDx = 0;
        if (maskView != null) {
            maskView.setAlpha(0f);
        }
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, false);
            recyclerView.scrollToPosition(0);
        }
    }
}
