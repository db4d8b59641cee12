/*
 * Turns messages from the system voice service into VoiceCommands and answers the sender. The
 * static main-looper handler maps each msg.what code plus its Bundle into a JSON object with a
 * "command" name and parameters. It then calls handlerVoice on the Holder singleton on the same
 * thread. handlerVoice renames the command to the internal type, builds a typed command for
 * parameterised types, reports an analytics event keyed by spm, and passes the command to the
 * CommandHandler held by MessageRouter. A non-null result goes back through sendResult to
 * msg.replyTo as a 200, 201 or 202 message.
 */
package voice.route.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import voice.command.CommandHandler;
import voice.command.CommandResult;
import voice.command.FastForwardCommand;
import voice.command.FastRewindCommand;
import voice.command.FvvOffsetCommand;
import voice.command.ProgressCommand;
import voice.command.SeriesCommand;
import voice.command.SetDefinitionCommand;
import voice.command.SpeedCommand;
import voice.command.TimerPowerOffCommand;
import voice.command.VoiceCommand;

import com.youku.osfeature.voice.MapParamCommand;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Introduce: 语音消息handler
 */
public class VoiceMessageHandler {

    public VoiceMessageHandler() {

    }

    // 把系统语音发来的 Message 转成 JSON 命令
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The whole body sits in one catch of Throwable. A JSON error, an unsupported code or
            // a failure during dispatch is only logged, and the sender gets no reply.
            try {
                // Kept for sendResult; the reply echoes msg.what back as event_id.
                Messenger replyTo = msg.replyTo;
                // Holds msg.getData(), which Android creates empty when the sender set none. Reads
                // from it then fall back to their defaults instead of failing.
                Bundle callback_id = msg.getData();
                if (DebugConfig.isDebug()) {
                    Log.e("hw_voice", "handleMessage: " + msg.what + " data=" + callback_id);
                }

                // Numeric parameters are stored as computed numbers (seconds times 1000, or raw
                // counts), and handlerVoice reads them back with optInt or optDouble.
                JSONObject json = new JSONObject();
                switch (msg.what) {
                    case 85: {
                        json.put("command", "play_pause");
                        break;
                    }
                    case 126: {
                        json.put("command", "play");
                        break;
                    }
                    case 127: {
                        json.put("command", "pause");
                        break;
                    }
                    case 88: {
                        json.put("command", "previousvolume");
                        break;
                    }
                    case 87: {
                        json.put("command", "nextvolume");
                        break;
                    }
                    case 821: {
                        json.put("command", "small_screen_play");
                        break;
                    }
                    case 820: {
                        json.put("command", "full_screen_play");
                        break;
                    }
                    case 273: {
                        // time is whole seconds read as an int, with 5 as the default, so a
                        // missing value gives 5000 ms. For example, time=10 puts 10000.0, which
                        // handlerVoice reads back as 10000.
                        json.put("command", "fastbackward");
                        json.put("duration", getFloatOrDefault(callback_id, "time", 5) * 1000);
                        break;
                    }
                    case 272: {
                        // Uses the same scaling as the rewind case, so time=3 yields a duration of
                        // 3000.
                        json.put("command", "fastforward");
                        json.put("duration", getFloatOrDefault(callback_id, "time", 5) * 1000);
                        break;
                    }
                    case 90: {
                        json.put("command", "playspeed");
                        // Starts at 1 so a missing or failing read leaves the ratio at 1. Unlike
                        // the other cases, this one reads a float key, "ratio".
                        float speed = 1f;
                        if (callback_id != null) {
                            try {
                                speed = callback_id.getFloat("ratio", 1f);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        json.put("speed", speed);
                        break;
                    }
                    case 805: {
                        // Sent as "progress", which handlerVoice leaves unchanged. seekplay is the
                        // time in milliseconds: 1000 by default, and time=90 gives 90000.
                        json.put("command", "progress");
                        json.put("seekplay", getFloatOrDefault(callback_id, "time", 1) * 1000);
                        break;
                    }
                    case 804: {
                        // num defaults to 1 and is later read with optInt, so 3 is stored here as
                        // 3.0 and read there as 3.
                        json.put("command", "series");
                        json.put("num", getFloatOrDefault(callback_id, "num", 1));
                        break;
                    }
                    case 802: {
                        // An action of 1, or no action, selects the positive command; any other
                        // int, such as 0, selects the cancel_ variant. The two cases below follow
                        // the same rule.
                        json.put("command", getFloatOrDefault(callback_id, "action", 1) == 1 ? "collect" : "cancel_collect");
                        break;
                    }
                    case 801: {
                        json.put("command", getFloatOrDefault(callback_id, "action", 1) == 1 ? "praise" : "cancel_praise");
                        break;
                    }
                    case 803: {
                        json.put("command", getFloatOrDefault(callback_id, "action", 1) == 1 ? "follow" : "cancel_follow");
                        break;
                    }
                    case 800: {
                        json.put("command", "replay");
                        break;
                    }
                    case 810: {
                        // Definition steps go out as the words "up" and "down"; the case after the
                        // next one forwards the Bundle's "value" string instead.
                        json.put("command", "set_definition");
                        json.put("definition", "up");
                        break;
                    }
                    case 811: {
                        json.put("command", "set_definition");
                        json.put("definition", "down");
                        break;
                    }
                    case 812: {
                        json.put("command", "set_definition");
                        // If "value" is absent, getString returns null and org.json's put removes
                        // the key, so handlerVoice finds no definition entry.
                        json.put("definition", callback_id.getString("value"));
                        break;
                    }
                    default: {
                        // No "command" key is set here, so getString("command") in handlerVoice
                        // throws JSONException and the outer catch logs it. Nothing is dispatched
                        // and no reply is sent.
                        Log.e("hw_voice", "handleMessage error  no support! data = " + callback_id);
                    }
                }
                // Runs synchronously on the main looper, so the command handler and the reply also
                // run on the main thread.
                Holder.instance.handlerVoice(msg.what, replyTo, json);
            } catch (Throwable e) {
                Log.e("hw_voice", "handleMessage error: ", e);
            }
        }
    };

