/*
 * Supplies extra key-value entries that are merged into the collected device info.
 */
package device.info2;

import java.util.Map;

public interface ExtraInfoProvider {

    Map<String, Object> getInfo();
}
