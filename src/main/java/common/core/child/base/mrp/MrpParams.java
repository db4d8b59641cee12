package common.core.child.base.mrp;

import common.core.child.base.mrp.request.MrpRequest;

/**
 * The activity an award (MRP) claim is for: its ename, asac, promotion and scene (and, when set,
 * the act ename sent as extra).
 */
public class MrpParams {
    public String ename;
    public String asac;
    public String promotion;
    public String scene;
    public String actEname;

    /** Claims the award of this activity; the callback hears how it ended. */
    public void request(MrpRequest.Callback callback) {
        MrpRequest.send(this, callback);
    }
}
