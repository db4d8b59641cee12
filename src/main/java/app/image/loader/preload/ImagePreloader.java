package app.image.loader.preload;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;

/**
 * Warms the image cache: preload(biz, urls) makes a task whose start loads every url once, the
 * way an image view would, so later views show them at once. biz names who asked, for logs.
 */
public class ImagePreloader {

    private static final ImagePreloader INSTANCE = new ImagePreloader();

    public static ImagePreloader getInstance() {
        return INSTANCE;
    }

    public Task preload(String biz, List<String> urls) {
        return new Task(biz, urls);
    }

    /** One preload of a list of urls. */
    public static class Task {
        public final String biz;
        public final List<String> urls;

        public Task(String biz, List<String> urls) {
            this.biz = biz;
            this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        }

        public void start() {
            Context context = AppContext.getAppContext();
            if (context == null) {
                return;
            }
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    new TUrlImageView(context).setImageUrl(url);
                }
            }
        }
    }
}
