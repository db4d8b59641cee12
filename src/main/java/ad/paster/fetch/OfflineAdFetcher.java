package ad.paster.fetch;

import android.app.Application;

import app.ad.mid.cache.OfflinePreAdStore;

/** The store of offline pre-roll ads that offline ad requests fill. */
public class OfflineAdFetcher extends OfflinePreAdStore {
    public OfflineAdFetcher(Application application) {
        super(application);
    }
}
