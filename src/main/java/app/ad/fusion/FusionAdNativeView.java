package app.ad.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

/**
 * The views of a fusion ad in the player's ad container: its thumbnail (shown until the ad video
 * draws) and the area that takes the ad's click once it becomes clickable.
 */
public class FusionAdNativeView {
    public final Context context;
    public final ViewGroup container;
    public final Object nativeConfig;
    public final AdvInfo advInfo;
    public final AdvItem adItem;
    public final FusionAdView adView;
    public FrameLayout rootView;
    public TUrlImageView thumbnailView;
    public View clickArea;

    public FusionAdNativeView(Context context, ViewGroup container, Object nativeConfig, AdvInfo advInfo,
                              AdvItem adItem, FusionAdView adView) {
        this.context = context;
        this.container = container;
        this.nativeConfig = nativeConfig;
        this.advInfo = advInfo;
        this.adItem = adItem;
        this.adView = adView;
    }

    /** An ad whose video is drawn into the main video (not a picture over it). */
    public static boolean isNativeAd(AdvItem item) {
        return item != null && "video".equals(item.getResType());
    }

    /** Builds the views and puts them into the container. */
    public void initView() {
        if (context == null || container == null) {
            return;
        }
        rootView = new FrameLayout(context);
        thumbnailView = new TUrlImageView(context);
        thumbnailView.setVisibility(View.GONE);
        rootView.addView(thumbnailView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clickArea = new View(context);
        clickArea.setClickable(false);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adView != null) {
                    adView.onClick();
                }
            }
        });
        rootView.addView(clickArea, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The ad's thumbnail picture, or null. */
    public String getThumbnailUrl() {
        return adItem == null ? null : adItem.getThumbnailResUrl();
    }

    /** Shows the thumbnail (when the ad has one). */
    public void showThumbnail() {
        String url = getThumbnailUrl();
        if (thumbnailView != null && !TextUtils.isEmpty(url)) {
            thumbnailView.setImageUrl(url);
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    public void setClickable(boolean clickable) {
        if (clickArea != null) {
            clickArea.setClickable(clickable);
            clickArea.setEnabled(clickable);
        }
    }

    /** Takes the views out of the container. */
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
    }
}
