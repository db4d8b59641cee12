/*
 * Builds the play-ability JSON and the extra parameters for a live room, then runs a
 * LiveInfoRequest and turns its result into one PlayInfoLiveResponse for the player's callback.
 * setPlayParams reads device and config switches into that JSON and starts the request. Its
 * anonymous callback either wraps the returned LivePlayControl or turns a failure into an error
 * SegmentInfo. For edge streams in fans mode, the success path first calls edgeInfoCheck and
 * setRaphaelVideoUrl, which fetch stream layout data and write the chosen GRTN urls back into the
 * request's extras through putGrtnUrls. Both outcomes end in deliver, and the cancelled flag is
 * checked before any result is handed on.
 */
package app.playinfo.request;

import android.content.Context;
import android.text.TextUtils;

import app.config.ConfigCenter;
import app.player.util3.PlayerUtils;
import app.main.live.info.LiveInfoRequest;
import app.main.live.info.result.LiveInfoResult;
import pay.util.RoomSwitchUtils;
import app.player.dispatch.play.PlayParams;
import app.player.dispatch.play.PlayRequestParams;
import app.player.playinfo.LivePlayState;
import app.player.playinfo.SegmentInfo;
import app.player.util4.AppUtils2;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.android.liveservice.bean.Stream;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.phone.freeflow.model.CarrierType;
import com.youku.playerservice.axp.PlayerConfig;
import com.youku.playerservice.axp.axpinterface.IPlayInfoRequest;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoLiveResponse;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;
import com.youku.sr.manager.SRManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class LivePlayInfoRequest implements IPlayInfoRequest {

    /**
     * Key names used in requestParams.extras and in the edge-param JSON. The three GRTN url and ip
     * keys are written by putGrtnUrls, and GRTN_HOSTS, RAPHAEL_STREAMID and ISRAPHAEL are read
     * from the same extras map. TEMPLATETYPE names a field of each returned stream entry, and
     * MIX_PLAY and ROOM_SWITCH are keys of the ability JSON.
     */
    private static final String GRTN_SERVER_IP = "grtnServerIp";
    private static final String GRTN_PUSH_URL = "grtnPushUrl";
    private static final String GRTN_PLAY_URL = "grtnPlayUrl";
    private static final String GRTN_HOSTS = "grtn_hosts";
    private static final String RAPHAEL_STREAMID = "raphaelStreamId";
    private static final String ISRAPHAEL = "isRaphael";
    private static final String TEMPLATETYPE = "templateType";
    private static final String MIX_PLAY = "mixPlay";
    private static final String ROOM_SWITCH = "roomSwitch";
    /**
     * Taken from PlayerConfig in the constructor; passed to LiveInfoRequest and to every
     * PlayInfoLiveResponse built here.
     */
    public Context context;

    /**
     * Filled only by deliver, always with a one-element list; it stays null until a response is
     * delivered.
     */
    public List<PlayInfoResponse> playInfos;
    /**
     * Set only by cancel; volatile so the write is seen by whichever thread later runs the request
     * callbacks.
     */
    public volatile boolean cancelled;
    public IPlayInfoRequest.PlayInfoCallback callback;
    /**
     * The PlayParams of the current run, stored by setPlayParams and read again inside the
     * callbacks and by putGrtnUrls.
     */
    public PlayParams request;
    /**
     * Goes from IDLE to RUNNING in setPlayParams and to FINISHED in either callback.
     */
    public IPlayInfoRequest.State state = IPlayInfoRequest.State.IDLE;
    public PlayerConfig config;

    /**
     * config.context must be available here, because every later request and response is built
     * with it.
     */
    public LivePlayInfoRequest(PlayerConfig config) {
        this.context = config.context;
        this.config = config;
    }

    @Override
    public List<PlayInfoResponse> getPlayInfoResponses() {
        return playInfos;
    }

    @Override
    public PlayParams getPlayParams() {
        return request;
    }

    @Override
    public IPlayInfoRequest.State getState() {
        return state;
    }

    /**
     * Starts the live request: it records the params, builds the ability JSON, merges the extra
     * maps and calls LiveInfoRequest.execute, whose callback later calls deliver.
     */
    @Override
    public void setPlayParams(PlayParams params) {
        final PlayParams play_task = params;
        RemoteLogger.log("YKPlayer-MelroVik", MiscUtils.logPrefix("request live liveId=").append(play_task.requestParams.liveId).toString());
        // State and params are stored before the cancelled check, so getPlayParams still returns
        // them when a cancelled request returns early.
        this.state = IPlayInfoRequest.State.RUNNING;
        this.request = params;
        if (this.cancelled) {
            return;
        }
        String liveId = request.requestParams.liveId;
        String sceneId = request.requestParams.extras.get("sceneId");
        String psid = request.requestParams.extras.get("psid");
        String play_type = String.valueOf(request.requestParams.playType);
        String extraParams = request.requestParams.extras.get("params");
        String isRaphael = request.requestParams.extras.get(ISRAPHAEL);

        // Each key goes in with its own try block, so a JSONException on one key only drops that
        // key and the remaining switches are still sent.
        org.json.JSONObject jsonObj = new org.json.JSONObject();
        try {
            String z_real = ConfigCenter.getInstance().getConfig("z_real_config", "live_z_real_enable", "0");
            jsonObj.put("hbrPlay", z_real);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            int ahbrPlay = 1;
            jsonObj.put("ahbrPlay", ahbrPlay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String live_enable_abr = ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_abr", "2");

            jsonObj.put("abrPlay", live_enable_abr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String force_show_4k = ConfigCenter.getInstance().getConfig("youku_player_config", "force_show_4k", "0");
            // Either switch being "1" selects 4k: with force_show_4k "0", 4k_support "1" and the
            // default max_fps "50" the value is "4k_50"; with both switches off it is "1080p_50".
            boolean is4k = "1".equals(force_show_4k)
                    || "1".equals(ConfigCenter.getInstance().getConfig("player_config", "4k_support", "0"));
            String fps = ConfigCenter.getInstance().getConfig("z_real_config", "max_fps", "50");
            jsonObj.put("decode_resolution_FPS", (is4k ? "4k" : "1080p") + "_" + fps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String decode = "H265";
            // A disableH265 value of "1" in the play params forces H264 and skips the config
            // lookup; any other value lets the config decide, with H265 as the default.
            if ("1".equalsIgnoreCase(request.getParam("disableH265", null))) {
                decode = "H264";
                PlayerUtils.logKeyFlow(request.logKey, "playParams禁用h265");
            } else {
                decode = ConfigCenter.getInstance().getConfig("live_player_config", "decode", "H265");
            }

            String decode_mode = "HW";
            // The same pattern applies to the decode mode: disableHardDecode "1" forces SW, and
            // otherwise the config decides, with HW as the default.
            if ("1".equalsIgnoreCase(request.getParam("disableHardDecode", null))) {
                decode_mode = "SW";
            } else {
                decode_mode = ConfigCenter.getInstance().getConfig("live_player_config", "decode_mode", "HW");
            }

            jsonObj.put("decode", decode);
            jsonObj.put("decodeMode", decode_mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String fansPlay = ConfigCenter.getInstance().getConfig("live_multi_view_config", "fansPlay", "0");
            // Any config value other than "0" is sent as 1.
            jsonObj.put("fansPlay", "0".equals(fansPlay) ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            boolean srPlay = SRManager.getInstance().isSRDevice();
            jsonObj.put("srPlay", srPlay ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // carrier of the free-flow package: 1 mobile, 2 unicom, 3 telecom, 0 none
        String ctTypeNum = "0";
        // The carrier lookup runs only for the brand client; any other client, or a null result,
        // keeps ct_type at "0".
        if (AppUtils2.isBrandClient(context)) {
            YKFreeFlowResult ykFreeFlowResult = YoukuFreeFlowApi.getFreeFlowResult("live");
            if (ykFreeFlowResult != null) {
                CarrierType carrierType = ykFreeFlowResult.getCarrierType();
                if (carrierType == CarrierType.MOBILE) {
                    ctTypeNum = "1";
                } else if (carrierType == CarrierType.UNICOM) {
                    ctTypeNum = "2";
                } else if (carrierType == CarrierType.TELECOM) {
                    ctTypeNum = "3";
                }
            }
        }
        try {
            int roomSwitch = RoomSwitchUtils.isEnabled() ? 1 : 0;
            jsonObj.put(ROOM_SWITCH, roomSwitch);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("ct_type", ctTypeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String arPlay = ConfigCenter.getInstance().getConfig("ARGiftDeviceAbility", "arPlay", "0");
            jsonObj.put("arPlay", arPlay);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The config string is parsed as an int, so mixPlay goes into the JSON as a number
            // while arPlay above stays a string.
            int mixPlay = Integer.parseInt((ConfigCenter.getInstance().getConfig("MixPlayDeviceAbility", MIX_PLAY, "0")));
            jsonObj.put(MIX_PLAY, mixPlay);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String playAbility = jsonObj.toString();
        PlayRequestParams requestPara = request.requestParams;
        Map<String, String> liveExtras = requestPara.liveExtras;
        // a play ability handed over by a DLNA device replaces the local one
        String dlnaLivePlayAbility = liveExtras.get("dlnaLivePlayAbility");
        if (!TextUtils.isEmpty(dlnaLivePlayAbility)) {
            playAbility = dlnaLivePlayAbility;
            // The key is removed from liveExtras, which is the request's own map, so it is used
            // once and is not copied into extMap further down.
            liveExtras.remove("dlnaLivePlayAbility");
        }
        // From here the local name request means this LiveInfoRequest and hides the field, which
        // is why the code below uses this.request to reach the PlayParams.
        LiveInfoRequest request = new LiveInfoRequest(liveId, this.context, requestPara.token, null);
        String site = requestPara.extras.get("site");
        if (!TextUtils.isEmpty(site)) {
            request.site = site;
        }
        // Both callbacks do nothing once the request is cancelled; otherwise they mark it FINISHED
        // and hand one response to deliver.
        request.callback = new LiveInfoRequest.LiveInfoCallback() {
            @Override
            public void requestFailure(LivePlayControl control, int failReason, String errorMsg) {
                if (LivePlayInfoRequest.this.cancelled) {
                    return;
                }
                LivePlayInfoRequest.this.state = State.FINISHED;
                PlayInfoLiveResponse response = new PlayInfoLiveResponse(LivePlayInfoRequest.this.context, LivePlayInfoRequest.this.request);
                response.playInfoType = PlayDefinition.PlayInfoType.LIVE;
                LivePlayState state = new LivePlayState(control);
                response.setLiveState(state);
                SegmentInfo segInfo = new SegmentInfo();
                // The failure reason and message travel in a SegmentInfo used as the error: index
                // holds the code and label holds the text.
                segInfo.index = failReason;
                segInfo.label = errorMsg;
                response.error = segInfo;
                response.requestMode = PlayInfoResponse.RequestMode.NORMAL;
                response.requestEndTime = System.currentTimeMillis();
                LivePlayInfoRequest.deliver(LivePlayInfoRequest.this, response);
            }

            @Override
            public void requestSuccess(LiveInfoResult result) {
                if (LivePlayInfoRequest.this.cancelled) {
                    return;
                }
                LivePlayInfoRequest.this.state = State.FINISHED;
                PlayInfoLiveResponse response = new PlayInfoLiveResponse(LivePlayInfoRequest.this.context, LivePlayInfoRequest.this.request);
                response.playInfoType = PlayDefinition.PlayInfoType.LIVE;
                // The edge path needs all of these: a non-null control, streamMode "live", and
                // edgeInfoCheck passing, which requires fansMode 1 and a stream with an edge param
                // matching the room.
                LivePlayControl control = result != null ? result.control : null;
                if (control != null && "live".equals(control.streamMode) && LivePlayInfoRequest.this.edgeInfoCheck(result.control)) {
                    Quality quality = result.control.getDefaultQuality();
                    if (quality != null) {
                        quality.playType = "raphael";
                    }

                    PlayRequestParams requestParams = play_task.requestParams;
                    if (requestParams != null) {
                        // setRaphaelVideoUrl returns null on success; a non-null SegmentInfo
                        // carries an error code and message that are reported through
                        // requestFailure.
                        SegmentInfo errorCode = LivePlayInfoRequest.this.setRaphaelVideoUrl(requestParams, control);
                        if (errorCode != null) {
                            requestFailure(control, errorCode.index, errorCode.label);
                            return;
                        }
                    }
                }

                // result.control is read here even when the edge branch was skipped.
                LivePlayState state = new LivePlayState(result.control);
                state.enabled = result.enabled;
                response.setLiveState(state);
                response.requestMode = PlayInfoResponse.RequestMode.NORMAL;
                response.requestEndTime = System.currentTimeMillis();
                response.extraData = result.extraData;
                LivePlayInfoRequest.deliver(LivePlayInfoRequest.this, response);
            }
        };
        PlayRequestParams params1 = this.request.requestParams;
        String statsData = null;
        // Statistics are sent only when the params exist and statsDisabled is false; otherwise
        // statsData stays null.
        if (!(params1 == null || params1.statsDisabled)) {
            Map statsMap = PlayerUtils.buildStatisticsMap(7);
            if (statsMap != null) {
                PlayerUtils.addPrivacyParams(statsMap, PlayDefinition.PlayInfoType.LIVE);
                JSONObject mtop_params = new JSONObject(statsMap);
                statsData = mtop_params.toString();
            }
        }

        Map<String, String> extMap = new HashMap<>();
        // Precedence when keys collide: fansMode is set from the isRaphael extra first, then
        // liveExtras overrides it, then the upsExtMap entry from playExtras overrides both.
        extMap.put("fansMode", isRaphael);
        extMap.putAll(liveExtras);

        Map<String, Object> upsMap = play_task.playExtras;
        // The value under upsExtMap is cast to a string map without checking; when the key is
        // absent, this step is skipped.
        Map<String, String> upsExt = (Map<String, String>) upsMap.get("upsExtMap");
        if (upsExt != null) {
            extMap.putAll(upsExt);
        }

        // The two nulls and false are passed through as they stand; the callback above receives
        // the outcome.
        request.execute(liveId, sceneId, play_type, statsData, playAbility, extraParams, null, null, false, psid, extMap);
    }

    /**
     * For the stream that matches the room, this asks a service for the stream layout, picks a
     * stream id and play url, and rewrites that stream's edgeParam. It returns null on success or
     * when there are no streams, and returns an error SegmentInfo when the response cannot be
     * read.
     */
    private SegmentInfo setRaphaelVideoUrl(PlayRequestParams requestParams, LivePlayControl controlInfo) {
        List<Stream> liveCaerStreamList = null;
        if (controlInfo.liveStreams != null && !controlInfo.liveStreams.isEmpty()) {
            liveCaerStreamList = controlInfo.liveStreams;
        } else if (controlInfo.streams != null && !controlInfo.streams.isEmpty()) {
            liveCaerStreamList = controlInfo.streams;
        }
        if (liveCaerStreamList == null || liveCaerStreamList.size() <= 0) {
            return null;
        }
        // Starts from the first non-empty edgeParam in the list; a matching stream with its own
        // edgeParam replaces it below.
        String edgeParam = findEdgeParam(liveCaerStreamList);

        // liveStreams are matched by liveId against control.liveId, and the fallback streams list
        // is matched by sceneId against control.sceneId.
        boolean findById = controlInfo.liveStreams != null && !controlInfo.liveStreams.isEmpty();
        String id = findById ? controlInfo.liveId : controlInfo.sceneId;
        for (Stream livecarestream : liveCaerStreamList) {
            String currentId = findById ? livecarestream.liveId : livecarestream.sceneId;
            // The loop does not stop after a match, so each stream whose id equals the room id is
            // processed and rewritten.
            if (!TextUtils.isEmpty(id) && id.equals(currentId)) {
                if (!TextUtils.isEmpty(livecarestream.edgeParam)) {
                    edgeParam = livecarestream.edgeParam;
                }
                // The edge param must be JSON with an args object holding config and taskId;
                // config builds the RaphaelMtopRequest and taskId is sent with it.
                JSONObject json = JSON.parseObject(edgeParam);
                String dyeConfig = json.getJSONObject("args").getString("config");
                String taskId = json.getJSONObject("args").getString("taskId");
                HashMap<String, Object> params = new HashMap<>();
                String needGrtnUrl = requestParams.extras.get("needGrtnUrl");
                String grtnPlayModel = requestParams.extras.get("grtnPlayModel");
                params.put("taskId", taskId);
                params.put("needGrtnUrl", needGrtnUrl);
                PlayInfoLiveResponse.RaphaelMtopRequest raphaelMtopRequest = new PlayInfoLiveResponse.RaphaelMtopRequest(dyeConfig);
                // doMtopRequest returns the MtopResponse directly, so this callback waits for it
                // before going on.
                MtopResponse mtopResponse = raphaelMtopRequest.doMtopRequest(params);
                try {
                    // Every read from here to the edgeParam rewrite is inside the try, so a
                    // missing data.data object or an unparsable stream list falls through to the
                    // catch and becomes an error.
                    JSONObject jsonResult = JSON.parseObject(new String(mtopResponse.getBytedata()));
                    JSONObject data = jsonResult.getJSONObject("data").getJSONObject("data");
                    String ossResultUrl = data.getString("ossResultUrl");
                    String streams = data.getString("stream");

                    String grtnPlayUrl = "";
                    String grtnPushUrl = "";
                    String currentArtcUrl = "";
                    // grtnPlayModel "1" takes the play and push urls straight from the response.
                    // "2" is the ARTC mode, which takes the play url from the chosen stream's
                    // currentArtcUrl instead.
                    boolean isGrtnMode = "1".equals(grtnPlayModel);
                    if (isGrtnMode) {
                        grtnPlayUrl = data.getString("grtnPlayUrl");
                        grtnPushUrl = data.getString("grtnPushUrl");
                    }
                    JSONArray jsonArray = JSON.parseArray(streams);
                    String usedId = requestParams.extras.get("targetSceneId");
                    // A targetSceneId extra overrides the matched stream's id when choosing which
                    // scene must sit at the layout origin.
                    usedId = !TextUtils.isEmpty(usedId) ? usedId : currentId;
                    String templateType = "1";
                    JSONArray locationInfo = null;
                    String streamId_ = requestParams.extras.get(RAPHAEL_STREAMID);
                    boolean isArtcMode = "2".equals(grtnPlayModel);
                    int streamCount = jsonArray.size();
                    if (TextUtils.isEmpty(streamId_)) {
                        // pick the stream placed at the origin of the layout for the target scene
                        loop_streams:
                        for (int i = 0; i < streamCount; i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            String streamId = obj.getString("streamId");
                            // currentArtcUrl and templateType are overwritten for every stream
                            // scanned, so after the loop they hold the values of the chosen
                            // stream, or of the last stream when none matched.
                            currentArtcUrl = obj.getString("currentArtcUrl");
                            templateType = obj.getString(TEMPLATETYPE);
                            if ("1".equals(templateType)) {
                                locationInfo = obj.getJSONArray("locationInfo");
                                for (int j = 0; j < locationInfo.size(); j++) {
                                    JSONArray positionNormalized = locationInfo.getJSONObject(j).getJSONArray("positionNormalized");
                                    float xPos = Float.parseFloat(positionNormalized.getString(0));
                                    float yPos = Float.parseFloat(positionNormalized.getString(1));
                                    // Only the entry at normalized position (0, 0) counts; its
                                    // sceneId must equal usedId for that stream's streamId to be
                                    // chosen.
                                    if (xPos == 0 && yPos == 0) {
                                        String sceneId = locationInfo.getJSONObject(j).getString("sceneId");
                                        if (usedId.equals(sceneId)) {
                                            json.put("streamId", streamId);
                                            if (isArtcMode && TextUtils.isEmpty(grtnPlayUrl)) {
                                                grtnPlayUrl = currentArtcUrl;
                                            }
                                            break loop_streams;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // When the caller already names a stream id, the scan above is skipped; in
                        // ARTC mode the id is only used to look up that stream's currentArtcUrl.
                        if (isArtcMode) {

                            for (int i = 0; i < streamCount; i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String streamId = obj.getString("streamId");
                                if (streamId_.equals(streamId)) {
                                    grtnPlayUrl = obj.getString("currentArtcUrl");
                                    break;
                                }
                            }

                        }
                    }
                    // A stream id from the extras always wins over one picked by the layout scan.
                    if (!TextUtils.isEmpty(streamId_)) {
                        json.put("streamId", streamId_);
                    }
                    json.put(ISRAPHAEL, requestParams.extras.get(ISRAPHAEL));
                    json.put("url", ossResultUrl);
                    json.put("streams", streams);
                    putGrtnUrls(grtnPushUrl, grtnPlayUrl);
                    // The rewritten edge param carries the chosen streamId, the isRaphael flag,
                    // the result url and the raw streams string back on the Stream object.
                    livecarestream.edgeParam = json.toString();
                } catch (Exception evt) {
                    // When the response body holds data.code and data.msg, the message becomes
                    // "code_msg"; otherwise it stays "unknow".
                    int errorCode = -404;
                    String errorMessage = "unknow";
                    if (mtopResponse != null && mtopResponse.getBytedata() != null) {
                        try {
                            JSONObject jsonResult = JSON.parseObject(new String(mtopResponse.getBytedata()));
                            if (jsonResult != null && jsonResult.containsKey("data")) {
                                JSONObject errData = jsonResult.getJSONObject("data");
                                if (errData != null) {
                                    errorMessage = errData.getString("code") + "_" + errData.getString("msg");
                                }
                            }
                        } catch (Exception parseEx) {
                            errorMessage = "unknow";
                        }
                    }

                    SegmentInfo raphaelSegmentInfo = new SegmentInfo();
                    // errorCode is fixed at -404 here, so the index is 55000 + 404 = 55404.
                    raphaelSegmentInfo.index = 55000 + Math.abs(errorCode);
                    raphaelSegmentInfo.label = errorMessage;
                    RemoteLogger.log("YKPlayer-MelroVik", "raphael video exception:" + evt);
                    return raphaelSegmentInfo;
                }
            }

        }
        return null;
    }

    /**
     * Copies the chosen GRTN urls into the request's extras and resolves the server ip for the
     * play url. Nothing is written when the play url is empty; a null push url removes the stored
     * push url.
     */
    public final void putGrtnUrls(String grtnPushUrl, String grtnPlayUrl) {
        if (TextUtils.isEmpty(grtnPlayUrl)) {
            return;
        }
        PlayRequestParams params = this.request.requestParams;
        if (grtnPlayUrl != null) {
            params.extras.put(GRTN_PLAY_URL, grtnPlayUrl);
        } else {
            params.extras.remove(GRTN_PLAY_URL);
        }
        if (grtnPushUrl != null) {
            params.extras.put(GRTN_PUSH_URL, grtnPushUrl);
        } else {
            params.extras.remove(GRTN_PUSH_URL);
        }
        // entries of the form "host:ip"; the first host found in the play url gives the server ip
        String grtn_ips = params.extras.get(GRTN_HOSTS);
        if (TextUtils.isEmpty(grtn_ips)) {
            return;
        }
        // Example: with grtn_hosts "h1:x,h2:y" and a play url that contains "h2", grtnServerIp
        // becomes "y". If no host matches, the stored ip is left as it was.
        String[] hosts = grtn_ips.split(",");
        for (String host : hosts) {
            String[] addr_info;
            // Entries that do not split into exactly two parts on ':' are skipped, and only the
            // first matching host is used.
            if (!TextUtils.isEmpty(host) && (addr_info = host.split(":")) != null && addr_info.length == 2) {
                String hostUrl = addr_info[0];
                if (!TextUtils.isEmpty(hostUrl) && grtnPlayUrl.contains(hostUrl)) {
                    String hostIp = addr_info[1];
                    if (hostIp != null) {
                        params.extras.put(GRTN_SERVER_IP, hostIp);
                        return;
                    }
                    params.extras.remove(GRTN_SERVER_IP);
                    return;
                }
            }
        }
    }

    /**
     * Decides whether to take the edge path. It needs fansMode 1, at least one non-empty edgeParam
     * in the list, and a stream whose liveId (for liveStreams) or sceneId (for streams) equals the
     * control's. liveStreams are checked first, and streams only when they do not pass.
     */
    private boolean edgeInfoCheck(LivePlayControl control) {
        if (control != null && control.liveStreams != null && control.liveStreams.size() > 0 && 1 == control.fansMode) {
            String edgeParam2 = findEdgeParam(control.liveStreams);
            Iterator it2 = control.liveStreams.iterator();
            while (it2.hasNext()) {
                Stream liveCareStream = (Stream) it2.next();
                // The edge param tested is the first one found in the list, not the matched
                // stream's own, so a match with an empty edgeParam still passes when another
                // stream has one.
                if (edgeParam2 != null && !(!control.liveId.equals(liveCareStream.liveId))) {
                    RemoteLogger.log("YKPlayer-MelroVik", MiscUtils.logPrefix("PlayInfoLiveResponse edge video, use raphael player:").append(liveCareStream.edgeParam).toString());
                    return true;
                }
            }
        }
        if (control != null && control.streams != null && control.streams.size() > 0 && 1 == control.fansMode) {
            String edgeParam = findEdgeParam(control.streams);
            for (Stream livecarestream : control.streams) {
                if (edgeParam != null && !(!control.sceneId.equals(livecarestream.sceneId))) {
                    RemoteLogger.log("YKPlayer-MelroVik", MiscUtils.logPrefix("PlayInfoLiveResponse edge video, use raphael player:").append(livecarestream.edgeParam).toString());
                    return true;
                }
            }
        }
        RemoteLogger.log("YKPlayer-MelroVik", "PlayInfoLiveResponse edge video, use raphael player false");
        return false;
    }

    /**
     * Returns the first non-empty edgeParam in list order, or null for a null or empty list or
     * when every edgeParam is empty.
     */
    public final String findEdgeParam(List<Stream> streams) {
        if (streams != null && streams.size() > 0) {
            for (Stream stream : streams) {
                if (!TextUtils.isEmpty(stream.edgeParam)) {
                    return stream.edgeParam;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the response in a new one-element list, stores it as playInfos and passes it on with
     * the original PlayParams. Nothing happens when no callback is set or the request is
     * cancelled.
     */
    public static void deliver(LivePlayInfoRequest request, PlayInfoResponse response) {
        if (request.callback != null && !request.cancelled) {
            List<PlayInfoResponse> list = new ArrayList<>();
            list.add(response);
            request.playInfos = list;
            request.callback.onPlayInfoLoaded(request.request, list);
        }
    }

    @Override
    public void setCallback(IPlayInfoRequest.PlayInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Only sets the flag; the shown code checks it at the start of setPlayParams, in both
     * callbacks and in deliver, so a result arriving later is dropped.
     */
    @Override
    public void cancel() {
        this.cancelled = true;
    }

}
