/*
 * A floating banner at the bottom of the player for one ad bid. buildView inflates the layout and
 * sends taps on the clickable area to the listener. showView makes the content visible and reports
 * the show, and layoutContent sizes the banner to the player width. Errors become a close carrying
 * the given reason.
 */
package fenmenix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ads.AdConfig;
import fenmenix.detail.AdDetailView;
import ad.player.state.PlayerState;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.xadsdk.ui.webview.FloatWebViewContainer;

public class BottomFenmeNixView extends AdDetailView implements FenmeNixView {
    public FenmeNixListener fenmeNixListener;

    public BottomFenmeNixView(Context context, ViewGroup viewGroup, PlayerState playerState, AdInfo adInfo, BidInfo bidInfo, FenmeNixListener fenmeNixController) {
        super(context, viewGroup, playerState, adInfo, bidInfo);
        // The last known player layout supplies the width that layoutContent uses.
        this.layoutInfo = playerState.lastState;
        this.fenmeNixListener = fenmeNixController;
    }

    @Override
    public void buildView() {
        boolean debug = AdConfig.debug;
        LayoutInflater from = LayoutInflater.from(this.context);
        // Inflated with no parent, so it is not attached to any container at this point.
        this.contentView = from.inflate(R.layout.xadsdk_player_ad_bottomfloating, (ViewGroup) null);
        this.imageView = (TUrlImageView) this.contentView.findViewById(R.id.xadsdk_bottom_floating_image);
        this.webView = (FloatWebViewContainer) this.contentView.findViewById(R.id.xadsdk_bottom_floating_webview);
        this.contentView.findViewById(R.id.xadsdk_bottom_clickable_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomFenmeNixView.this.fenmeNixListener.onClick();
            }
        });
        if (this.bidInfo != null) {
            // 8 is View.GONE and 0 is View.VISIBLE: the ad label is hidden for marketing bids and
            // shown for all others.
            this.contentView.findViewById(R.id.xadsdk_bottom_ad_label).setVisibility(this.bidInfo.isMarketing() ? 8 : 0);
        }
    }

    @Override
    public void onError(int i) {
        this.fenmeNixListener.onClose(i);
    }

    @Override
    public void showView() {
        View view = this.contentView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // The listener is notified even when contentView is null.
        this.fenmeNixListener.onShow();
    }

    @Override
    public void layoutContent() {
        try {
            if (canShow()) {
                boolean debug = AdConfig.debug;
                View findViewById = this.contentView.findViewById(R.id.xadsdk_bottom_floating_container);
                ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                // Full width, height kept at the 1280x288 banner ratio.
                layoutParams.width = this.layoutInfo.width;
                // This is integer arithmetic: a width of 1080 gives 1080 * 288 / 1280 = 243.
                layoutParams.height = (layoutParams.width * 288) / 1280;
                findViewById.requestLayout();
            }
        } catch (Exception e) {
        }
    }
}
