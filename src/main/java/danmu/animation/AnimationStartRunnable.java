/*
 * Holds a full set of layout arguments and forwards them unchanged to
 * DanmakuUtils.updateDanmakuViewLayout when run. A caller can build the call now and execute it
 * later, such as after posting it to a view or handler.
 */
package danmu.animation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.danmaku.compose.DanmakuUtils;

/**
 * 动画启动Runnable
 */
public final class AnimationStartRunnable implements Runnable {
    public final Context context;
    public final ViewGroup group;
    public final View view;
    public final int layoutMode;
    public final int width;
    public final int height;
    public final boolean animateIn;
    public final boolean visible;
    public final boolean fade;
    public final boolean force;

    /**
     * Each argument is stored as given with no checks. A null view or group reaches
     * updateDanmakuViewLayout unchanged when run executes.
     */
    public AnimationStartRunnable(Context ctx, ViewGroup parent, View v, int lm, int w, int h,
                        boolean ain, boolean vis, boolean fd, boolean frc) {
        this.context = ctx;
        this.group = parent;
        this.view = v;
        this.layoutMode = lm;
        this.width = w;
        this.height = h;
        this.animateIn = ain;
        this.visible = vis;
        this.fade = fd;
        this.force = frc;
    }

    @Override
    public void run() {
        // Deferred call to updateDanmakuViewLayout with the arguments in constructor order, for posting
        // to run later.
        DanmakuUtils.updateDanmakuViewLayout(context, group, view, layoutMode, width, height, animateIn, visible, fade, force);
    }
}
