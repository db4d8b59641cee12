/*
 * Acts as the load callback for one image row. When a drawable arrives, it checks that the holder
 * still shows the same url. It then sizes the image view to a computed width and a height that
 * keeps the drawable's aspect ratio, and sets the drawable.
 */
package app.aisearch.article.detail.holder;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.DimenUtils;
import app.log3.ExposureCallback;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageItemView;
import com.youku.resource.widget.YKImageView;

import multiscreen.exp.data.MultiScreenExpDataManager;

/**
 * 加载图片时校准大小
 */
public class ArticleImageSizer extends ExposureCallback {

    private final ArticleDetailImageHolder holder;
    /**
     * The url this load was started for, compared with the holder's current url when the result
     * arrives.
     */
    private final String url;

    public ArticleImageSizer(ArticleDetailImageHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onResourceReady(BitmapDrawable drawable) {
        // The superclass callback runs first, so it still sees results that are dropped below.
        super.onResourceReady(drawable);
        // A recycled row may have been bound to another image since this load began; applying the
        // old result would show the wrong picture.
        if (!TextUtils.equals(url, holder.imageUrl)) {
            return;
        }
        ArticleDetailImageItemView view = (ArticleDetailImageItemView) holder.view;
        YKImageView imageView = view.getImageView();
        if (imageView == null) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        // Height divided by width in float. For example, 800x600 gives 0.75. A zero width gives
        // Infinity or NaN, which the int cast below turns into Integer.MAX_VALUE or 0.
        float ratio = (drawable.getIntrinsicHeight() * 1.0f) / (drawableWidth * 1.0f);
        // Integer arithmetic: two thirds of tabIndex minus 60dp in pixels. For example, tabIndex
        // 1080 with 60dp = 180px gives 900 / 3 * 2 = 600, and a ratio of 0.75 then sets the height
        // to 450.
        int maxWidth = (MultiScreenExpDataManager.tabIndex - DimenUtils.dpToPx(60)) / 3 * 2;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        lp.width = maxWidth;
        lp.height = (int) (maxWidth * ratio);
        imageView.setAutoRelease(false);
        imageView.setImageDrawable(drawable);
        // Setting the layout params again applies the changed width and height.
        imageView.setLayoutParams(lp);
    }
}
