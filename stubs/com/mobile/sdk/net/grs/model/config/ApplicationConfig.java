// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.model.config): the app's local route config,
// its services by name.
package com.mobile.sdk.net.grs.model.config;

import java.util.HashMap;
import java.util.Map;

public class ApplicationConfig {
    public final Map<String, GrsServiceEntry> services = new HashMap<>();
}
