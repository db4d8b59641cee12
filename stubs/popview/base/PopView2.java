// Stand-in for the Alibaba pop-up layer SDK's base view (com.alibaba.poplayer): a FrameLayout that
// holds one pop-up request and its inner view, and is bound, shown and dismissed by the layer.
package popview.base;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.poplayer.layermanager.PopRequest;

public class PopView2<InnerView, Request extends PopRequest> extends FrameLayout {

    /** The request this view shows; set by bindView. */
    public Request request;

    public PopView2(Context context) {
        super(context);
    }

    /** Binds the request to this view before it is shown. */
    public void bindView(Context context, Request request) {
        this.request = request;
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

    /** Hook: an event sent to the pop-up by name, with its JSON data. */
    public void onEvent(String event, String data) {
    }

    /** Releases what the view holds; subclasses extend it. */
    public void destroyView() {
        removeAllViews();
    }

    /** Removes this pop-up from its layer and releases it. */
    public void dismissPop() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroyView();
    }
}
