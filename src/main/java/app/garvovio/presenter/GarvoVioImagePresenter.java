/*
 * Renders a loop ad as an image layout. renderAd inflates a fresh layout, and renderView binds an
 * existing one only if it is a RelativeLayout. bindView loads the bid's creative image. When the
 * image loads, it fills the title, shadow, ad label and click handling, hands the layout to the
 * listener and reports success through the callback. When the image fails, it reports a loss and
 * load failure instead.
 */
package app.garvovio.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.listener.AdViewListener;
import app.context.AppContext;
import ad.weex.util.AdHelper;
import app.core.device.api.util.DeviceUtils;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.hihonor.youku.video.R;
import com.taobao.tao.image.ImageStrategyConfig;
import com.youku.phone.phenix.PhenixConfig;
import com.youku.xadsdk.ui.component.AdImageView;

public class GarvoVioImagePresenter extends GarvoVioPresenter {

  public GarvoVioImagePresenter(String cid, GarvoVioCallback callback) {
    super(cid, callback);
  }

  @Override
  public void renderAd(int garvoVioStyle, int width, int height, final AdViewListener listener, AdInfo adInfo, BidInfo bidInfo) {
    this.bidInfo = bidInfo;
    AppContext.initApplication();
    // The inflated layout is not returned from here; it reaches the listener only in the
    // image-load onSuccess below.
    final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(AppContext.application).inflate(R.layout.xadsdk_garvovio_layout, null);
    bindView(layout, garvoVioStyle, listener);
  }

  @Override
  public void renderView(View view, int garvoVioStyle, int width, int height, AdViewListener listener, AdInfo adInfo, BidInfo bidInfo) {
    this.bidInfo = bidInfo;
    // A view of any other type is ignored, but bidInfo has already been replaced.
    if (view instanceof RelativeLayout) {
      bindView((RelativeLayout) view, garvoVioStyle, listener);
    }
  }

  public final void bindView(final RelativeLayout layout, int garvoVioStyle, final AdViewListener listener) {
    AdImageView imageView = layout.findViewById(R.id.xadsdk_loop_img);
    PhenixConfig config = PhenixConfig.AD;
    // The image-strategy name uses only the cid here, because the other two parts are passed as
    // null.
    String extraStr = getSrNameForGarvoVio(config, cid, null, null);
    ImageStrategyConfig.b_2 builder = new ImageStrategyConfig.b_2(config.bizName, extraStr);
    builder.a = true;
    ImageStrategyConfig strategyConfig = builder.a();
    imageView.setStrategyConfig(strategyConfig);
    try {
      imageView.loadImage(bidInfo.getCreativeUrl(), R.drawable.home_gallery_item_default_img, false, new AdImageView.ImageLoadCallback() {
        @Override
        public void onSuccess(BitmapDrawable drawable) {
          // The listener gets the layout and the icon only after the image has loaded, so a failed
          // load never hands them on.
          listener.onAdViewClick(layout, bidInfo);
          listener.onIconLoaded(drawable);

          BidInfo bid = GarvoVioImagePresenter.this.bidInfo;
          TextView titleView = layout.findViewById(R.id.xadsdk_loop_title);
          // The title is set to an empty string when there is no bid or no creative info. That
          // hides both the title and the shadow below.
          String title = bid != null && bid.getCreativeInfo() != null ? bid.getCreativeInfo().getTitle() : "";
          if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
          } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            AppContext.initApplication();
            // The title is 23sp on fold screens and 18sp elsewhere.
            if (DeviceUtils.isFoldScreen(AppContext.application)) {
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else {
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
          }
          layout.findViewById(R.id.xadsdk_loop_shadow).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

          bid.isMarketing();

          layout.setOnClickListener(new GarvoVioClickListener(GarvoVioImagePresenter.this));
          TextView dspName = layout.findViewById(R.id.xadsdk_loop_ad_dsp_name);
          AdHelper.bindAdLabel(dspName, bidInfo);
          layout.requestLayout();

          // mark load succeed.
          callback.onLoadSucceed(cid);
        }

        // A loss report comes first, then onLoadFailed, which clears the dao's cached ad in the
        // manager. Any exception from either is dropped.
        @Override
        public void onError(int error) {
          try {
            reportLoss(error);
            callback.onLoadFailed(cid);
          } catch (Exception e) {
          }
        }
      });
    } catch (Exception e) {
    }
    // The cid tag is set even if starting the image load threw.
    layout.setTag(cid);
  }

  /**
   * Builds the sr-name of the loop ad image from the Lormedor biz id and the non-empty parts.
   */
  private String getSrNameForGarvoVio(PhenixConfig config, String adId, String wbthumb, String wbbig) {
    // Parts are added in a fixed order, and each is added only if not empty. For example, if bizId
    // were 7, adId "c1" and both others null, the result would be "7_sp:c1".
    StringBuilder sb = new StringBuilder();
    sb.append(String.valueOf(config.bizId));
    if (!TextUtils.isEmpty(adId)) {
      sb.append("_sp:");
      sb.append(adId);
    }
    if (!TextUtils.isEmpty(wbthumb)) {
      sb.append("_sc:");
      sb.append(wbthumb);
    }
    if (!TextUtils.isEmpty(wbbig)) {
      sb.append("_ti:");
      sb.append(wbbig);
    }
    return sb.toString();
  }
}
