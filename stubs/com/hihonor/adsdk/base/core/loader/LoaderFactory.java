// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.loader): makes the loader of an ad
// type. There is no ad service here, so every loader it makes answers "no ad".
package com.hihonor.adsdk.base.core.loader;

import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.callback.BaseListener;

public class LoaderFactory {
    public <L extends BaseListener> IAdLoad<L> create() {
        return new NoAdLoader<>();
    }
}
