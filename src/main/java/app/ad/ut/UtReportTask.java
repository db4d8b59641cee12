package app.ad.ut;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Sends one ad UT event (custom event 19999) with its arg1 and parameters.
 */
public class UtReportTask implements Runnable {

    public final String type;
    public final String arg1;
    public final HashMap<String, String> params;

    public UtReportTask(String type, String arg1, HashMap<String, String> params) {
        this.type = type;
        this.arg1 = arg1;
        this.params = params;
    }

    @Override
    public void run() {
        ServiceFacade.utCustomEvent(type, 19999, arg1, null, null, params);
    }
}
