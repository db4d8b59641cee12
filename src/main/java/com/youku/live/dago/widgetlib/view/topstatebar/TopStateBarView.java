/*
 * A live-room top status bar that inflates its own layout with rank, live-icon and notice images
 * and sizes them in proportion to the bar height. It loads the live icon either as a static image
 * or as a Lottie animation, and inflates a DalteLixEnterView from a ViewStub only when it is first
 * shown. The OnEventListener is used as a LiveTopBarWidget: after each measure pass the bar
 * reports its width to the widget's renderer, and the same listener is handed to the enter view
 * when that view is inflated. setHeight should run before loadImage, because loadImage resizes the
 * live icon only when height is nonzero.
 */
package com.youku.live.dago.widgetlib.view.topstatebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.live.multilook2.LiveTopBarWidget;
import c.q0.j2.e.h.m.topstatebar.LottieCompositionListener;
import c.q0.j2.e.h.m.topstatebar.LottieErrorListener;
import c.q0.j2.e.h.m.topstatebar.NoticeClickListener;
import c.q0.j2.e.h.m.topstatebar.TopRankClickListener;
import c.q0.j2.e.h.m.topstatebar.TopStateBarImageListener;
import app.live.util.DimensionUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieTask;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;
import com.youku.live.livesdk.wkit.view.LiveUrlImageView;

import java.util.HashMap;

public class TopStateBarView extends RelativeLayout {
    public ImageView rankView;
    public LottieAnimationView liveIconView;
    /**
     * Set by setHeight and zero until then, which makes loadImage skip resizing the live icon.
     */
    public int height;
    public OnEventListener eventListener;
    public LiveUrlImageView noticeView;
    public DalteLixEnterView dalteLixEnterView;

    public TopStateBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopStateBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dago_pgc_top_state_bar, this);
        rankView = findViewById(R.id.top_state_bar_rank);
        liveIconView = findViewById(R.id.top_state_bar_live_icon);
        noticeView = findViewById(R.id.top_state_notice);

        rankView.setOnClickListener(new TopRankClickListener(this));
        noticeView.setOnClickListener(new NoticeClickListener(this));
    }

    public final void applyLeftMargin(boolean shouldApplyMargin, View view) {
        if (view == null) {
            return;
        }

        // The cast throws if the view's parent does not give it RelativeLayout params. No layout
        // request follows the margin change, so it takes effect at the next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.leftMargin = DimensionUtils.dpToPx(shouldApplyMargin ? 12 : 0);
    }

    public void loadImage(int version, String url, boolean isLottieAnimated) {
        if (TextUtils.isEmpty(url) || this.getContext() == null) {
            return;
        }

        // Any failure, including from the loaders, is printed and swallowed, and the view is left
        // as it was.
        try {
            if (liveIconView != null && height != 0) {
                int width = 0;
                // With height 40, versions 0 and 2 give width 110 and version 1 gives 132. Any
                // other version leaves width 0, so no resize happens.
                if (version == 0 || version == 2) {
                    width = (int) (height * 2.75);
                } else if (version == 1) {
                    width = (int) (height * 3.3);
                }
                // Layout is requested only when the width actually changes, so repeated loads with
                // the same version cost no layout pass.
                if (width != 0 && liveIconView.getLayoutParams().width != width) {
                    liveIconView.getLayoutParams().width = width;
                    requestLayout();
                }
            }

            // Both paths finish asynchronously, and their results go to listener objects that hold
            // this view.
            if (!isLottieAnimated) {
                DagoImageLoader.getInstance().load(getContext(), url, new TopStateBarImageListener(this));
            } else {
                LottieTask<LottieComposition> task = LottieCompositionFactory.fromUrl(getContext(), url);
                task.addFailureListener(new LottieErrorListener(this));
                task.addListener(new LottieCompositionListener(this));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void updateNotice(boolean isVisible, String url) {
        // Visibility follows the flag even without a URL, and an empty URL leaves the previously
        // shown image in place.
        noticeView.setVisibility(isVisible ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(url)) {
            DagoImageLoader.getInstance().showDefault(getContext(), url, noticeView);
        }

        noticeView.setContentDescription("公告");
    }

    public void updateRank(int bgImgType, String url) {
        // Only bgImgType 1 shows the rank view, and every other value hides it.
        rankView.setVisibility(bgImgType == 1 ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(url)) {
            DagoImageLoader.getInstance().showDefault(getContext(), url, rankView);
        }

        rankView.setContentDescription("榜单");
    }

    public int getViewWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Nothing is reported until a listener is set. The cast fails for listeners that are not a
        // LiveTopBarWidget.
        if (eventListener != null) {
            int measuredWidth = getMeasuredWidth();
            LiveTopBarWidget plugin = (LiveTopBarWidget) eventListener;
            // 将顶部状态栏宽度同步到数据中心
            int topBarWidth = DimensionUtils.pxToDp(measuredWidth) + plugin.leftMargin + plugin.rightMargin;
            HashMap map = new HashMap<>(1);
            MiscUtils.putConcatenated(topBarWidth, "", map, "width");
            // This runs on every measure pass, so the stored width is refreshed each time the bar
            // is measured.
            plugin.renderer.putData("LFLWDataCenterLiveTopStateBarStateKey", map);
        }
    }

    /**
     * 依据顶部区域高度调整图片宽度
     */
    public void setHeight(int height) {
        if (rankView != null) {
            // 宽度随容器高度按比例变化
            rankView.getLayoutParams().width = (int) (height * 3.35);
        }

        if (liveIconView != null) {
            // 宽度随容器高度按比例变化
            liveIconView.getLayoutParams().width = (int) (height * 3.30);
        }

        if (noticeView != null) {
            // 宽度随容器高度按比例变化
            noticeView.getLayoutParams().width = (int) (height * 3.35);
        }

        // Kept so that loadImage can size the live icon by version.
        this.height = height;
        requestLayout();
    }

    public void setDalteLixEnterVisible(boolean isVisible) {
        if (isVisible) {
            if (dalteLixEnterView == null) {
                ViewStub enterViewStub = findViewById(R.id.more_live_enter_stub);
                // A ViewStub loses its parent once inflated, so this check stops a second inflate
                // from throwing.
                if (enterViewStub != null && enterViewStub.getParent() != null) {
                    View dalteLixEnterView = enterViewStub.inflate();
                    if (dalteLixEnterView != null) {
                        if (dalteLixEnterView instanceof DalteLixEnterView) {
                            TopStateBarView.this.dalteLixEnterView = ((DalteLixEnterView) dalteLixEnterView);
                        }

                        if (TopStateBarView.this.dalteLixEnterView != null) {
                            // Only the listener present at inflation time is passed on, so a later
                            // setOnEventListener does not reach the enter view.
                            TopStateBarView.this.dalteLixEnterView.setClickListener(eventListener);
                        }
                    }
                }
            }

            if (dalteLixEnterView != null) {
                dalteLixEnterView.setVisibility(VISIBLE);
            }
        } else {
            if (dalteLixEnterView != null) {
                dalteLixEnterView.setVisibility(GONE);
            }
        }
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Declares no methods, but implementations are cast to LiveTopBarWidget both here and in
     * DalteLixEnterView.
     */
    public interface OnEventListener {
    }
}
