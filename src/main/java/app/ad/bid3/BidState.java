/*
 * Holds the state BidPlayback reads and writes for one bid list: the list itself, an impressed and
 * an ended flag per list index, and the seconds subtracted from each scene start time.
 */
package app.ad.bid3;

import android.util.SparseBooleanArray;

import ad.paster.PlayerAdContext;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import fenmenix.detail.BaseAdHolder;
import fenmenix.detail.FenmeNixController;

import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.StreamConfigInfo;

import java.util.List;

public class BidState extends BaseAdHolder {

    // 从场景开始时间中减去的秒数
    public int adjustTime = 1;

    public List<BidInfo> bidList;
    public SparseBooleanArray impressedFlags;
    public SparseBooleanArray endedFlags;

    public BidState(PlayerAdContext context) {
        super(context);
    }

    /**
     * Must run before the flag arrays are used; it takes adjustTime from the stream config when
     * one exists and otherwise keeps the current value, which starts at 1.
     */
    public void init(FenmeNixController mix) {
        ConfigStore streamConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig()
                .getStreamConfig();
        if (streamConfig != null) {
            streamConfig.load(StreamConfigInfo.class);
            adjustTime = ((StreamConfigInfo) streamConfig.config).getAdjustTime();
        }

        impressedFlags = new SparseBooleanArray();
        endedFlags = new SparseBooleanArray();
    }

    @Override
    public void clearState() {
    }

    @Override
    public void reset() {
        // adjustTime is left alone, so a value loaded by init outlives the reset.
        bidList = null;

        impressedFlags = null;
        endedFlags = null;
    }
}
