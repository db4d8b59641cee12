// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.model.config): a service of the local
// config: how its country is chosen (routeBy, e.g. "ser_country>geo_ip"), its own country groups and
// its addresses per group id.
package com.mobile.sdk.net.grs.model.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrsServiceEntry {
    public String routeBy;
    public final List<GrsCountryGroup> countryGroups = new ArrayList<>();
    public final Map<String, GrsServing> servings = new HashMap<>();
}