    /**
     * Reads the key as an int and widens it to float. A null bundle, an exception, a missing key,
     * or a value of another type all give defaultValue, since Bundle.getInt returns the default
     * when no int mapping exists. For example, a float "time" of 2.5 yields the default, not 2.5.
     */
    public static float getFloatOrDefault(Bundle bundle, String key, int defaultValue) {
        float result;
        if(bundle == null) {
        }
        else {
            try {
                return (float)bundle.getInt(key, defaultValue);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        result = ((float)defaultValue);
        return result;
    }

    /**
     * Throws JSONException when data has no "command"; the message handler catches it.
     */
    public void handlerVoice(int messageType, Messenger replyTo, JSONObject data) throws JSONException {
        String commandType = data.getString("command");
        // Names with no branch pass through unchanged, such as "play_pause", "progress", "series"
        // or "set_definition" from the message handler. For example, "fastbackward" becomes
        // "fast_rewind" and "nextvolume" becomes "next_video".
        if (commandType != null) {
            if (commandType.equals("pause")) {
                commandType = "pause";
            } else if (commandType.equals("play")) {
                commandType = "play";
            } else if (commandType.equals("nextvolume")) {
                commandType = "next_video";
            } else if (commandType.equals("previousvolume")) {
                commandType = "last_video";
            } else if (commandType.equals("fastforward")) {
                commandType = "fast_forward";
            } else if (commandType.equals("fastbackward")) {
                commandType = "fast_rewind";
            } else if (commandType.equals("openbulletscreen")) {
                commandType = "open_danmu";
            } else if (commandType.equals("closebulletscreen")) {
                commandType = "close_danmu";
            } else if (commandType.equals("opencastscreen")) {
                commandType = "tou_ping";
            } else if (commandType.equals("quitplay")) {
                commandType = "stop";
            } else if (commandType.equals("playspeed")) {
                commandType = "speed";
            } else if (commandType.equals("chosevolume")) {
                commandType = "series";
            } else if (commandType.equals("seekplay")) {
                commandType = "progress";
            } else if (commandType.equals("definition.1")) {
                commandType = "definition_1";
            } else if (commandType.equals("definition.2")) {
                commandType = "definition_2";
            } else if (commandType.equals("definition.4")) {
                commandType = "definition_4";
            } else if (commandType.equals("definition.8")) {
                commandType = "definition_8";
            } else if (commandType.equals("definition.16")) {
                commandType = "definition_16";
            } else if (commandType.equals("definition.32")) {
                commandType = "definition_32";
            } else if (commandType.equals("definition.64")) {
                commandType = "definition_64";
            } else if (commandType.equals("definition.128")) {
                commandType = "definition_128";
            } else if (commandType.equals("definition.256")) {
                commandType = "definition_256";
            } else if (commandType.equals("definition.512")) {
                commandType = "definition_512";
            } else if (commandType.equals("definitionup")) {
                commandType = "definition_up";
            } else if (commandType.equals("definitiondown")) {
                commandType = "definition_down";
            } else if (commandType.equals("definitionmax")) {
                commandType = "definition_max";
            } else if (commandType.equals("definitionmin")) {
                commandType = "definition_min";
            } else if (commandType.equals("addfavorite")) {
                commandType = "add_favorite";
            } else if (commandType.equals("delfavorite")) {
                commandType = "del_favorite";
            } else if (commandType.equals("replay")) {
                commandType = "replay";
            } else if (commandType.equals("openskipintro")) {
                commandType = "open_skip_intro";
            } else if (commandType.equals("closeskipintro")) {
                commandType = "close_skip_intro";
            } else if (commandType.equals("quitfullscreen")) {
                commandType = "quit_fullscreen";
            } else if (commandType.equals("stretchpicture")) {
                commandType = "stretch_picture";
            } else if (commandType.equals("restorepicture")) {
                commandType = "restore_picture";
            } else if (commandType.equals("playspeedup")) {
                commandType = "play_speed_up";
            } else if (commandType.equals("playspeeddown")) {
                commandType = "play_speed_down";
            } else if (commandType.equals("playspeedmax")) {
                commandType = "play_speed_max";
            } else if (commandType.equals("playspeedmin")) {
                commandType = "play_speed_min";
            } else if (commandType.equals("opendetailpage")) {
                commandType = "open_detail_page";
            } else if (commandType.equals("closedetailpage")) {
                commandType = "close_detail_page";
            } else if (commandType.equals("opencollection")) {
                commandType = "open_collection";
            } else if (commandType.equals("playcollection")) {
                commandType = "play_collection";
            } else if (commandType.equals("openhistory")) {
                commandType = "open_history";
            } else if (commandType.equals("playhistory")) {
                commandType = "play_history";
            } else if (commandType.equals("praise")) {
                commandType = "praise";
            } else if (commandType.equals("cancel_praise")) {
                commandType = "cancel_praise";
            } else if (commandType.equals("collect")) {
                commandType = "collect";
            } else if (commandType.equals("cancel_collect")) {
                commandType = "cancel_collect";
            } else if (commandType.equals("follow")) {
                commandType = "follow";
            } else if (commandType.equals("cancel_follow")) {
                commandType = "cancel_follow";
            }
        }

        android.util.Log.d("hw_voice", "commandType: " + commandType);
        // An empty name ends processing with no analytics event and no reply.
        if (android.text.TextUtils.isEmpty(commandType)) {
            return;
        }

        // Default for types without extra values: a MapParamCommand built with the type name. The
        // branches below replace it for types that carry values.
        VoiceCommand command = new MapParamCommand("honor", commandType, null);
        // Analytics identifier for this command; null means no event is reported.
        String spm;
        if ("progress".equals(commandType)) {
            // -1 marks a missing seek value; the message handler sets seekplay in its progress
            // case.
            int progress = data.optInt("seekplay", -1);
            MiscUtils.logInt("getProgress : ", progress, "hw_voice");
            command = new ProgressCommand("honor", progress, null);
            spm = "a2h08.8165823.honor_voice.progress";
        } else if ("timer_power_off".equals(commandType)) {
            command = new TimerPowerOffCommand("honor", -1, null);
            spm = "a2h08.8165823.honor_voice.time_power_off";
        } else if ("series".equals(commandType)) {
            int seriesNum = data.optInt("num", 1);
            MiscUtils.logInt("getSeriesNum : ", seriesNum, "hw_voice");
            command = new SeriesCommand("honor", seriesNum, null);
            spm = "a2h08.8165823.honor_voice.serise";
        } else if ("speed".equals(commandType)) {
            // optDouble falls back to 1 when speed is absent, and the result is narrowed to float,
            // so a ratio of 1.5 arrives as 1.5.
            float speed = (float)data.optDouble("speed", 1);
            Log.e("hw_voice", "speed : " + speed);
            command = new SpeedCommand("honor", speed, null);
            spm = "a2h08.8165823.honor_voice.speed";
        } else if ("fvv_offset".equals(commandType)) {
            command = new FvvOffsetCommand("honor", 0f, null);
            spm = null;
        } else if ("fast_forward".equals(commandType)) {
            // 10000 applies only when duration is missing. The message handler's fast cases always
            // set it, to 5000 when the Bundle has no time.
            int duration = data.optInt("duration", 10000);
            MiscUtils.logInt("getForwardValue : ", duration, "hw_voice");
            command = new FastForwardCommand("honor", duration, null);
            spm = "a2h08.8165823.honor_voice.fast_forward";
        } else if ("fast_rewind".equals(commandType)) {
            int duration = data.optInt("duration", 10000);
            MiscUtils.logInt("getRewindValue : ", duration, "hw_voice");
            command = new FastRewindCommand("honor", duration, null);
            spm = "a2h08.8165823.honor_voice.fast_rewind";
        } else if ("play".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.play";
        } else if ("pause".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.pause";
        } else if ("stop".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.stop";
        } else if ("last_video".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.last_video";
        } else if ("next_video".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.next_video";
        } else if ("full_screen_play".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.full_screen";
        } else if ("follow".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.follow";
        } else if ("cancel_follow".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.cancel_follow";
        } else if ("praise".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.praise";
        } else if ("cancel_praise".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.cancel_praise";
        } else if ("collect".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.collect";
        } else if ("cancel_collect".equals(commandType)) {
            spm = "a2h08.8165823.honor_voice.cancel_collect";
        } else if ("set_definition".equals(commandType)) {
            // optString avoids a throw when the definition key was removed because the Bundle had
            // no value.
            String definition = data.optString("definition");
            MiscUtils.logString("getDefinition : ", definition, "hw_voice");
            command = new SetDefinitionCommand("honor", null, definition);
            // No analytics event is reported for definition changes or fvv_offset.
            spm = null;
        } else {
            // Any other type gets the shared prefix plus the type name, so "replay" gives
            // "a2h08.8165823.honor_voice.replay".
            spm = MiscUtils.concat("a2h08.8165823.honor_voice.", commandType);
        }

        if (spm != null) {
            // The event is reported before dispatch, so it is recorded even when no handler
            // answers or the handler returns null.
            ServiceFacade.utCustomEvent("page_playpage", 19999, null, null, null, MiscUtils.mapOf("spm", spm));
        }

        // Created on demand so the lookup below cannot fail; a fresh router has no handler and
        // leads to the 404 branch.
        if (MessageRouter.instance == null) {
            MessageRouter.instance = new MessageRouter();
        }
        CommandResult result = null;
        CommandHandler voiceResponse = MessageRouter.instance.handler;
        Log.e("hw_voice", "handlerVoice: voiceResponse = " + voiceResponse);
        // With no handler installed, the sender gets a 404 result saying the playback screen is
        // not open, and sendResult turns that into reply code 201.
        if (voiceResponse == null) {
            final VoiceCommand finalCommand = command;
            result = new CommandResult() {
                @Override
                public VoiceCommand getCommand() {
                    return finalCommand;
                }

                @Override
                public String getMessage() {
                    return "当前未在播放界面";
                }

                @Override
                public int getCode() {
                    return 404;
                }
            };
        } else {
            // A null result from the handler means no reply: result stays null and the method
            // returns before sendResult.
            CommandResult handlerResult = voiceResponse.execute(command);
            Log.e("hw_voice", "handlerVoice: result = " + handlerResult);
            if (handlerResult == null) {
            } else {
                result = handlerResult;
            }
        }

        if (result == null) {
            return;
        }

        this.sendResult(messageType, replyTo, result);
        return;
    }

    /**
     * Holds the VoiceMessageHandler used by the message handler. The static block runs once, when
     * Holder is first accessed, under the JVM's class initialization.
     */
    public static class Holder {
        public static VoiceMessageHandler instance;

        static {
            Holder.instance = new VoiceMessageHandler();
        }
    }

    /**
     * Maps the result code to the reply's what: 200 to 200, 401 or 404 to 201, and anything else
     * (such as 500) to 202. The reply Bundle carries eventId as the long "event_id" and the
     * message text as "result_msg". If sender is null or send fails, the Throwable is logged and
     * dropped.
     */
    public final void sendResult(int eventId, Messenger sender, CommandResult result) {
        try {
            Message message;
            if(result.getCode() != 200) {
                switch(result.getCode()) {
                    case 401:
                    case 404: {
                        message = Message.obtain(null, 201);
                        break;
                    }
                    default: {
                        message = Message.obtain(null, 202);
                    }
                }
            }
            else {
                message = Message.obtain(null, 200);
            }

            Bundle bundle = new Bundle();
            bundle.putLong("event_id", ((long)eventId));
            bundle.putString("result_msg", result.getMessage());
            message.setData(bundle);
            sender.send(message);
        }
        catch(Throwable e) {
            Log.e("hw_voice", "sendResult: ", e);
        }
    }
}
