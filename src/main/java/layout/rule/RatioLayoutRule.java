/*
 * Maps the "ratio" string in the JSON data to a layout code, applying whenever the key exists,
 * "16:9" included.
 */
package layout.rule;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

public class RatioLayoutRule implements LayoutRule<Node, JSONObject> {
    @Override
    public boolean matches(Node node, JSONObject data) {
        return data != null && data.containsKey("ratio");
    }

    @Override
    public int getCode(Node node, JSONObject data) {
        String ratio = data.getString("ratio");
        char c = 65535;
        // c stays 65535 unless ratio equals "4:3", "3:4" or "16:9". A null ratio value makes
        // hashCode throw, so getCode relies on matches being checked first.
        switch (ratio.hashCode()) {
            case 50861:
                if (ratio.equals("3:4")) {
                    c = 1;
                    break;
                }
                break;
            case 51821:
                if (ratio.equals("4:3")) {
                    c = 0;
                    break;
                }
                break;
            case 1513508:
                if (ratio.equals("16:9")) {
                    c = 2;
                    break;
                }
                break;
        }
        // Example: "3:4" gives c 1 and returns 12014, "16:9" returns 12013, and anything else
        // returns 12032.
        switch (c) {
            case 0:
                return 12026;
            case 1:
                return 12014;
            case 2:
                return 12013;
            default:
                return 12032;
        }
    }
}
