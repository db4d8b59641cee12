package app.ad.report;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Sends one ad-analytics event (expose, click, ...) as a UT custom event: the type is its name,
 * the JSON of the ad id, url and response its argument.
 */
public class AdReportTask implements Runnable {

    public final String type;
    public final String eventId;
    public final String arg;

    public AdReportTask(String type, String eventId, String arg) {
        this.type = type;
        this.eventId = eventId;
        this.arg = arg;
    }

    @Override
    public void run() {
        ServiceFacade.utCustomEvent("ykadanalytics", Integer.parseInt(eventId), type, arg, null, null);
    }
}
