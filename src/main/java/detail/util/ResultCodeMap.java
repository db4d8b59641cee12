/*
 * Static table from three-digit result strings to small integer codes, filled once when the class
 * loads; lookups give -1 for any string not in it.
 */
package detail.util;

import app.common.helpers.MiscUtils;

import java.util.HashMap;

public class ResultCodeMap {
    public static final HashMap<String, Integer> codeMap = new HashMap<>();

    static {
        // Codes 990-931
        MiscUtils.putCodeMappings(57, codeMap, "990", 56, "941", 46, "940", 26, "931");
        MiscUtils.putCodeMappings(54, codeMap, "812", 44, "811", 50, "712", 40, "711");
        MiscUtils.putCodeMappings(11, codeMap, "401", 12, "301", 16, "930", 6, "920");
        // Codes 900-701
        MiscUtils.putCodeMappings(99, codeMap, "900", 24, "801", 14, "800", 20, "701");
        // Codes 700-400
        MiscUtils.putCodeMappings(10, codeMap, "700", 4, "600", 0, "500", 1, "400");

        codeMap.put("300", 2);
        codeMap.put("200", 5);
        codeMap.put("100", 3);
    }

    /**
     * Converts the int to its decimal string first, e.g. 200 looks up "200" and gets 5.
     */
    public static int getCode(int str) {
        return lookupCode(str + "");
    }

    public static int lookupCode(String str) {
        try {
            // containsKey before get avoids unboxing null for a missing key; a null string also
            // ends as -1.
            return codeMap.containsKey(str) ? codeMap.get(str) : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
