package app.tvhelper.sdk.support.api;

import app.api.ApiLogger;
import app.api.IAnalytics;
import app.zalrovio.SecurityGuardInitializer;

/**
 * The support bundle's services: logger, gateway requester, analytics, remote config and the
 * security guard.
 */
public interface Engine {
    ApiLogger getApiLogger();

    MtopRequester getMtopRequester();

    IAnalytics getAnalytics();

    NlsEngine getNlsEngine();

    @Deprecated
    SecurityGuardInitializer getSecurityGuardInitializer();
}
