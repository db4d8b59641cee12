/*
 * Runnable that hides the collect view's tip view when run; GONE also frees the tip's layout
 * space, unlike INVISIBLE.
 */
package social.collect.hide;

import android.view.View;

import com.youku.socialcircle.commongame.collect.widget.CommonCollectView;

/**
 * 隐藏提示视图
 */
public class CollectViewHider implements Runnable {

    public final CommonCollectView collectView;

    public CollectViewHider(CommonCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void run() {
        collectView.tipView.setVisibility(View.GONE);
    }
}
