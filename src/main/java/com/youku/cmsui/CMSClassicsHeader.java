package com.youku.cmsui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnTwoLevelListener;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageRefreshHeader;

/**
 * The CMS pages' pull-down header: a hint text, an arrow and a loading animation at the bottom of
 * a background (colour or image) that can be taller than the refresh height. Subclasses build
 * their own views in initView / initViews and may open a second floor (two-level) through
 * refreshKernel.
 */
public class CMSClassicsHeader extends YKPageRefreshHeader {
    public FrameLayout contentLayout;
    public FrameLayout headerContent;
    public TextView hintView;
    public TextView titleView;
    public ImageView arrowView;
    public YKLoading loadingView;
    public TUrlImageView bgImage;
    public String bgImageUrl;
    public int bgColor = Color.TRANSPARENT;
    public int CBbgColor = Color.TRANSPARENT;
    /** Height of the hint area, at the bottom of the header. */
    public int headerHeight;
    /** Offset at which a release starts refreshing. */
    public int refreshHeight;
    public int visibleHeight;
    public RefreshKernel refreshKernel;
    public OnTwoLevelListener twoLevelListener;
    public boolean pullToRefreshEnabled = true;
    /** Pull percent past which a release opens the second floor. */
    public float progressRatio = 1.9f;
    public float twoLevelRate = 1.9f;
    /** Whether pulling past progressRatio opens the second floor. */
    public boolean twoLevelEnabled = true;
    /** The farthest pull, in header heights. */
    public float headerMaxHeight = 2.5f;
    public float lastOffset;
    public float lastPercent;
    public int animationDuration = 1000;
    public int animDuration = 1000;

    public CMSClassicsHeader(Context context) {
        this(context, null);
    }

    public CMSClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.homepage_refreshing_height);
        refreshHeight = headerHeight;
    }

    public void initViews() {
        initView();
    }

    /** Builds the default look: hint text with an arrow, and a loading view shown while refreshing. */
    public void initView() {
        contentLayout = new FrameLayout(getContext());
        arrowView = new ImageView(getContext());
        contentLayout.addView(arrowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new YKLoading(getContext());
        loadingView.setVisibility(GONE);
        contentLayout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView = new TextView(getContext());
        hintView.setTextSize(12);
        hintView.setTextColor(Color.GRAY);
        FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        hintLp.bottomMargin = headerHeight / 8;
        contentLayout.addView(hintView, hintLp);
        setGravity(Gravity.BOTTOM);
        addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    }

    public CMSClassicsHeader setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
        return this;
    }

    public void showLoading(boolean show) {
        if (loadingView == null) {
            return;
        }
        if (show) {
            loadingView.setVisibility(VISIBLE);
            loadingView.startLoading();
        } else {
            loadingView.stopLoading();
            loadingView.setVisibility(GONE);
        }
        if (arrowView != null) {
            arrowView.setVisibility(show ? GONE : VISIBLE);
        }
    }

    @Override
    public void setRefreshingHeight(int height) {
        refreshHeight = height;
    }

    public int getRefreshingHeight() {
        return refreshHeight;
    }

    /** Closes an open second floor. */
    @Override
    public void closeTwoLevel() {
        if (refreshKernel != null) {
            refreshKernel.startTwoLevel(false);
        }
    }

    /** Total height of the header view; the part above headerHeight shows the background. */
    @Override
    public void setVisibleHeight(int height) {
        visibleHeight = height;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    public void setBgColor(int color) {
        bgColor = color;
        CBbgColor = color;
        super.setBackgroundColor(color);
    }

    public void setBgColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setBgColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // Not a colour: keeps the current one.
        }
    }

    @Override
    public void setBgImage(String url) {
        bgImageUrl = url;
        loadBgImage();
    }

    /** Shows bgImageUrl in bgImage, adding a full-size image behind the content when there is none. */
    public void loadBgImage() {
        if (TextUtils.isEmpty(bgImageUrl)) {
            if (bgImage != null) {
                bgImage.setVisibility(GONE);
            }
            return;
        }
        if (bgImage == null) {
            FrameLayout holder = headerContent != null ? headerContent : contentLayout;
            if (holder == null) {
                return;
            }
            bgImage = new TUrlImageView(getContext());
            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.addView(bgImage, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bgImage.setVisibility(VISIBLE);
        bgImage.setImageUrl(bgImageUrl);
    }

    /** Same as onDragOffset. */
    public void updateOffset(int offset) {
        onDragOffset(offset);
    }

    /** Drag offset while pull-to-refresh is off: the hint fades in with the pull. */
    public void onDragOffset(int offset) {
        if (hintView != null && refreshHeight > 0) {
            hintView.setAlpha(Math.min(1f, offset / (float) refreshHeight));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Views are built once the layout takes the header, after subclass fields are set up.
        if (getChildCount() == 0) {
            initViews();
            loadBgImage();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Subclasses with a second floor switch to ReleaseToTwoLevel through refreshKernel themselves.
        if (arrowView != null) {
            arrowView.setRotation(offset >= refreshHeight ? 180 : 0);
        }
        lastPercent = percent;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        showLoading(true);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        showLoading(false);
        if (hintView != null) {
            hintView.setText(success ? "刷新成功" : "刷新失败");
        }
        return 300;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (hintView == null) {
            return;
        }
        switch (newState) {
            case None:
                showLoading(false);
                hintView.setAlpha(1f);
                hintView.setText(pullToRefreshEnabled ? "下拉刷新" : "");
                break;
            case PullDownToRefresh:
                hintView.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                hintView.setText("松开刷新");
                break;
            case Refreshing:
                hintView.setText("正在刷新");
                break;
            case ReleaseToTwoLevel:
                hintView.setText("松开进入二楼");
                break;
            default:
                break;
        }
    }
}
