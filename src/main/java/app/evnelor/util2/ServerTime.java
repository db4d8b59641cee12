package app.evnelor.util2;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ServerTime {

    /**
     * Stays -1 until a response date header has been parsed.
     */
    public static long serverTime = -1;

    /** Server time minus local time at the last parsed header; -1 while unknown. */
    public static long serverTimeOffset = -1;

    /** Now by the server's clock when a date header was parsed, else by the local clock. */
    public static long currentTimeMillis() {
        long now = System.currentTimeMillis();
        return serverTime == -1 ? now : now + serverTimeOffset;
    }

    /**
     * Reads the first value under the lowercase "date" key. An unparsable value throws from the
     * Date constructor, and serverTime keeps its old value.
     */
    public static long parseDateHeader(Map<String, List<String>> map) {
        long dateMs = -1;
        if (!(map == null || map.isEmpty())) {
            List<String> list = map.get("date");
            if (!(list == null || list.isEmpty())) {
                String dateValue = list.get(0);
                dateMs = new Date(dateValue).getTime();
                serverTime = dateMs;
                serverTimeOffset = dateMs - System.currentTimeMillis();
            }
        }
        return dateMs;
    }
}
