/*
 * Runs the base init first and then assigns fixed business type, scene and page names for the
 * discover dynamic page, so these replace any values super.init set.
 */
package app.discover.person.floating;

import upgc.UpgcBaseConfig;

import com.youku.upgc.onearch.base.fragment.UPGCBaseFragment;

public class DiscoverDynamicConfig extends UpgcBaseConfig {


    @Override
    public void init(UPGCBaseFragment fragment) {
        super.init(fragment);
        bizType = "pgc_2_0";
        sceneName = "discover_dynamic";
        pageName = "page_discoverdynamic";
    }
}
