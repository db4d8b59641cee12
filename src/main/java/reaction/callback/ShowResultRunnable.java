/*
 * Builds and shows the draw-result popup from the prize state that IssueRightCallback stored in
 * the shared ReactionConfig before posting this runnable. It replaces any result popup the
 * fragment is showing and stores the new RewardPopup on the fragment. It then centres the popup
 * over the activity's decor view.
 */
package reaction.callback;

import android.app.Activity;
import android.view.View;

import app.player.reward.RewardPopup;

import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.VideoListFragment;

import reaction.config.ReactionConfigHolder;

/**
 * 抽奖结果显示弹窗
 */
public class ShowResultRunnable  implements Runnable{
    public final VideoListFragment fragment;

    public ShowResultRunnable(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // fragment 当前不可见时不弹窗
        if (!fragment.getUserVisibleHint()) return;
        // Dismissing first keeps at most one result popup on screen, because the field is
        // overwritten on the next line.
        if (fragment.popupWindow!= null && fragment.popupWindow.isShowing()) {
            fragment.popupWindow.dismiss();
        }
        // Any exception is swallowed, so a popup may have been created and stored without being
        // shown.
        try {
            final ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            fragment.popupWindow = new RewardPopup(fragment.getActivity());
            // When isIssueRight is true, issueRightVO is non-null, because IssueRightCallback sets
            // both from the same parsed object.
            String title = config.getReaction().drawInfo.isIssueRight? "恭喜抽中" + config.getReaction().drawInfo.issueRightVO.name: "很抱歉";
            String subTitle = config.getReaction().drawInfo.isIssueRight? "请到\"我的-卡券包\"查看" : "哎呀没抽中，谢谢参与～";
            final RewardPopup rewardView = fragment.popupWindow;
            final View anchorView = fragment.rewardView;
            // picUrl stays null when there is no prize or the prize has no picture, and the
            // default image is used below.
            String picUrl = null;
            if (config.getReaction().drawInfo.isIssueRight) {
                picUrl = config.getReaction().drawInfo.issueRightVO.picUrl;
            }
            Activity activity = rewardView.activity;
            // Skips showing the popup when its activity is gone or finishing, since a window
            // cannot be attached then.
            if (activity != null && !activity.isFinishing()) {
                rewardView.rewardImage.setImageUrl(picUrl == null
                        ? "https://img.example/reward/default.png"
                        : picUrl);
                rewardView.rewardTitle.setText(title);
                rewardView.rewardSubtitle.setText(subTitle);
                rewardView.setAnchor(anchorView, 0, 0, 80, 80);
                // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16).
                rewardView.showAtLocation(rewardView.activity.getWindow().getDecorView(), 17, 0, 0);
            }
        } catch (Exception ignored) {}
    }
}
