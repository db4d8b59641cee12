/*
 * Replaces a layout code with one chosen from the "ratio" string in the JSON data, applying only
 * when that key exists and its value is not "16:9".
 */
package layout.rule;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

public class RatioCodeRule implements LayoutRule<Node, JSONObject> {
    @Override
    public boolean matches(Node node, JSONObject data) {
        return data != null && data.containsKey("ratio") && !"16:9".equals(data.getString("ratio"));
    }

    @Override
    public int getCode(Node node, JSONObject data) {
        String ratio = data.getString("ratio");
        char c = 65535;
        // String switch written as hashCode then equals; c stays 65535 for any ratio other than
        // the three listed.
        switch (ratio.hashCode()) {
            case 50861:
                if (ratio.equals("3:4")) {
                    c = 2;
                    break;
                }
                break;
            case 51821:
                if (ratio.equals("4:3")) {
                    c = 1;
                    break;
                }
                break;
            case 1513508:
                if (ratio.equals("16:9")) {
                    c = 0;
                    break;
                }
                break;
        }
        // Example: "4:3" gives c 1 and code 12027, while "1:1" gives 12033. getCode assumes
        // matches passed, since a missing ratio makes hashCode throw NullPointerException.
        switch (c) {
            case 0:
                return 12019;
            case 1:
                return 12027;
            case 2:
                return 12028;
            default:
                return 12033;
        }
    }
}
