/*
 * URL image view that stops loading during flings. When the reload-optimize switch is on, it
 * passes the parent's reload to TaskScheduler.execute as a Runnable instead of calling it inline;
 * with the switch off it reloads in place.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.main.service.api.task.TaskScheduler;
import app.feed.util2.ConfigHolder;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class SVImageView extends TUrlImageView {

    public SVImageView(Context context) {
        super(context);
        init();
    }

    public SVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //快速滑动时不加载图片
        enableLoadOnFling(false);
    }

    /**
     * 开关打开时通过TaskScheduler执行父类的reload，否则直接执行
     */
    @Override
    public void reload() {
        if (ConfigHolder.INSTANCE.isReloadOptimizeEnabled()) {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches TUrlImageView.reload from inside the
                    // anonymous Runnable and skips this override, so the reload cannot schedule
                    // itself again.
                    SVImageView.super.reload();
                }
            });
        } else {
            super.reload();
        }
    }
}
