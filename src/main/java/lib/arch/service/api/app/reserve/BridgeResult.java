package lib.arch.service.api.app.reserve;

import java.io.Serializable;

/**
 * The answer of the reservation bridge for one reservation id: whether the reservation is made.
 */
public class BridgeResult implements Serializable {
    public boolean success;
}
