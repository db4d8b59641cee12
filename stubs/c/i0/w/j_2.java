// Stand-in for the Taobao remote-config SDK's (com.taobao.orange) config listener: told the
// namespace that changed and its values when OrangeConfigImpl notifies its listeners.
package c.i0.w;

import java.util.Map;

public interface j_2 {
    void onConfigUpdate(String namespace, Map<String, String> configMap);
}
