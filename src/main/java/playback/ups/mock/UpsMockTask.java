/*
 * Fetches playback data from a mock server instead of the real endpoint when a debug switch is on.
 * The constructor reads the mock domain and path from system properties. isMockEnabled reads a
 * local preference and a remote config value. fetch takes the query string from the request's URL
 * and appends it to the mock domain and path. It then does a blocking GET and records the body, or
 * an error code, in a fresh DisplayCallback that it wraps in an UpsResponse.
 */
package playback.ups.mock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.config.ConfigCenter;
import app.player.util3.PlayerUtils;
import app.player.network.fetch.UpsFetcher;
import app.media.ups.callback.DisplayCallback;
import app.player.network.model.UpsRequest;
import app.player.network.model.UpsResponse;

import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.net.SocketTimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpsMockTask implements UpsFetcher {
    /**
     * Unused; fetch() uses a new DisplayCallback per call.
     */
    public final DisplayCallback result = new DisplayCallback();

    public final String mockDomain;
    public final String mockPath;

    public UpsMockTask() {
        // If a property is set, its value replaces the default shown here.
        mockDomain = PlayerUtils.getProperty("debug.ups.get.mock.domain", "https://avatar.service.example");
        mockPath = PlayerUtils.getProperty("debug.ups.get.mock.path", "/api/upsHooker/get.json");
    }

    // Enabled by either the local debug preference or the remote config switch.
    public static boolean isMockEnabled(Context context) {
        String configMock = ConfigCenter.getInstance().getConfig("axp_mock", "debug.ups.get.mock", "0");

        // Without a Context no preference can be read, so only the remote config value can turn
        // mocking on.
        if (context == null) {
            String localMock = "";

            return "1".equals(localMock) || "1".equals(configMock);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("eggDialog", Context.MODE_MULTI_PROCESS);
        String localMock = sharedPreferences.getString("debug.ups.get.mock", "");

        return "1".equals(localMock) || "1".equals(configMock);
    }

    @Override
    public UpsResponse fetch(UpsRequest upsRequest) {
        DisplayCallback result = new DisplayCallback();
        try {
            String upsUrl = upsRequest.url;
            // The slice keeps the '?': "…/get.json?vid=1" gives "?vid=1". A URL with no '?' makes
            // substring(-1) throw, and a null url throws too; the catch below handles both.
            String queryString = upsUrl.substring(upsUrl.lastIndexOf('?'));

            result.url = mockDomain + mockPath + queryString;

            // A new client is built on every call, and execute() blocks the calling thread until
            // the response arrives or the call fails.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(result.url);
            builder.get();

            Response response = client.newCall(builder.build()).execute();

            if (response.isSuccessful()) {
                result.body = response.body().string();
                result.success = true;
            } else {
                // The HTTP status is offset by 10000, so 404 becomes 10404 and stays apart from
                // 29504 and 29505.
                result.errorCode = response.code() + 10000;
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Timeouts get their own code. Every other exception, including a bad URL or a null
            // body, maps to the general failure code.
            if (e instanceof SocketTimeoutException) {
                result.errorCode = 29504;
            } else {
                result.errorCode = 29505;
            }

            RemoteLogger.log("MockTask", Log.getStackTraceString(e));
        }

        // On any failure, body is still null. The callback carries the URL, the success flag and
        // the error code to the caller.
        return new UpsResponse(result.body, null, result);
    }
}
