package ad.paster.fetch;

import com.youku.xadsdk.playerad.model.AdFileModel;

import java.io.File;
import java.util.List;

/** Told of the pre-roll ads of an offline video that are to be downloaded into a folder. */
public abstract class OfflinePreAdCallback {
    public abstract void onAdsLoaded(File videoDir, List<AdFileModel> adFileList);
}
