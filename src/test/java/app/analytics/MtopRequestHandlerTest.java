package app.analytics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.youku.gameengine.adapter.IMtopResponseListener;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MtopRequestHandlerTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSuccessfulAnswerReachesTheGame() throws Exception {
        final CompletableFuture<String> answer = new CompletableFuture<>();
        IMtopResponseListener listener = new IMtopResponseListener() {
            @Override
            public void onSuccess(String response) {
                answer.complete(response);
            }

            @Override
            public void onFailure(String response) {
                answer.completeExceptionally(new AssertionError("failure: " + response));
            }
        };

        new MtopRequestHandler().request("{\"api\":\"mtop.youku.haidai.lantern.appconfig.get\",\"v\":\"1.0\"}", listener);

        // without a mock file the gateway's own answer is handed on
        String response = answer.get(10, TimeUnit.SECONDS);
        assertNotNull(response);
        assertTrue(response, response.contains("SUCCESS") && response.contains(GatewayServer.TAB_CONFIG_API));
    }
}
