/*
 * A named config store that only passes its namespace to AdConfigStore.
 */
package ad.util;

import app.ad.config.store.AdConfigStore;

public class AdConfigHolder extends AdConfigStore {

    public AdConfigHolder(String namespace) {
        super(namespace);
    }
}
