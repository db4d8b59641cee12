package app.middleware.vip;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;
import vip.http.api.VipApiClient;

/**
 * Builds the gateway calls of the VIP pages and delivers their answers.
 */
public interface VipMtopDowngradeProvider {
    MtopBuilder getMtopBuilder(MtopRequest request);

    /** Has the builder's answer parsed into clazz and handed to the listener with the trace id. */
    <T> void addMtopBuilderListener(MtopBuilder builder, Class<T> clazz, VipApiClient.ApiListener<T> listener, String traceId);
}
