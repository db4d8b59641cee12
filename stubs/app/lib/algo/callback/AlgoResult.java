// Stand-in for the on-device AI (DAI) SDK's result of an algorithm call: its extra data by key.
package app.lib.algo.callback;

import java.util.Map;

public class AlgoResult {
    public Map<String, String> ext_data;

    @Override
    public String toString() {
        return "AlgoResult{" + ext_data + "}";
    }
}
