package app.login.lib.base.http.callback.header;

import java.io.IOException;

import app.login.lib.base.common.HttpUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor of the Laifeng client: the shared client is also handed to other users
 * (image loading), so a request that comes without a User-Agent gets the Laifeng one, in the same
 * form LFHttpClient writes ("device::MODEL|system::android_RELEASE|app::...").
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") == null) {
            String model = android.os.Build.MODEL == null ? "unknown" : android.os.Build.MODEL.replaceAll("\\s*", "");
            try {
                request = request.newBuilder().header("User-Agent", "device::" + model + "|system::android_"
                        + android.os.Build.VERSION.RELEASE + "|" + HttpUtils.getSystemInfo()).build();
            } catch (IllegalArgumentException e) {
                // a model name with characters OkHttp refuses: the request goes as it is
            }
        }
        return chain.proceed(request);
    }
}
