/*
 * Loads images for Weex views by trying a chain of sources in order. Registered interceptors get
 * the first chance, then a cached local file if the remote cache switch is on. Otherwise a task
 * posted to the UI thread checks the view and url, then shows a named drawable, a bundled error
 * icon or a network image. Every successful load goes through the parent adapter's setImage,
 * except the error icon, which is set directly on the view.
 */
package app.video.weex.image;

import android.text.TextUtils;
import android.widget.ImageView;

import app.common.thread.ThreadManager;
import app.common.util.file.FileHelper;
import app.base.weex.adapter.image.HomeModule;
import app.common.helpers.MiscUtils;
import app.video.interceptor.image.ImageInterceptorRegistry;
import app.video.interceptor.image.api.ImageInterceptor;
import app.video.weex.config.ImageConfig;
import app.video.cache.api.image.RemoteConfig;

import com.hihonor.youku.video.R;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.common.WXThread;
import com.taobao.weex.dom.WXImageQuality;

import java.lang.reflect.Field;

public class FeedModule extends HomeModule {

    /**
     * The url arrives already normalised, with the scheme added to protocol-relative urls, so it
     * is passed straight to the parent loader.
     */
    private void loadNetworkImage(String imageUrl, final ImageView imageView, WXImageQuality quality, WXImageStrategy strategy) {
        super.setImage(imageUrl, imageView, quality, strategy);
    }

    // The last path segment of an img:// url names a drawable resource.
    private void loadLocalResource(String imageUrl, final ImageView imageView, WXImageQuality quality, WXImageStrategy strategy) {
        int id = -1;
        try{
            String idName = imageUrl.substring(imageUrl.lastIndexOf("/")+1, imageUrl.length());
            Field field = R.drawable.class.getField(idName);
            // A missing field or any other failure is logged and the view is cleared.
            id = field.getInt(field.getName());
            // An id of zero or less leaves the view unchanged and logs nothing.
            if (id > 0){
                super.setImage(FileHelper.resourceUrl(id),imageView,quality,strategy);
            }
        } catch (Exception e) {
            MiscUtils.log("local drawable not found ", imageUrl, "   ", String.valueOf(e), "YKWXImageAdapter");
            imageView.setImageBitmap(null);
        }
    }

    private void delegateLoadImage(final String imageUrl, final ImageView imageView, final WXImageQuality quality, final WXImageStrategy strategy) {
        boolean handledByBusiness = false;
        // Interceptors are asked in registry order, and the first one that returns true ends the
        // search.
        for (final ImageInterceptor interceptor : ImageInterceptorRegistry.getInstance().interceptors) {
            handledByBusiness = interceptor.intercept(imageUrl, imageView, quality, strategy);
            if (handledByBusiness) {
                break;
            }
        }

        if (handledByBusiness) {
            return;
        }

        // The cache is used only when the switch is exactly "1", and the lookup runs on the
        // calling thread before any task is posted.
        if ("1".equals(ImageConfig.getInstance().cacheSwitch)) {
            String imgUrl = RemoteConfig.getInstance().getCachedPath(imageUrl);
            // A null or empty cached path falls through to the posted task.
            if (!TextUtils.isEmpty(imgUrl)) {
                super.setImage(FileHelper.fileUrl(imgUrl), imageView, quality, strategy);
                MiscUtils.log("这里命中了缓存 ", imageUrl, "   ", imgUrl, "YKWXImageAdapter");
                handledByBusiness = true;
            } else {
                handledByBusiness = false;
            }

            if (handledByBusiness) {
                return;
            }
        }

        ThreadManager threadManager = ThreadManager.getInstance();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // These checks run when the task executes, not when setImage is called.
                if (imageView == null || imageView.getLayoutParams() == null) {
                    return;
                }

                if (TextUtils.isEmpty(imageUrl)) {
                    imageView.setImageBitmap(null);
                    return;
                }

                if (imageUrl.startsWith("img://")) {
                    loadLocalResource(imageUrl, imageView, quality, strategy);
                    return;
                }

                String tempUrl = imageUrl;
                if (tempUrl.startsWith("//")) {
                    tempUrl = MiscUtils.builderOf("http:").append(imageUrl).toString();
                }

                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) also fail this test, so such views get
                // no image at all.
                if ((imageView.getLayoutParams().width <= 0)
                        || (imageView.getLayoutParams().height <= 0)) {
                    return;
                }

                // The marker is compared against the original url, and a match shows the bundled
                // icon instead of a network load.
                if ("local-zk://icon_network_error".equals(imageUrl)) {
                        imageView.setImageResource(R.drawable.no_network_icon);
                } else {
                     loadNetworkImage(tempUrl, imageView, quality, strategy);
                }
            }
        };
        threadManager.uiHandler.postOnUiThread(WXThread.secure(task), 0);
    }

    /**
     * Every Weex image request is redirected into the interceptor, cache and UI-task chain instead
     * of going straight to the parent loader.
     */
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        delegateLoadImage(url, view, quality, strategy);
    }

}
