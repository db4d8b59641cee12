/*
 * Builds the view tree for a feed card's layer layout, choosing by layout resource id. Five ids
 * get a hierarchy built in code, and every other id is inflated from XML. The built trees reuse
 * the same child ids (bottom image, player container, pre-render view, gif, foreground drawable,
 * top gif, shadow, debug), so callers can look children up the same way whichever branch ran.
 * Optional parts are ViewStubs that stay empty until inflated. createView may append an
 * accessibility target through addMoreButton when DeviceUtils.shouldShowMoreButton() is true, and
 * it shares the lazily created inflater across calls.
 */
package app.channel.loader;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.channel.view.factory.ViewFactory;
import app.channel.device.api.util.DeviceUtils;
import app.channel.resource.dimen.DimenUtils;
import planet.comment.StarChatUtils;

import com.hihonor.youku.video.R;
import com.youku.light.widget.YKPreRenderImageView;
import com.youku.light.widget.YKPreRenderView;
import com.youku.node.view.NoChildPreRenderView;

public class FeedLayerViewFactory implements ViewFactory {

    /**
     * Created from the first context passed to createView and reused on every later call, even
     * when a later call passes a different context. Only the XML-inflation branches use it.
     */
    public LayoutInflater inflater;

    @Override
    public View createView(Context context, int layoutId, ViewGroup parent) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View result = null;

        if (layoutId == R.layout.vase_feed_merge_layer) {
            // In this branch the root is the pre-render view itself, holding one gif image that
            // starts hidden, with no stubs and no more button.
            YKPreRenderView playView = new YKPreRenderView(context);
            // The layer2 branch gives its root FrameLayout this same tag, so a findViewWithTag
            // lookup works for either layout.
            playView.setTag("feed_play_view");
            playView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            YKPreRenderImageView imageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, imageView, View.GONE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setId(R.id.light_widget_gif_view_id);
            playView.addView(imageView);

            result = playView;
        }else if(layoutId == R.layout.vase_feed_merge_layer7){
            // In a FrameLayout, later children draw on top, so the order here is the z-order. From
            // bottom to top it is: bottom image, player stub, banner stub, pre-render view, gif,
            // foreground drawable, top gif, shadow stub, debug stub, then the optional more
            // button.
            FrameLayout rootFrame = new FrameLayout(context);
            // Stubs start GONE and every image child starts GONE, so with WRAP_CONTENT the frame
            // could measure zero high. A minimum of 1 keeps it at least 1 px before anything is
            // shown.
            rootFrame.setMinimumHeight(1);
            rootFrame.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            YKPreRenderImageView bottomImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, bottomImageView, View.GONE);
            bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bottomImageView.setId(R.id.light_widget_bottom_img_view);
            rootFrame.addView(bottomImageView);

            // Until inflated, the stub itself carries this id, so findViewById returns the
            // ViewStub. On inflate() the stub is replaced at its own index by
            // vase_player_container, which receives these params.
            ViewStub playerStub = new ViewStub(context);
            FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            playerStub.setId(R.id.light_widget_player_container);
            playerStub.setLayoutResource(R.layout.vase_player_container);
            rootFrame.addView(playerStub, pParams);

            // Only layer7 has this banner stub. In layer3 and the fold layout a lookup of
            // light_widget_banner_vb finds nothing and must handle null.
            ViewStub bannerStub = new ViewStub(context);
            FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
             bannerStub.setId(R.id.light_widget_banner_vb);
             bannerStub.setLayoutResource(R.layout.vase_feed_banner);
             rootFrame.addView(bannerStub,pp);

            // An inflated stub takes the stub's index, so the player still draws beneath this
            // pre-render view and beneath every image added after it.
            NoChildPreRenderView preRenderView = new NoChildPreRenderView(context);
            preRenderView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            preRenderView.setId(R.id.light_widget_pre_render_view);
            rootFrame.addView(preRenderView);

