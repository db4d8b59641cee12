package app.core.mtop;

import app.context.AppContext;

import mtopsdk.mtop.intf.Mtop;

/**
 * The app's gateway client (the default "INNER" instance) and the ttid its calls are made with.
 */
public class MtopProvider {

    public static final String INSTANCE_ID = "INNER";

    public static Mtop getMtop() {
        return Mtop.instance(INSTANCE_ID, AppContext.getAppContext());
    }

    /** Creates the default instance ahead of the first call (done at boot). */
    public static void init() {
        getMtop();
    }

    public static Mtop getInstance() {
        return getMtop();
    }

    /** The client that builds the requests. */
    public static Mtop getBuilder() {
        return getMtop();
    }

    /** The ttid set on the gateway client. */
    /** The same as getMtop: the client requests are built with. */
    public static Mtop getBuilderFactory() {
        return getMtop();
    }

    /** The same as getTtid: the environment (ttid) requests are built for. */
    public static String getEnvConfig() {
        return getTtid();
    }

    /** The client live requests are built with (the same as getMtop). */
    public static Mtop getRequestBuilder() {
        return getMtop();
    }

    /** The ttid live requests are built for (the same as getTtid). */
    public static String getMtopInstance() {
        return getTtid();
    }

    public static String getTtid() {
        return getMtop().g();
    }

    public static String getConfig() {
        return getTtid();
    }

    public static String getMtopConfig() {
        return getTtid();
    }

    /** The gateway host setting ("mtop.host"); null while the client uses its default host. */
    public static String host = System.getProperty("mtop.host");
}
