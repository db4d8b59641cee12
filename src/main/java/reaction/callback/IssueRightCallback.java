/*
 * Handles the server reply to a draw by reading the optional "issueRightVO" object from the
 * MtopResponse. It records in the shared ReactionConfig whether a prize was granted and which one,
 * and sets the remaining draws to zero. It then republishes the config through LiveData. If the
 * fragment is visible, it posts ShowResultRunnable on the reward view, so the popup is built on
 * the UI thread from the config already updated.
 */
package reaction.callback;

import android.util.Log;

import com.youku.uikit.utils.ActionListener;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.VideoListFragment;
import com.youku.uikit.utils.ActionEvent;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.debug.api.config.DebugConfig;

import reaction.config.ReactionConfigHolder;

public class IssueRightCallback implements ActionListener {

    public final VideoListFragment fragment;

    public IssueRightCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 抽奖后，把Result的结果解析贴上，并出弹窗
     */
    @Override
    public void onAction(ActionEvent actionEvent) {
        try {
            final MtopResponse data = (MtopResponse) actionEvent.data;
            ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            // A missing data object and a JSON null for the key both count as no prize; in that
            // branch issueRightVO keeps whatever value it held before.
            if (data.getDataJsonObject() == null || data.getDataJsonObject().isNull("issueRightVO")) {
                config.getReaction().drawInfo.isIssueRight = false;
            }else {
                ReactionBean.IssueRightVO rightVO = JSON.parseObject(data.getDataJsonObject().getString("issueRightVO"),
                        ReactionBean.IssueRightVO.class);
                // isIssueRight and issueRightVO are set together, so a true flag always comes with
                // a non-null prize object.
                config.getReaction().drawInfo.isIssueRight = rightVO != null;
                config.getReaction().drawInfo.issueRightVO = rightVO;
            }
            // The remaining count drops to zero after every parsed reply, whether or not a prize
            // was won.
            config.getReaction().drawInfo.drawRight.remain = 0;
            // LiveData.setValue must run on the main thread, so onAction has to be called there.
            ReactionConfigHolder.getInstance().configLiveData.setValue(config);
            if (fragment.getUserVisibleHint()) {
                fragment.rewardView.post(new ShowResultRunnable(fragment));
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.e("BaseReactionFragment", "onAction: draw error", e);
            }
            CollectionUtils.showToast("网络错误，请稍后重试～",0);
        }
    }


}
