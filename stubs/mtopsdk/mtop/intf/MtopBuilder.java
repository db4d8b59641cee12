// Stand-in for the Taobao network gateway SDK (mtopsdk): sends one gateway call over HTTP to the
// instance's host (<host>/gw/<api>/<version>/ with the JSON data as "data" parameter) and hands
// the JSON answer ({"ret":["CODE::message"],"data":{...}}) back as an MtopResponse. While someone is
// signed in, each call carries the sign-in stand-in's session (Passport.getSToken()) in header x-sid.
package mtopsdk.mtop.intf;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;
import t.d.b.k_2;

public class MtopBuilder {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final Mtop mtop;
    public final MtopRequest request;
    public final String ttid;
    private final List<k_2> listeners = new ArrayList<>();
    private MethodEnum method = MethodEnum.GET;
    private JsonTypeEnum jsonType = JsonTypeEnum.JSON;
    private int retryTimes;
    private boolean useWua;
    private int connectTimeout = 10000;
    private int socketTimeout = 15000;
    private Handler handler;
    private String customDomain;
    /** Extra request headers, sent as they are. */
    protected final java.util.Map<String, String> requestHeaders = new java.util.HashMap<>();

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    /** Adds a listener that gets the finished call. */
    public MtopBuilder b(k_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Same as {@link #b}. */
    /** Adds the listener, under the name the template script bridge registers its callback by. */
    public MtopBuilder registerCallback(k_2 listener) {
        return b(listener);
    }

    /** Sends the request asynchronously, as e(). */
    public ApiID execute() {
        return e();
    }

    /** Same as {@link #b}. */
    public MtopBuilder callback(k_2 listener) {
        return b(listener);
    }

    public MtopBuilder addListener(k_2 listener) {
        return b(listener);
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    /** Sets the answer format. */
    public MtopBuilder p(JsonTypeEnum jsonType) {
        this.jsonType = jsonType;
        return this;
    }

    /** Sets how often a call that failed on the network is retried. */
    public MtopBuilder l(int retryTimes) {
        this.retryTimes = Math.max(0, retryTimes);
        return this;
    }

    /** Same as {@link #l}. */
    public MtopBuilder setRetryTimes(int retryTimes) {
        return l(retryTimes);
    }

    /** Asks for the device security token; kept only as a request header flag here. */
    public MtopBuilder s() {
        this.useWua = true;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int millis) {
        if (millis > 0) {
            this.connectTimeout = millis;
        }
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int millis) {
        if (millis > 0) {
            this.socketTimeout = millis;
        }
        return this;
    }

    /** Sets the handler the listeners are called on; null calls them on the request thread. */
    public MtopBuilder i(Handler handler) {
        this.handler = handler;
        return this;
    }

    /** Adds request headers, sent as they are. */
    public MtopBuilder headers(java.util.Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    /** Names the domain the call is meant for (sent as header x-custom-domain); the address stays the "mtop.host" setting. */
    public MtopBuilder setCustomDomain(String domain) {
        this.customDomain = domain;
        return this;
    }

    /** Custom domains for the online, pre-release and daily environments; see setCustomDomain. */
    public MtopBuilder o(String online, String pre, String daily) {
        this.customDomain = online;
        return this;
    }

    /** Starts the call in the background; same as asyncRequest(). */
    public ApiID e() {
        return asyncRequest();
    }

    public ApiID asyncRequest() {
        return new ApiID(EXECUTOR.submit(() -> {
            MtopResponse response = syncRequest();
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            Runnable deliver = () -> {
                for (k_2 listener : listeners) {
                    if (listener instanceof e_2) {
                        ((e_2) listener).onFinished(new net.mtop.callback.MtopResult(response), null);
                    }
                }
            };
            if (handler != null) {
                handler.post(deliver);
            } else {
                deliver.run();
            }
        }));
    }

    public MtopResponse syncRequest() {
        MtopResponse response = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            response = send();
            if (!response.isNetworkError()) {
                break;
            }
        }
        return response;
    }

    private MtopResponse send() {
        String api = request.getApiName();
        String version = request.getVersion() == null ? "1.0" : request.getVersion();
        MtopResponse response = new MtopResponse(api, version, null, null);
        HttpURLConnection connection = null;
        try {
            String data = URLEncoder.encode(request.getData() == null ? "{}" : request.getData(), "UTF-8");
            String url = mtop.getHost() + "/gw/" + api + "/" + version + "/";
            if (method == MethodEnum.GET) {
                url += "?data=" + data;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(socketTimeout);
            connection.setRequestMethod(method.name());
            if (customDomain != null) {
                connection.setRequestProperty("x-custom-domain", customDomain);
            }
            for (java.util.Map.Entry<String, String> header : requestHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The signed-in user's session, as the mtop SDK sends it for a signed-in app.
            String session = com.youku.usercenter.passport.api.Passport.getSToken();
            if (!session.isEmpty()) {
                connection.setRequestProperty("x-sid", session);
            }
            if (ttid != null) {
                connection.setRequestProperty("x-ttid", ttid);
            }
            if (useWua) {
                connection.setRequestProperty("x-wua", "1");
            }
            if (jsonType == JsonTypeEnum.ORIGINALJSON) {
                connection.setRequestProperty("x-json-type", "originaljson");
            }
            if (method == MethodEnum.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("data=" + data).getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            response.setResponseCode(code);
            response.setHeaderFields(connection.getHeaderFields());
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            response.setBytedata(body);
            parseBody(response, body);
        } catch (Exception e) {
            response.setRetCode("ANDROID_SYS_NETWORK_ERROR");
            response.setRetMsg(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static void parseBody(MtopResponse response, byte[] body) {
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            JSONArray ret = json.optJSONArray("ret");
            String first = ret != null && ret.length() > 0 ? ret.optString(0) : "";
            int split = first.indexOf("::");
            response.setRetCode(split >= 0 ? first.substring(0, split) : first);
            response.setRetMsg(split >= 0 ? first.substring(split + 2) : "");
            response.setDataJsonObject(json.optJSONObject("data"));
            if (json.has("api")) {
                response.setApi(json.optString("api"));
            }
            if (json.has("v")) {
                response.setV(json.optString("v"));
            }
        } catch (Exception e) {
            response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
            response.setRetMsg(String.valueOf(e.getMessage()));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
