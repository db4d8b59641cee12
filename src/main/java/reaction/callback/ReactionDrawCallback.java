/*
 * Replaces drawInfo.drawRight in the shared ReactionConfig with the object parsed from the
 * response's "opportunity" field, then republishes the config so observers see the new draw
 * chances.
 */
package reaction.callback;

import com.youku.uikit.utils.ActionListener;

import com.alibaba.fastjson.JSON;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.ReactionFragment;
import com.youku.uikit.utils.ActionEvent;

import mtopsdk.mtop.domain.MtopResponse;

import reaction.config.ReactionConfigHolder;

/**
 * 把Mtop返回的抽奖机会解析后写回配置
 */
public class ReactionDrawCallback implements ActionListener {

    public ReactionDrawCallback(ReactionFragment fragment) {
    }

    @Override
    public void onAction( ActionEvent event) {
        // Any exception, such as a null config, non-Mtop data or a parse failure, is silently
        // dropped and no LiveData update is sent.
        try {
            final ReactionConfig config = ReactionConfigHolder.getInstance().configLiveData.getValue();
            MtopResponse data = (MtopResponse) event.data;
            config.getReaction().drawInfo.drawRight = JSON.parseObject(data.getDataJsonObject().getString("opportunity"),
                    ReactionBean.DrawRight.class);
            ReactionConfigHolder.getInstance().configLiveData.setValue(config);
        } catch (Exception ignored) {

        }
    }

}
