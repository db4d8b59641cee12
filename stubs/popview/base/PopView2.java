// Stand-in for the Alibaba pop-up layer SDK's base view (com.alibaba.poplayer): a FrameLayout that
// holds one pop-up request and its inner view, and is bound, shown and dismissed by the layer.
package popview.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.poplayer.layermanager.PopRequest;

import org.json.JSONException;

public class PopView2<InnerView, Request extends PopRequest> extends FrameLayout {

    /** The request this view shows; set by bindView. */
    public Request request;

    /** The inner view this pop-up shows, once a subclass has built it. */
    public InnerView vipView;

    public PopView2(Context context) {
        super(context);
    }

    /** Binds the request to this view before it is shown. */
    public void bindView(Context context, Request request) {
        this.request = request;
    }

    /**
     * Sets the view up for a request, as the layer does before showing it: onCreate, then
     * bindView, then createView. A request whose settings cannot be read leaves the view unbuilt.
     */
    public void initWithRequest(Context context, Request request) {
        onCreate(context);
        bindView(context, request);
        try {
            createView(context, request);
        } catch (JSONException e) {
            android.util.Log.w("PopView2", "cannot create the view of the request", e);
        }
    }

    /** Hook: the view was created for the context it is shown in. */
    public void onCreate(Context context) {
    }

    /** Builds the view's content from the request; subclasses that build from it override it. */
    public void createView(Context context, PopRequest request) throws JSONException {
    }

    public Request getPopRequest() {
        return request;
    }

    public void setPopRequest(Request request) {
        this.request = request;
    }

    /**
     * A value of the request's settings (the JSON params of its config), or "" when the request has
     * no settings or not this one.
     */
    public String getParam(String key) {
        com.alibaba.poplayer.trigger.BaseConfigItem item =
                com.alibaba.poplayer.trigger.HuDongPopRequest.getConfigFromRequest(request);
        if (item == null || item.params == null || item.params.isEmpty()) {
            return "";
        }
        try {
            return new org.json.JSONObject(item.params).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** What the view holds for its content (a rendering instance ...); let go of when released. */
    public Object attachedObject;

    /** Releases the content's engine (e.g. a Weex page) and what the view keeps for it. */
    public void releaseWeex() {
        attachedObject = null;
    }

    /** Closes the pop-up through the layer (dismissPop). */
    public void closeView() {
        dismissPop();
    }

    /** Hook: the page in front was paused. */
    public void onActivityPaused() {
    }

    /** Hook: the page in front was resumed. */
    public void onActivityResumed() {
    }

    /** Hook: the view is destroyed (from destroyView). */
    public void onDestroy() {
    }

    /** Debug text about the pop-up: its request's uuid and how it takes touches. */
    public android.text.SpannableStringBuilder getInfo() {
        android.text.SpannableStringBuilder info = new android.text.SpannableStringBuilder();
        info.append("UUID: ").append(com.alibaba.poplayer.trigger.HuDongPopRequest.getUUID(request));
        info.append("\nModalThreshold: ").append(String.valueOf(penetrateAlpha));
        return info;
    }

    /** The close button over the pop-up, once setCloseButtonVisible has made it. */
    public android.widget.ImageView closeButton;

    /** Shows a close button in the top right corner that closes the pop-up, or hides it. */
    public void setCloseButtonVisible(boolean visible) {
        if (!visible) {
            if (closeButton != null) {
                closeButton.setVisibility(GONE);
            }
            return;
        }
        if (closeButton == null) {
            closeButton = new android.widget.ImageView(getContext());
            closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    close();
                }
            });
        }
        if (closeButton.getParent() == null) {
            int size = (int) (32 * getResources().getDisplayMetrics().density);
            addView(closeButton, new LayoutParams(size, size, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        closeButton.setVisibility(VISIBLE);
        closeButton.bringToFront();
    }

    /**
     * Whether the layer should let touches over a video surface (TextureView or SurfaceView) below
     * pass through to it; set from the request's config and kept for the layer to read.
     */
    public boolean findTextureSurfaceViewRectWhenTouch;

    public void setFindTextureSurfaceViewRectWhenTouch(boolean find) {
        findTextureSurfaceViewRectWhenTouch = find;
    }

    /** Reads the pop-up's settings from its request; subclasses that need them override it. */
    public void setConfigFromRequest(Context context, PopRequest request) throws JSONException {
        this.request = (Request) request;
    }

    /** Makes this pop-up visible and runs onShow. */
    public void show() {
        setVisibility(VISIBLE);
        onShow();
    }

    /** Closes the pop-up: onHide, then dismissPop. */
    public void close() {
        onHide();
        dismissPop();
    }

    /** Hook: the layer has shown this view. */
    public void onShow() {
    }

    /** Hook: the layer has hidden this view. */
    public void onHide() {
    }

    /** Hook: the hosting page paused. */
    public void onPause() {
    }

    /** Hook: the layer is set up for this view. */
    public void initLayer(Context context) {
    }

    /** Hook: the view's animations may run again. */
    public void resumeAnimation() {
    }

    /** Hook: the view's animations should stop for now. */
    public void pauseAnimation() {
    }

    /** An event sent to the pop-up by name, with its JSON data; handed to onReceiveEvent. */
    public void onEvent(String event, String data) {
        onReceiveEvent(event, data);
    }

    /** Hook: an event sent to the pop-up by name, with its JSON data. */
    public void onReceiveEvent(String event, String data) {
    }

    /** Releases what the view holds; subclasses extend it. */
    public void destroyView() {
        onDestroy();
        releaseWeex();
        removeAllViews();
    }

    /**
     * How opaque a pixel must be (0..255) to take a touch; 255 makes the whole pop-up take
     * touches, 0 lets every touch through to the page below.
     */
    public int penetrateAlpha = 255;

    public void setPenetrateAlpha(int alpha) {
        penetrateAlpha = Math.max(0, Math.min(255, alpha));
    }

    public int getPenetrateAlpha() {
        return penetrateAlpha;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        return penetrateAlpha > 0 && super.dispatchTouchEvent(event);
    }

    /** Lays the pop-up out and draws it again after its content changed. */
    public void refreshLayer() {
        requestLayout();
        invalidate();
    }

    /** Removes this pop-up from its layer and releases it. */
    public void dismissPop() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroyView();
    }
}
