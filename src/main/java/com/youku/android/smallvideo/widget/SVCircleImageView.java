/*
 * Circle image view that stops loading images during fast flings. When the reload-optimize switch
 * in ConfigHolder is on, reload calls the image loader directly with a forced flag instead of
 * running the parent's reload.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.feed.util2.ConfigHolder;

import com.youku.widget.CircleImageView;

public class SVCircleImageView extends CircleImageView {

    public SVCircleImageView(Context context) {
        super(context);
        init();
    }

    public SVCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SVCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //快速滑动时不加载图片
        enableLoadOnFling(false);
    }

    /**
     * 开关打开时直接通过图片加载器强制重新加载，否则走父类逻辑
     */
    @Override
    public void reload() {
        if (ConfigHolder.INSTANCE.isReloadOptimizeEnabled()) {
            // With the switch on and no image loader present, reload does nothing.
            if (getmImageLoad() != null) {
                getmImageLoad().reload(true);
            }
        } else {
            super.reload();
        }
    }
}
