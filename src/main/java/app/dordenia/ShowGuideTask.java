/*
 * Runnable that hides the player controls and shows the guide image, inflating its stub on the
 * first run only and attaching a tap-to-hide listener, then schedules HideGuideTask through the
 * plugin. It does nothing when the host has no plugin.
 */
package app.dordenia;

import android.view.View;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 显示引导提示任务
 */
public class ShowGuideTask implements Runnable {
    public final DordeNiaPriorityStarView host;

    public ShowGuideTask(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.priorityPlugin != null) {
            host.priorityPlugin.requestHideControl();
            if (host.guideStub != null) {
                host.guideView = host.guideStub.inflate();
                host.guideImage = (TUrlImageView) host.guideView.findViewById(R.id.hv_watch_guide_img);
                // Clearing the stub marks it as inflated, so later runs reuse guideView; a
                // ViewStub cannot be inflated twice.
                host.guideStub = null;
                host.guideView.setOnClickListener(new GuideViewClickListener(host));
            }
            if (host.guideView != null) {
                host.guideView.setVisibility(View.VISIBLE);
                host.guideImage.setImageUrl("https://gw.cdn.example/tfs/TB1EKjfezMZ7e4jSZFOXXX7epXa-534-378.png");
            }
            // 并在3秒后隐藏
            host.priorityPlugin.runDelay(new HideGuideTask(host), DordeNiaPriorityStarView.HIDE_GUIDE_DELAY);
        }
    }
}
