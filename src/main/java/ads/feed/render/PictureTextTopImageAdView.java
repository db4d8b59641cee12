/*
 * Builds a self-rendered feed card with an image above text. It wraps the SDK's ad root view in a
 * FrameLayout that also holds a hidden dislike panel. The constructor inflates the layout and
 * looks up the title, close and image views once. bindAd then fills those views from each ad, so
 * one instance can be rebound to another ad. A ViewSwitchListener gets the root view's
 * dislike-item clicks together with both views. setCallback does nothing here.
 */
package ads.feed.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

import ads.feed.render.title.AdTitleCloseBinder;
import app.ad.view.DislikeCallback;

public class PictureTextTopImageAdView implements FeedView {

    public final FrameLayout rootContainer;
    public final PictureTextAdRootView adRootView;
    public final AdTitleCloseBinder titleBar;
    public final ImageHolder imageHolder;

    public PictureTextTopImageAdView(Context context) {
        rootContainer = new FrameLayout(context);
        adRootView = new PictureTextAdRootView(context);
        // adRootView is added before the dislike panel, so the panel is drawn above it in the
        // FrameLayout.
        rootContainer.addView(adRootView);

        // Inflated with a null parent, so no layout params come from the XML; they are set to
        // MATCH_PARENT when the view is added.
        View contentView = LayoutInflater.from(context).inflate(R.layout.honor_ads_yk_self_render_top_picture_bottom_text, null);
        adRootView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The helpers look up their children with findViewById on adRootView, so they must be
        // built after the content view is attached.
        titleBar = new AdTitleCloseBinder(adRootView);
        imageHolder = new ImageHolder(adRootView);

        View dislikeView = LayoutInflater.from(context).inflate(R.layout.honor_ads_yk_self_render_dislike_layout, null);
        dislikeView.setVisibility(View.GONE);
        rootContainer.addView(dislikeView);
        adRootView.setDislikeItemClickListener(new ViewSwitchListener(dislikeView, adRootView));
    }

    @Override
    public View getView() {
        return rootContainer;
    }

    @Override
    public void bindAd(PictureTextExpressAd ad) {
        adRootView.setAd(ad);
        titleBar.bindAd(ad);
        // Only the first image URL is used. With an empty list, the image view keeps whatever it
        // showed before.
        if (!ad.getImages().isEmpty()) {
            imageHolder.imageView.setImageUrl(ad.getImages().get(0));
        }
    }

    @Override
    public void setCallback(DislikeCallback callback) {
    }

    public static class ImageHolder {
        public final YKImageView imageView;

        public ImageHolder(PictureTextAdRootView adRootView) {
            imageView = adRootView.findViewById(R.id.ad_image);
        }
    }
}
