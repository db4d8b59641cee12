/*
 * Shows an animated image briefly, then hides itself. onInflate captures the root and the image
 * view, and show() relies on that image view. Each show reloads the image and records the decoded
 * animated drawable through a success listener. It also schedules a hide runnable that stops the
 * animation and removes the overlay.
 */
package app.aisearch.load;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.image.anim.AnimatedGifDrawable;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;
import app.plugin.config.PluginConfig;

import app.plugin3.BaseLazyView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class LoadView extends BaseLazyView {

    /**
     * Root of the inflated layout; AisearchLoadPlugin pads it to the video area.
     */
    public ViewGroup rootView;

    public TUrlImageView imageView;

    /**
     * Set by the success listener when the loaded drawable is animated; the hide runnable stops
     * it.
     */
    public AnimatedGifDrawable gifDrawable;

    /**
     * Held so the next show() can cancel a hide that an earlier call still has pending.
     */
    private Runnable hideRunnable;

    public LoadView(Context context, ViewProvider<ViewGroup> viewProvider, String layerId, int layoutId, ViewPlaceholder placeholder, PluginConfig pluginConfig) {
        super(context, viewProvider, layerId, layoutId, placeholder, pluginConfig);
    }

    @Override
    public void onInflate(View inflatedView) {
        // The cast requires the layout's root to be a ViewGroup.
        rootView = (ViewGroup) inflatedView;

        imageView = (TUrlImageView) inflatedView.findViewById(R.id.ai_search_image);
    }

    @Override
    public void show() {
        super.show();

        imageView.setImageUrl(null);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageUrl("https://assets.example/prod/upload/c103a2d948fe4b3ca45477a11653d5f8.webp.gif");

        imageView.succListener(new b_2<g_2>() {
            @Override
            public boolean onHappen(g_2 e) {
                BitmapDrawable drawable = e.c;
                if (drawable instanceof AnimatedGifDrawable) {
                    gifDrawable = (AnimatedGifDrawable) drawable;
                }

                return false;
            }
        });

        // After 900 ms the animation stops and the overlay hides. Every show registers its own
        // listener and replaces any earlier timer.
        imageView.removeCallbacks(hideRunnable);
        imageView.postDelayed(hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Still null if no animated drawable has loaded within the delay; in that case the
                // runnable only hides.
                if (gifDrawable != null) {
                    gifDrawable.stop();
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }

                hide();
            }
        }, 900);
    }

}
