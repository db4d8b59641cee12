// Stand-in for the Honor HTTP DNS SDK (com.hihonor.hm.httpdns): hears how each lookup went.
package com.hihonor.hm.httpdns;

import java.util.Map;

public interface DataReporter {
    void report(String eventId, Map<String, String> data);
}
