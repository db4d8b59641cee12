// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.request.task): one route query: who asks and
// for which services.
package com.mobile.sdk.net.grs.request.task;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class GrsQueryParams {
    public final GrsBaseInfo baseInfo;
    public final Context context;
    public final List<String> services = new ArrayList<>();

    public GrsQueryParams(GrsBaseInfo baseInfo, Context context) {
        this.baseInfo = baseInfo;
        this.context = context;
    }

    /** The services as a JSON array. */
    public String servicesJson() {
        return new JSONArray(services).toString();
    }
}
