// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.model.config): a named group of countries.
package com.mobile.sdk.net.grs.model.config;

import java.util.HashSet;
import java.util.Set;

public class GrsCountryGroup {
    public String id;
    public final Set<String> countries = new HashSet<>();
}
