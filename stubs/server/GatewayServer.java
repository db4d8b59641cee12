// Stand-in for the app's gateway server: answers the gateway calls of the start (bottom navigation
// config, home and channel pages, the user centre's page, the detail page, the search page and its
// results, the live room's entry in LiveAnswers, a show's cache panel in DownloadAnswers) at <host>/gw/<api>/<version>/ the way MtopBuilder sends them, from
// the small data set in data.json next to this file, and serves solid-colour PNG placeholders at
// /img/<RRGGBB>/<w>x<h>.png. Unknown APIs get the gateway's FAIL_SYS_API_NOT_FOUNDED answer.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class GatewayServer {
    public static final String TAB_CONFIG_API = "mtop.youku.haidai.lantern.appconfig.get";
    public static final String SEARCH_API = "mtop.youku.soku.yksearch";

    private final JSONObject dataSet;
    private final UserAnswers userAnswers;
    /** The message centre's, chats' and chat bot's calls (MessageAnswers). */
    private final MessageAnswers messages;
    /** The account's play log (HistoryAnswers). */
    private final HistoryAnswers history;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves the data set found by {@link #loadDefaultData()}. */
    public GatewayServer() throws IOException {
        this(loadDefaultData());
    }

    public GatewayServer(JSONObject dataSet) {
        this.dataSet = dataSet;
        this.userAnswers = new UserAnswers(dataSet);
        this.messages = new MessageAnswers(dataSet);
        this.history = new HistoryAnswers(dataSet);
    }

    /**
     * The data set: the file named by the system property "gateway.data", else the class path
     * resource /server/data.json, else stubs/server/data.json under the working directory.
     */
    public static JSONObject loadDefaultData() throws IOException {
        String path = System.getProperty("gateway.data");
        if (path != null && !path.isEmpty()) {
            return parse(Files.readAllBytes(new File(path).toPath()));
        }
        try (InputStream in = GatewayServer.class.getResourceAsStream("/server/data.json")) {
            if (in != null) {
                return parse(readAll(in));
            }
        }
        return parse(Files.readAllBytes(new File("stubs/server/data.json").toPath()));
    }

    private static JSONObject parse(byte[] bytes) {
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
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
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(method) && !"POST".equals(method)) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gw/")) {
                handleGateway(exchange, path);
            } else if (path.startsWith("/img/")) {
                handleImage(exchange, path);
            } else if (path.equals("/ups")) {
                handleUps(exchange);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- play info (UPS) ----

    /**
     * The player's video-info call: /ups?vid=... answers {data: the video (encodeid, title, length, picture logo),
     * its show and one stream whose m3u8_url is the media address <host>/media/<vid>.mp4}; a show's id
     * stands for the show's first video; a vid of neither in the data set answers {data: {error: {code: -2002, note}}}.
     */
    private void handleUps(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        String vid = form.get("vid");
        JSONObject video = vid == null ? null : video(vid);
        if (video == null && vid != null) {
            // a show's id (the detail page's id when it has no video's) plays the show's first video
            video = firstVideoOfShow(vid);
        }
        JSONObject info = new JSONObject(true);
        if (video == null) {
            JSONObject error = new JSONObject(true);
            error.put("code", -2002);
            error.put("note", "no video " + vid);
            info.put("error", error);
        } else if (video.getBooleanValue("paid")) {
            // A paid video the user has not bought: no streams, error -3001 and the video's
            // parts with its pay part (pay_guid: the pay info is asked for).
            JSONObject meta = new JSONObject(true);
            meta.put("encodeid", video.getString("id"));
            meta.put("title", video.getString("title"));
            info.put("video", meta);
            JSONObject show = new JSONObject(true);
            show.put("encodeid", video.getString("showId"));
            show.put("title", video.getString("title"));
            info.put("show", show);
            JSONObject pay = new JSONObject(true);
            pay.put("pay_guid", true);
            info.put("pay", pay);
            JSONObject error = new JSONObject(true);
            error.put("code", -3001);
            error.put("note", "paid video " + vid);
            info.put("error", error);
        } else {
            JSONObject meta = new JSONObject(true);
            meta.put("encodeid", video.getString("id"));
            meta.put("title", video.getString("title"));
            meta.put("seconds", 60);
            meta.put("milliseconds_video", 60000);
            meta.put("logo", imageUrl(baseUrl(exchange), video.getString("color"), 480, 270));
            info.put("video", meta);
            JSONObject show = new JSONObject(true);
            show.put("encodeid", video.getString("showId"));
            show.put("title", video.getString("title"));
            info.put("show", show);
            JSONObject stream = new JSONObject(true);
            stream.put("stream_type", "mp4hd");
            stream.put("media_type", "standard");
            stream.put("logo", "none");
            stream.put("m3u8_url", baseUrl(exchange) + "/media/" + video.getString("id") + ".mp4");
            stream.put("width", 640);
            stream.put("height", 360);
            stream.put("milliseconds_video", 60000);
            stream.put("milliseconds_audio", 60000);
            stream.put("spd", "1");
            JSONArray streams = new JSONArray();
            streams.add(stream);
            info.put("streams", streams);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", info);
        send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- VIP pay info ----

    /** The player's VIP pay-info call (mtop.alidme.xgou.payinfo). */
    public static final String VIP_PAY_INFO_API = "mtop.alidme.xgou.payinfo";

    /**
     * The VIP pay info of a user who has not paid: {playerAttrs: {payInfo: the pay scenes, the
     * trial-playing scene offering the cashier}}.
     */
    private static JSONObject vipPayInfo() {
        JSONObject action = new JSONObject(true);
        action.put("type", "cashier");
        JSONObject button = new JSONObject(true);
        button.put("type", "button");
        button.put("action", action);
        JSONArray components = new JSONArray();
        components.add(button);
        JSONObject scene = new JSONObject(true);
        scene.put("scene", "trial_playing");
        scene.put("components", components);
        JSONArray scenes = new JSONArray();
        scenes.add(scene);
        JSONObject payScenes = new JSONObject(true);
        payScenes.put("scenes", scenes);
        JSONObject payInfo = new JSONObject(true);
        payInfo.put("is_vip", false);
        payInfo.put("pay_scenes", payScenes);
        JSONObject attrs = new JSONObject(true);
        attrs.put("payInfo", payInfo);
        JSONObject data = new JSONObject(true);
        data.put("playerAttrs", attrs);
        return data;
    }

    // ---- gateway ----

    /** Set per call from its x-sid header (the signed-in account's session, MtopBuilder's) before answer() runs on this thread; read with signedIn(). */
    private static final ThreadLocal<Boolean> SIGNED_IN = ThreadLocal.withInitial(() -> false);

    /** True while answering a call of the signed-in account (data.json's im.account), false for a visitor's. */
    static boolean signedIn() {
        return SIGNED_IN.get();
    }

    private void handleGateway(HttpExchange exchange, String path) throws IOException {
        // /gw/<api>/<version>/
        String[] parts = path.substring("/gw/".length()).split("/");
        String api = parts.length > 0 ? parts[0] : "";
        String version = parts.length > 1 ? parts[1] : "";
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        }
        JSONObject data;
        try {
            String raw = form.get("data");
            data = raw == null || raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw);
        } catch (RuntimeException e) {
            data = null;
        }
        JSONObject answer;
        String session = exchange.getRequestHeaders().getFirst("x-sid");
        SIGNED_IN.set(session != null && !session.isEmpty());
        if (data == null) {
            answer = failure(api, version, "FAIL_SYS_PARAMPARSE_ERROR", "data is not a JSON object");
        } else {
            answer = answer(api, version, data, baseUrl(exchange));
        }
        send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The gateway answer for one call: worked out from the api, its version and the data. */
    public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
        JSONObject served = NodeAnswers.answer(dataSet, api, version, data, baseUrl);
        if (served != null) {
            return served;
        }
        JSONObject download = DownloadAnswers.answer(dataSet, api, version, data, baseUrl);
        if (download != null) {
            return download;
        }
        if (PersonAnswers.handles(api, data)) {
            return new PersonAnswers(dataSet, messages).answer(api, version, data, baseUrl);
        }
        if (TAB_CONFIG_API.equals(api) && "1.0".equals(version)) {
            return success(api, version, appConfig(data, baseUrl));
        }
        if (SEARCH_API.equals(api) && "2.0".equals(version)) {
            return success(api, version, search(data, baseUrl));
        }
        if (VIP_PAY_INFO_API.equals(api) && "1.0".equals(version)) {
            return success(api, version, vipPayInfo());
        }
        if (LiveAnswers.handles(api, version)) {
            return LiveAnswers.answer(dataSet, api, version, data, baseUrl);
        }
        JSONObject userAnswer = userAnswers.answer(api, version, data, baseUrl);
        if (userAnswer != null) {
            return userAnswer;
        }
        if (messages.handles(api)) return messages.answer(api, version, data, baseUrl);
        if (history.handles(api)) return history.answer(api, version, data, baseUrl);
        JSONArray pageApis = dataSet.getJSONArray("pageApis");
        if (pageApis != null && pageApis.contains(api) && "1.0".equals(version)) {
            String detailMsCode = dataSet.getString("detailMsCode");
            if (detailMsCode != null && detailMsCode.equals(data.getString("ms_codes"))) {
                return detail(api, version, data, detailMsCode, baseUrl);
            }
            JSONObject userCenter = dataSet.getJSONObject("userCenter");
            if (userCenter != null && userCenter.getString("msCode").equals(data.getString("ms_codes"))) {
                return userCenter(api, version, userCenter, baseUrl);
            }
            return page(api, version, data, baseUrl);
        }
        return failure(api, version, "FAIL_SYS_API_NOT_FOUNDED", "API not found: " + api + " " + version);
    }

    static JSONObject success(String api, String version, JSONObject data) {
        JSONObject answer = new JSONObject(true);
        answer.put("api", api);
        answer.put("v", version);
        answer.put("ret", JSONArray.parseArray("[\"SUCCESS::call succeeded\"]"));
        answer.put("data", data);
        return answer;
    }

    static JSONObject failure(String api, String version, String code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("api", api);
        answer.put("v", version);
        JSONArray ret = new JSONArray();
        ret.add(code + "::" + message);
        answer.put("ret", ret);
        answer.put("data", new JSONObject());
        return answer;
    }

    // ---- app config (bottom navigation) ----

    /** data.model.configInfo.<type>.data for each requested type the data set has. */
    private JSONObject appConfig(JSONObject request, String baseUrl) {
        JSONObject configInfo = new JSONObject(true);
        String types = request.getString("types");
        if (types != null) {
            for (String type : types.split(",")) {
                if ("bottomNavigate".equals(type.trim())) {
                    JSONObject entry = new JSONObject(true);
                    entry.put("data", bottomNavigate(request, baseUrl));
                    configInfo.put("bottomNavigate", entry);
                }
            }
        }
        JSONObject model = new JSONObject(true);
        model.put("configInfo", configInfo);
        JSONObject data = new JSONObject(true);
        data.put("model", model);
        return data;
    }

    /** The bottom bar for the request's deviceType; browse mode (extParams.mode) leaves out DONGTAI. */
    private JSONObject bottomNavigate(JSONObject request, String baseUrl) {
        JSONObject nav = dataSet.getJSONObject("bottomNav");
        String deviceType = request.getString("deviceType");
        JSONObject deviceTypes = nav.getJSONObject("deviceTypes");
        List<Object> only = deviceTypes == null || deviceType == null ? null : deviceTypes.getJSONArray(deviceType);
        boolean browse = false;
        String extParams = request.getString("extParams");
        if (extParams != null && !extParams.isEmpty()) {
            try {
                browse = "Browse".equals(JSON.parseObject(extParams).getString("mode"));
            } catch (RuntimeException ignored) {
                // Unreadable extParams: not browse mode.
            }
        }
        JSONArray tabList = new JSONArray();
        for (Object o : nav.getJSONArray("tabs")) {
            JSONObject tab = (JSONObject) o;
            String type = tab.getString("type");
            if ((only != null && !only.contains(type)) || (browse && "DONGTAI".equals(type))) {
                continue;
            }
            JSONObject bean = new JSONObject(true);
            bean.put("type", type);
            bean.put("typeName", tab.getString("typeName"));
            bean.put("spm", tab.getString("spm"));
            bean.put("arg1", tab.getString("arg1"));
            bean.put("androidClickRouteFullClassName", tab.getString("androidClickRouteFullClassName"));
            String color = tab.getString("color");
            bean.put("clickIcon", imageUrl(baseUrl, color, 96, 96));
            bean.put("clickIconDark", imageUrl(baseUrl, color, 96, 96));
            bean.put("unClickIcon", imageUrl(baseUrl, "999999", 96, 96));
            bean.put("unClickIconDark", imageUrl(baseUrl, "666666", 96, 96));
            tabList.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("id", nav.getIntValue("id"));
        data.put("token", nav.getString("token"));
        data.put("bgColor", nav.getString("bgColor"));
        data.put("bottomTabList", tabList);
        return data;
    }

    // ---- pages ----

    /**
     * A page call: params (a JSON string) names the channel (nodeKey; none, or the selection
     * channel's, gives the home page) and the page (pageNo). The answer is keyed by the request's
     * ms_codes: {msCode, success, data: level -1 root whose level 0 children are the channels,
     * the asked one checked and holding that page's modules (level 1), components (2) and items (3)}.
     */
    private JSONObject page(String api, String version, JSONObject request, String baseUrl) {
        JSONObject params;
        try {
            Object raw = request.get("params");
            params = raw instanceof JSONObject ? (JSONObject) raw
                    : raw == null ? new JSONObject() : JSON.parseObject(raw.toString());
        } catch (RuntimeException e) {
            return failure(api, version, "FAIL_SYS_PARAMPARSE_ERROR", "params is not a JSON object");
        }
        String msCode = request.getString("ms_codes");
        if (msCode == null || msCode.isEmpty()) {
            msCode = dataSet.getString("defaultMsCode");
        }
        int pageNo = 1;
        try {
            pageNo = Math.max(1, Integer.parseInt(String.valueOf(params.getOrDefault("pageNo", "1"))));
        } catch (NumberFormatException ignored) {
            // Not a number: the first page.
        }
        JSONArray channels = dataSet.getJSONArray("channels");
        // A business with its own channels (the data set's "bizChannels", e.g. the VIP home's)
        // answers from them; any other bizKey gets the home page's.
        String bizKey = params.getString("bizKey");
        JSONObject bizChannels = dataSet.getJSONObject("bizChannels");
        if (bizKey != null && bizChannels != null && bizChannels.containsKey(bizKey)) {
            channels = bizChannels.getJSONArray(bizKey);
        }
        String nodeKey = params.getString("nodeKey");
        channels = nodePage(channels, nodeKey);
        int asked = -1;
        for (int i = 0; i < channels.size(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            boolean match = nodeKey == null || nodeKey.isEmpty()
                    ? channel.getBooleanValue("isSelection")
                    : nodeKey.equals(channel.getString("nodeKey")) || nodeKey.equals(channel.getString("channelKey"));
            if (match) {
                asked = i;
                break;
            }
        }
        if (asked < 0) {
            return failure(api, version, "FAIL_BIZ_NODE_NOT_FOUND", "no channel " + nodeKey);
        }

        JSONArray tabNodes = new JSONArray();
        for (int i = 0; i < channels.size(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            JSONObject tabData = new JSONObject(true);
            tabData.put("title", channel.getString("title"));
            tabData.put("channelKey", channel.getString("channelKey"));
            tabData.put("nodeKey", channel.getString("nodeKey"));
            tabData.put("type", channel.getString("type"));
            tabData.put("pageName", channel.getString("pageName"));
            tabData.put("isSelection", channel.getBooleanValue("isSelection"));
            tabData.put("checked", i == asked);
            if (bizKey != null) {
                tabData.put("bizKey", bizKey);
            }
            JSONObject tab = node(channelId(i), 0, 0, tabData);
            if (i == asked) {
                JSONArray modules = channel.getJSONArray("modules");
                int pageSize = Math.max(1, channel.getIntValue("pageSize"));
                int from = (pageNo - 1) * pageSize;
                int to = Math.min(modules.size(), from + pageSize);
                JSONArray moduleNodes = new JSONArray();
                for (int m = from; m < to; m++) {
                    moduleNodes.add(module(i, m, modules.getJSONObject(m), baseUrl));
                }
                tab.put("more", to < modules.size());
                tab.put("nodes", moduleNodes);
            }
            tabNodes.add(tab);
        }
        JSONObject rootData = new JSONObject(true);
        JSONObject globalContext = new JSONObject(true);
        globalContext.put("pageNo", pageNo);
        rootData.put("globalContext", globalContext);
        JSONObject root = node(1, -1, 0, rootData);
        root.put("nodes", tabNodes);
        JSONArray headerModules = channels.getJSONObject(asked).getJSONArray("header");
        if (headerModules != null) {
            // A page's header ("header": modules like the page's own) goes on the root node.
            JSONArray headerNodes = new JSONArray();
            for (int m = 0; m < headerModules.size(); m++) {
                headerNodes.add(module(asked, 90 + m, headerModules.getJSONObject(m), baseUrl));
            }
            JSONObject header = node(2, 0, 0, new JSONObject(true));
            header.put("nodes", headerNodes);
            root.put("header", header);
        }

        JSONObject wrapped = new JSONObject(true);
        wrapped.put("msCode", msCode);
        wrapped.put("success", true);
        wrapped.put("data", root);
        JSONObject data = new JSONObject(true);
        data.put(msCode, wrapped);
        return success(api, version, data);
    }

    /**
     * A node page outside the channels (the data set's "nodePages", e.g. a topic page opened by its
     * nodeKey) answers as a page whose only tab is itself; any other key keeps the channels.
     */
    private JSONArray nodePage(JSONArray channels, String nodeKey) {
        JSONArray nodePages = dataSet.getJSONArray("nodePages");
        for (int i = 0; nodePages != null && nodeKey != null && i < nodePages.size(); i++) {
            if (nodeKey.equals(nodePages.getJSONObject(i).getString("nodeKey"))) {
                JSONArray only = new JSONArray();
                only.add(nodePages.getJSONObject(i));
                return only;
            }
        }
        return channels;
    }

    // ---- user centre ----

    /**
     * The user centre's page (the data set's "userCenter"), keyed by its msCode: {msCode, success,
     * data: the page node (level 0, with the top bar's "popCount") whose children are the page's
     * modules (level 1), each with one component (2) of its entries (3): the header's, and the
     * service grid's, each entry with its title, a picture of its colour and its action}.
     */
    private JSONObject userCenter(String api, String version, JSONObject userCenter, String baseUrl) {
        String msCode = userCenter.getString("msCode");
        JSONArray modules = userCenter.getJSONArray("modules");
        JSONArray moduleNodes = new JSONArray();
        for (int m = 0; m < modules.size(); m++) {
            JSONObject module = modules.getJSONObject(m);
            int moduleId = 900000 + (m + 1) * 100;
            JSONObject moduleData = new JSONObject(true);
            moduleData.put("title", module.getString("title"));
            moduleData.put("popCount", userCenter.getIntValue("popCount"));
            JSONObject moduleNode = node(moduleId, 1, module.getIntValue("type"), moduleData);
            JSONObject componentData = new JSONObject(true);
            componentData.put("title", module.getString("title"));
            JSONObject component = node(moduleId + 1, 2, module.getIntValue("component"), componentData);
            JSONArray itemNodes = new JSONArray();
            JSONArray items = module.getJSONArray("items");
            for (int i = 0; i < items.size(); i++) {
                JSONObject entry = items.getJSONObject(i);
                JSONObject item = new JSONObject(true);
                item.put("title", entry.getString("title"));
                if (entry.getString("color") != null) {
                    item.put("img", imageUrl(baseUrl, entry.getString("color"), 84, 84));
                }
                if (entry.getString("link") != null) {
                    JSONObject action = new JSONObject(true);
                    action.put("type", "JUMP_TO_NATIVE");
                    action.put("value", entry.getString("link"));
                    item.put("action", action);
                }
                itemNodes.add(node(moduleId + 2 + i, 3, module.getIntValue("item"), item));
            }
            component.put("nodes", itemNodes);
            JSONArray components = new JSONArray();
            components.add(component);
            moduleNode.put("nodes", components);
            moduleNodes.add(moduleNode);
        }
        JSONObject pageData = new JSONObject(true);
        pageData.put("title", userCenter.getString("title"));
        JSONObject root = node(900000, 0, 0, pageData);
        root.put("more", false);
        root.put("nodes", moduleNodes);

        JSONObject wrapped = new JSONObject(true);
        wrapped.put("msCode", msCode);
        wrapped.put("success", true);
        wrapped.put("data", root);
        JSONObject data = new JSONObject(true);
        data.put(msCode, wrapped);
        return success(api, version, data);
    }

    // ---- detail page ----

    /**
     * A detail (play) page call: params (a JSON string) names the video (videoId) or the show
     * (showId). The answer is keyed by the detail msCode: {msCode, success, data: the page node
     * (level 0) whose data has the title, "extra" (videoId, showId, pageKey, videoType) and
     * "global" (TAB_CONFIG: the page's tabs from the data set), and as children the page's detail
     * module with its intro and episode cards}. The first video of the data set
     * with that id, else with that show, is the one shown; none found is FAIL_BIZ_VIDEO_NOT_FOUND.
     */
    private JSONObject detail(String api, String version, JSONObject request, String msCode, String baseUrl) {
        JSONObject params;
        try {
            Object raw = request.get("params");
            params = raw instanceof JSONObject ? (JSONObject) raw
                    : raw == null ? new JSONObject() : JSON.parseObject(raw.toString());
        } catch (RuntimeException e) {
            return failure(api, version, "FAIL_SYS_PARAMPARSE_ERROR", "params is not a JSON object");
        }
        String videoId = params.getString("videoId");
        String showId = params.getString("showId");
        JSONObject video = videoId == null ? null : video(videoId);
        if (video == null && showId != null) {
            video = firstVideoOfShow(showId);
        }
        if (video == null) {
            return failure(api, version, "FAIL_BIZ_VIDEO_NOT_FOUND", "no video " + videoId + " / show " + showId);
        }
        JSONObject extra = new JSONObject(true);
        extra.put("videoId", video.getString("id"));
        extra.put("showId", video.getString("showId"));
        extra.put("playlistId", params.getString("playlistId"));
        extra.put("pageKey", "detail_" + video.getString("showId"));
        extra.put("videoType", "正片");
        JSONObject tabConfig = new JSONObject(true);
        tabConfig.put("tabs", dataSet.getJSONArray("detailTabs"));
        JSONObject global = new JSONObject(true);
        global.put("TAB_CONFIG", tabConfig);
        JSONObject pageData = new JSONObject(true);
        pageData.put("title", video.getString("title"));
        pageData.put("hasPlayVideo", true);
        pageData.put("session", "");
        pageData.put("extra", extra);
        pageData.put("global", global);
        JSONObject root = node(1, 0, 0, pageData);
        root.put("nodes", detailModules(video, baseUrl));

        JSONObject wrapped = new JSONObject(true);
        wrapped.put("msCode", msCode);
        wrapped.put("success", true);
        wrapped.put("data", root);
        JSONObject data = new JSONObject(true);
        data.put(msCode, wrapped);
        return success(api, version, data);
    }

    /**
     * The detail page's one module (type 10001, the detail module) with its cards: the intro card
     * (10009) of the video, and the episode list (10013) holding the data set's videos of its show.
     */
    private JSONArray detailModules(JSONObject video, String baseUrl) {
        JSONObject moduleNode = node(100, 1, 10001, new JSONObject(true));
        JSONArray components = new JSONArray();

        JSONObject introData = new JSONObject(true);
        introData.put("title", video.getString("title"));
        introData.put("subtitle", video.getString("subtitle"));
        introData.put("desc", video.getString("summary"));
        JSONObject intro = node(110, 2, 10009, introData);
        JSONArray introItems = new JSONArray();
        introItems.add(node(111, 3, 10009, detailItem(video, baseUrl)));
        intro.put("nodes", introItems);
        components.add(intro);

        JSONObject anthologyData = new JSONObject(true);
        anthologyData.put("title", video.getString("summary"));
        JSONObject anthology = node(120, 2, 10013, anthologyData);
        JSONArray episodes = new JSONArray();
        for (Object o : dataSet.getJSONArray("videos")) {
            JSONObject episode = (JSONObject) o;
            if (video.getString("showId").equals(episode.getString("showId"))) {
                episodes.add(node(121 + episodes.size(), 3, 10013, detailItem(episode, baseUrl)));
            }
        }
        anthology.put("nodes", episodes);
        components.add(anthology);

        components.addAll(0, NodeAnswers.detailCards(dataSet, video, baseUrl));
        moduleNode.put("nodes", components);
        JSONArray modules = new JSONArray();
        modules.add(moduleNode);
        return modules;
    }

    /** An item of a detail card: the video, its picture and the action that plays it. */
    private static JSONObject detailItem(JSONObject video, String baseUrl) {
        JSONObject action = new JSONObject(true);
        action.put("type", "JUMP_TO_VIDEO");
        action.put("value", video.getString("id"));
        JSONObject item = new JSONObject(true);
        item.put("title", video.getString("title"));
        item.put("subtitle", video.getString("subtitle"));
        item.put("summary", video.getString("summary"));
        item.put("videoId", video.getString("id"));
        item.put("showId", video.getString("showId"));
        item.put("img", imageUrl(baseUrl, video.getString("color"), 480, 270));
        item.put("action", action);
        return item;
    }

    private JSONObject module(int channel, int index, JSONObject module, String baseUrl) {
        JSONObject moduleData = new JSONObject(true);
        moduleData.put("title", module.getString("title"));
        int moduleId = channelId(channel) + (index + 1) * 100;
        JSONObject moduleNode = node(moduleId, 1, module.getIntValue("type"), moduleData);

        JSONObject componentData = new JSONObject(true);
        componentData.put("title", module.getString("title"));
        JSONObject component = node(moduleId + 1, 2, module.getIntValue("component"), componentData);

        JSONArray items = new JSONArray();
        JSONArray videoIds = module.getJSONArray("videos");
        for (int v = 0; v < videoIds.size(); v++) {
            JSONObject video = video(videoIds.getString(v));
            if (video == null) {
                continue;
            }
            JSONObject report = new JSONObject(true);
            report.put("spm", "a2h04.8165646.m" + (index + 1) + "." + (v + 1));
            report.put("scm", "");
            report.put("trackInfo", "");
            report.put("pageName", "page_homeselect");
            report.put("arg1", video.getString("title"));
            JSONObject action = new JSONObject(true);
            // The card's click opens the video's play link (as YoukuNavActivity and the nav
            // interceptor take it), which the detail page declares.
            action.put("type", "JUMP_TO_NATIVE");
            action.put("value", "youku://play?vid=" + video.getString("id") + "&showid=" + video.getString("showId"));
            action.put("reportExtend", report);
            JSONObject itemData = new JSONObject(true);
            itemData.put("title", video.getString("title"));
            itemData.put("subtitle", video.getString("subtitle"));
            itemData.put("summary", video.getString("summary"));
            itemData.put("summaryType", "1");
            itemData.put("img", imageUrl(baseUrl, video.getString("color"), 480, 270));
            itemData.put("action", action);
            items.add(node(moduleId + 10 + v, 3, module.getIntValue("item"), itemData));
        }
        component.put("nodes", items);
        JSONArray components = new JSONArray();
        components.add(component);
        moduleNode.put("nodes", components);
        return moduleNode;
    }

    private JSONObject firstVideoOfShow(String showId) {
        for (Object o : dataSet.getJSONArray("videos")) {
            if (showId.equals(((JSONObject) o).getString("showId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject video(String id) {
        for (Object o : dataSet.getJSONArray("videos")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int channelId(int index) {
        return (index + 1) * 10000;
    }

    static JSONObject node(int id, int level, int type, JSONObject data) {
        JSONObject node = new JSONObject(true);
        node.put("id", id);
        node.put("level", level);
        node.put("type", type);
        node.put("data", data);
        return node;
    }

    // ---- search ----

    /**
     * A search call (SearchRequestBuilder's flat params): without a keyword the search page's
     * default page, whose card (1063) lists the data set's "search"."hotWords" as searches
     * (items 1552); with one, the results: the videos whose title holds the keyword, ignoring
     * case, as program items (1518) of one card (1002), or the no-result card (1036) when none.
     * data is a level 0 root whose one module (level 1) holds that card (2) and its items (3).
     */
    private JSONObject search(JSONObject request, String baseUrl) {
        String keyword = request.getString("keyword");
        JSONArray items = new JSONArray();
        int cardType;
        String title;
        if (keyword == null || keyword.trim().isEmpty()) {
            cardType = 1063;
            title = "Hot searches";
            JSONObject search = dataSet.getJSONObject("search");
            JSONArray hotWords = search == null ? null : search.getJSONArray("hotWords");
            for (int i = 0; hotWords != null && i < hotWords.size(); i++) {
                JSONObject video = video(hotWords.getString(i));
                if (video == null) {
                    continue;
                }
                JSONObject word = new JSONObject(true);
                word.put("title", video.getString("title"));
                JSONObject itemData = new JSONObject(true);
                itemData.put("keyword", video.getString("title"));
                itemData.put("titleDTO", word);
                items.add(node(93010 + i, 3, 1552, itemData));
            }
        } else {
            String wanted = keyword.trim().toLowerCase();
            cardType = 1002;
            title = keyword.trim();
            for (Object o : dataSet.getJSONArray("videos")) {
                JSONObject video = (JSONObject) o;
                if (!video.getString("title").toLowerCase().contains(wanted)) {
                    continue;
                }
                JSONObject poster = new JSONObject(true);
                poster.put("vThumbUrl", imageUrl(baseUrl, video.getString("color"), 270, 360));
                JSONObject itemData = new JSONObject(true);
                itemData.put("isYouku", 1);
                itemData.put("title", video.getString("title"));
                itemData.put("showId", video.getString("showId"));
                itemData.put("info", video.getString("subtitle"));
                itemData.put("posterDTO", poster);
                items.add(node(94010 + items.size(), 3, 1518, itemData));
            }
            if (items.isEmpty()) {
                cardType = 1036;
                JSONObject itemData = new JSONObject(true);
                itemData.put("query", keyword.trim());
                items.add(node(94010, 3, 1036, itemData));
            }
        }
        JSONObject cardData = new JSONObject(true);
        cardData.put("title", title);
        JSONObject card = node(92001, 2, cardType, cardData);
        card.put("nodes", items);
        JSONArray cards = new JSONArray();
        cards.add(card);
        JSONObject module = node(91001, 1, 0, new JSONObject(true));
        module.put("nodes", cards);
        JSONArray modules = new JSONArray();
        modules.add(module);
        JSONObject root = node(90001, 0, 0, new JSONObject(true));
        root.put("nodes", modules);
        return root;
    }

    // ---- images ----

    static String imageUrl(String baseUrl, String color, int width, int height) {
        return baseUrl + "/img/" + color + "/" + width + "x" + height + ".png";
    }

    static void handleImage(HttpExchange exchange, String path) throws IOException {
        // /img/<RRGGBB>/<w>x<h>.png
        String[] parts = path.substring("/img/".length()).split("/");
        try {
            int rgb = Integer.parseInt(parts[0], 16);
            String[] size = parts[1].replace(".png", "").split("x");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            if (parts[0].length() != 6 || width < 1 || height < 1 || width > 2048 || height > 2048) {
                throw new IllegalArgumentException();
            }
            send(exchange, 200, "image/png", solidPng(rgb, width, height));
        } catch (RuntimeException e) {
            send(exchange, 404, "text/plain", "bad image path".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A width x height PNG (8-bit RGB) filled with one colour. */
    static byte[] solidPng(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflate.write(row);
            }
        }
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- plumbing ----

    /** http://<Host header>, so image URLs point back at this server as the client reached it. */
    static String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server: args [port] (default 8765), until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        GatewayServer gateway = new GatewayServer();
        int bound = gateway.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::stop));
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + bound);
    }
}
