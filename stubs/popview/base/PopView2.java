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

    /** Hook: an event sent to the pop-up by name, with its JSON data. */
    public void onEvent(String event, String data) {
    }

    /** Releases what the view holds; subclasses extend it. */
    public void destroyView() {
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
