package app.media.arch.io;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.mtop.MtopProvider;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.data.Response;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * Sends the requests of pages, modules and components to the gateway on a worker thread and
 * answers each listener, on that thread, with the response (never null; a request that could not
 * be sent gets an unsuccessful one).
 */
public class RequestManager {
    private static volatile RequestManager instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /** Requests sent and not answered yet. */
    private final Set<IRequest> pending = Collections.newSetFromMap(new ConcurrentHashMap<IRequest, Boolean>());
    /** Pending requests whose answers are dropped. */
    private final Set<IRequest> cancelled = Collections.newSetFromMap(new ConcurrentHashMap<IRequest, Boolean>());

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void send(final IRequest request, final ResponseListener listener) {
        if (request == null) {
            return;
        }
        pending.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                IResponse response = execute(request);
                pending.remove(request);
                if (!cancelled.remove(request) && listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    /** The requests to this api that are still under way get no answer. */
    public void cancel(String apiName) {
        for (IRequest request : pending) {
            if (apiName != null && apiName.equals(request.getApiName())) {
                cancelled.add(request);
                if (!pending.contains(request)) {
                    cancelled.remove(request);
                }
            }
        }
    }

    public void request(IRequest request, ResponseListener listener) {
        send(request, listener);
    }

    /** The same as send: runs the request in the background and hands its answer to listener. */
    public void sendRequest(IRequest request, ResponseListener listener) {
        send(request, listener);
    }

    private IResponse execute(IRequest request) {
        Response.Builder builder = new Response.Builder();
        builder.id = request.getId();
        builder.source = "remote";
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(request.getApiName());
        mtopRequest.setVersion(request.getVersion());
        Request full = request instanceof Request ? (Request) request : null;
        if (full != null && full.data != null) {
            mtopRequest.setData(full.data);
        } else {
            mtopRequest.setData(JSON.toJSONString(request.getDataParams()));
        }
        if (full != null) {
            mtopRequest.setNeedEcode(full.needEcode);
            mtopRequest.setNeedSession(full.needSession);
            builder.cacheTag = full.getCacheTag();
        }
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            builder.retCode = "ANDROID_SYS_NETWORK_ERROR";
            builder.retMessage = "no gateway client";
            builder.timestamp = System.currentTimeMillis();
            return new Response(builder);
        }
        MtopBuilder mtopBuilder = mtop.build(mtopRequest, MtopProvider.getTtid());
        if (full != null) {
            if (full.usePost) {
                mtopBuilder.reqMethod(MethodEnum.POST);
            }
            if (full.domain != null) {
                mtopBuilder.setCustomDomain(full.domain);
            }
            if (full.timeout > 0) {
                mtopBuilder.setSocketTimeoutMilliSecond(full.timeout);
            }
        }
        MtopResponse mtopResponse = mtopBuilder.syncRequest();
        builder.timestamp = System.currentTimeMillis();
        builder.retCode = mtopResponse.getRetCode();
        builder.retMessage = mtopResponse.getRetMsg();
        if (mtopResponse.getBytedata() != null) {
            builder.rawData = new String(mtopResponse.getBytedata(), java.nio.charset.StandardCharsets.UTF_8);
        }
        return new Response(builder);
    }
}
