package com.youku.live.laifengcontainer.wkit.component.pk.dialog;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank panel of the PK treasure rush: the ranks of the side it shows.
 */
public class RushForTreasurePanel {
    /** Shows the rank of one side: 1 the left side, any other value the right. */
    public interface Listener {
        void showRank(int type);
    }

    public List<RankModel> rankModels = new ArrayList<>();
}
