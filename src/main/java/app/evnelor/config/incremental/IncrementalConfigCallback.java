/*
 * Marker type for the callback that ConfigIncrementalManager holds and casts before each call.
 */
package app.evnelor.config.incremental;

import com.alibaba.poplayer.trigger.BaseConfigItem;

public interface IncrementalConfigCallback<ConfigTypeItem extends BaseConfigItem> {
}
