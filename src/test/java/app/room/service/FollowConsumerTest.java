package app.room.service;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FollowConsumerTest {

    @Test
    public void aFollowThatSucceedsReachesTheRoom() throws Exception {
        // the gateway, which accepts the follow
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            final BlockingQueue<Boolean> states = new ArrayBlockingQueue<>(1);
            FollowManager manager = new FollowManager(RuntimeEnvironment.getApplication(), "u1",
                    new FollowManager.FollowStateListener() {
                        @Override
                        public void onFollowChanged(boolean isFollowed) {
                        }

                        @Override
                        public void onFollowFailed(boolean origin) {
                            states.offer(origin);
                        }
                    });
            // the user card's follow tap on a user not yet followed
            manager.followSdk.setConsumer(new FollowConsumer(manager));
            manager.applyFollowState(false);
            manager.followSdk.onFollowClick();

            assertEquals(Boolean.TRUE, states.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
