package app.melrovik.ups;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.media.ups.callback.DisplayCallback;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;

import com.sun.net.httpserver.HttpServer;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MinsetUpsRequestTest {

    @Test
    public void aPlaybackWithoutAdsAsksTheOnlineRequestForNone() throws Exception {
        final BlockingQueue<String> queries = new ArrayBlockingQueue<>(1);
        // the UPS server, which records the query it is asked
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ups", exchange -> {
            queries.offer(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            VideoParams params = new VideoParams();
            params.upsUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ups";
            PlayVideoInfo info = new PlayVideoInfo("v1");
            info.noAd = true;

            new MinsetUpsRequest(RuntimeEnvironment.getApplication(), params, null).requestVideoInfo(info,
                    new VideoInfoRequest.Callback2() {
                        @Override
                        public void onPartial(DisplayCallback displayCallback) {
                        }

                        @Override
                        public void onSuccess(SdkVideoInfo videoInfo) {
                        }

                        @Override
                        public void onFailed(GoPlayException e) {
                        }
                    });

            Uri query = Uri.parse("http://h/?" + queries.poll(10, TimeUnit.SECONDS));
            assertEquals("0", query.getQueryParameter("needad"));
        } finally {
            server.stop(0);
        }
    }
}
