package mtop.h5.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.core.mtopbase.api.base.request.security.sign.SignHelper;
import app.core.common.api.cookie.LoginHelper;
import app.core.service.api.config.DebugConfig;
import app.core.platform.api.scheduler.TaskScheduler;
import youku.player.util.PlayerUtils;
import app.core.config.AppConfig;
import app.core.base.channel.ChannelUtil;
import app.context.AppContext;
import app.core.flow.limit.RequestGuard;
import app.platform.net.ApiChainContext;
import app.core.h5.RequestConfig;
import app.core.h5.ResponseInterceptor;
import app.core.h5.TaskExecutors;
import app.core.h5.convert.RequestConverter;
import app.core.h5.error.ErrorHelper;
import homebottomnav.util.AppMonitor2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;

public class OkHttpH5Call extends H5Call {

    public static final String officialDomain = YkKeyCenterConstant.getOfficialMtopDomain();
    public static final String preDomain = YkKeyCenterConstant.getPreMtopDomain();
    public static final String dailyDomain = YkKeyCenterConstant.getDailyMtopDomain();

    public static OkHttpClient sharedClient  = new OkHttpClient();

    public volatile boolean initialized = false;

    public OkHttpClient client;
    public Request request;
    public Call call;
    public RequestGuard guard;
    public RetryInterceptor retryInterceptor;
    public ApiChainContext response;

    public String dataString;

    //stores the token cookie returned by the server, then hands the result to the user callback
    public ResponseInterceptor internalCallback = new ResponseInterceptor() {
        @Override
        public void onResult(ApiChainContext result) {
            try {
                if (result != null) {
                    Log.e("OkHttpH5Call", "返回值 " + result.data.length);
                    JSONObject jsonObj = JSON.parseObject(new String(result.data));
                    if (jsonObj != null) {
                        String cookie = jsonObj.getString("c");
                        if (!TextUtils.isEmpty(cookie) && !LoginHelper.isCookieUnchanged("_m_h5_c2", "_m_h5_c2", cookie)
                                && AppContext.getAppContext() != null) {
                            AppContext.getAppContext().getSharedPreferences("_m_h5_c2", Context.MODE_PRIVATE).edit().putString("_m_h5_c2", cookie).commit();
                        }
                    }
                }
                notifyUser(OkHttpH5Call.this, result);
            } catch(Exception e) {
                notifyUser(OkHttpH5Call.this, result);
            }
        }
    };
    public ResponseInterceptor userCallback = null;
    public boolean async = false;

    public OkHttpH5Call() {

    }

    public static void notifyUser(OkHttpH5Call owner, ApiChainContext response) {
        ResponseInterceptor callback = owner.userCallback;
        if (callback != null) {
            if (owner.async) {
                Handler handler = H5Call.mainHandler;
                if (handler != null) {
                    handler.post(new ResponseRunnable(owner, response));
                    return;
                }
            }
            callback.onResult(response);
        }
    }

