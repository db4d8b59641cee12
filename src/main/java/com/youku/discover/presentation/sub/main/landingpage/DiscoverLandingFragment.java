/*
 * Landing-page variant of the dynamic fragment with its own layout and no atmosphere background
 * image. While the search entry is not visible it also makes sure function-zone items are non-null
 * before the shared icon sizing and binding run.
 */
package com.youku.discover.presentation.sub.main.landingpage;

import android.content.Context;

import app.discover.util.DiscoverUtil;
import app.discover.model.DiscoverWrapper;
import app.home.theme.HomeTheme.Style2;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.dynamic.YKDynamicMainFragment;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import com.youku.resource.widget.YKAtmosphereImageView;

import java.util.ArrayList;

public class DiscoverLandingFragment extends YKDynamicMainFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.yk_dynamic_landing_main;
    }

    @Override
    public void updateAtmosphereImage(Style2 styleData) {
        // headerTabBgView must be a YKAtmosphereImageView; passing null clears the atmosphere
        // image instead of showing one from the theme.
        YKAtmosphereImageView backgroundView = (YKAtmosphereImageView) headerTabBgView;
        backgroundView.setAtmosphereUrl(null);
    }

    @Override
    public void bindWrapperModel(DiscoverWrapper discoverWrapper) {
        // With search hidden, a missing item list becomes an empty list; with search visible,
        // items pass through unchanged. The parent bind below runs in every case, including a null
        // wrapper.
        if (!DiscoverUtil.isSearchVisible(getActivity())) {
            Context context = getContext();
            if (discoverWrapper != null && context != null) {
                YKDiscoverFunctionZoneModel functionZone = discoverWrapper.functionZone;
                if (functionZone != null) {
                    if (functionZone.items == null) {
                        functionZone.items = new ArrayList<>();
                    }
                }
            }
        }
        super.bindWrapperModel(discoverWrapper);
    }
}
