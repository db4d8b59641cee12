/*
 * Turns each side's rank beans into numbered UI rank models and, on request, gives one side's list
 * to a treasure panel. updateRanks rebuilds both model lists in place. showRank then points the
 * panel at the left or right list, and does nothing while no panel is set.
 */
package app.pk.queue;

import android.content.Context;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankBean;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankModel;
import com.youku.live.laifengcontainer.wkit.component.pk.dialog.RushForTreasurePanel;

import java.util.ArrayList;
import java.util.List;

public class RankPanelController implements RushForTreasurePanel.Listener {

    public Context context;
    public RushForTreasurePanel panel;

    // 左边排名
    public List<RankBean> leftRankBeans = new ArrayList<>();
    // 右边排名
    public List<RankBean> rightRankBeans = new ArrayList<>();

    // 左边ui排名
    public List<RankModel> leftRankModels = new ArrayList<>();
    // 右边ui排名
    public List<RankModel> rightRankModels = new ArrayList<>();

    public int leftRank;
    public int rightRank;

    public RankPanelController(Context context) {
        this.context = context;
    }

    /**
     * Both UI lists are emptied first, so a null or empty input leaves that side with no models.
     * Rank numbers come from the leftRank and rightRank counters, which this method resets to 0
     * before numbering each side.
     */
    public final void updateRanks(List<RankBean> leftList, List<RankBean> rightList) {
        if (!leftRankModels.isEmpty()) {
            leftRankModels.clear();
        }
        leftRank = 0;
        if (leftList != null && !leftList.isEmpty()) {
            RankModel rankModel;
            for (RankBean rankBean : leftList) {
                // Numbering is 1-based and follows input order: a left list of three beans yields
                // ranks 1, 2 and 3. Duplicate beans each get their own rank.
                leftRank++;
                rankModel = new RankModel(rankBean.face, rankBean.nick, rankBean.coins, leftRank);
                leftRankModels.add(rankModel);
            }
        }
        if (!rightRankModels.isEmpty()) {
            rightRankModels.clear();
        }
        rightRank = 0;
        if (rightList != null && !rightList.isEmpty()) {
            RankModel rankModel;
            for (RankBean rankBean : rightList) {
                rightRank++;
                rankModel = new RankModel(rankBean.face, rankBean.nick, rankBean.coins, rightRank);
                rightRankModels.add(rankModel);
            }
        }
    }

    /**
     * Type 1 selects the left list, and any other value selects the right. The panel receives the
     * list object itself, and updateRanks clears and refills that same object, so a later update
     * changes what the panel holds.
     */
    public void showRank(int type) {
        if (panel == null) return;
        if (type == 1) {
            panel.rankModels = leftRankModels;
        } else {
            panel.rankModels = rightRankModels;
        }
    }

}
