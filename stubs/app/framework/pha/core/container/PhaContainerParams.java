// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.framework.pha.core): the
// parameters of one container about to open a page. Each gets an instance id the opened page
// finds it by ("AppControllerInstanceId").
package app.framework.pha.core.container;

import android.os.Bundle;

import com.taobao.pha.core.PHAContainerType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class PhaContainerParams {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** The parameters of the containers not yet opened, by instance id. */
    public static final Map<Long, PhaContainerParams> PENDING = new ConcurrentHashMap<>();

    public final String url;
    public final PHAContainerType containerType;
    /** Where the router sends the page (see PhaHelper.Router). */
    public final int routeTarget;
    public final Bundle extras;
    public final long instanceId;

    public PhaContainerParams(String url, PHAContainerType containerType, int routeTarget, Bundle extras) {
        this.url = url;
        this.containerType = containerType;
        this.routeTarget = routeTarget;
        this.extras = extras;
        this.instanceId = NEXT_ID.getAndIncrement();
        PENDING.put(instanceId, this);
    }

    /** The parameters of instance id, taken out of the pending ones; null when unknown. */
    public static PhaContainerParams take(long instanceId) {
        return PENDING.remove(instanceId);
    }
}