    //reports a timeout once the read timeout of every attempt has passed
    public static void scheduleTimeout(OkHttpH5Call owner, ResponseCallback callback) {
        if (PlayerUtils.isTimeoutEnabled()) {
            RequestConfig config = owner.config;
            int timeout = (config.retryCount + 1) * config.readTimeout;
            if (timeout > 0) {
                TaskExecutors.scheduler().schedule(new TimeoutRunnable(owner, callback), timeout, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void setConfig(RequestConfig config) {
        this.config = config;
    }


    @Override
    public ApiChainContext execute2() {
        buildRequest();
        if (this.response!=null) return this.response;
        //only read the blocked flag
        //no notificaiton will be performed.
        if (guard.isBlocked()) {
            ApiChainContext response = new ApiChainContext();
            response.statusCode = 420;
            return response;
        }
        ApiChainContext response = null;
        try {
            call = client.newCall(request);
            response = converter.toResponse(call.execute());
        } catch(IOException e) {
            e.printStackTrace();
            response = new ApiChainContext();
            response.exception = e;
            ErrorHelper.setError(response, e, -3005);
        }
        return response;
    }


    public final void buildRequest() {
        if (initialized) return;
        RequestConfig config = this.config;
        if (config != null) {
            String refer = String.format(new String(Base64.decode("aHR0cHM6Ly8lcy8lcy8wL3BhZ2UtZnJhbWUuaHRtbA==", 0)),
                    new String(Base64.decode("bWluaWFwaS55a2JyYXBpc3J2LmNvbQ==", 0)),
                    new String(Base64.decode("YnNXa2tKbUxBdk1JVURBREcycFVkaElQaHQ=", 0)));
            config.headers.put("referer", refer);
            String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 12_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148 ChannelId(0) LyraVM Nebula  AlipayDefined() AliApp(AP/10.1.80) AlipayClient/10.1.80 Language/en AlipayIDE";
            config.headers.put("user-agent", ua);
            String ttid = ChannelUtil.getChannelId();
            config.headers.put("ttid", ttid);
            String utdid = TaskScheduler.getUtdid();
            config.headers.put("utdid", utdid);
            config.headers.put("x-tap", "ys");
            config.headers.put("m-pv", "5.1");
        }
        StringBuilder builder = new StringBuilder();
        if (this.config!=null) {
            builder.append("https://");
            int env = AppConfig.environment;
            if (env==0) {
                builder.append(officialDomain);
            } else if (env==1) {
                builder.append(preDomain);
            } else if (env==2) {
                builder.append(dailyDomain);
            } else {
                builder.append(officialDomain);
            }


            builder.append("/h5/").append(this.config.api).append("/").append(this.config.version).append("/").append("2.0").append("/");

        }


        if (config!=null&&TextUtils.isEmpty(config.url)) {
            config.url = builder.toString();
        }
        signParams();
        //fill client
        try {
            Log.e("OkHttpH5Call", "请求url "+this.config.url);
            this.guard = new RequestGuard(AppContext.getAppContext(), this.config.url, this.config.appKey, this.config.appSecret);
            OkHttpClient.Builder builder2 = sharedClient.newBuilder();
            builder2.connectTimeout(this.config.connectTimeout, TimeUnit.MILLISECONDS);
            builder2.readTimeout(this.config.readTimeout, TimeUnit.MILLISECONDS);
            builder2.pingInterval(this.config.pingInterval, TimeUnit.MILLISECONDS);
            builder2.retryOnConnectionFailure(false);
            {
                String h5cookie = LoginHelper.getCookie("_m_h5_c2", "_m_h5_c2", "");
                if(TextUtils.isEmpty(h5cookie)){
                    SharedPreferences preferences = AppContext.getAppContext().getSharedPreferences("_m_h5_c2", Context.MODE_PRIVATE);
                    h5cookie = preferences.getString("_m_h5_c2", "");
                }
                //without a stored token cookie, re-sign and retry once the server hands one back
                if (TextUtils.isEmpty(h5cookie)) {
                    builder2.addInterceptor(new TokenRetryInterceptor());
                }
            }
            if (this.config.retryCount > 0) {
                retryInterceptor = new RetryInterceptor(this.config.retryCount);
                builder2.addInterceptor(retryInterceptor);
            }
            if (!TextUtils.isEmpty(this.config.resolveHost) && !TextUtils.isEmpty(this.config.replaceHost)) {
                String replaceHost = this.config.replaceHost;
                this.config.url = PlayerUtils.replaceUrlHost(this.config.url, replaceHost);
                final String resolveHost = this.config.resolveHost;
                {
                    //start to use hostResolver
                    builder2.dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            InetAddress[] addresses = InetAddress.getAllByName(OkHttpH5Call.this.config.resolveHost);
                            return Arrays.asList(addresses);
                        }
                    });
                }
            } else {
                builder2.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        if (hostname == null)
                            throw new UnknownHostException("hostname == null");
                        try {
                            InetAddress[] addresses = InetAddress.getAllByName(hostname);
                            return Arrays.asList(addresses);
                        } catch(Throwable e) {
                            UnknownHostException unknownHostException = new UnknownHostException("InetException");
                            throw unknownHostException;
                        }
                    }
                });
            }
            this.client = builder2.build();
            RequestConverter requestConverter = new RequestConverter<>(this.guard);
            this.converter = requestConverter;
            this.request = requestConverter.toRequest(this.config);
            this.response = null;
        } catch(Exception e) {
            e.printStackTrace();
            ApiChainContext response = new ApiChainContext();
            this.response = response;
            response.exception = e;
            response.errorCode = -3006;
        }
        MiscUtils.logDebug(MiscUtils.builderOf("请求url2 "), this.config.url, "OkHttpH5Call");
        this.initialized = true;
    }


    public final void signParams() {
        RequestConfig config = this.config;
        if (config != null) {
            Map<String,String> params = config.params;
            if (params==null) {
                params = new HashMap<>();
            }
            StringBuilder builder = MiscUtils.createBuilder(64, "{");
            if (!params.isEmpty()) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        try {
                            builder.append(JSON.toJSONString(key));
                            builder.append(":");
                            builder.append(JSON.toJSONString(value));
                            builder.append(",");
                        } catch(Throwable e) {
                            AppMonitor2.logError("mtopsdk.ups ReflectUtil", new StringBuilder(64).append("[converMapToDataStr] convert key=").append(key).append(",value=").append(value).append(" to dataStr error.").toString(), e);
                        }
                    }
                }
                int length = builder.length();
                if (length > 1) {
                    builder.deleteCharAt(length - 1);
                }
            }
            builder.append("}");
            String data = builder.toString();
            dataString = data;
            params.put("data", data);
            params.put("jsv", "2.4.12");
            //生成 sign
            long timestamp = System.currentTimeMillis();
            String appKey = DebugConfig.getAppKey();
            params.put("t", String.valueOf(timestamp));
            params.put("appKey", appKey);
            params.put("v", "1.0");
            params.put("api", this.config.api);
            String cookie = LoginHelper.getCookie("_m_h5_c2", "_m_h5_c2", "");
            if (TextUtils.isEmpty(cookie)) {
                SharedPreferences preferences = AppContext.getAppContext().getSharedPreferences("_m_h5_c2", Context.MODE_PRIVATE);
                cookie = preferences.getString("_m_h5_c2", "");
            }
            String token = extractTokenPrefix(cookie);
            String src = token + "&" + timestamp + "&" + appKey + "&" + data;
            String sign = SignHelper.sign(src);
            params.put("c", cookie);
            params.put("sign", sign);
        }
    }

    public static String extractTokenPrefix(String cookie){
        String token;
        if (!TextUtils.isEmpty(cookie)) {
            String[] pairs = cookie.split(";");
            token = pairs[0];
            if (!TextUtils.isEmpty(token)) {
                String[] kv = token.split("_");
                token = kv[0];
            }
        } else {
            token = "";
        }
        return token;
    }

    @Override
    public void enqueue(ResponseInterceptor callback) {
        this.userCallback = callback;
        this.async = false;
        TaskExecutors.executor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpH5Call.this.buildRequest();
                ApiChainContext response = OkHttpH5Call.this.response;
                if (response != null) {
                    OkHttpH5Call.this.dispatch(null,OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                if (!NetworkStatusHelper.e()) {
                    response = new ApiChainContext();
                    OkHttpH5Call.this.response = response;
                    response.errorCode = -3018;
                    OkHttpH5Call.this.dispatch(null, OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                if (OkHttpH5Call.this.guard.isBlocked()) {
                    response = new ApiChainContext();
                    response.statusCode = 420;
                    OkHttpH5Call.this.dispatch(null, OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                OkHttpH5Call.this.call = OkHttpH5Call.this.client.newCall(OkHttpH5Call.this.request);
                ResponseCallback callback = new ResponseCallback(null, OkHttpH5Call.this.internalCallback, OkHttpH5Call.this.converter);
                OkHttpH5Call.this.call.enqueue(callback);
                scheduleTimeout(OkHttpH5Call.this, callback);
            }
        });
    }

    @Override
    public void enqueueOnMainThread(ResponseInterceptor callback) {
        this.userCallback = callback;
        this.async = true;
        TaskExecutors.executor().execute(new Runnable() {
            @Override
            public void run() {
                OkHttpH5Call.this.buildRequest();
                ApiChainContext response = OkHttpH5Call.this.response;
                if (response != null) {
                    OkHttpH5Call.this.dispatch(H5Call.mainHandler, OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                if (!NetworkStatusHelper.e()) {
                    response = new ApiChainContext();
                    OkHttpH5Call.this.response = response;
                    response.errorCode = -3018;
                    OkHttpH5Call.this.dispatch(null, OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                if (OkHttpH5Call.this.guard.isBlocked()) {
                    response = new ApiChainContext();
                    response.statusCode = 420;
                    OkHttpH5Call.this.dispatch(null, OkHttpH5Call.this.internalCallback, response);
                    return;
                }
                OkHttpH5Call.this.call = OkHttpH5Call.this.client.newCall(OkHttpH5Call.this.request);
                ResponseCallback callback = new ResponseCallback(H5Call.mainHandler, OkHttpH5Call.this.internalCallback, OkHttpH5Call.this.converter);
                OkHttpH5Call.this.call.enqueue(callback);
                scheduleTimeout(OkHttpH5Call.this, callback);
            }
        });
    }

    @Override
    public void cancel() {
        if (this.call != null) {
            try {
                this.call.cancel();
            } catch(Throwable ignore) {

            }
        }
    }



    /////|--------------------------------------------------------------------------
    /////|
    /////|  inner class
    /////|
    /////|--------------------------------------------------------------------------


    public final class RetryInterceptor implements Interceptor {

        public int retryCount = 0;
        public int maxRetries = 0;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }


        public final Response proceedWithRetry(Interceptor.Chain chain) throws IOException {
            Response response = null;
            try {
                response = chain.proceed(chain.request());
            } catch(Throwable e) {
                if (retryCount >= maxRetries) {
                    if (e instanceof IOException) {
                        throw (IOException) e;
                    } else {
                        throw new IOException(MiscUtils.appendThrowable(e, MiscUtils.builderOf("error:")));
                    }
                }
                retryCount++;
                response = proceedWithRetry(chain);
            }
            return response;
        }


        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            return proceedWithRetry(chain);
        }
    }

    public final class TokenRetryInterceptor implements Interceptor {

        /**
         * 响应拦截器
         */
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            try {
                //执行第一次请求
                Response result = chain.proceed(chain.request());
                if (result != null) {
                    byte[] bytes = result.peekBody(Long.MAX_VALUE).bytes();
                    String json = new String(bytes);
                    JSONObject jsonObj = JSON.parseObject(json);
                    if (jsonObj != null) {
                        String cookie = jsonObj.getString("c");
                        if (!TextUtils.isEmpty(cookie) && !LoginHelper.isCookieUnchanged("_m_h5_c2", "_m_h5_c2", cookie)) {
                            if(null != AppContext.getAppContext()){
                                AppContext.getAppContext().getSharedPreferences("_m_h5_c2", Context.MODE_PRIVATE).edit().putString("_m_h5_c2", cookie).commit();
                            }

                        }
                        JSONArray retJson = jsonObj.getJSONArray("ret");
                        if (retJson != null && retJson.size() > 0) {
                            String code = retJson.getString(0);
                            if (!TextUtils.isEmpty(code) && (code.contains("FAIL_SYS_TOKEN_EMPTY") || code.contains("FAIL_SYS_TOKEN_EXOIRED"))) {
                                //重新生成 sign
                                long timestamp = System.currentTimeMillis();
                                String appKey = DebugConfig.getAppKey();
                                String cookie2 = LoginHelper.getCookie("_m_h5_c2", "_m_h5_c2", "");
                                if(TextUtils.isEmpty(cookie2)){
                                    SharedPreferences preferences = AppContext.getAppContext().getSharedPreferences("_m_h5_c2", Context.MODE_PRIVATE);
                                    cookie2 = preferences.getString("_m_h5_c2", "");
                                }
                                String token = extractTokenPrefix(cookie2);
                                String src = token + "&" + timestamp + "&" + appKey + "&" + OkHttpH5Call.this.dataString;
                                String sign = SignHelper.sign(src);
                                Request request = chain.request();
                                if (request.method().equals("GET")) {
                                    String url = request.url().toString();
                                    //替换 sign
                                    url = PlayerUtils.replaceUrlParam(url, "c", cookie2);
                                    url = PlayerUtils.replaceUrlParam(url, "t", String.valueOf(timestamp));
                                    url = PlayerUtils.replaceUrlParam(url, "sign", sign);
                                    Request.Builder requestBuilder = request.newBuilder();
                                    requestBuilder.url(url);
                                    Request modifiedRequest = requestBuilder.build();
                                    //执行第二次请求
                                    return chain.proceed(modifiedRequest.newBuilder().build());
                                } else {
                                    //重新创建request
                                    //父请求刷新配置
                                    signParams();
                                    Request rebuiltRequest = ((RequestConverter) OkHttpH5Call.this.converter).toRequest(OkHttpH5Call.this.config);
                                    //执行第二次请求
                                    return chain.proceed(rebuiltRequest.newBuilder().build());
                                }
                            }
                        }
                    }
                }
                return result;
            } catch(Throwable e) {
                if (e instanceof IOException) {
                    throw (IOException) e;
                } else {
                    IOException ioException = new IOException(MiscUtils.appendThrowable(e, MiscUtils.builderOf("error:")));
                    throw ioException;
                }
            }
        }
    }

}
