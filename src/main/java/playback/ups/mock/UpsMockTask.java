package playback.ups.mock;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.player.config.remote.center.ConfigCenter;
import app.player.util3.PlayerUtils;
import app.player.network.fetch.UpsFetcher;
import app.player.network.model.DisplayCallback;
import app.player.network.model.UpsRequest;
import app.player.network.model.UpsResponse;

import com.youku.media.arch.instruments.utils.RemoteLogger;

import java.net.SocketTimeoutException;

import w.a0_2;
import w.b0;
import w.f0;

public class UpsMockTask implements UpsFetcher {
    /**
     * Every fetch writes into this one instance and returns it inside the response.
     */
    public final DisplayCallback result = new DisplayCallback();

    public final String mockDomain;
    public final String mockPath;

    public UpsMockTask() {
        mockDomain = PlayerUtils.getProperty("debug.ups.get.mock.domain", "https://avatar.service.example");
        mockPath = PlayerUtils.getProperty("debug.ups.get.mock.path", "/api/upsHooker/get.json");
    }

    // Enabled by either the local debug preference or the remote config switch.
    public static boolean isMockEnabled(Context context) {
        String configMock = ConfigCenter.getInstance().getConfig("axp_mock", "debug.ups.get.mock", "0");

        // Without a context only the remote switch can enable the mock.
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
        try {
            String upsUrl = upsRequest.url;
            // Keeps the '?' so the query appends straight onto the mock path. A URL without '?'
            // makes substring(-1) throw, which is reported as 29505.
            String queryString = upsUrl.substring(upsUrl.lastIndexOf('?'));

            result.url = mockDomain + mockPath + queryString;

            a0_2 client = new a0_2();
            b0.a_2 builder = new b0.a_2();
            builder.j(result.url);
            builder.c();

            f0 response = ((w.i0.f.e_2) client.a(builder.b())).execute();

            if (response.k()) {
                result.body = response.s.string();
                result.success = true;
            } else {
                // Adds 10000 to p, so a p of 404 is reported as 10404.
                result.errorCode = response.p + 10000;
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Timeouts report 29504 and every other exception reports 29505, including a null URL.
            if (e instanceof SocketTimeoutException) {
                result.errorCode = 29504;
            } else {
                result.errorCode = 29505;
            }

            RemoteLogger.log("MockTask", Log.getStackTraceString(e));
        }

        return new UpsResponse(result.body, null, result);
    }
}
