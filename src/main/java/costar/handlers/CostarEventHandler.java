/*
 * Handles one-way string messages from the game engine for the co-star activity. It reads and
 * writes the activity's shared state: autoClose, isRecording, currentScene and player. UI work
 * such as navigation and game reset is posted with runOnUiThread as NavigateTask, PublishNavTask
 * and GameResetTask. Requests for material info or page params are answered by sending an event
 * back through activity.player, and nothing is sent when the player is null.
 */
package costar.handlers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.game.CostarActivity;
import com.youku.v2.home.page.game.CostarMaterialRegister;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;

import java.util.HashMap;

public class CostarEventHandler
        implements
        EngineConfig.GameMessageCallback {


    private final CostarActivity activity;

    public CostarEventHandler(CostarActivity activity) {
        this.activity = activity;
    }

    /**
     * Each case logs and returns on missing data instead of throwing. Unknown events are only
     * logged.
     */
    @Override
    public void handleOneWayMessage(String event,
                            String data) {
        if (GameLog.enabled) {
            MiscUtils.logConcat("handleGameEvent() - event:", event, " data:", data, "GA>>>Costar");
        }
        switch (event) {
            case "event_request_nav_to":
                if (!TextUtils.isEmpty(data)) {
                    // JSON.parseObject can return null. That case is logged as a parse failure.
                    JSONObject object = JSON.parseObject(data);
                    if (object != null) {
                        String uri = object.getString("uri");
                        // getBoolean yields null when the key is absent, so autoClose is forced to
                        // FALSE. This keeps it non-null for later readers.
                        activity.autoClose = object.getBoolean("autoClose");
                        if (activity.autoClose == null) {
                            activity.autoClose = Boolean.FALSE;
                        }
                        // autoClose is stored even when the uri turns out empty and navigation is
                        // skipped.
                        if (!TextUtils.isEmpty(uri)) {
                            activity.runOnUiThread(new NavigateTask(activity, uri));
                            break;
                        }
                        GameLog.warn("GA>>>Costar", "handleGameEvent() - failed to get uri from data");
                        break;
                    }
                    GameLog.warn("GA>>>Costar", "handleGameEvent() - failed to parse nav data");
                    break;
                }
                GameLog.warn("GA>>>Costar", "handleGameEvent() - no data in EVENT_EVENT_REQUEST_NAV_TO");
                break;
            case "event_request_costar_material_info":
                // Both values are filled by GameReadyHandler after preparation. Until then this
                // request only logs an error.
                if (!TextUtils.isEmpty(activity.pageSource) && !TextUtils.isEmpty(activity.gameTitle)) {
                    HashMap<String, Object> map = new HashMap<>();
                    // pageSource is sent under the key videoPath and gameTitle under coverPath,
                    // the same pairing GameReadyHandler uses.
                    map.put("videoPath", activity.pageSource);
                    map.put("coverPath", activity.gameTitle);
                    EngineConfig game = activity.player;
                    if (game != null) {
                        game.sendEvent("event_set_costar_material_info", map);
                        break;
                    }
                    GameLog.warn("GA>>>Costar", "fireGameEvent() - no game instance, do nothing");
                    break;
                }
                GameLog.error("GA>>>Costar", "handleGameEvent() - no video path or cover path");
                break;
            // The reset runs on the UI thread because GameResetTask touches activity.player and
            // the engine.
            case "event_request_game_close":
                activity.runOnUiThread(new GameResetTask(activity));
                break;
            // Prepare and start both mark recording as active, and only event_recorder_stop clears
            // it.
            case "event_recorder_prepare":
            case "event_recorder_start":
                activity.isRecording = true;
                break;
            case "event_request_goto_publish":
                if (!TextUtils.isEmpty(data)) {
                    JSONObject object = JSON.parseObject(data);
                    if (object != null) {
                        String videoPath = object.getString("videoPath");
                        if (!TextUtils.isEmpty(videoPath)) {
                            // Publishing always sets autoClose to TRUE, unlike navigation, which
                            // takes the flag from the data.
                            activity.autoClose = Boolean.TRUE;
                            activity.runOnUiThread(new PublishNavTask(activity, videoPath));
                            break;
                        }
                        GameLog.warn("GA>>>Costar", "handleGameEvent() - failed to get videoPath from data");
                        break;
                    }
                    GameLog.warn("GA>>>Costar", "handleGameEvent() - failed to parse data");
                    break;
                }
                GameLog.warn("GA>>>Costar", "handleGameEvent() - no data in EVENT_REQUEST_GOTO_PUBLISH");
                break;
            case "event_game_start":
                // Registers the current material paths with CostarMaterialRegister when the game
                // starts. They may still be null if preparation has not finished.
                CostarMaterialRegister.setModelVideoPath(activity.pageSource);
                CostarMaterialRegister.setModelVideoCoverPath(activity.gameTitle);
                break;
            case "event_recorder_stop":
                activity.isRecording = false;
                break;
            case "event_scene_load":
                // Scene objects are inner instances of the activity. Any other name, including
                // null data, clears currentScene to null.
                if (TextUtils.equals("record_scene_name", data)) {
                    activity.currentScene = activity.new RecordScene();
                    break;
                }
                if (TextUtils.equals("preview_scene_name", data)) {
                    activity.currentScene = activity.new PreviewScene();
                    break;
                }
                GameLog.warn("GA>>>Costar", "handleGameEvent() - invalid scene name:" + data);
                activity.currentScene = null;
                break;
            case "event_request_page_params": {
                // Returns the launching intent's data uri as a string to the game. A missing
                // intent or uri sends nothing.
                Intent intent = activity.getIntent();
                if (intent == null) {
                    GameLog.warn("GA>>>Costar", "handleGameEvent() - no intent, do nothing");
                    break;
                }
                Uri uri = intent.getData();
                if (uri == null) {
                    GameLog.error("GA>>>Costar", "handleGameEvent() - no uri, do nothing");
                    break;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("uri", uri.toString());
                EngineConfig game = activity.player;
                if (game != null) {
                    game.sendEvent("event_set_page_params", map);
                    break;
                }
                GameLog.warn("GA>>>Costar", "fireGameEvent() - no game instance, do nothing");
                break;
            }
            default:
                MiscUtils.logWithValue("handleGameEvent() - invalid event:", event, "GA>>>Costar");
                break;
        }
    }

}
