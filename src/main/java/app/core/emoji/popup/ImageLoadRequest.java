package app.core.emoji.popup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.ref.WeakReference;

import app.log3.Logger2;

/**
 * A pending load of a picture's url into its view, started when the picture is fully on screen
 * (so its full image is there to be collected as an emoji). It runs on the view's next frame, and
 * does nothing when the view already shows that url; cancel() drops it if it has not run yet.
 */
public class ImageLoadRequest implements Runnable {
    public final WeakReference<TUrlImageView> viewRef;
    public final String url;
    /** Who asked for the load, for the log. */
    public final String bizName;
    public boolean cancelled;

    public ImageLoadRequest(TUrlImageView view, String url, String bizName) {
        this.viewRef = new WeakReference<>(view);
        this.url = url;
        this.bizName = bizName;
    }

    public static ImageLoadRequest load(Context context, TUrlImageView view, String url, String bizName) {
        ImageLoadRequest request = new ImageLoadRequest(view, url, bizName);
        if (view != null && !TextUtils.isEmpty(url)) {
            view.post(request);
        }
        return request;
    }

    @Override
    public void run() {
        TUrlImageView view = viewRef.get();
        if (cancelled || view == null) {
            return;
        }
        if (TextUtils.equals(url, view.getImageUrl()) && view.getDrawable() != null) {
            return;
        }
        if (Logger2.debugEnabled) {
            Log.d("ImageLoadRequest", bizName + " loads " + url);
        }
        view.setImageUrl(url);
    }

    public void cancel() {
        cancelled = true;
        TUrlImageView view = viewRef.get();
        if (view != null) {
            view.removeCallbacks(this);
        }
    }
}
