package app.main.ad.plugin.base;

import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

/**
 * The data of one ad of a plug-in: the answer (advInfo) and the item shown from it (advItem).
 */
public class AdDataBase {
    public final AdContext adContext;
    public AdvInfo advInfo;
    public AdvItem advItem;

    public AdDataBase(AdContext adContext) {
        this.adContext = adContext;
    }

    /** Forgets the ad. */
    public void clear() {
        advInfo = null;
        advItem = null;
    }
}
