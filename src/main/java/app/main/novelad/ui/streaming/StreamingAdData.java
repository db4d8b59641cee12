package app.main.novelad.ui.streaming;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import java.util.List;

import app.ad.util3.OneAdLog;
import app.main.ad.plugin.base.AdContext;

/**
 * The streaming ads of the current video: the parsed answer (advInfo), its items placed in the
 * video (adItems, null until parsed or when none matched) and the item at the play position.
 */
public class StreamingAdData {
    public final AdContext adContext;
    public AdvInfo advInfo;
    public volatile List<AdvItem> adItems;
    public AdvItem currentItem;
    /** The video's url came with the play info answer ("response"): items are marked isPreload. */
    public boolean preload;
    /** The client code of the play request, put on each item. */
    public String ccode;

    public StreamingAdData(AdContext adContext) {
        this.adContext = adContext;
    }

    /**
     * One item of advInfo was parsed (item may be null); success is false when no item fits the
     * video. The answer is kept for the views built from its items.
     */
    public void notifyParsed(AdvInfo advInfo, AdvItem item, boolean success) {
        this.advInfo = advInfo;
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("StreamingAdData", "parsed item = " + item + ", success = " + success);
        }
    }
}
