/*
 * Builds the banner layout for one bid and hands it to the listener's manager. A click on the
 * layout opens the bid's landing info through AdClickProxy and tracks a click. The image view's
 * aspect ratio comes from the controller's clamped size, and the creative image is then loaded
 * asynchronously. A load failure reports a loss with the loader's code and notifies no ad with
 * reason 4. Success binds the ad label and sets the layout as the manager's view with state 2.
 */
package app.ad.bid.banner;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ad.bid.BidAdController;
import app.ad.bid.listener.AdListener2;
import app.ad.click.AdClickProxy;
import app.core.debug.api.config.DebugConfig;
import ad.weex.util.AdHelper;
import app.ads.AdSdkManager;
import ad.model.AdItem2;
import support.layout.constraint.AspectRatioConstraintSet;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.youku.newdetail.manager.AdManager.AdStateListener;
import com.youku.xadsdk.ui.component.AdImageView;

public class BannerAdView extends BaseAdView {
    public BannerAdView(Context context, BidAdController controller, AdListener2 listener, AdInfo adInfo, BidInfo bidInfo) {
        super(context, controller, listener, adInfo, bidInfo);
    }

    @Override
    public void render() {
        try {
            // Inflated without a parent, so the layout is not attached to any view hierarchy here.
            ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.xadsdk_banner_layout, null);
            layout.setOnClickListener(v -> {
                try {
                    // Every click is checked against isClickAllowed, and a click is tracked only
                    // after the proxy has been asked to handle it.
                    if (AdClickProxy.isClickAllowed(1433218285, bidInfo)) {
                        AdItem2 adItem2 = new AdItem2(bidInfo.getLandingInfo(), bidInfo);
                        AdClickProxy proxy = new AdClickProxy();
                        proxy.handleClick(context, adItem2);
                        AdSdkManager.SingletonHolder.INSTANCE.getTracker().track(bidInfo, "click", false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            AspectRatioConstraintSet constraintSet = new AspectRatioConstraintSet();
            constraintSet.attachTo(layout);
            int id = R.id.xadsdk_banner_image;
            // Gives a ratio such as "750:203" after clamping, or the raw creative size such as
            // "640:180" when it is in range.
            constraintSet.setRatio(id, String.format("%d:%d", controller.adWidth, controller.adHeight));
            constraintSet.apply(layout, true);
            layout.setConstraintSet(null);
            layout.requestLayout();
            AdImageView adImageView = layout.findViewById(id);
            adImageView.loadImage(bidInfo.getCreativeUrl(), 0, false, new AdImageView.ImageLoadCallback() {
                @Override
                public void onError(int code) {
                    controller.reportLoss(String.valueOf(code));
                    controller.notifyNoAd(listener, 4);
                    // These references are cleared once the failure is reported; a later onSuccess
                    // would then find a null listener and notify nobody.
                    context = null;
                    listener = null;
                    bidInfo = null;
                }

                @Override
                public void onSuccess(BitmapDrawable drawableImage) {
                    TextView timmerView = layout.findViewById(R.id.xadsdk_banner_ad_dsp_name);
                    AdHelper.bindAdLabel(timmerView, bidInfo);
                    // For example, 750x203 gives about 3.69; the value appears only in the debug
                    // message.
                    float aspect = controller.adWidth * 1.0F / controller.adHeight;
                    if (listener != null) {
                        AdStateListener stateListener = (AdStateListener) listener;
                        stateListener.callback.onFinish();
                        if (DebugConfig.isDebug()) {
                            String msg = "onAdGetSucceed: view = " + layout + ",v = " + aspect + ",thread = "
                                    + Thread.currentThread() + ",this = " + String.valueOf(stateListener.manager);
                        }
                        // Uses the same guard as notifyNoAd: the layout and state 2 are set only
                        // when the manager is not released and not in state 4.
                        if (!stateListener.manager.mIsRelease && stateListener.manager.getState() != 4) {
                            stateListener.manager.mAdView = layout;
                            stateListener.manager.innerSetState(2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
