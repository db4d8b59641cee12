/*
 * Applies the gallery background to the view's render view in response to page events. The
 * atmosphere-change topic reapplies the skin and consumes the message; fragment resume reapplies
 * it but lets the message pass on; every other topic is handed to the host. applySkin chooses a
 * source in order: an image file path in the context bundle, loaded through ImageLoader; then top
 * and bottom gradient colours from the bundle, which are also stored; then the last stored
 * colours. The background field keeps the last drawable so a failed image load can restore it.
 * view and context must be set before a skin is applied.
 */
package channel.gallery.skin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import app.log3.Logger2;
import app.media.arch.event.EventHandler;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import app.media.util.FileHelper;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public class GallerySkinHelper implements EventHandler {
    public IContract$View view;
    public IContext context;
    public Drawable background;
    public int gradientTopColor;
    public int gradientBottomColor;
    public SkinHost host;

    @Override
    public boolean onMessage(String topic, Map<String, Object> map) {
        Logger2.touch(topic);
        // The skin is only reapplied once a context is set; the return value differs between the
        // two topics either way.
        switch (topic) {
            case "HOME_TOP_ATMOSPHERE_CHANGE":
                if (context != null) {
                    applySkin();
                }
                return true;
            case "kubus://fragment/notification/on_fragment_resume":
                if (context != null) {
                    applySkin();
                }
                return false;
        }
        // Topics not handled above reach the host without a null check, so host must be set by
        // then.
        return this.host.handleMessage(topic, map);
    }

    public void applySkin() {
        // Nothing is painted without a host, or while the host is hidden or detached; the resume
        // topic repaints it later.
        if (this.host == null) {
            return;
        }
        if (!this.host.isVisible() || this.host.isDetached()) {
            return;
        }
        Bundle bundle = this.context.getBundle();
        String drawablePath;
        int[] colors;
        // An image path takes priority over any colours in the bundle.
        if (null != bundle && bundle.containsKey("gallerySkinDrawablePath") && !TextUtils.isEmpty(bundle.getString("gallerySkinDrawablePath"))) {
            drawablePath = bundle.getString("gallerySkinDrawablePath");
            ImageRequest request = ImageLoader.getInstance().load(FileHelper.toFileUrl(drawablePath));
            request.successHandler = new image.loader.event.EventHandler<Event2>() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageSuccessEvent e = (ImageSuccessEvent) event;

                    // The loaded drawable is stored so that a later failed load can put it back.
                    GallerySkinHelper.this.background = e.drawable;
                    view.getRenderView().setBackground(GallerySkinHelper.this.background);
                    return false;
                }
            };
            request.failHandler = new image.loader.event.EventHandler<Event2>() {
                @Override
                public boolean onHappen(Event2 event) {
                    ImageFailEvent e = (ImageFailEvent) event;
                    // On failure, the last good background is reapplied, but only if the view does
                    // not already show it.
                    if (GallerySkinHelper.this.background != null) {
                        if (GallerySkinHelper.this.background != view.getRenderView().getBackground()) {
                            view.getRenderView().setBackground(GallerySkinHelper.this.background);
                        }
                    }
                    return false;
                }
            };
            request.start();
        } else if (null != bundle && bundle.containsKey("galleryGradientTopColor") && bundle.containsKey("galleryGradientBottomColor") && Integer.MAX_VALUE != bundle.getInt("galleryGradientTopColor") && Integer.MAX_VALUE != bundle.getInt("galleryGradientBottomColor")) {
            // Reached only when both colour keys are present and neither holds Integer.MAX_VALUE,
            // which marks an unset colour.
            int topColor = (int) bundle.get("galleryGradientTopColor");
            int bottomColor = (int) bundle.get("galleryGradientBottomColor");
            // The colours are stored so that the fallback branch can rebuild the same gradient
            // when a later bundle has none.
            gradientTopColor = topColor;
            gradientBottomColor = bottomColor;
            colors = new int[]{topColor, bottomColor};
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            view.getRenderView().setBackground(background);
        } else {
            // Reuses the last stored colours; the fields stay 0 until a bundle has supplied some.
            colors = new int[]{gradientTopColor, gradientBottomColor};
            background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            view.getRenderView().setBackground(background);
        }
    }

    /**
     * The host supplies visibility and detachment state and handles the messages this helper does
     * not.
     */
    public interface SkinHost {
        boolean handleMessage(String topic, Map map);

        boolean isVisible();

        boolean isDetached();
    }
}
