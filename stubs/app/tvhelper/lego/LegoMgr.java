// Stand-in for the Lego module manager (TV helper SDK): the one instance, made once at start, and
// the module bundles loaded into it.
package app.tvhelper.lego;

import java.util.ArrayList;
import java.util.List;

public class LegoMgr {
    public static LegoMgr instance;

    /** The loaded bundles, in load order. */
    public final List<Object> bundles = new ArrayList<>();
}
