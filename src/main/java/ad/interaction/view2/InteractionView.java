/*
 * Adds a full-size RelativeLayout to the given parent and rescales one ad content view from design
 * coordinates whenever the measured size changes. contentType picks the content view that is
 * sized, and clickAction picks what a root click does. The package's listeners read and write its
 * public fields, such as clickListener, visibilityListener, loadFailed and the content views. The
 * root is attached in the constructor, so release must run to detach it and unhook the layout
 * listener.
 */
package ad.interaction.view2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ad.interaction.callback.ClickCallback;
import ad.interaction.callback.VisibilityCallback;
import ad.weex.util.AdHelper;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.base.interaction.view.AdInteractionWebViewContainer;

import java.util.HashMap;

public class InteractionView implements View.OnClickListener {
    /**
     * contentType picks which of imageView, webContainer or frameContainer updateLayout sizes;
     * NONE leaves all of them untouched.
     */
    static final int CONTENT_TYPE_NONE = 0;

    static final int CONTENT_TYPE_IMAGE = 1;

    static final int CONTENT_TYPE_URL = 2;

    static final int CONTENT_TYPE_SURFACE = 3;

    /**
     * clickAction decides what onClick does for a root click: forward it to clickListener, tear
     * the view down through release, or do nothing.
     */
    static final int CLICK_ACTION_NONE = 0;

    static final int CLICK_ACTION_CLICK = 1;

    static final int CLICK_ACTION_CLOSE = 2;

    public RelativeLayout rootLayout;

    public Context context;

    public ViewGroup parentView;

    public InteractionInfo interactionInfo;

    /** Told when the ad's page asks to skip the ad; set by the owner of the view. */
    public sdk.trade.ads.interaction.widget.callback.SkipCallback skipCallback;

    public int contentType = CONTENT_TYPE_NONE;

    public int clickAction = CLICK_ACTION_NONE;

    public boolean attached = false;

    /**
     * The ad's position and size in design space, copied from the InteractionInfo; all four stay
     * zero when its width or height is not positive.
     */
    public int infoX;

    public int infoY;

    public int infoWidth;

    public int infoHeight;

    /**
     * Last nonzero measured size of the root layout, kept by layoutListener for updateLayout's
     * scaling.
     */
    public int viewWidth;

    public int viewHeight;

    public TUrlImageView imageView;

    public AdInteractionWebViewContainer webContainer;

    public FrameLayout frameContainer;

    public ClickCallback clickListener;

    public VisibilityCallback visibilityListener;

    /**
     * Set by WebViewListener on a load error and cleared when a load finishes. ReloadClickListener
     * reads it to choose between reloading and forwarding the click.
     */
    public boolean loadFailed;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int width = rootLayout.getMeasuredWidth(); // 计算 View 的宽高
            int height = rootLayout.getMeasuredHeight();
            // A zero measurement is ignored. After the width branch runs, viewHeight already
            // equals height, so the height branch fires only on a height-only change. updateLayout
            // therefore runs at most once per layout pass.
            if (width != 0 && width != viewWidth) {
                viewWidth = width;
                viewHeight = height;
                updateLayout();
            }
            if (height != 0 && height != viewHeight) {
                viewWidth = width;
                viewHeight = height;
                updateLayout();
            }
        }
    };

    public InteractionView(Context context, ViewGroup parent, InteractionInfo info) {
        this.context = context;
        this.parentView = parent;
        this.interactionInfo = info;
        this.rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.setLayoutParams(lp);
        // The root is attached at once, so it stays in the parent until release removes it.
        this.parentView.addView(rootLayout);
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // 原始数据
        if (info.getWidth() > 0 && info.getHeight() > 0) {
            // When either size is not positive, the four values stay zero and updateLayout yields
            // a zero-sized box at the top-left corner.
            infoWidth = info.getWidth();
            infoHeight = info.getHeight();
            infoX = interactionInfo.getXCoord();
            infoY = interactionInfo.getYCoord();
        }
    }

    /**
     * Removes each content view that is present and nulls its field, releasing the web view before
     * its container is detached. It then unhooks layoutListener and detaches the root from the
     * parent.
     */
    public void release() {
        attached = false;
        if (imageView != null) {
            rootLayout.removeView(imageView);
            imageView = null;
        }
        if (webContainer != null) {
            webContainer.releaseWebView();
            rootLayout.removeView(webContainer);
            webContainer = null;
        }
        if (frameContainer != null) {
            rootLayout.removeView(frameContainer);
            frameContainer = null;
        }
        if (rootLayout != null) {
            // Unhooking stops the anonymous listener, which holds this view, from rescaling after
            // teardown.
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            if (parentView != null) {
                parentView.removeView(rootLayout);
            }
        }
        // Listeners get a final false. Clearing the field afterwards makes later events in
        // WebViewListener and ImpressionListener skip the visibility notification.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
            visibilityListener = null;
        }
    }

    public final void reportError(BidInfo bidInfo) {
        HashMap<String, String> eventMap = new HashMap<>();
        // Reports event 1210 with error code 1 for the given bid.
        eventMap.put("error_code", String.valueOf(1));
        AdHelper.reportInteraction("ad_trade", "1210", bidInfo, eventMap);
    }

    public void updateLayout() {
        // scale the design coordinates (1334 x 750) to the measured size
        int left = infoX * viewWidth / 1334;
        int top = infoY * viewHeight / 750;
        // Math.abs keeps width and height non-negative for the layout params; left and top are not
        // clamped.
        int width = Math.abs(infoWidth * viewWidth / 1334);
        int height = Math.abs(infoHeight * viewHeight / 750);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        switch (contentType) {
            case CONTENT_TYPE_IMAGE:
                if (imageView != null) {
                    imageView.setLayoutParams(lp);
                }
                break;
            case CONTENT_TYPE_URL:
                if (webContainer != null) {
                    webContainer.setLayoutParams(lp);
                }
                break;
            case CONTENT_TYPE_SURFACE:
                if (frameContainer != null) {
                    frameContainer.setLayoutParams(lp);
                }
                break;
            case CONTENT_TYPE_NONE:
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rootLayout.getId()) {
            switch (clickAction) {
                case CLICK_ACTION_CLICK:
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                    break;
                case CLICK_ACTION_CLOSE:
                    // The close action tears down the whole view; it does not call the
                    // ClickCallback's onClose.
                    release();
                    break;
                case CLICK_ACTION_NONE:
                default:
                    break;
            }
        }
    }
}
