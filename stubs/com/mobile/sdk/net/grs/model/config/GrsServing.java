// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.model.config): the addresses (key -> address)
// a service has for one country group.
package com.mobile.sdk.net.grs.model.config;

import java.util.HashMap;
import java.util.Map;

public class GrsServing {
    public final Map<String, String> addresses = new HashMap<>();
}
