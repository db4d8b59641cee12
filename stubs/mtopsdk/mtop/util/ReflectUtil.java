// Stand-in for the Taobao network gateway SDK (mtopsdk): turns request parameters into the JSON data string.
package mtopsdk.mtop.util;

import java.util.Map;

import org.json.JSONObject;

public class ReflectUtil {
    public static String convertMapToDataStr(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    json.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }
}
