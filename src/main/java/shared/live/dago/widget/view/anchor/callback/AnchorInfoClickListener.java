package shared.live.dago.widget.view.anchor.callback;

import android.view.View;

import com.youku.live.dago.widgetlib.view.anchor.DagoAnchorInfoView;

/**
 * A click on the anchor info view goes to the anchor view's callback, if one is set.
 */
public class AnchorInfoClickListener implements View.OnClickListener {
    public final DagoAnchorInfoView anchorView;

    public AnchorInfoClickListener(DagoAnchorInfoView anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View v) {
        DagoAnchorInfoView.AnchorCallback callback = anchorView.mAnchorCallback;
        if (callback != null) {
            callback.onAnchorClick();
        }
    }
}
