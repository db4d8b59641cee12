/*
 * After an image load succeeds, this handler requests the stored URL again, sized to the holder's
 * current image width and height, and places the result in the holder's image view through
 * ImageDrawableTarget. PostImageAdapter attaches it to GIF cells with the uncropped URL.
 */
package feed.postimage;

import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.resource.widget.YKImageView;
import com.youku.social.dynamic.components.feed.postarea.ImageViewHolder;

/**
 * 加载图片成功回调
 */
public class SuccessImageListener implements EventHandler {
    public final ImageViewHolder holder;
    public final String url;

    public SuccessImageListener(ImageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // 加载成功后按当前尺寸重新加载图片
        ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
        YKImageView imageView = holder.imageView;
        int imageWidth = holder.imageWidth;
        int imageHeight = holder.imageHeight;
        String croppedUrl = PhenixUtil.getInstance.getFinalImageUrl(url, imageWidth, imageHeight);
        DebugModule.loadLormedorImage(croppedUrl, new ImageDrawableTarget(holder, imageView), null);
        // Returns false once the second load is started. The success event is cast but not
        // otherwise used.
        return false;
    }
}