            YKPreRenderImageView gifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gifImageView, View.GONE);
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifImageView.setId(R.id.light_widget_gif_view_id);
            rootFrame.addView(gifImageView);

            // Among the image children, only this one is MATCH_PARENT in both directions, and it
            // scales with FIT_XY. The foreground drawable therefore stretches over the whole card
            // instead of being cropped.
            YKPreRenderImageView drawableView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, drawableView, View.GONE);
            drawableView.setScaleType(ImageView.ScaleType.FIT_XY);
            drawableView.setId(R.id.light_widget_foreground_drawable);
            rootFrame.addView(drawableView);


            YKPreRenderImageView topGifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, topGifImageView, View.GONE);
            topGifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topGifImageView.setId(R.id.light_widget_top_gif_view);
            rootFrame.addView(topGifImageView);

            // When inflated, the shadow fills the frame over all the images but stays under the
            // debug stub and the more button added after it.
            ViewStub shadowStub = new ViewStub(context);
            FrameLayout.LayoutParams paramsShadow = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shadowStub.setId(R.id.light_widget_shadow_view_id);
            shadowStub.setLayoutResource(R.layout.vase_base_double_feed_shadow_view);
            rootFrame.addView(shadowStub, paramsShadow);

            ViewStub vb = new ViewStub(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // RIGHT is an absolute gravity, unlike END, so the debug panel stays top-right in
            // right-to-left layouts too.
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            vb.setId(R.id.light_widget_debug_vb);
            vb.setLayoutResource(R.layout.vase_debug_info_layout);
            rootFrame.addView(vb, params);

            // When this is added, the button is the last child and so sits above everything else,
            // sized by resource_size_16.
            if (DeviceUtils.shouldShowMoreButton()) {
                addMoreButton(rootFrame, context, DimenUtils.getPixels(R.dimen.resource_size_16));
            }
            result = rootFrame;
        }else if (layoutId == R.layout.vase_feed_merge_layer2) {
            FrameLayout rootFrame = new FrameLayout(context);
            // Here the player container id is on the root FrameLayout, not on a ViewStub. The same
            // lookup returns a plain frame in this layout but a stub in layer7, layer3 and the
            // fold layout.
            rootFrame.setId(R.id.light_widget_player_container);
            rootFrame.setMinimumHeight(1);
            rootFrame.setTag("feed_play_view");
            rootFrame.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            YKPreRenderImageView gifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gifImageView, View.GONE);
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifImageView.setId(R.id.light_widget_gif_view_id);
            rootFrame.addView(gifImageView);

            // This view is added after the gif, so it draws over it. It takes the pre-render id
            // that the other built layouts give to a NoChildPreRenderView.
            YKPreRenderView playView = new YKPreRenderView(context);
            playView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            playView.setId(R.id.light_widget_pre_render_view);
            rootFrame.addView(playView);

            result = rootFrame;
        } else if (layoutId == R.layout.vase_feed_merge_layer3) {
            // This branch follows layer7 without the banner stub. Its root height is MATCH_PARENT
            // instead of WRAP_CONTENT. The debug stub comes before the shadow stub here, so an
            // inflated shadow covers the debug panel.
            FrameLayout rootFrame = new FrameLayout(context);
            rootFrame.setMinimumHeight(1);
            rootFrame.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            YKPreRenderImageView bottomImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, bottomImageView, View.GONE);
            bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bottomImageView.setId(R.id.light_widget_bottom_img_view);
            rootFrame.addView(bottomImageView);

            ViewStub playerStub = new ViewStub(context);
            FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            playerStub.setId(R.id.light_widget_player_container);
            playerStub.setLayoutResource(R.layout.vase_player_container);
            rootFrame.addView(playerStub, pParams);

            NoChildPreRenderView preRenderView = new NoChildPreRenderView(context);
            preRenderView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            preRenderView.setId(R.id.light_widget_pre_render_view);
            rootFrame.addView(preRenderView);

            YKPreRenderImageView gifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gifImageView, View.GONE);
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifImageView.setId(R.id.light_widget_gif_view_id);
            rootFrame.addView(gifImageView);

            YKPreRenderImageView drawableView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, drawableView, View.GONE);
            drawableView.setScaleType(ImageView.ScaleType.FIT_XY);
            drawableView.setId(R.id.light_widget_foreground_drawable);
            rootFrame.addView(drawableView);

            YKPreRenderImageView topGifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, topGifImageView, View.GONE);
            topGifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topGifImageView.setId(R.id.light_widget_top_gif_view);
            rootFrame.addView(topGifImageView);

            ViewStub vb = new ViewStub(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            vb.setId(R.id.light_widget_debug_vb);
            vb.setLayoutResource(R.layout.vase_debug_info_layout);
            rootFrame.addView(vb, params);

            ViewStub shadowStub = new ViewStub(context);
            FrameLayout.LayoutParams paramsShadow = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shadowStub.setId(R.id.light_widget_shadow_view_id);
            shadowStub.setLayoutResource(R.layout.vase_base_double_feed_shadow_view);
            rootFrame.addView(shadowStub, paramsShadow);

            if (DeviceUtils.shouldShowMoreButton()) {
                addMoreButton(rootFrame, context, DimenUtils.getPixels(R.dimen.resource_size_16));
            }
            result = rootFrame;
        } else if (layoutId == R.layout.vase_feed_merge_layer8) {
            // Layer8 is defined in XML. It is inflated against parent for its layout params but
            // not attached.
            result = inflater.inflate(layoutId, parent, false);

            // addMoreButton needs FrameLayout gravity, so an inflated root of any other type
            // silently gets no button. This branch sizes the button with resource_size_32 rather
            // than resource_size_16.
            if (DeviceUtils.shouldShowMoreButton() && result instanceof FrameLayout) {
                FrameLayout rootFrame = (FrameLayout) result;
                addMoreButton(rootFrame, context, DimenUtils.getPixels(R.dimen.resource_size_32));
            }
        } else if (layoutId == R.layout.vase_merge_fold_layer3) {
            // The fold layout nests its layers. An inner bottomContainer holds the layer3 stack
            // without a shadow. The outer root holds that container plus a shadow stub, so the
            // shadow can span the container together with its padding.
            FrameLayout rootFrame = new FrameLayout(context);
            // Because the mask is the root's background, it draws beneath every child rather than
            // over the cover images.
            rootFrame.setBackgroundResource(R.drawable.bg_fold_cover_mask);
            rootFrame.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout bottomContainer = new FrameLayout(context);
            // The bottom padding leaves a strip of dim_6 below the children where only the root's
            // mask background shows.
            bottomContainer.setPadding(0, 0, 0, DimenUtils.getPixels(R.dimen.dim_6));
            bottomContainer.setMinimumHeight(1);
            bottomContainer.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            YKPreRenderImageView bottomImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, bottomImageView, View.GONE);
            bottomImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bottomImageView.setId(R.id.light_widget_bottom_img_view);
            bottomContainer.addView(bottomImageView);
            //底层播放器
            ViewStub playerStub = new ViewStub(context);
            FrameLayout.LayoutParams pParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            playerStub.setId(R.id.light_widget_player_container);
            playerStub.setLayoutResource(R.layout.vase_player_container);
            bottomContainer.addView(playerStub, pParams);
            //预渲染
            NoChildPreRenderView preRenderView = new NoChildPreRenderView(context);
            preRenderView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            preRenderView.setId(R.id.light_widget_pre_render_view);
            bottomContainer.addView(preRenderView);

            //GIF 封面
            YKPreRenderImageView gifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gifImageView, View.GONE);
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            gifImageView.setId(R.id.light_widget_gif_view_id);
            bottomContainer.addView(gifImageView);

            //Drawable 封面
            YKPreRenderImageView drawableView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, drawableView, View.GONE);
            drawableView.setScaleType(ImageView.ScaleType.FIT_XY);
            drawableView.setId(R.id.light_widget_foreground_drawable);
            bottomContainer.addView(drawableView);

            //顶层gif封面
            YKPreRenderImageView topGifImageView = new YKPreRenderImageView(context);
            MiscUtils.setLayoutParamsAndVisibility(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, topGifImageView, View.GONE);
            topGifImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topGifImageView.setId(R.id.light_widget_top_gif_view);
            bottomContainer.addView(topGifImageView);

            ViewStub vb = new ViewStub(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            vb.setId(R.id.light_widget_debug_vb);
            vb.setLayoutResource(R.layout.vase_debug_info_layout);
            bottomContainer.addView(vb, params);

            // FrameLayout places children inside its padding, so this bottom-right button ends up
            // dim_6 above the card's bottom edge rather than flush with it.
            if (DeviceUtils.shouldShowMoreButton()) {
                addMoreButton(bottomContainer, context, DimenUtils.getPixels(R.dimen.resource_size_16));
            }

            // The container goes in before the shadow stub, so an inflated shadow draws over the
            // whole container, more button included.
            rootFrame.addView(bottomContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewStub shadowStub = new ViewStub(context);
            FrameLayout.LayoutParams paramsShadow = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            shadowStub.setId(R.id.light_widget_shadow_view_id);
            shadowStub.setLayoutResource(R.layout.vase_base_double_feed_shadow_view);
            // addView(child) with no params keeps the child's existing params, so setting them
            // first keeps MATCH_PARENT in both directions instead of generated defaults.
            shadowStub.setLayoutParams(paramsShadow);
            rootFrame.addView(shadowStub);
            result = rootFrame;
        } else {
            // Any id not matched above is inflated from XML like layer8, but never gets a more
            // button.
            result = inflater.inflate(layoutId, parent, false);
        }

        return result;
    }


    /**
     * 在右下角增加供无障碍朗读的“更多”按钮
     * @param root 根容器
     * @param right 按钮的宽高
     * */
    public static void addMoreButton(FrameLayout root, Context context, int right) {
        View moreView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right, right);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        moreView.setId(R.id.light_widget_talkback_more_id);
        moreView.setLayoutParams(params);
        // A screen reader announces this content description when the view gains accessibility
        // focus. The next line passes the role text 按钮 for the same view.
        moreView.setContentDescription("更多");
        StarChatUtils.setAccessibilityLabel(moreView, "按钮");
        // Nothing checks for an existing button, so calling this twice on one root adds two views
        // with the same id. Both sit above whatever was added to root earlier.
        root.addView(moreView);
    }
}
