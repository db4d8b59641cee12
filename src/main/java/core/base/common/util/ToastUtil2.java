package core.base.common.util;

import app.core.mtop.MtopProvider;

/** What the app's gateway calls are built with. */
public class ToastUtil2 {

    /** The ttid (channel id) the app's gateway calls are built with. */
    public static String getContext() {
        return MtopProvider.getTtid();
    }
}
