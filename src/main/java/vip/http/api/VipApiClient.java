/*
 * Sends VIP requests through an MTOP builder obtained from a provider that is loaded reflectively
 * by class name. The single client, reached through ClientHolder, starts UMID initialisation when
 * it is created, and umid is filled in later by UmidInitListener. Each request turns the request
 * model into an MtopRequest, gets a builder, adds a fresh trackId header (plus umid when asked),
 * registers the listener through the provider, and then sends. The method is POST unless another
 * is given. Null is returned when the inputs are null or no builder can be made.
 */
package vip.http.api;

import androidx.annotation.Nullable;

import app.common.helpers.MiscUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.middleware.provider.ProviderHolder;
import app.middleware.vip.VipMtopDowngradeProvider;
import app.mtop.StreamUtils;
import util.reflect.ServiceLoader2;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.youku.vip.lib.http.request.IVipRequestModel;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import vip.http.util.TrackIdUtil;

/**
 * 网络请求类
 */

public class VipApiClient {
    /**
     * Loaded on first use and cached in ProviderHolder.provider, so getMtopBuilder and
     * addMtopBuilderListener share one provider instance.
     */
    private static final String VIP_MIDDLEWARE_PROVIDER = "com.youku.middlewareservice_impl.provider.vip.VipMtopDowngradeProviderImpl";

    /**
     * This class never calls these methods itself; the listener is handed to the provider in
     * addMtopBuilderListener.
     */
    public interface ApiListener<ResultType> {
        /**
         * 请求成功
         *
         * @param apiResponse VIP返回的结果
         */
        void onSuccess(ApiResponse<ResultType> apiResponse);

        /**
         * 请求失败
         *
         * @param apiResponse VIP返回的结果
         */
        void onFailure(ApiResponse<ResultType> apiResponse);
    }

    /**
     * The instance is created when ClientHolder is first initialised, so the constructor and its
     * UMID initialisation run on first access, not at app start.
     */
    public static class ClientHolder {
        public static VipApiClient instance = new VipApiClient();
    }

    /**
     * Stays empty until UmidInitListener receives code 200, so umid requests made earlier send an
     * empty umid header.
     */
    public String umid = "";

    /**
     * 获取网络请求client
     */
    private VipApiClient() {
        ToastUtil2.isDebug();
        ToastUtil2.isDebug();
        //umid
        IUMIDComponent component = null;
        try {
            component = SecurityGuardManager.getInstance(VipActionHelper.getAppContext()).getUMIDComp();
        } catch (SecException exception) {
            if (ToastUtil2.isDebug()) {
                exception.getMessage();
            }
        }

        // When the security component cannot be obtained, the client is still usable but umid
        // never gets set.
        if (component == null) {
            return;
        }

        try {
            component.initUMID(0, new UmidInitListener(this));
        } catch (SecException exception) {
            if (ToastUtil2.isDebug()) {
                exception.getMessage();
            }
        }
    }

    /**
     * Behaves exactly like requestPlain: both pass needUmid as false, and only requestWithUmid
     * passes true.
     */
    public <ResultType> ApiID requestNoUmid(IVipRequestModel requestData, MethodEnum methodEnum, Class<ResultType> clazz, ApiListener<ResultType> listener) {
        return request2(requestData, methodEnum, clazz, listener, false);
    }

    public <ResultType> ApiID requestWithUmid(IVipRequestModel requestData, MethodEnum methodEnum, Class<ResultType> clazz, ApiListener<ResultType> listener) {
        return request2(requestData, methodEnum, clazz, listener, true);
    }

    public <ResultType> ApiID requestPlain(IVipRequestModel requestData, MethodEnum methodEnum, Class<ResultType> clazz, ApiListener<ResultType> listener) {
        return request2(requestData, methodEnum, clazz, listener, false);
    }

