/*
 * Handles a failed image load for a grid cell. It requests the same source URL again, sized to the
 * holder's current image width and height, and draws the result into the holder's image view
 * through ImageDrawableTarget.
 */
package feed.postimage;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.resource.widget.YKImageView;
import com.youku.social.dynamic.components.feed.postarea.ImageViewHolder;

/**
 * 加载图片失败回调
 */
public class FailImageListener implements EventHandler {
    public final ImageViewHolder holder;
    public final String url;

    public FailImageListener(ImageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onHappen(Event2 event) {
        // 加载失败时按当前尺寸重新加载图片
        ImageFailEvent failEvent = (ImageFailEvent) event;
        YKImageView imageView = holder.imageView;
        int imageWidth = holder.imageWidth;
        int imageHeight = holder.imageHeight;
        String croppedUrl = PhenixUtil.getInstance.getFinalImageUrl(url, imageWidth, imageHeight);
        DebugModule.loadLormedorImage(croppedUrl, new ImageDrawableTarget(holder, imageView), null);
        // Returns false after starting the reload. The failure event is cast, but none of its
        // fields are read.
        return false;
    }
}
