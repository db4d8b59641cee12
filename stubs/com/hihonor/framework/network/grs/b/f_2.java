// Stand-in for the Honor GRS SDK (com.hihonor.framework.network.grs.b, obfuscated name): the route
// policies a service's routeBy may list.
package com.hihonor.framework.network.grs.b;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class f_2 {
    public static final Set<String> a = Collections.unmodifiableSet(new HashSet<>(
            java.util.Arrays.asList("ser_country", "reg_country", "issue_country", "geo_ip")));

    private f_2() {
    }
}
