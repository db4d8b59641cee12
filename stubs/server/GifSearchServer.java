// Stand-in for the gif search web service that the comment input's gif panel asks (an outside
// server): GET /gif/search?word=&videoId=&page=&pageSize= searches the small catalogue gifs.json
// next to this file (title and tags containing the word, or the word containing a tag; an empty
// word lists all; gifs of the given video first) and answers one page
// {"data":{"items":[{"id","title","url","width","height"}],"hasMore","total"}}; /gif/img/<id>.gif
// serves each gif as a one-colour GIF of its size. The app reaches it at the setting
// "gif.search.host" (default http://127.0.0.1:8766).
package server;

import static server.GatewayServer.baseUrl;
import static server.GatewayServer.parseForm;
import static server.GatewayServer.send;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class GifSearchServer {
    public static final int DEFAULT_PORT = 8766;
    public static final int MAX_PAGE_SIZE = 50;

    private final JSONArray catalogue;
    private HttpServer server;
    private ExecutorService executor;

    public GifSearchServer() throws IOException {
        this(loadDefaultCatalogue());
    }

    public GifSearchServer(JSONArray catalogue) {
        this.catalogue = catalogue;
    }

    /**
     * The catalogue: the file named by the system property "gif.data", else the class path
     * resource /server/gifs.json, else stubs/server/gifs.json under the working directory.
     */
    public static JSONArray loadDefaultCatalogue() throws IOException {
        String path = System.getProperty("gif.data");
        byte[] bytes;
        if (path != null && !path.isEmpty()) {
            bytes = Files.readAllBytes(new File(path).toPath());
        } else {
            try (InputStream in = GifSearchServer.class.getResourceAsStream("/server/gifs.json")) {
                bytes = in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/gifs.json").toPath());
            }
        }
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8)).getJSONArray("gifs");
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
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/gif/search")) {
                Map<String, String> query = new HashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), query);
                JSONObject body = new JSONObject(true);
                body.put("data", search(baseUrl(exchange), query));
                send(exchange, 200, "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gif/img/") && path.endsWith(".gif")) {
                JSONObject gif = find(path.substring("/gif/img/".length(), path.length() - 4));
                if (gif == null) {
                    send(exchange, 404, "text/plain", "no such gif".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/gif", solidGif(Integer.parseInt(gif.getString("color"), 16),
                            gif.getIntValue("width"), gif.getIntValue("height")));
                }
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** One page of the gifs matching query "word" (gifs of "videoId" first). */
    JSONObject search(String baseUrl, Map<String, String> query) {
        String word = query.getOrDefault("word", "").trim();
        String videoId = query.getOrDefault("videoId", "");
        int page = Math.max(1, parseInt(query.get("page"), 1));
        int pageSize = Math.min(MAX_PAGE_SIZE, Math.max(1, parseInt(query.get("pageSize"), 20)));
        List<JSONObject> ofVideo = new ArrayList<>();
        List<JSONObject> others = new ArrayList<>();
        for (int i = 0; i < catalogue.size(); i++) {
            JSONObject gif = catalogue.getJSONObject(i);
            if (matches(gif, word)) {
                (!videoId.isEmpty() && videoId.equals(gif.getString("videoId")) ? ofVideo : others).add(gif);
            }
        }
        ofVideo.addAll(others);
        int from = Math.min(ofVideo.size(), (page - 1) * pageSize);
        int to = Math.min(ofVideo.size(), from + pageSize);
        JSONArray items = new JSONArray();
        for (JSONObject gif : ofVideo.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            item.put("id", gif.getLongValue("id"));
            item.put("title", gif.getString("title"));
            item.put("url", baseUrl + "/gif/img/" + gif.getLongValue("id") + ".gif");
            item.put("width", gif.getIntValue("width"));
            item.put("height", gif.getIntValue("height"));
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("items", items);
        data.put("hasMore", to < ofVideo.size());
        data.put("total", ofVideo.size());
        return data;
    }

    private static boolean matches(JSONObject gif, String word) {
        if (word.isEmpty()) {
            return true;
        }
        List<String> names = new ArrayList<>();
        names.add(gif.getString("title"));
        JSONArray tags = gif.getJSONArray("tags");
        if (tags != null) {
            names.addAll(tags.toJavaList(String.class));
        }
        for (String name : names) {
            if (name != null && !name.isEmpty() && (name.contains(word) || word.contains(name))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject find(String id) {
        for (int i = 0; i < catalogue.size(); i++) {
            JSONObject gif = catalogue.getJSONObject(i);
            if (id.equals(gif.getString("id"))) {
                return gif;
            }
        }
        return null;
    }

    /** A width x height GIF filled with one colour. */
    static byte[] solidGif(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "gif", out);
        return out.toByteArray();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Runs the server: args [port] (default 8766), until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GifSearchServer gifs = new GifSearchServer();
        int bound = gifs.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(gifs::stop));
        System.out.println("gif search stand-in listening on http://127.0.0.1:" + bound);
    }
}
