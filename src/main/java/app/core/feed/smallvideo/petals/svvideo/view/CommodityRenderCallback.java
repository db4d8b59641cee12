package app.core.feed.smallvideo.petals.svvideo.view;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;
import com.youku.gaiax.GaiaX;
import app.core.template.event.gesture.GaiaXEvent;

/**
 * Hears the taps on a commodity bubble's template: a tap takes the product's coupon or opens it
 * (SvVideoView.handleCommodityAction).
 */
public class CommodityRenderCallback implements GaiaX.d_2 {
    public final SvVideoView view;
    public final JSONObject data;
    public final int position;
    public final ViewGroup popup;

    public CommodityRenderCallback(SvVideoView view, JSONObject data, int position, ViewGroup popup) {
        this.view = view;
        this.data = data;
        this.position = position;
        this.popup = popup;
    }

    @Override
    public void onEvent(GaiaXEvent event) {
        SvVideoView.handleCommodityAction(view, data, position);
    }
}
