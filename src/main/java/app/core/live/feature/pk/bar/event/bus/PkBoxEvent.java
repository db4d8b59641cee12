package app.core.live.feature.pk.bar.event.bus;

import com.youku.live.laifengcontainer.wkit.component.pk.bean.RankBean;

import java.util.List;

/**
 * Posted when the user taps the treasure box, rank or MVP area of the PK bar: the room opens the
 * box details with both sides' ranks, the three box open conditions, the anchor side's charge
 * (aq), the battle state (t) and the anchor's room id.
 */
public class PkBoxEvent {
    public List<RankBean> leftRanks;
    public List<RankBean> rightRanks;
    public long conditionOne;
    public long conditionTwo;
    public long conditionThree;
    public int aq;
    public int t;
    public String roomId;

    public PkBoxEvent(List<RankBean> leftRanks, List<RankBean> rightRanks, long conditionOne, long conditionTwo,
                      long conditionThree, int aq, int t, String roomId) {
        this.leftRanks = leftRanks;
        this.rightRanks = rightRanks;
        this.conditionOne = conditionOne;
        this.conditionTwo = conditionTwo;
        this.conditionThree = conditionThree;
        this.aq = aq;
        this.t = t;
        this.roomId = roomId;
    }
}
