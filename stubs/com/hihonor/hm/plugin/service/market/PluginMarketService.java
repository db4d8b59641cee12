// Stand-in for the plug-in market server (the plug-in service's getLatestPluginVersion API): the
// server can't be reached from here, so it answers that no plug-in has a newer version.
package com.hihonor.hm.plugin.service.market;

import com.hihonor.hm.plugin.service.bean.GetLatestPluginVersionReq;
import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.network.ApiService;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public class PluginMarketService implements ApiService {
    public static final PluginMarketService INSTANCE = new PluginMarketService();

    @Override
    public Object getLatestPluginVersion(GetLatestPluginVersionReq request,
                                         Continuation<? super List<? extends PluginVersionResultDTO<PluginInfo>>> continuation) {
        return Collections.emptyList();
    }
}