    /**
     * 请求
     *
     * @param requestData  请求数据
     * @param methodEnum   POST or GET
     * @param clazz        返回的data字段的类型
     * @param listener     回调
     * @param needUmid     是否添加umid
     * @param <ResultType> 返回的data字段的类型
     */
    @SuppressWarnings({"UnusedReturnValue", "WeakerAccess"})
    @Nullable
    public <ResultType> ApiID request2(IVipRequestModel requestData, MethodEnum methodEnum, Class<ResultType> clazz, ApiListener<ResultType> listener, boolean needUmid) {
        // Returns before any provider work. A null listener is not rejected and is passed on to
        // the provider as it is.
        if (requestData == null || clazz == null) {
            return null;
        }

        if (ToastUtil2.isDebug()) {
            new StringBuilder()
                    .append("request() called with: ")
                    .append("requestData = [").append(JsonUtil.toJson(requestData)).append("], ")
                    .append("clazz = [").append(clazz).append("], ")
                    .append("listener = [").append(listener).append("]")
                    .toString();
        }

        MtopRequest mtopRequest = StreamUtils.toMtopRequest(requestData);

        MtopBuilder mtopBuilder = getMtopBuilder(mtopRequest);
        // Null here means provider loading or builder creation threw; that was logged, and the
        // listener is never called.
        if (mtopBuilder == null) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // A new trackId is made for every request and is also handed to the provider with the
        // listener, so the header and the callback use the same id.
        String trackId = TrackIdUtil.generate(VipActionHelper.getAppContext());
        if (needUmid) {
            headers.put("umid", umid);
            headers.put("trackId", trackId);
            mtopBuilder.headers(headers).s();

        } else {
            headers.put("trackId", trackId);
            mtopBuilder.headers(headers);
        }

        if (ToastUtil2.isDebug()) {
            JsonUtil.toJson(headers);
        }

        //请求回调
        addMtopBuilderListener(mtopBuilder, clazz, listener, trackId);

        // A null methodEnum falls back to POST.
        return mtopBuilder.reqMethod((methodEnum != null) ? methodEnum : MethodEnum.POST).e();
    }

    @Nullable

    /**
     * 获取请求类
     * @param mtopRequest mtopRequest
     * @return requests
     */
    private MtopBuilder getMtopBuilder(MtopRequest mtopRequest) {
        // Creates the provider if none is cached and asks it for a builder. Any Throwable,
        // including a failed class load, is logged and turned into a null return.
        MtopBuilder mtopBuilder = null;
        try {
            if (null == ProviderHolder.provider) {
                ProviderHolder.provider = (VipMtopDowngradeProvider) ServiceLoader2.load(VIP_MIDDLEWARE_PROVIDER)
                        .create().object;
            }

            mtopBuilder = ProviderHolder.provider.getMtopBuilder(mtopRequest);

        } catch (Throwable error) {
            MiscUtils.logError(error, MiscUtils.createBuilder("Create AutoProxyClass instance error").append(", implClassName: ").append(VIP_MIDDLEWARE_PROVIDER).append("  Throwable: "), "OneService");
        }
        return mtopBuilder;
    }

    /**
     * 生成回调
     *
     * @param mtopBuilder 请求类
     * @param clazz       范型
     * @param listener    回调
     * @param traceId     追踪ID
     * @param <ResultType> 返回的data字段的类型
     */
    private <ResultType> void addMtopBuilderListener(MtopBuilder mtopBuilder, Class<ResultType> clazz, ApiListener<ResultType> listener, String traceId) {
        // Failures here are only logged: request2 has no way to see them and still sends the
        // request.
        try {
            if (null == ProviderHolder.provider) {
                ProviderHolder.provider = (VipMtopDowngradeProvider) ServiceLoader2.load(VIP_MIDDLEWARE_PROVIDER)
                        .create().object;
            }
            ProviderHolder.provider.addMtopBuilderListener(mtopBuilder, clazz, listener, traceId);
        } catch (Throwable error) {
            MiscUtils.logError(error, MiscUtils.createBuilder("Create AutoProxyClass instance error").append(", implClassName: ").append(VIP_MIDDLEWARE_PROVIDER).append("  Throwable: "), "OneService");
        }
    }
}
