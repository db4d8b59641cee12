// Stand-in for the Laifeng HTTP API (an outside server) that the live room asks through LFHttpClient
// at the addresses of app.login.lib.base.http.config.ApiConfig. Every answer is the API's envelope
// {"response":{"code","message","data"}} worked out from the request and the small data set
// laifeng.json next to this file:
//   /v1/level/anchor and /v1/level/user ?sign=  the level icon pack of that kind: its sign (made
//       from the pack's levels) and the link of its zip; code "C304" when the sign sent is current
//   /v1/level/<kind>/<sign>.zip                 the pack: one solid-colour "<level>.png" per level
//   /v1/medal/list                              the medals {"medals":[{"id","type","url","width","height"}]}
//   /v1/attention/status|add|cancel ?id=        the follow state of anchor id {"attentioned":0|1};
//       add and cancel change what a later status read returns
//   /v1/guard/buy                               refused: purchases are not available
//   /img/<RRGGBB>/<W>x<H>.png                   a solid-colour PNG (the medal icons)
// Anything else is 404. The app reaches it at the setting "laifeng.api.host" (default
// http://127.0.0.1:8767).
package server;

import static server.GatewayServer.baseUrl;
import static server.GatewayServer.handleImage;
import static server.GatewayServer.parseForm;
import static server.GatewayServer.send;
import static server.GatewayServer.solidPng;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LaifengApiServer {
    public static final int DEFAULT_PORT = 8767;
    private static final Pattern PACK = Pattern.compile("/v1/level/(anchor|user)/([0-9a-f]+)\\.zip");

    private final JSONObject dataSet;
    /** The anchors followed, by id. */
    private final Set<String> followed = new HashSet<>();
    private HttpServer server;
    private ExecutorService executor;

    public LaifengApiServer() throws IOException {
        this(loadDefaultData());
    }

    public LaifengApiServer(JSONObject dataSet) {
        this.dataSet = dataSet;
    }

    /** The data set: the class path resource /server/laifeng.json, else stubs/server/laifeng.json under the working directory. */
    public static JSONObject loadDefaultData() throws IOException {
        byte[] bytes;
        try (InputStream in = LaifengApiServer.class.getResourceAsStream("/server/laifeng.json")) {
            bytes = in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/laifeng.json").toPath());
        }
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            Matcher pack = PACK.matcher(path);
            if (path.equals("/v1/level/anchor") || path.equals("/v1/level/user")) {
                String kind = path.substring("/v1/level/".length());
                String sign = sign(levels(kind));
                if (sign.equals(query.get("sign"))) {
                    sendAnswer(exchange, "C304", "not modified", new JSONObject());
                } else {
                    JSONObject data = new JSONObject(true);
                    data.put("sign", sign);
                    data.put("link", baseUrl(exchange) + "/v1/level/" + kind + "/" + sign + ".zip");
                    sendAnswer(exchange, "SUCCESS", "", data);
                }
            } else if (pack.matches()) {
                JSONArray levels = levels(pack.group(1));
                if (!sign(levels).equals(pack.group(2))) {
                    send(exchange, 404, "text/plain", "no such level pack".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/zip", levelPack(levels));
                }
            } else if (path.equals("/v1/medal/list")) {
                JSONArray medals = new JSONArray();
                JSONArray items = dataSet.getJSONArray("medals");
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject medal = new JSONObject(true);
                    medal.put("id", item.getIntValue("id"));
                    medal.put("type", item.getIntValue("type"));
                    medal.put("url", baseUrl(exchange) + "/img/" + item.getString("color") + "/"
                            + item.getIntValue("width") + "x" + item.getIntValue("height") + ".png");
                    medal.put("width", item.getIntValue("width"));
                    medal.put("height", item.getIntValue("height"));
                    medals.add(medal);
                }
                JSONObject data = new JSONObject(true);
                data.put("medals", medals);
                sendAnswer(exchange, "SUCCESS", "", data);
            } else if (path.equals("/v1/attention/status") || path.equals("/v1/attention/add")
                    || path.equals("/v1/attention/cancel")) {
                String id = query.get("id");
                if (id == null || id.isEmpty()) {
                    sendAnswer(exchange, "FAILED", "no anchor id", new JSONObject());
                    return;
                }
                boolean following;
                synchronized (followed) {
                    if (path.endsWith("/add")) {
                        followed.add(id);
                    } else if (path.endsWith("/cancel")) {
                        followed.remove(id);
                    }
                    following = followed.contains(id);
                }
                JSONObject data = new JSONObject(true);
                data.put("attentioned", following ? 1 : 0);
                sendAnswer(exchange, "SUCCESS", "", data);
            } else if (path.equals("/v1/guard/buy")) {
                sendAnswer(exchange, "FAILED", "purchases are not available", new JSONObject());
            } else if (path.startsWith("/img/")) {
                handleImage(exchange, path);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONArray levels(String kind) {
        JSONArray levels = dataSet.getJSONObject("levels").getJSONArray(kind);
        return levels != null ? levels : new JSONArray();
    }

    /** The pack's sign: a checksum of its levels, so it changes when they change. */
    private static String sign(JSONArray levels) {
        CRC32 crc = new CRC32();
        crc.update(levels.toJSONString().getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /** A zip holding "<level>.png", a 36x16 icon in the level's colour, for each level. */
    private static byte[] levelPack(JSONArray levels) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < levels.size(); i++) {
                JSONObject level = levels.getJSONObject(i);
                zip.putNextEntry(new ZipEntry(level.getIntValue("level") + ".png"));
                zip.write(solidPng(Integer.parseInt(level.getString("color"), 16), 36, 16));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static void sendAnswer(HttpExchange exchange, String code, String message, JSONObject data) throws IOException {
        JSONObject response = new JSONObject(true);
        response.put("code", code);
        response.put("message", message);
        response.put("data", data);
        JSONObject body = new JSONObject(true);
        body.put("response", response);
        send(exchange, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the server: args [port] (default 8767), until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LaifengApiServer api = new LaifengApiServer();
        int bound = api.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        System.out.println("Laifeng API stand-in listening on http://127.0.0.1:" + bound);
    }
}
