/*
 * Holds PCDN and P2P transfer totals, plus LinkedHashMaps of measures and dimensions keyed by the
 * names used in a monitor commit. The constructor copies the seven totals into measures in a fixed
 * insertion order, and dimensions starts empty.
 */
package app.p2p.config;

import android.content.Context;

import com.youku.service.acc.AcceleraterManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class PcdnStats {

    public AcceleraterManager acceleraterManager;

    public Context context;

    public Map<String, Double> measures = new LinkedHashMap();

    public Map<String, String> dimensions = new LinkedHashMap();

    public double pcdnFirstLevelDownloadSize;

    public double pcdnSecondLevelDownloadSize;

    public double pcdnThirdLevelDownloadSize;

    public double p2pDownloadSizeTotal;

    public double pcdnThirdLevelUploadSize;

    public double p2pOutputSize;

    public double p2pCacheOutputSize;

    public PcdnStats(AcceleraterManager acceleraterManager, Context context) {
        this.acceleraterManager = acceleraterManager;
        this.context = context;
        // The fields still hold their default 0.0 here, and each put boxes a copy. Later changes
        // to the fields do not reach the map until the value is put again.
        this.measures.put("PCDNFirstLevelDownloadSize", Double.valueOf(pcdnFirstLevelDownloadSize));
        this.measures.put("PCDNSecondLevelDownloadSize", Double.valueOf(pcdnSecondLevelDownloadSize));
        this.measures.put("PCDNThirdLevelDownloadSize", Double.valueOf(pcdnThirdLevelDownloadSize));
        this.measures.put("P2PDownloadSizeTotal", Double.valueOf(p2pDownloadSizeTotal));
        this.measures.put("PCDNThirdLevelUploadSize", Double.valueOf(pcdnThirdLevelUploadSize));
        this.measures.put("P2POutputSize", Double.valueOf(p2pOutputSize));
        this.measures.put("P2PCacheOutputSize", Double.valueOf(p2pCacheOutputSize));
    }
}
